package com.belrano.orig.bpm.mock.mapper;
import com.ava.bpm.common.api.BPMCacheControl;
import com.belrano.orig.ulo.model.app.AddressDataM;
import com.belrano.orig.ulo.model.app.ApplicationDataM;
import com.belrano.orig.ulo.model.app.ApplicationGroupDataM;
import com.belrano.orig.ulo.model.app.CardlinkCardDataM;
import com.belrano.orig.ulo.model.app.CardlinkCustomerDataM;
import com.belrano.orig.ulo.model.app.FinalVerifyResultDataM;
import com.belrano.orig.ulo.model.app.IncomeInfoDataM;
import com.belrano.orig.ulo.model.app.IncomeSourceDataM;
import com.belrano.orig.ulo.model.app.PersonalInfoDataM;
import com.belrano.orig.ulo.model.app.PrivilegeProjectCodeDataM;
import com.belrano.orig.ulo.model.app.VerificationResultDataM;
import com.syvobex.bpm.workflow.decision.mock.model.CardLinkCardInfoSegment;
import com.syvobex.bpm.workflow.decision.mock.model.CardlinkCustInfoSegment;
import com.syvobex.bpm.workflow.decision.mock.model.CreditApplication;
import com.syvobex.bpm.workflow.decision.mock.model.IncomeSource;
import com.syvobex.bpm.workflow.decision.mock.model.KCBSData;
import com.syvobex.bpm.workflow.decision.mock.model.PersonalApplicant;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class BPMFicoResponseMapper {
	private static final transient Logger log = Logger.getLogger(BPMFicoResponseMapper.class);

	
	protected static class PersonalMapper {
		public static void mapAllPersonal(ApplicationGroupDataM uloApp, CreditApplication ficoAppGroup){
			String applicantPersonalType = BPMCacheControl.getConstant("PERSONAL_TYPE_APPLICANT");
			String infoPersonalType = BPMCacheControl.getConstant("PERSONAL_TYPE_INFO");
			String verRequiredCode = BPMCacheControl.getConstant("VALIDATION_STATUS_REQUIRED");
			String verStatusFieldId = BPMCacheControl.getConstant("FIELD_ID_DATA_VALIDATION_STATUS");
			String verRequiredDesc = BPMCacheControl.getName(verStatusFieldId, verRequiredCode);
			String verWaivedCode = BPMCacheControl.getConstant("VALIDATION_STATUS_WAIVED");
			String verWaivedDesc = BPMCacheControl.getName(verStatusFieldId, verWaivedCode);
			String appLevelRelation = BPMCacheControl.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL");
			if(appLevelRelation == null){
				log.warn("mapULOApplicationGroup() : Unable to retrieve appLevelRelation from BPMCacheControl, Skip mapping!");
				return;
			}
		
			//ApplicationGroup -> Personal (APPLICANT, GUARANTOR, INFO)
			List<PersonalInfoDataM> uloPersonList = uloApp.getPersonalInfos();
			if(uloPersonList == null || uloPersonList.isEmpty()){
				return;
			}
			
			for(PersonalInfoDataM uloPerson : uloPersonList){
				if(uloPerson == null){
					continue; //skip
				}
				if(infoPersonalType.equalsIgnoreCase(uloPerson.getPersonalType())){
					continue; //skip INFO
				}
				
				boolean ficoRejectAllApps = Util.isRejectedAllAppFromFICOByPersonalId(uloApp, uloPerson.getPersonalId(), ficoAppGroup);
				
				PersonalApplicant ficoPerson = Util.getFicoPersonById(uloPerson.getPersonalId(), ficoAppGroup.getPersonalApplicant());
				if(ficoPerson != null){
					//General
					PersonalMapper.mapPersonal(uloPerson, ficoPerson, uloApp.getApplyDate());
					
					//Address
					List<AddressDataM> addrList = uloPerson.getAddresses();
					if(addrList != null && !addrList.isEmpty()){
						for(AddressDataM addr : addrList){
							if(addr == null){
								continue;
							}
							PersonalMapper.mapPersonalAddress(addr, ficoPerson);
						}
					}
					
					//filter applications this personal string as main
					List<ApplicationDataM> uloApps = uloApp.filterApplicationPersonal(uloPerson.getPersonalId(), appLevelRelation);
					
					//verification result
					if(!ficoRejectAllApps){
						VerificationResultDataM uloVer = uloPerson.getVerificationResult();
						if(uloVer == null){
							uloVer = new VerificationResultDataM();
							uloPerson.setVerificationResult(uloVer);
						}
						//Merged XRule, HR verification with ULO Existing data
						PersonalVerificationMapper.mapXRuleVerificationResult(uloVer, ficoPerson, uloApp, true);
						PersonalVerificationMapper.mergeXRuleWebVerification(uloVer, ficoPerson.getWebsiteVerificationRequest(), uloApp, true);

						Util.mapHRIncome(uloPerson, ficoPerson.getHRVerificationResponse());
						
						//privillege verification flag
						boolean requirePriVer = Util.requirePrivilegeVerification(ficoPerson);
						if(requirePriVer){
							uloVer.setRequiredVerPrivilegeFlag("Y");
							uloVer.setVerPrivilegeResult(verRequiredDesc);
							uloVer.setVerPrivilegeResultCode(verRequiredCode);
							//requirePriVer = Yes -> add document image split
							Util.addImageSplitAndRequiredDocCaseRequirePrivilegeVer(uloApp);
						}else{
							uloVer.setRequiredVerPrivilegeFlag("N");
							uloVer.setVerPrivilegeResult(verWaivedDesc);
							uloVer.setVerPrivilegeResultCode(verWaivedCode);
						}
						
						boolean requirePriorityVer = Util.requirePriorityVerification(ficoPerson);
						if(requirePriorityVer){
							uloVer.setRequirePriorityPass("Y");
						}else{
							uloVer.setRequirePriorityPass("N");
						}
						
						//income verification
						boolean requireIncomeVer = Util.requireIncomeVerification(ficoPerson);
						if(requireIncomeVer){
							uloVer.setRequiredVerIncomeFlag("Y");
							uloVer.setSummaryIncomeResult(verRequiredDesc);
							uloVer.setSummaryIncomeResultCode(verRequiredCode);
						}else{
							uloVer.setRequiredVerIncomeFlag("N");
							//if already has completed verification data, don't override
							if(!Util.isCompletedVerification(uloApp, FinalVerifyResultDataM.VerifyId.VERIFY_INCOME)){
								uloVer.setSummaryIncomeResult(verWaivedDesc);
								uloVer.setSummaryIncomeResultCode(verWaivedCode);
							}
						}
						
						//map screen income
						List<IncomeInfoDataM> uloIncomeList =
								IncomeMapper.mergeIncomeScreenType(uloPerson.getIncomeInfos(), ficoPerson.getScreenRecommendation(), uloApps);
						uloPerson.setIncomeInfos((ArrayList<IncomeInfoDataM>) uloIncomeList);
						uloPerson.setIncomeInfos((ArrayList<IncomeInfoDataM>) IncomeMapper.mergePreviousAndGuarantorIncome(uloIncomeList, ficoPerson.getIncInfo()));
						
						//Privilege Project Codes
						if(applicantPersonalType.equalsIgnoreCase(uloPerson.getPersonalType())){
							List<PrivilegeProjectCodeDataM> privilegeCodes = PrivilegeProjectMapper.mergePrivilegeProjectCodes(uloVer.getPrivilegeProjectCodes(),ficoAppGroup.getCreditRequests(), uloApps);
							uloVer.setPrivilegeProjectCodes((ArrayList<PrivilegeProjectCodeDataM>) privilegeCodes);
						}
					}
					//DebtBurden
					uloPerson.setDebtBurden(Util.getDebtBurden(uloApps, ficoAppGroup.getCreditRequests()));
					
					// Merge NCB Main
					KCBSData ficoNCBInfo = ficoPerson.getKCBSData();
					NCBMapper.mapNCBMain(uloPerson, ficoNCBInfo);

					uloPerson.setIncomeSources((ArrayList<IncomeSourceDataM>)IncomeSourceMapper.mergeIncomeSource(uloPerson.getIncomeSources(), ficoPerson.getIncomeSource()));
				}
			}
		}
		
		private static void mapPersonal(PersonalInfoDataM uloPerson, PersonalApplicant ficoPerson, Date applyDate){
			if(uloPerson == null){
				log.warn("mapPersonal() : PersonalInfoDataM is null");
				return;
			}
			
			if(ficoPerson == null){
				log.warn("mapPersonal() : PersonalApplicant is null");
				return;
			}

			uloPerson.setNoMainCard(String.valueOf(Util.getNumberOfPrimaryCards(ficoPerson, applyDate)));
			uloPerson.setNoSupCard(String.valueOf(Util.getNumberOfSupplementaryCards(ficoPerson, applyDate)));
			//SourceOfIncome
			if(ficoPerson.getIncomeSource() != null && ficoPerson.getIncomeSource().length > 0){
				uloPerson.setSorceOfIncome(ficoPerson.getIncomeSource()[0].getSource());
			}
			//Verified Income
			uloPerson.setTotVerifiedIncome(Converter.parseBigDecimalIgnoreDefault(ficoPerson.getVerifiedIncome()));

			//Type Of fin
			Util.setTypeOfFin(uloPerson, ficoPerson);
			
			//Card Link
			CardlinkCustInfoSegment[] ficoCustCardLinks = ficoPerson.getCardlinkCustInfoSegment();
			CardLinkMapper.mapMainCardLinkCustomer(uloPerson, ficoCustCardLinks);
			
			//CardLink Card
			CardLinkCardInfoSegment[] ficoCardLinks = ficoPerson.getCardLinkCardInfoSegment();
			CardLinkMapper.mapMainCardLinkCard(uloPerson, ficoCardLinks);
			
			//Phone from BoL
			try {
				String phone =  ficoPerson.getCurrentEmployment().getEmployment().getTelephoneNumFromBOL();
				uloPerson.setPhoneNoBol(phone);
			} catch (Exception e) {
				log.debug("Not able to map phone : "+e.getLocalizedMessage());
			}

			//orgIDfromBOL
			try {
				uloPerson.setCompanyOrgIdBol(ficoPerson.getCurrentEmployment().getEmployment().getOrgIDfromBOL());
			} catch (Exception e) {
				log.debug("Not able to map OrigIdfromBOL : "+e.getLocalizedMessage());
			}
		}
		
		protected static void mapPersonalAddress(AddressDataM uloAddr, PersonalApplicant ficoApplicant){
			if(uloAddr == null){
				return;
			}

		}
	}

	protected static class CardLinkMapper {
		public static void mapMainCardLinkCard(PersonalInfoDataM uloPerson, CardLinkCardInfoSegment[] ficoCardLinks){
			if(uloPerson == null){
				return;
			}
			if(ficoCardLinks == null || ficoCardLinks.length < 1){
				uloPerson.setCardLinkCards(null); // clear all data.
				return;
			}
			
			List<CardlinkCardDataM> uloCardLinkList = uloPerson.getCardLinkCards();
			if(uloCardLinkList == null){
				uloCardLinkList = new ArrayList<CardlinkCardDataM>();
				uloPerson.setCardLinkCards((ArrayList<CardlinkCardDataM>)uloCardLinkList);
			}
			
			for(CardLinkCardInfoSegment ficoCard : ficoCardLinks){
				if(ficoCard == null){
					continue;
				}
				CardlinkCardDataM uloCard = getCardLinkCardByKey(uloCardLinkList, ficoCard.getOrgNumber(), ficoCard.getCustNumber());
				if(uloCard == null){
					uloCard = new CardlinkCardDataM();
					uloCardLinkList.add(uloCard);
				}
				mapCardLinkCard(uloCard, ficoCard);
			}
		}
		
		private static void mapCardLinkCard(CardlinkCardDataM uloCardLink, CardLinkCardInfoSegment ficoCardLink){
			if(uloCardLink == null){
				return;
			}
			if(ficoCardLink == null){
				return;
			}
			uloCardLink.setCoaProductCode(ficoCardLink.getCoaProductCode());
			uloCardLink.setCardlinkCustNo(ficoCardLink.getCustNumber());
			uloCardLink.setOrgId(ficoCardLink.getOrgNumber());
			uloCardLink.setProjectCode(ficoCardLink.getProjectCode());
			uloCardLink.setCardNo(ficoCardLink.getEncryptedCardNumber());
			uloCardLink.setCardCode(ficoCardLink.getCardCode());
			uloCardLink.setPlasticCode(ficoCardLink.getPlasticCode());
			uloCardLink.setBlockCode(ficoCardLink.getBlockCode());
			uloCardLink.setBlockDate(Converter.toSQLDate(ficoCardLink.getBlockDate()));
			uloCardLink.setSupCustNo(ficoCardLink.getSupCustNo());
			uloCardLink.setSupOrgId(ficoCardLink.getSupOrgno());
		}
		
		private static CardlinkCardDataM getCardLinkCardByKey(List<CardlinkCardDataM> uloCardLinkCards, String orgId, String custNo){
			if(uloCardLinkCards == null || uloCardLinkCards.isEmpty() || orgId == null || custNo == null){
				return null;
			}
			for(CardlinkCardDataM card : uloCardLinkCards){
				if(orgId.equalsIgnoreCase(card.getOrgId()) && custNo.equalsIgnoreCase(card.getCardlinkCustNo())){
					return card;
				}
			}
			return null;
		}
		
		public static void mapMainCardLinkCustomer(PersonalInfoDataM uloPerson, CardlinkCustInfoSegment[] ficoCustCardLinks){
			if(uloPerson == null){
				return;
			}
			if(ficoCustCardLinks == null || ficoCustCardLinks.length < 1){
				uloPerson.setCardLinkCards(null);
				return;
			}
			
			for(CardlinkCustInfoSegment ficoCustCardLink : ficoCustCardLinks){
				if(ficoCustCardLink == null){
					continue;
				}
				CardlinkCustomerDataM uloCustCardLink = uloPerson.getCardLinkCustomer(
						ficoCustCardLink.getCardLinkOrgNum(), ficoCustCardLink.getCardLinkCustomerNum());
				if(uloCustCardLink == null){
					uloCustCardLink = new CardlinkCustomerDataM();
					uloPerson.addCardLinkCustomer(uloCustCardLink);
				}
				mapCardLinkCustomer(uloCustCardLink, ficoCustCardLink);
				mapVatCode(uloPerson.getAddresses(), ficoCustCardLink.getVatCode());
			}
		}
		
		protected static void mapCardLinkCustomer(CardlinkCustomerDataM uloCard, CardlinkCustInfoSegment ficoCard){
			if(uloCard == null){
				return;
			}
			if(ficoCard == null){
				return;
			}
			uloCard.setCardlinkCustNo(ficoCard.getCardLinkCustomerNum());
			uloCard.setOrgId(ficoCard.getCardLinkOrgNum());
		}
		
		private static void mapVatCode(List<AddressDataM> uloAddrs, String vatCode){
			if(uloAddrs == null || uloAddrs.isEmpty()){
				return;
			}
			if(vatCode == null || vatCode.isEmpty()){
				return;
			}
			String addrTypeVat = BPMCacheControl.getConstant("ADDRESS_TYPE_VAT");
			AddressDataM typeVateAddr = null;
			//filter typeVateAddr
			for(AddressDataM addr : uloAddrs){
				if(addr == null){
					continue;
				}
				if(addrTypeVat.equalsIgnoreCase(addr.getAddressType())){
					typeVateAddr = addr;
				}
			}
			//no any address type vat : create and add it
			if(typeVateAddr == null){
				typeVateAddr = new AddressDataM();
				typeVateAddr.setAddressType(addrTypeVat);
				uloAddrs.add(typeVateAddr);
			}
			//set vat code
			typeVateAddr.setVatCode(vatCode);
		}
	}
	
	protected static class IncomeSourceMapper {
		protected static List<IncomeSourceDataM> mergeIncomeSource(List<IncomeSourceDataM> uloIncomeSoruces, IncomeSource[] ficoIncomeSources){
			if(ficoIncomeSources == null || ficoIncomeSources.length < 1){
				return null;
			}
			if(uloIncomeSoruces == null){
				uloIncomeSoruces = new ArrayList<IncomeSourceDataM>();
			}
			//ULO income source
			Set<String> uloSources = new HashSet<String>();
			for(IncomeSourceDataM uloIncome : uloIncomeSoruces){
				if(uloIncome == null){
					continue;
				}
				uloSources.add(uloIncome.getIncomeSource());
			}
			//FICO income sources, used to delete ULO income sources not in FICO's data
			Set<String> ficoSources = new HashSet<String>();
			for(IncomeSource ficoIncome : ficoIncomeSources){
				if(ficoIncome == null || ficoIncome.getSource() == null){
					continue;
				}
				String ficoSource = ficoIncome.getSource();
				//Add missing ULO income source
				if(!uloSources.contains(ficoSource)){
					IncomeSourceDataM uloIncome = new IncomeSourceDataM();
					mapIncomeSource(uloIncome, ficoIncome);
					uloIncomeSoruces.add(uloIncome);
				}
				ficoSources.add(ficoSource);
			}
			//delete ULO income source which not match FICO's data
			Iterator<IncomeSourceDataM> itr = uloIncomeSoruces.iterator();
			while(itr.hasNext()){
				IncomeSourceDataM uloIncome = itr.next();
				if(!ficoSources.contains(uloIncome.getIncomeSource())){
					itr.remove();
				}
			}
			return uloIncomeSoruces;
		}
		
		protected static void mapIncomeSource(IncomeSourceDataM uloIncSource, IncomeSource ficoInc){
			if(uloIncSource == null){
				return;
			}
			if(ficoInc == null){
				return;
			}
			uloIncSource.setIncomeSource(ficoInc.getSource());
		}
	}
}
