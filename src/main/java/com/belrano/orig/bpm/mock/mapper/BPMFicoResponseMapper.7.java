package com.belrano.orig.bpm.mock.mapper;
import com.ava.bpm.common.api.BPMCacheControl;
import com.belrano.core.ulo.common.util.DecisionActionUtil;
import com.belrano.orig.ulo.model.app.ApplicationDataM;
import com.belrano.orig.ulo.model.app.ApplicationGroupDataM;
import com.belrano.orig.ulo.model.app.NCBDocumentHistoryDataM;
import com.belrano.orig.ulo.model.app.PersonalInfoDataM;
import com.belrano.orig.ulo.model.app.VerificationResultDataM;
import com.belrano.orig.ulo.model.ncb.NcbAccountDataM;
import com.belrano.orig.ulo.model.ncb.NcbAccountReportDataM;
import com.belrano.orig.ulo.model.ncb.NcbAccountReportRuleDataM;
import com.belrano.orig.ulo.model.ncb.NcbAddressDataM;
import com.belrano.orig.ulo.model.ncb.NcbIdDataM;
import com.belrano.orig.ulo.model.ncb.NcbInfoDataM;
import com.belrano.orig.ulo.model.ncb.NcbNameDataM;
import com.syvobex.bpm.workflow.decision.mock.model.AccountSegment;
import com.syvobex.bpm.workflow.decision.mock.model.AccountSegmentReport;
import com.syvobex.bpm.workflow.decision.mock.model.AccountSegmentRow;
import com.syvobex.bpm.workflow.decision.mock.model.AccountSegmentRuleReport;
import com.syvobex.bpm.workflow.decision.mock.model.AddressSegment;
import com.syvobex.bpm.workflow.decision.mock.model.AddressSegmentRow;
import com.syvobex.bpm.workflow.decision.mock.model.CreditDetails;
import com.syvobex.bpm.workflow.decision.mock.model.CreditRequests;
import com.syvobex.bpm.workflow.decision.mock.model.FicoScore;
import com.syvobex.bpm.workflow.decision.mock.model.IdSegment;
import com.syvobex.bpm.workflow.decision.mock.model.IdSegmentRow;
import com.syvobex.bpm.workflow.decision.mock.model.KCBSData;
import com.syvobex.bpm.workflow.decision.mock.model.NameSegment;
import com.syvobex.bpm.workflow.decision.mock.model.NameSegmentRow;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class BPMFicoResponseMapper {
	private static final transient Logger log = Logger.getLogger(BPMFicoResponseMapper.class);
	
	protected static class NCBMapper {
		protected static void mapNCBMain(PersonalInfoDataM uloPerson, KCBSData ficoNCBInfo) {
			if (uloPerson == null) {
				return;
			}
			boolean hasRefNoInULO = false;
			List<NCBDocumentHistoryDataM> ncbHisList = uloPerson.getNcbDocumentHistorys();
			String ficoRefNo = ficoNCBInfo.getConsentRefNo();
			if ((null != ncbHisList) && !ncbHisList.isEmpty() && (null != ficoRefNo)) {
				for (NCBDocumentHistoryDataM his : ncbHisList) {
					if ((null != his) && ficoRefNo.equalsIgnoreCase(his.getConsentRefNo())) {
						hasRefNoInULO = true;
						break;
					}
				}
			}
			// recieve only new NCB or recieve replaced NCB ONLY			
			if (!hasRefNoInULO || (null == ficoRefNo) || ficoRefNo.isEmpty()) {
				NcbInfoDataM uloNCBInfo = new NcbInfoDataM();
				NCBMapper.mapNCBInfo(uloNCBInfo, ficoNCBInfo);
				List<NcbInfoDataM> uloNCBList = uloPerson.getNcbInfos();
				if (null == uloNCBList) {
					uloNCBList = new ArrayList<NcbInfoDataM>();
					uloPerson.setNcbInfos((ArrayList<NcbInfoDataM>) uloNCBList);
				}
				
				uloNCBList.clear(); // FIXME currently set as Single Object ONLY
				uloNCBList.add(uloNCBInfo);
				
				if ((null != ficoRefNo) && !ficoRefNo.isEmpty()) {
					if (null == ncbHisList) {
						ncbHisList = new ArrayList<NCBDocumentHistoryDataM>();
						uloPerson.setNcbDocumentHistorys((ArrayList<NCBDocumentHistoryDataM>) ncbHisList);
					}
					NCBDocumentHistoryDataM his = new NCBDocumentHistoryDataM();
					his.setConsentRefNo(ficoRefNo);
					ncbHisList.add(his);
				}
			}
		}
		
		private static void mapNCBInfo(NcbInfoDataM uloNCB, KCBSData ficoNCB) {
			if (ficoNCB == null) {
				return;
			}
			if (uloNCB == null) {
				return;
			}
			
			uloNCB.setConsentRefNo(ficoNCB.getConsentRefNo());
			uloNCB.setNoOfTimesEnquiry(Converter.parseLong(ficoNCB.getNumTimesOfEnquiry()));
			uloNCB.setNoOfTimesEnquiry6M(Converter.parseLong(ficoNCB.getNumTimesOfEnquiry6Month()));
			uloNCB.setNoOfCCCard(Converter.parseLong(ficoNCB.getNoOfCCCards()));
			uloNCB.setTotCCOutStanding(Converter.parseLong(ficoNCB.getTotalCCOutstanding()));
			
			FicoScore score = ficoNCB.getFicoScore();
			if (null != score) {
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
			
			AccountSegment ficoAccount = ficoNCB.getAccountSegment();
			if (null != ficoAccount) {
				AccountSegmentRow[] ficoAccountRows = ficoAccount.getAccountSegmentRow();
				if ((null != ficoAccountRows) && (ficoAccountRows.length >= 1)) {
					List<NcbAccountDataM> uloNCBAccounts = uloNCB.getNcbAccounts();
					if (null == uloNCBAccounts) {
						uloNCBAccounts = new ArrayList<NcbAccountDataM>();
						uloNCB.setNcbAccounts((ArrayList<NcbAccountDataM>) uloNCBAccounts);
					}

					for (AccountSegmentRow ficoAcc : ficoAccountRows) {
						if (null != ficoAcc) {
							NcbAccountDataM uloAcc = new NcbAccountDataM();
							NCBMapper.mapNCBAccount(uloAcc, ficoAcc);
							uloNCBAccounts.add(uloAcc);
						}
					}
				} else {
					uloNCB.setNcbAccounts(null);
				}
			} else {
				uloNCB.setNcbAccounts(null);
			}
			
			AddressSegment ficoAddr = ficoNCB.getAddressSegment();
			if (null != ficoAddr) {
				AddressSegmentRow[] ficoAddressRows = ficoAddr.getAddressSegmentRow();
				if ((null != ficoAddressRows) && (ficoAddressRows.length >= 1)) {
					List<NcbAddressDataM> uloNCBAddresss = uloNCB.getNcbAddress();
					if (null == uloNCBAddresss) {
						uloNCBAddresss = new ArrayList<NcbAddressDataM>();
						uloNCB.setNcbAddress((ArrayList<NcbAddressDataM>) uloNCBAddresss);
					}

					for (AddressSegmentRow ficoAddrRow : ficoAddressRows) {
						if (null != ficoAddrRow) {
							NcbAddressDataM uloAddr = new NcbAddressDataM();
							NCBMapper.mapNCBAddress(uloAddr, ficoAddrRow);
							uloNCBAddresss.add(uloAddr);
						}
					}
				} else {
					uloNCB.setNcbAddress(null);
				}
			} else {
				uloNCB.setNcbAddress(null);
			}
			
			IdSegment ficoId = ficoNCB.getIdSegment();
			if (null != ficoId) {
				IdSegmentRow[] ficoIdRows = ficoId.getIdSegmentRow();
				if ((null != ficoIdRows) && (ficoIdRows.length >= 1)) {
					List<NcbIdDataM> uloNCBids = uloNCB.getNcbIds();
					if (null == uloNCBids) {
						uloNCBids = new ArrayList<NcbIdDataM>();
						uloNCB.setNcbIds((ArrayList<NcbIdDataM>) uloNCBids);
					}

					for (IdSegmentRow ficoIdRow : ficoIdRows) {
						if (null != ficoIdRow) {
							NcbIdDataM uloNcbId = new NcbIdDataM();
							NCBMapper.mapNCBID(uloNcbId, ficoIdRow);
							uloNCBids.add(uloNcbId);
						}
					}
				} else {
					uloNCB.setNcbIds(null);
				}
			} else {
				uloNCB.setNcbIds(null);
			}
			
			NameSegment ficoName = ficoNCB.getNameSegment();
			if (null != ficoName) {
				NameSegmentRow[] ficoNames = ficoName.getNameSegmentRow();
				if ((null != ficoNames) && (ficoNames.length >= 1)) {
					List<NcbNameDataM> uloNames = uloNCB.getNcbNames();
					if (null == uloNames) {
						uloNames = new ArrayList<NcbNameDataM>();
						uloNCB.setNcbNames((ArrayList<NcbNameDataM>) uloNames);
					}

					for (NameSegmentRow ficoNameRow : ficoNames) {
						if (null != ficoNameRow) {
							NcbNameDataM uloNcbId = new NcbNameDataM();
							NCBMapper.mapNCBName(uloNcbId, ficoNameRow);
							uloNames.add(uloNcbId);
						}
					}
				} else {
					uloNCB.setNcbNames(null);
				}
			} else {
				uloNCB.setNcbNames(null);
			}
		}
		
		public static void mapNCBAccount(NcbAccountDataM uloNCB, AccountSegmentRow ficoNCB) {
			if (ficoNCB == null) {
				return;
			}
			if (uloNCB == null) {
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
			
			AccountSegmentReport ficoReport = ficoNCB.getAccountSegmentReport();
			if (null != ficoReport) {
				NcbAccountReportDataM uloReport = new NcbAccountReportDataM();
				mapNCBAccountReport(uloReport, ficoReport);
			}
		}
		
		public static void mapNCBAddress(NcbAddressDataM uloNCB, AddressSegmentRow ficoNCB) {
			if (ficoNCB == null) {
				return;
			}
			if (uloNCB == null) {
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
		
		public static void mapNCBID(NcbIdDataM uloNCB, IdSegmentRow ficoNCB) {
			if (ficoNCB == null) {
				return;
			}
			if (uloNCB == null) {
				return;
			}
			
			uloNCB.setIdIssueCountry(ficoNCB.getIdIssueCountry());
			uloNCB.setIdNumber(ficoNCB.getIdNumber());
			uloNCB.setIdType(ficoNCB.getIdType());
			uloNCB.setSegmentValue(ficoNCB.getSegmentTag());
		}
		
		public static void mapNCBName(NcbNameDataM uloNCB, NameSegmentRow ficoNCB) {
			if (ficoNCB == null) {
				return;
			}
			if (uloNCB == null) {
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
			uloNCB.setTitle(ficoNCB.getTitle());
		}

		private static void mapNCBAccountReport(NcbAccountReportDataM uloReport, AccountSegmentReport ficoReport) {
			if (uloReport == null) {
				return;
			}
			if (ficoReport == null) {
				return;
			}
			
			uloReport.setRestructureGT1Yr(Util.getULOBooleanFlag(ficoReport.getIsRestructureGreaterThan1Year()));
			AccountSegmentRuleReport[] ficoRuleReports = ficoReport.getAccountSegmentRuleReport();
			if ((null != ficoRuleReports) && (ficoRuleReports.length > 0)) {
				List<NcbAccountReportRuleDataM> uloRuleReports = new ArrayList<NcbAccountReportRuleDataM>();
				uloReport.setRules((ArrayList<NcbAccountReportRuleDataM>) uloRuleReports);
				
				int ruleCount = ficoRuleReports.length;
				for (int i = 0; i < ruleCount; i++) {
					AccountSegmentRuleReport ficoRuleReport = ficoRuleReports[i];
					if (ficoRuleReport != null) {
						NcbAccountReportRuleDataM uloRuleReport = new NcbAccountReportRuleDataM();
						mapNCBAccountRuleReport(uloRuleReport, ficoRuleReport);
						uloRuleReports.add(uloRuleReport);
					}
				}
			}
		}

		private static void mapNCBAccountRuleReport(NcbAccountReportRuleDataM uloRuleReport, AccountSegmentRuleReport ficoRuleReport) {
			if (uloRuleReport == null) {
				return;
			}
			if (ficoRuleReport == null) {
				return;
			}

			uloRuleReport.setRuleId(ficoRuleReport.getRuleID());
			uloRuleReport.setRuleResult(ficoRuleReport.getRuleResult());
			uloRuleReport.setProductCode(ficoRuleReport.getProductCode());
		}
	}

	protected static class Util {
		public static CreditDetails getFicoCreditById(CreditRequests[] creditArray, String id) {
			if ((null == creditArray) || creditArray.length < 1) {
				log.warn("getFicoCreditById() list of ULO ApplicationDataM is null!");
				return null;
			}
			if ((null == id) || id.isEmpty()) {
				log.warn("getFicoCreditById() argument appID is not valid, appId : " + id);
				return null;
			}

			CreditDetails ficoCredit;
			for (CreditRequests ficoCreditWrapper : creditArray) {
				ficoCredit = ficoCreditWrapper.getCreditDetails();
				if ((null != ficoCredit) && id.equalsIgnoreCase(ficoCredit.getUniqueProductId())) {
					return ficoCredit;
				}
			}

			return null;
		}			
		
		public static String maskNumber(String number, String mask) {
			int index = 0;
			StringBuilder masked = new StringBuilder();
			for (int i = 0; i < mask.length(); i++) {
				char c = mask.charAt(i);
				if (c == '#') {
					masked.append(number.charAt(index));
					index++;
				} else if (c == 'x' || c == 'X') {
					masked.append(c);
					index++;
				} else {
					masked.append(c);
				}
			}
			return masked.toString();
		}
	}

	public static class AppDecisionMapper {
		public static void setActionDecisionForAppGroup(ApplicationGroupDataM uloAppGroup) {
			if (null == uloAppGroup) {
				return;
			}
			if ((null != uloAppGroup.getDecisionAction()) && !uloAppGroup.getDecisionAction().isEmpty()) {
				log.info("setActionDecisionForAppGroup() uloAppGroup id " + uloAppGroup.getApplicationGroupId() + " "
						+ "is forcing BPM to proceed the flow by decision : " + uloAppGroup.getDecisionAction());
				return;
			}
			String stepDescision = DecisionActionUtil.getAppGroupLastDecision(uloAppGroup);
			uloAppGroup.setDecisionAction(stepDescision);
		}

		public static boolean requireAtLeastOneVerification(List<PersonalInfoDataM> people) {
			if ((null == people) || people.isEmpty()) {
				return false;
			}
			
			VerificationResultDataM ver;
			for (PersonalInfoDataM person : people) {
				if (null == person) {
					continue;
				}
				ver = person.getVerificationResult();
				if (null == ver) {
					continue;
				}
				
				if ("Y".equalsIgnoreCase(ver.getRequiredVerCustFlag()) || "Y".equalsIgnoreCase(ver.getRequiredVerHrFlag())
						|| "Y".equalsIgnoreCase(ver.getRequiredVerPrivilegeFlag())
						|| "Y".equalsIgnoreCase(ver.getRequiredVerWebFlag())
						|| "Y".equalsIgnoreCase(ver.getRequiredVerIncomeFlag())
						|| "Y".equalsIgnoreCase(ver.getRequirePriorityPass()) ) {
					return true;
				}
				// non-"I" applicants with incomplete documents also need verification
				if(!"I".equals(person.getPersonalType())) {
					if("N".equalsIgnoreCase(ver.getDocCompletedFlag())) {
						return true;
					}
				}
				
			}

			return false;
		}

		public static String getRequiredVerIncomeFlag(List<PersonalInfoDataM> people) {
		    String RequiredVerIncomeFlag = "N";

            if (people == null || people.isEmpty()) return RequiredVerIncomeFlag;

            for (PersonalInfoDataM person : people) {
                if (person == null) {
                    continue;
                }
                VerificationResultDataM ver = person.getVerificationResult();
                if (null == ver) {
                    continue;
                }
                if ("Y".equalsIgnoreCase(ver.getRequiredVerIncomeFlag())) {
                    RequiredVerIncomeFlag = "Y";
                    break;
                }

            }

            return RequiredVerIncomeFlag;
        }

		public static void setFinalAppDecisionForCancel(ApplicationGroupDataM uloAppGroup) {
			if (null == uloAppGroup) {
				return;
			}
			
			List<ApplicationDataM> apps = uloAppGroup.getActiveApplications();
			if ((null == apps) || (apps.size() < 1)) {
				return;
			}

			String cancelDecision = BPMCacheControl.getConstant("RECOMMEND_DECISION_CANCEL");
			for (ApplicationDataM app : apps) {
				if (null == app) {
					continue;
				}
				
				app.setFinalAppDecision(cancelDecision);
			}
		}
	}
}
