/*
 * Copies the results held in a CreditApplication response onto an existing ApplicationGroupDataM
 * in place, and creates missing child objects only where needed. mapULOApplicationGroup is the
 * entry point. It sets the group-level application type and veto flag, then runs ApplicationMapper
 * over the active applications (decision fields, loans, cards, pricing, policy rules, payment
 * methods), then PersonalMapper over the personal infos (personal fields, document flag, income,
 * NCB data through NCBMapper). Finally it records the group's last decision. Relation types and
 * decision codes are read from BPMCacheControl constants, so those constants must be loaded before
 * any call.
 */
package com.belrano.orig.bpm.mock.mapper;

import com.ava.bpm.common.api.BPMApplicationDate;
import com.ava.bpm.common.api.BPMCacheControl;
import com.belrano.core.ulo.common.util.DecisionActionUtil;
import com.belrano.orig.ulo.model.app.AddressDataM;
import com.belrano.orig.ulo.model.app.ApplicationDataM;
import com.belrano.orig.ulo.model.app.ApplicationGroupDataM;
import com.belrano.orig.ulo.model.app.CardDataM;
import com.belrano.orig.ulo.model.app.LoanDataM;
import com.belrano.orig.ulo.model.app.NCBDocumentHistoryDataM;
import com.belrano.orig.ulo.model.app.PaymentMethodDataM;
import com.belrano.orig.ulo.model.app.PersonalInfoDataM;
import com.belrano.orig.ulo.model.app.PersonalRelationDataM;
import com.belrano.orig.ulo.model.app.VerificationResultDataM;
import com.belrano.orig.ulo.model.ncb.NcbAccountDataM;
import com.belrano.orig.ulo.model.ncb.NcbAddressDataM;
import com.belrano.orig.ulo.model.ncb.NcbIdDataM;
import com.belrano.orig.ulo.model.ncb.NcbInfoDataM;
import com.belrano.orig.ulo.model.ncb.NcbNameDataM;
import com.syvobex.bpm.workflow.decision.mock.model.AccountSegmentRow;
import com.syvobex.bpm.workflow.decision.mock.model.AddressSegmentRow;
import com.syvobex.bpm.workflow.decision.mock.model.CardLinkCardInfoSegment;
import com.syvobex.bpm.workflow.decision.mock.model.CardlinkCustInfoSegment;
import com.syvobex.bpm.workflow.decision.mock.model.CreditApplication;
import com.syvobex.bpm.workflow.decision.mock.model.CreditDetails;
import com.syvobex.bpm.workflow.decision.mock.model.FicoScore;
import com.syvobex.bpm.workflow.decision.mock.model.IdSegmentRow;
import com.syvobex.bpm.workflow.decision.mock.model.KCBSData;
import com.syvobex.bpm.workflow.decision.mock.model.NameSegmentRow;
import com.syvobex.bpm.workflow.decision.mock.model.Offer;
import com.syvobex.bpm.workflow.decision.mock.model.PersonalApplicant;
import com.syvobex.bpm.workflow.decision.mock.model.RuleResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public class BPMFicoDV2ResponseMapper extends BPMFicoResponseMapper {
	private final static transient Logger log = Logger.getLogger(BPMFicoDV2ResponseMapper.class);
	
	/**
	 * Returns after a warning, without touching anything, when either argument is null. Both
	 * mappers are given the same group in sequence, and the last decision is computed only after
	 * they have written the per-application final decisions. An exception thrown inside
	 * ApplicationMapper propagates from here, so personal mapping and the last-decision update are
	 * then skipped.
	 */
	public static void mapULOApplicationGroup(ApplicationGroupDataM uloAppGroup, CreditApplication ficoAppGroup)  {
		if(uloAppGroup == null) {
			log.warn("mapULOApplicationGroup() : ApplicationGroupDataM is null");
			return;
		}
		if(ficoAppGroup == null) {
			log.warn("mapULOApplicationGroup() : CreditApplication is null");
			return;
		}
		
		// The group type is overwritten only by a non-empty result, so a null or "" result keeps
		// whatever type the group already had.
		String appType = getFinalApplicationType(ficoAppGroup.getCreditRequests(), uloAppGroup.getActiveApplications()); 
		if(appType != null && !appType.isEmpty()) {
			uloAppGroup.setApplicationType(appType);
		}
		uloAppGroup.setIsVetoEligible(Util.isVetoEligible(ficoAppGroup.getCreditRequests()));
		
		ApplicationMapper.mapMainApplication(uloAppGroup, ficoAppGroup);
		PersonalMapper.mapAllPersonal(uloAppGroup, ficoAppGroup);
		
		uloAppGroup.setLastDecision(DecisionActionUtil.getAppGroupLastDecision(uloAppGroup));
		uloAppGroup.setLastDecisionDate(BPMApplicationDate.getDate());
	}
	
	/**
	 * Walks each active application, matching response credit requests and offer credits to it by
	 * its application record id.
	 */
	protected static class ApplicationMapper {
		/**
		 * Returns with no changes when the group is null, has no active applications, or the
		 * application-level relation constant is missing. ficoAppGroup is dereferenced without a
		 * check, so callers must pass a non-null one, as mapULOApplicationGroup does.
		 */
		protected static void mapMainApplication(ApplicationGroupDataM uloAppGroup, CreditApplication ficoAppGroup) {
			if(uloAppGroup == null) {
				return;
			}
			
			List<ApplicationDataM> uloAppList = uloAppGroup.getActiveApplications();
			if(uloAppList == null || uloAppList.isEmpty()) {
				return;
			}
			
			String appLevelRelation = BPMCacheControl.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL");
			if(appLevelRelation == null) {
				log.warn("mapULOApplicationGroup() : Unable to retrieve appLevelRelation from BPMCacheControl, Skip mapping!");
				return;
			}

			// Flattens the credit details of every offer into one list so an offer credit can be
			// found by application id. A null offer or an offer whose getCreditDetails() is null
			// makes Arrays.asList throw, and the empty catch skips just that offer while the rest
			// are still collected.
			List<CreditDetails> offerCreditList = new ArrayList<CreditDetails>();
			if(ficoAppGroup.getOffer() != null && ficoAppGroup.getOffer().length > 0) {
				for(Offer ficoOffer : ficoAppGroup.getOffer()) {
					try {
						offerCreditList.addAll(Arrays.asList(ficoOffer.getCreditDetails()));						
					} catch(Exception e) {}
				}
			}
			
			for(ApplicationDataM app : uloAppList) {
				if(app == null) {
					continue;
				}
				
				String uloAppId = app.getApplicationRecordId();
				PersonalRelationDataM appRel = uloAppGroup.getPersonalRefApplication(uloAppId, appLevelRelation);
				// With no application-level relation the owner id is "", and that value is still
				// passed to the person lookup for the card mapping below.
				String uloAppOwnerPersonalId = appRel == null ? "" : appRel.getPersonalId();

				//Credit Application Mapping
				CreditDetails ficoCredit = Util.getFicoCreditById(ficoAppGroup.getCreditRequests(), uloAppId);
				// ficoCredit is null when no credit request carries this record id.
				// mapULOApplication then returns early, and the verification and payment blocks
				// below are skipped.
				mapULOApplication(app, ficoCredit, uloAppGroup.getUserId());

				List<LoanDataM> uloLoanList = app.getLoans();
				if(uloLoanList != null && !uloLoanList.isEmpty()) {
					//Loan Mapping
					for(LoanDataM uloLoan : uloLoanList) {
						if(uloLoan == null) {
							continue;
						}

						// The lookup is keyed only by application id, so every loan of one
						// application receives the same offer credit.
						CreditDetails ficoOfferCredit = Util.getFicoCreditById(offerCreditList, uloAppId);
						LoanMapper.mapLoan(uloLoan, ficoCredit, ficoOfferCredit);
						CardDataM uloCard = uloLoan.getCard();
						
						//Card Mapping - Main Card
						LoanMapper.mapCard(uloCard, ficoCredit, uloAppGroup.getApplicationType(), ficoAppGroup.getPersonalApplicant());
						LoanMapper.mapOfferCard(uloCard, ficoOfferCredit);
						LoanMapper.mapCard(uloCard, Util.getFicoPersonById(uloAppOwnerPersonalId, ficoAppGroup.getPersonalApplicant()));
						
						//Pricing Mapping
						PricingMapper.mapAllPricing(uloLoan, ficoOfferCredit);
					}
				}

				//Verification Result Mapping
				VerificationResultDataM appVer = app.getVerificationResult();
				// A VerificationResultDataM is created and attached only when a matching credit
				// exists, so applications without one keep a null result.
				if(ficoCredit != null) {
					if(appVer == null) {
						appVer = new VerificationResultDataM();
						app.setVerificationResult(appVer);
					}

					RuleResults[] ficoRuleResults = ficoCredit.getRuleResults();
					// Existing policy rules are merged with the response's rule results rather
					// than replaced. The raw ArrayList cast requires mergePolicyRule to return an
					// ArrayList, otherwise a ClassCastException is thrown.
					appVer.setPolicyRules((ArrayList) PolicyRuleMapper.mergePolicyRule(appVer.getPolicyRules(), ficoRuleResults));
				}
				
				//Payment Method Mapping
				if(ficoCredit != null) {
					// A missing relation or person throws here, ending the whole group mapping.
					// Applications already processed keep their changes.
					PersonalRelationDataM relationDataM = uloAppGroup.getPersonalReation(app.getApplicationRecordId(), BPMCacheControl.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL"));
					if(relationDataM == null) {
						throw new NullPointerException("Unable to find PersonalRelationDataM in ApplicationGroupDataM with ApplicationRecordId : " + app.getApplicationRecordId());
					}

					PersonalInfoDataM personalInfoDataM = uloAppGroup.getPersonalById(relationDataM.getPersonalId());
					if(personalInfoDataM == null) {
						throw new NullPointerException("Unable to find PersonalInfoDataM in ApplicationGroupDataM with PersonaId : " + relationDataM.getPersonalId());
					}

					
					String productType = app.getProduct();
					// A new list is attached to the group before use so that a payment method
					// added below is kept on the group.
					List<PaymentMethodDataM> payments = uloAppGroup.getPaymentMethods();
					if(payments == null) {
						payments = new ArrayList<PaymentMethodDataM>();
						uloAppGroup.setPaymentMethods((ArrayList<PaymentMethodDataM>)payments);
					}
					
					// An existing payment method for this person and product is updated in place.
					// Only when none is found is a fresh one appended to the group's list.
					PaymentMethodDataM uloPaymentMethod = uloAppGroup.getPaymentMethodLifeCycleByPersonalId(personalInfoDataM.getPersonalId(), productType);
					if(uloPaymentMethod == null) {
						uloPaymentMethod = new PaymentMethodDataM();
						payments.add(uloPaymentMethod);
					}
					mapPaymentMethod(uloPaymentMethod, ficoCredit, productType);
				}
			}
		}
		
		/**
		 * Copies decision fields from one credit request onto one application and returns silently
		 * if either is null. The final decision, its date and its user are set only for a
		 * recognised approve or reject recommendation. Any other status leaves the earlier final
		 * decision untouched.
		 */
		protected static void mapULOApplication(ApplicationDataM uloApp, CreditDetails ficoCredit, String userId) {
			if(uloApp == null) {
				return;
			}
			if(ficoCredit == null) {
				return;
			}
			// These constants are the receivers of equalsIgnoreCase below, so a missing approve or
			// reject constant causes a NullPointerException.
			String REC_APP_DECISION_APPROVE				= BPMCacheControl.getConstant("FICO_DECISION_APPPROVE");
			String REC_APP_DECISION_REJECT				= BPMCacheControl.getConstant("FICO_DECISION_REJECTED");
			
			String FINAL_APP_DECISION_APPROVE			= BPMCacheControl.getConstant("RECOMMEND_DECISION_APPROVED");
			String FINAL_APP_DECISION_REJECT			= BPMCacheControl.getConstant("RECOMMEND_DECISION_REJECTED");

			uloApp.setPolicySegmentId(ficoCredit.getPolicySegmentID());
			if(ficoCredit.getRecommendProjectCode() != null && !ficoCredit.getRecommendProjectCode().isEmpty()) {
				uloApp.setProjectCode(ficoCredit.getRecommendProjectCode());
			}
			uloApp.setPolicyProgramId(ficoCredit.getPolicyProgramID());
			uloApp.setRecommendDecision(ficoCredit.getProductStatus());
			
			// An apply-type error code takes precedence: applyType "X" with error code "E1" gives
			// type "E1", while a null or empty error code gives "X".
			boolean noApplyTypeError = ficoCredit.getApplyTypeErrorCode() == null || ficoCredit.getApplyTypeErrorCode().isEmpty();
			uloApp.setApplicationType(noApplyTypeError ? ficoCredit.getApplyType() : ficoCredit.getApplyTypeErrorCode());
			uloApp.setIsVetoEligibleFlag(Util.getULOBooleanFlag(ficoCredit.getIsVETOEligible()));
			uloApp.setReferCriteria(ficoCredit.getSpecialSegmentCriteria());
			
			// Compares the product status just stored as the recommend decision, ignoring case. If
			// the status matches the approve constant, the application gets the approve constant,
			// the current BPM date and userId.
			if(REC_APP_DECISION_APPROVE.equalsIgnoreCase(uloApp.getRecommendDecision())) {
				uloApp.setFinalAppDecision(FINAL_APP_DECISION_APPROVE);
				uloApp.setFinalAppDecisionDate(BPMApplicationDate.getDate());
				uloApp.setFinalAppDecisionBy(userId);
			} else if(REC_APP_DECISION_REJECT.equalsIgnoreCase(uloApp.getRecommendDecision())) {
				uloApp.setFinalAppDecision(FINAL_APP_DECISION_REJECT);
				uloApp.setFinalAppDecisionDate(BPMApplicationDate.getDate());
				uloApp.setFinalAppDecisionBy(userId);
			}
	        
		}
	}
	
	/**
	 * Maps each applicant person of the group to the PersonalApplicant with the same personal id.
	 */
	protected static class PersonalMapper {
		/**
		 * Persons of the info type are skipped, and so are persons with no matching applicant, who
		 * stay unchanged. infoPersonalType is the receiver of equalsIgnoreCase, so that constant
		 * must be present. The application-level relation constant is only checked here, not used
		 * further.
		 */
		public static void mapAllPersonal(ApplicationGroupDataM uloApp, CreditApplication ficoAppGroup) {
			String infoPersonalType				= BPMCacheControl.getConstant("PERSONAL_TYPE_INFO");
	
			String appLevelRelation = BPMCacheControl.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL");
			if(appLevelRelation == null) {
				log.warn("mapULOApplicationGroup() : Unable to retrieve appLevelRelation from BPMCacheControl, Skip mapping!");
				return;
			}
			
			List<PersonalInfoDataM> uloPersonList = uloApp.getPersonalInfos();
			if(uloPersonList == null || uloPersonList.isEmpty()) {
				return;
			}
			
			for(PersonalInfoDataM uloPerson : uloPersonList) {
				if(uloPerson == null) {
					continue;
				} else if(infoPersonalType.equalsIgnoreCase(uloPerson.getPersonalType())) {
					continue;
				}
				
				PersonalApplicant ficoPerson = Util.getFicoPersonById(uloPerson.getPersonalId(), ficoAppGroup.getPersonalApplicant());
				if(ficoPerson != null) {
					mapPersonal(uloPerson, ficoPerson);
					
					List<AddressDataM> addrList = uloPerson.getAddresses();
					if(addrList  != null && !addrList.isEmpty()) {
						for(AddressDataM addr : addrList) {
							if(addr == null) {
								continue;
							}
							PersonalMapper.mapPersonalAddress(addr, ficoPerson);
						}
					}
					
					VerificationResultDataM uloVer = uloPerson.getVerificationResult();
					// The verification result is used without a null check, so every matched
					// person must already carry one.
					uloVer.setDocCompletedFlag(Util.getULOBooleanFlag(ficoPerson.getIsDocumentComplete()));
					
					// Income is merged with the applicant's income info rather than replaced. The
					// raw cast again requires the merge to return an ArrayList.
					uloPerson.setIncomeInfos((ArrayList) IncomeMapper.mergePreviousAndGuarantorIncome(uloPerson.getIncomeInfos(), ficoPerson.getIncInfo()));

					KCBSData ficoNCBInfo = ficoPerson.getKCBSData();
					// Called even when the applicant has no KCBSData, because mapNCBMain handles a
					// null argument itself.
					NCBMapper.mapNCBMain(uloPerson, ficoNCBInfo);
					
				}
			}
		}
		
		/**
		 * Fills card counts, bureau phone, income source, verified income, financing type,
		 * card-link data and company org id. The chained employment getters sit in try blocks so
		 * that a missing link leaves the target field unchanged instead of failing the mapping.
		 */
		private static void mapPersonal(PersonalInfoDataM uloPerson, PersonalApplicant ficoPerson) {
			if(uloPerson == null) {
				log.warn("mapPersonal() : PersonalInfoDataM is null");
				return;
			}
			if(ficoPerson == null) {
				log.warn("mapPersonal() : PersonalApplicant is null");
				return;
			}
			// String.valueOf turns the count into text, for example 2 becomes "2".
			uloPerson.setNoMainCard(String.valueOf(ficoPerson.getNumberOfPrimaryCards()));
			try {
				uloPerson.setPhoneNoBol(ficoPerson.getCurrentEmployment().getEmployment().getTelephoneNumFromBOL());
			} catch(Exception e) {
			}
			// Only the first income source is copied. A null or empty array leaves the person's
			// source of income as it was.
			if(ficoPerson.getIncomeSource() != null && ficoPerson.getIncomeSource().length > 0) {
				uloPerson.setSorceOfIncome(ficoPerson.getIncomeSource()[0].getSource());
			}
			uloPerson.setTotVerifiedIncome(Converter.parseBigDecimalIgnoreDefault(ficoPerson.getVerifiedIncome()));
			
			Util.setTypeOfFin(uloPerson, ficoPerson);
			CardlinkCustInfoSegment[] ficoCustCardLinks = ficoPerson.getCardlinkCustInfoSegment();
			CardLinkMapper.mapMainCardLinkCustomer(uloPerson, ficoCustCardLinks);
			
			CardLinkCardInfoSegment[] ficoCardLinks = ficoPerson.getCardLinkCardInfoSegment();
			CardLinkMapper.mapMainCardLinkCard(uloPerson, ficoCardLinks);
			
			try {
				String phone = ficoPerson.getCurrentEmployment().getEmployment().getTelephoneNumFromBOL();
				uloPerson.setPhoneNoBol(phone);
			} catch (Exception e) {
				// A failure here is logged at debug level only, and the person's phone stays as it
				// was.
				log.debug("Not able to map phone : " + e.getLocalizedMessage());
			}

			try {
				// Any exception from the getter chain, for example a null employment, leaves the
				// company org id unchanged after a debug log.
				uloPerson.setCompanyOrgIdBol(ficoPerson.getCurrentEmployment().getEmployment().getOrgIDfromBOL());
			} catch (Exception e) {
				log.debug("Not able to map OrigIdfromBOL : " + e.getLocalizedMessage());
			}
		}
		
		protected static void mapPersonalAddress(AddressDataM uloAddr, PersonalApplicant ficoApplicant) {
			if(uloAddr == null) { 
				return;
			}
		}
	}

	/**
	 * Copies NCB bureau data from the response model into the personal NCB structures, field by
	 * field.
	 */
	protected static class NCBMapper {
		/**
		 * Skips the score mapping when any NCB document history already holds the response's
		 * consent reference, compared ignoring case. For example, history ["R1"] against "r1"
		 * matches and nothing is mapped, while "R2" maps onto the last NcbInfoDataM. With no
		 * response reference, each history entry only logs a warning, the flag stays false, and
		 * the mapping step below still runs.
		 */
		protected static void mapNCBMain(PersonalInfoDataM uloPerson, KCBSData ficoNCBInfo) {
			if(uloPerson == null) {
				return;
			}
			
			List<NCBDocumentHistoryDataM> ncbHisList = uloPerson.getNcbDocumentHistorys();
			
			boolean hasRefNoInUlo = false;
			String ficoRefNo = ficoNCBInfo == null ? null : ficoNCBInfo.getConsentRefNo();
			if(ncbHisList != null && !ncbHisList.isEmpty()) {
				for(NCBDocumentHistoryDataM his : ncbHisList) {
					if(his == null) {
						continue;
					} else if(ficoRefNo == null) {
						log.warn("Unable to get fico KCBSData.getConsentRefNo(), skipping NCB Mapping process! ");
						continue;
					}
					
					if(ficoRefNo.equalsIgnoreCase(his.getConsentRefNo())) {
						hasRefNoInUlo = true;
						break;
					}
				}
			}
			
			if(!hasRefNoInUlo) {
				List<NcbInfoDataM> uloNCBList = uloPerson.getNcbInfos();
				if(uloNCBList == null) {
					uloNCBList = new ArrayList<NcbInfoDataM>();
					uloPerson.setNcbInfos((ArrayList<NcbInfoDataM>) uloNCBList);
				}
				// An empty list receives one new entry so there is always a target. Only the last
				// entry is written, and earlier entries are left untouched. When ficoNCBInfo is
				// null, the added entry stays empty because mapNCBInfo returns at once.
				if(uloNCBList.isEmpty()) {
					uloNCBList.add(new NcbInfoDataM());
				}
				NcbInfoDataM uloNCBInfo = uloNCBList.get(uloNCBList.size() - 1);
				mapNCBInfo(uloNCBInfo, ficoNCBInfo);
			}
		}

		/**
		 * Copies the error code, error message, four reason code/description pairs and total
		 * score. A missing FicoScore only logs at debug and leaves all these fields as they were.
		 */
		private static void mapNCBInfo(NcbInfoDataM uloNCB, KCBSData ficoNCB) {
			if(ficoNCB == null) {
				return;
			} else if(uloNCB == null) {
				return;
			}
			FicoScore score = ficoNCB.getFicoScore();
			if(score != null) {
				uloNCB.setFicoErrorCode(score.getFicoErrorCode());
				uloNCB.setFicoErrorMsg(score.getFicoErrorMsg());
				uloNCB.setFicoReason1Code(score.getFicoReason1Code());
				uloNCB.setFicoReason1Desc(score.getFicoReason1Desc());
				uloNCB.setFicoReason2Code(score.getFicoReason2Code());
				uloNCB.setFicoReason2Desc(score.getFicoReason2Desc());
				uloNCB.setFicoReason3Code(score.getFicoReason3Code());
				uloNCB.setFicoReason3Desc(score.getFicoReason3Desc());
				uloNCB.setFicoReason4Code(score.getFicoReason4Code());
				uloNCB.setFicoReason4Desc(score.getFicoReason4Desc());
				uloNCB.setFicoScore(score.getTotalScore());
			} else {
				log.debug("mapNCBInfo() KCBSData.FicoScore is null! ");
			}
		}

		/**
		 * No-op if either side is null. Amounts, frequency, payment count, coborrower count and
		 * percent are converted through Converter.parseBigDecimal, and the segment tag is stored
		 * as the segment value.
		 */
		public static void mapNCBAccount(NcbAccountDataM uloNCB, AccountSegmentRow ficoNCB) {
			if(ficoNCB == null) {
				return;
			} else if(uloNCB == null) {
				return;
			}
			uloNCB.setAccountNumber(ficoNCB.getAccountNumber());
			uloNCB.setAccountStatus(ficoNCB.getAccountStatus());
			uloNCB.setAccountType(ficoNCB.getAccountType());
			uloNCB.setAmtOwed(Converter.parseBigDecimal(ficoNCB.getAmountOwed()));
			uloNCB.setAmtPastDue(Converter.parseBigDecimal(ficoNCB.getAmountPastDue()));
			uloNCB.setCollateral1(ficoNCB.getCollateral1());
			uloNCB.setCollateral2(ficoNCB.getCollateral2());
			uloNCB.setCollateral3(ficoNCB.getCollateral3());
			uloNCB.setCreditlimOrloanamt(Converter.parseBigDecimal(ficoNCB.getCreditLimit()));
			uloNCB.setCreditCardType(ficoNCB.getTypeOfCreditCard());
			uloNCB.setCreditTypeFlag(ficoNCB.getCreditTypeFlag());
			uloNCB.setInstallAmt(Converter.parseBigDecimal(ficoNCB.getInstallmentAmount()));
			uloNCB.setInstallFreq(Converter.parseBigDecimal(ficoNCB.getFrequency()));
			uloNCB.setInstallNoofpay(Converter.parseBigDecimal(ficoNCB.getInstallmentNumberOfPayments()));
			uloNCB.setLoanClass(ficoNCB.getLoanClass());
			uloNCB.setLoanObjective(ficoNCB.getLoanObjective());
			uloNCB.setMemberCode(ficoNCB.getMemberCode());
			uloNCB.setMemberShortName(ficoNCB.getMemberShortName());
			uloNCB.setNumberofCoborr(Converter.parseBigDecimal(ficoNCB.getNumberOfCoborrowers()));
			uloNCB.setOwnershipIndicator(ficoNCB.getOwnershipIndicator());
			uloNCB.setPercentPayment(Converter.parseBigDecimal(ficoNCB.getPercentPayment()));
			uloNCB.setPmtHist1(ficoNCB.getPaymentHistory1());
			uloNCB.setPmtHist2(ficoNCB.getPaymentHistory2());
			uloNCB.setSegmentValue(ficoNCB.getSegmentTag());
			uloNCB.setUnitMake(ficoNCB.getUnitMake());
			uloNCB.setUnitModel(ficoNCB.getUnitModel());
		}

		/**
		 * Copies address, location, telephone and segment tag one to one. Nothing happens if
		 * either argument is null.
		 */
		public static void mapNCBAddress(NcbAddressDataM uloNCB, AddressSegmentRow ficoNCB) {
			if(ficoNCB == null) {
				return;
			} else if(uloNCB == null) {
				return;
			}
			uloNCB.setAddressLine1(ficoNCB.getAddressLine1());
			uloNCB.setAddressLine2(ficoNCB.getAddressLine2());
			uloNCB.setAddressLine3(ficoNCB.getAddressLine3());
			uloNCB.setAddressType(ficoNCB.getAddressType());
			uloNCB.setCountry(ficoNCB.getCountry());
			uloNCB.setDistrict(ficoNCB.getDistrict());
			uloNCB.setPostalCode(ficoNCB.getPostalCode());
			uloNCB.setProvince(ficoNCB.getProvince());
			uloNCB.setResidentialStatus(ficoNCB.getResidentialStatus());
			uloNCB.setSegmentValue(ficoNCB.getSegmentTag());
			uloNCB.setSubdistrict(ficoNCB.getSubdistrict());
			uloNCB.setTelephone(ficoNCB.getTelephone());
			uloNCB.setTelephoneType(ficoNCB.getTelephoneType());
		}

		/**
		 * Copies the issue country, number, type and segment tag of the identity segment. Nothing
		 * happens if either argument is null.
		 */
		public static void mapNCBID(NcbIdDataM uloNCB, IdSegmentRow ficoNCB) {
			if(ficoNCB == null) {
				return;
			} else if(uloNCB == null) {
				return;
			}
			uloNCB.setIdIssueCountry(ficoNCB.getIdIssueCountry());
			uloNCB.setIdNumber(ficoNCB.getIdNumber());
			uloNCB.setIdType(ficoNCB.getIdType());
			uloNCB.setSegmentValue(ficoNCB.getSegmentTag());
		}

		/**
		 * The consent flag passes through Util.getULOBooleanFlag and gender through
		 * Converter.parseInt, while the other name fields are copied as they are. Nothing happens
		 * if either argument is null.
		 */
		public static void mapNCBName(NcbNameDataM uloNCB, NameSegmentRow ficoNCB) {
			if(ficoNCB == null) {
				return;
			} else if(uloNCB == null) {
				return;
			}
			uloNCB.setConsentToEnquire(Util.getULOBooleanFlag(ficoNCB.getConsentToEnquire()));
			uloNCB.setFamilyName1(ficoNCB.getFamilyName1());
			uloNCB.setFamilyName2(ficoNCB.getFamilyName2());
			uloNCB.setFirstName(ficoNCB.getFirstName());
			uloNCB.setGender(Converter.parseInt(ficoNCB.getGender()));
			uloNCB.setMaritalStatus(ficoNCB.getMaritalStatus());
			uloNCB.setMiddleName(ficoNCB.getMiddle());
			uloNCB.setNationality(ficoNCB.getNationality());
			uloNCB.setOccupation(ficoNCB.getOccupation());
			uloNCB.setSegmentValue(ficoNCB.getSegmentTag());
			uloNCB.setSpouseName(ficoNCB.getSpouseName());
		}
	}
}
