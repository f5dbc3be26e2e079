/*
 * Builds a Fico-side CreditApplication request from a ULO ApplicationGroupDataM by copying and
 * translating field values. The public mapFiCOApplication overloads check their arguments and then
 * call the two-argument form. That form fills the application-level fields, builds one
 * PersonalApplicant per ULO person through PersonalMapper, and then picks one of three
 * CreditDetailMapper paths depending on whether the group has only supplementary people or
 * supplementary people without cards. The private nested mappers each handle one target type, and
 * Util holds shared lookups and predicates. Most codes are translated through BPMCacheControl
 * constants and caches, so the output depends on that cache's contents as well as on the ULO
 * model.
 */
package com.belrano.orig.bpm.mock.mapper;

import com.ava.bpm.common.api.BPMApplicationDate;
import com.ava.bpm.common.api.BPMCacheControl;
import com.belrano.orig.ulo.model.app.AddressDataM;
import com.belrano.orig.ulo.model.app.ApplicationDataM;
import com.belrano.orig.ulo.model.app.ApplicationGroupDataM;
import com.belrano.orig.ulo.model.app.ApplicationImageDataM;
import com.belrano.orig.ulo.model.app.ApplicationImageSplitDataM;
import com.belrano.orig.ulo.model.app.BankStatementDataM;
import com.belrano.orig.ulo.model.app.BankStatementDetailDataM;
import com.belrano.orig.ulo.model.app.BundleHLDataM;
import com.belrano.orig.ulo.model.app.BundleKLDataM;
import com.belrano.orig.ulo.model.app.BundleSMEDataM;
import com.belrano.orig.ulo.model.app.CardDataM;
import com.belrano.orig.ulo.model.app.CashTransferDataM;
import com.belrano.orig.ulo.model.app.ClosedEndFundDataM;
import com.belrano.orig.ulo.model.app.ComparisonGroupDataM;
import com.belrano.orig.ulo.model.app.DebtInfoDataM;
import com.belrano.orig.ulo.model.app.DocumentCheckListDataM;
import com.belrano.orig.ulo.model.app.DocumentCheckListReasonDataM;
import com.belrano.orig.ulo.model.app.FinancialInstrumentDataM;
import com.belrano.orig.ulo.model.app.FixedAccountDataM;
import com.belrano.orig.ulo.model.app.FixedGuaranteeDataM;
import com.belrano.orig.ulo.model.app.GuidelineDataM;
import com.belrano.orig.ulo.model.app.IncomeCategoryDataM;
import com.belrano.orig.ulo.model.app.IncomeInfoDataM;
import com.belrano.orig.ulo.model.app.KVIIncomeDataM;
import com.belrano.orig.ulo.model.app.LoanDataM;
import com.belrano.orig.ulo.model.app.LoanFeeDataM;
import com.belrano.orig.ulo.model.app.LoanPricingDataM;
import com.belrano.orig.ulo.model.app.LoanTierDataM;
import com.belrano.orig.ulo.model.app.MonthlyTawi50DataM;
import com.belrano.orig.ulo.model.app.MonthlyTawi50DetailDataM;
import com.belrano.orig.ulo.model.app.ORPolicyRulesDataM;
import com.belrano.orig.ulo.model.app.ORPolicyRulesDetailDataM;
import com.belrano.orig.ulo.model.app.OpenedEndFundDataM;
import com.belrano.orig.ulo.model.app.OpenedEndFundDetailDataM;
import com.belrano.orig.ulo.model.app.OtherIncomeDataM;
import com.belrano.orig.ulo.model.app.PaymentMethodDataM;
import com.belrano.orig.ulo.model.app.PayrollDataM;
import com.belrano.orig.ulo.model.app.PayslipDataM;
import com.belrano.orig.ulo.model.app.PayslipMonthlyDataM;
import com.belrano.orig.ulo.model.app.PayslipMonthlyDetailDataM;
import com.belrano.orig.ulo.model.app.PersonalInfoDataM;
import com.belrano.orig.ulo.model.app.PersonalRelationDataM;
import com.belrano.orig.ulo.model.app.PolicyRulesDataM;
import com.belrano.orig.ulo.model.app.PreviousIncomeDataM;
import com.belrano.orig.ulo.model.app.ReferencePersonDataM;
import com.belrano.orig.ulo.model.app.SalaryCertDataM;
import com.belrano.orig.ulo.model.app.SavingAccountDataM;
import com.belrano.orig.ulo.model.app.SavingAccountDetailDataM;
import com.belrano.orig.ulo.model.app.SpecialAdditionalServiceDataM;
import com.belrano.orig.ulo.model.app.TaweesapDataM;
import com.belrano.orig.ulo.model.app.VerificationResultDataM;
import com.belrano.orig.ulo.model.app.WebVerificationDataM;
import com.belrano.orig.ulo.model.app.WisdomDataM;
import com.belrano.orig.ulo.model.app.YearlyTawi50DataM;
import com.belrano.orig.ulo.model.compare.CompareDataM;
import com.syvobex.bpm.workflow.decision.mock.model.Address;
import com.syvobex.bpm.workflow.decision.mock.model.Application;
import com.syvobex.bpm.workflow.decision.mock.model.AssociatedApplicant;
import com.syvobex.bpm.workflow.decision.mock.model.CreditApplication;
import com.syvobex.bpm.workflow.decision.mock.model.CreditDetails;
import com.syvobex.bpm.workflow.decision.mock.model.CreditRequests;
import com.syvobex.bpm.workflow.decision.mock.model.CurrentEmployment;
import com.syvobex.bpm.workflow.decision.mock.model.CurrentResidence;
import com.syvobex.bpm.workflow.decision.mock.model.CustomerVerificationResponse;
import com.syvobex.bpm.workflow.decision.mock.model.Data;
import com.syvobex.bpm.workflow.decision.mock.model.DocumentList;
import com.syvobex.bpm.workflow.decision.mock.model.DocumentSLAtype;
import com.syvobex.bpm.workflow.decision.mock.model.Documents;
import com.syvobex.bpm.workflow.decision.mock.model.EmployerAddress;
import com.syvobex.bpm.workflow.decision.mock.model.Employment;
import com.syvobex.bpm.workflow.decision.mock.model.Guidelines;
import com.syvobex.bpm.workflow.decision.mock.model.HRVerificationResponse;
import com.syvobex.bpm.workflow.decision.mock.model.Header;
import com.syvobex.bpm.workflow.decision.mock.model.IDAddress;
import com.syvobex.bpm.workflow.decision.mock.model.IncBankStatement;
import com.syvobex.bpm.workflow.decision.mock.model.IncBankStatementDetail;
import com.syvobex.bpm.workflow.decision.mock.model.IncClsEndFund;
import com.syvobex.bpm.workflow.decision.mock.model.IncFinInstrument;
import com.syvobex.bpm.workflow.decision.mock.model.IncFixedAcc;
import com.syvobex.bpm.workflow.decision.mock.model.IncFixedGuarantee;
import com.syvobex.bpm.workflow.decision.mock.model.IncInfo;
import com.syvobex.bpm.workflow.decision.mock.model.IncKvi;
import com.syvobex.bpm.workflow.decision.mock.model.IncMonthlyTawi;
import com.syvobex.bpm.workflow.decision.mock.model.IncMonthlyTawiDetail;
import com.syvobex.bpm.workflow.decision.mock.model.IncOpnEndFund;
import com.syvobex.bpm.workflow.decision.mock.model.IncOpnEndFundDetail;
import com.syvobex.bpm.workflow.decision.mock.model.IncPayroll;
import com.syvobex.bpm.workflow.decision.mock.model.IncPayslip;
import com.syvobex.bpm.workflow.decision.mock.model.IncPayslipMonthly;
import com.syvobex.bpm.workflow.decision.mock.model.IncPayslipMonthlyDetail;
import com.syvobex.bpm.workflow.decision.mock.model.IncPreviousIncome;
import com.syvobex.bpm.workflow.decision.mock.model.IncSalaryCert;
import com.syvobex.bpm.workflow.decision.mock.model.IncSavingAcc;
import com.syvobex.bpm.workflow.decision.mock.model.IncSavingAccDetail;
import com.syvobex.bpm.workflow.decision.mock.model.IncTaweesap;
import com.syvobex.bpm.workflow.decision.mock.model.IncYearlyTawi;
import com.syvobex.bpm.workflow.decision.mock.model.InstallmentTiers;
import com.syvobex.bpm.workflow.decision.mock.model.InterestRates;
import com.syvobex.bpm.workflow.decision.mock.model.MailingAddress;
import com.syvobex.bpm.workflow.decision.mock.model.MinApprovalAuthority;
import com.syvobex.bpm.workflow.decision.mock.model.Name;
import com.syvobex.bpm.workflow.decision.mock.model.Offer;
import com.syvobex.bpm.workflow.decision.mock.model.OrigBundleHL;
import com.syvobex.bpm.workflow.decision.mock.model.OrigBundleKL;
import com.syvobex.bpm.workflow.decision.mock.model.OrigBundleSme;
import com.syvobex.bpm.workflow.decision.mock.model.OtherDebt;
import com.syvobex.bpm.workflow.decision.mock.model.Person;
import com.syvobex.bpm.workflow.decision.mock.model.PersonalApplicant;
import com.syvobex.bpm.workflow.decision.mock.model.PreviousEmployment;
import com.syvobex.bpm.workflow.decision.mock.model.Pricing;
import com.syvobex.bpm.workflow.decision.mock.model.PriorityPassQuota;
import com.syvobex.bpm.workflow.decision.mock.model.Reference;
import com.syvobex.bpm.workflow.decision.mock.model.RuleResults;
import com.syvobex.bpm.workflow.decision.mock.model.WebsiteVerificationResponse;
import com.syvobex.bpm.workflow.util.JSONUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class BPMFicoRequestMapper {
	/**
	 * One static logger is shared by the outer class and every nested mapper; most null-input
	 * branches in the mappers log here and return instead of throwing.
	 */
	private static final transient Logger log = Logger.getLogger(BPMFicoRequestMapper.class);

	/**
	 * The target model holds flags as the strings "true"/"false" rather than booleans, so every
	 * flag setter in this class receives one of these two constants.
	 */
	private static final String STRING_BOOLEAN_TRUE = "true";
	private static final String STRING_BOOLEAN_FALSE = "false";
	private static final String ULO_YES_FLAG = "Y";

	private static final String VER_RESULT_PASS = "PASS";
	private static final String VER_RESULT_FAIL = "FAIL";

	/**
	 * These are compared against the ULO split document type in mapDocument. The comma-separated
	 * values are matched with String.contains, so a single constant covers more than one code.
	 */
	private static final String DOC_TYPE_CID = "003";
	private static final String DOC_TYPE_PASSPORT = "006,009";
	private static final String DOC_TYPE_WORK_PERMIT = "008";
	private static final String DOC_TYPE_VISA = "007,010";
	private static final String INFORMATION_COMPLETED_CODE = "00";
	private static final String FICO_SERVICE_ID = "KBANK211I01";
	private static final String COMPARE_FLAG_WRONG = "W";

	/**
	 * The four name fields that isCISCompletedData inspects. Only comparison entries whose field
	 * name type is in this set can mark a person's CIS data as not completed.
	 */
	private static final Set<String> CIS_COMPLETION_FIELDS = new HashSet<>();
	static {
		CIS_COMPLETION_FIELDS.add("TH_FIRST_NAME");
		CIS_COMPLETION_FIELDS.add("TH_LAST_NAME");
		CIS_COMPLETION_FIELDS.add("EN_FIRST_NAME");
		CIS_COMPLETION_FIELDS.add("EN_LAST_NAME");
	}

	/**
	 * Entry point for a whole request. It optionally stamps the action, attaches a fresh
	 * CreditApplication and a header built with the default correlation id, and then fills the
	 * CreditApplication through the two-argument overload. Null inputs are rejected with
	 * IllegalArgumentException before anything is changed.
	 */
	public static void mapFiCOApplication(Application ficoAppGroup, ApplicationGroupDataM uloApp, String action)
			throws IllegalArgumentException {

		if (ficoAppGroup == null) {
			String msg = "Fico Application is null!";
			throw new IllegalArgumentException(msg);
		}

		if (uloApp == null) {
			String msg = "ULO ApplicationGroupDataM is null!";
			throw new IllegalArgumentException(msg);
		}

		// A null or empty action leaves whatever action the Application already carries.
		if (action != null && !action.isEmpty()) {
			ficoAppGroup.setAction(action);
		}

		CreditApplication ficoApp = new CreditApplication();
		ficoAppGroup.setCreditApplication(ficoApp);
		// The header is built before the body is mapped, so its request id and date come from the
		// group and BPMApplicationDate, not from the mapped content.
		ficoAppGroup.setHeader(getHeader(uloApp, null));
		mapFiCOApplication(ficoApp, uloApp);
	}

	/**
	 * Variant for callers that already hold a CreditApplication. It validates both arguments the
	 * same way and then delegates to the two-argument overload; the action argument does not
	 * change the output.
	 */
	public static void mapFiCOApplication(CreditApplication ficoApp, ApplicationGroupDataM uloApp, String action)
			throws IllegalArgumentException {
		if (ficoApp == null) {
			String msg = "Fico CreditApplication is null!";
			throw new IllegalArgumentException(msg);
		}

		if (uloApp == null) {
			String msg = "ULO ApplicationGroupDataM is null!";
			throw new IllegalArgumentException(msg);
		}

		mapFiCOApplication(ficoApp, uloApp);

		if (action != null && !action.isEmpty()) {

		}
	}

	/**
	 * Core mapping. It fills application-level fields from the group, maps every personal info
	 * into a PersonalApplicant array in list order, and then chooses how CreditRequests and Offers
	 * are produced. It throws IllegalArgumentException on null inputs but otherwise relies on the
	 * nested mappers, which mostly skip null parts.
	 */
	public static void mapFiCOApplication(CreditApplication ficoApp, ApplicationGroupDataM uloAppGroup)
			throws IllegalArgumentException {
		if (ficoApp == null) {
			String msg = "Fico CreditApplication is null!";
			throw new IllegalArgumentException(msg);
		}

		if (uloAppGroup == null) {
			String msg = "ULO ApplicationGroupDataM is null!";
			throw new IllegalArgumentException(msg);
		}

		ApplicationDataM firstApplicationDataM = uloAppGroup.getApplication(0);
		
		if (firstApplicationDataM == null) {
			firstApplicationDataM = new ApplicationDataM();
		}
		
		// Creditapplication
		ficoApp.setApplicationID(uloAppGroup.getApplicationGroupNo());
		// The template code is not copied directly. The group's template id is looked up in the
		// template cache named by the CACHE_TEMPLATE constant, and the MAPPING1 value of the
		// matching row is sent.
		String templateCache = BPMCacheControl.getConstant("CACHE_TEMPLATE");
		String templateCode = BPMCacheControl.getName(templateCache, "TEMPLATE_ID", uloAppGroup.getApplicationTemplate(),
				"MAPPING1");
		ficoApp.setTemplateCode(templateCode);
		ficoApp.setNumTimesOfApp(uloAppGroup.getMaxLifeCycle());
		
		ficoApp.setPolicyExceptionDate(Converter.toCalendar(uloAppGroup.getPolicyExSignOffDate()));
		// The VETO flag is derived from the life cycle count: a group with maxLifeCycle 2 or more
		// is sent as "true", while 1 or 0 gives "false".
		ficoApp.setIsVETO(uloAppGroup.getMaxLifeCycle() > 1 ? STRING_BOOLEAN_TRUE : STRING_BOOLEAN_FALSE);

		ficoApp.setApplicationCreateDateTime(Converter.toCalendar(uloAppGroup.getCreateDate()));
		ficoApp.setChannelCode(uloAppGroup.getApplyChannel());
		ficoApp.setStrategySelRandomNum1(uloAppGroup.getRandomNo1());
		ficoApp.setStrategySelRandomNum2(uloAppGroup.getRandomNo2());
		ficoApp.setStrategySelRandomNum3(uloAppGroup.getRandomNo3());
		// Fraud flags become "true" only for a ULO value of "Y" in any case; null or any other
		// value becomes "false" via Util.getFicoBoolean.
		ficoApp.setIsFraudApplicant(Util.getFicoBoolean(uloAppGroup.getFraudApplicantFlag()));
		ficoApp.setIsFraudCompany(Util.getFicoBoolean(uloAppGroup.getFraudCompanyFlag()));
		ficoApp.setPolicyExceptionDate(Converter.toCalendar(uloAppGroup.getPolicyExSignOffDate()));

		// Personal Applicant
		List<PersonalInfoDataM> people = uloAppGroup.getPersonalInfos();
		// The personal applicant array is left unset when the group has no personal infos.
		// Otherwise it has the same length and order as getPersonalInfos, one mapped applicant per
		// entry.
		if (people != null && !people.isEmpty()) {
			PersonalApplicant[] ficoPeople = new PersonalApplicant[people.size()];
			int size = people.size();
			for (int i = 0; i < size; i++) {
				PersonalApplicant ficoPerson = new PersonalApplicant();
				PersonalInfoDataM uloPerson = people.get(i);
				PersonalMapper.mapAllPersonal(ficoPerson, uloPerson, uloAppGroup);
				ficoPeople[i] = ficoPerson;
			}
			ficoApp.setPersonalApplicant(ficoPeople);
		}
		
		// Both predicates are computed before branching. A group with no active applications and
		// only supplementary people gets a single dummy credit request. A group whose
		// supplementary people all lack applications gets the normal main mapping plus one dummy
		// request per supplementary person appended after it. Every other group gets only the
		// normal main mapping.
		boolean hasOnlySupAndHasNoApplication = Util.hasOnlySupplementaryInfo(uloAppGroup);
		boolean allSupplementaryHasNoCard = Util.hasNoCardForSupplimentary(uloAppGroup);
		
		if (hasOnlySupAndHasNoApplication) {
			log.debug("hasOnlySupAndHasNoApplication : "+hasOnlySupAndHasNoApplication+" , Start creating dummy CreditDetail..........");
			CreditDetailMapper.mapMainForSupOnly(uloAppGroup, ficoApp);
		} else {
			// In this branch mapMain must run first, because mapMainForAllSupplimentary appends to
			// whatever CreditRequests array already exists on ficoApp.
			if (allSupplementaryHasNoCard) {
				CreditDetailMapper.mapMain(uloAppGroup, ficoApp);
				log.debug("allSupplementaryHasNoCard : "+allSupplementaryHasNoCard+" , Start creating dummy CreditDetails..........");
				CreditDetailMapper.mapMainForAllSupplimentary(uloAppGroup, ficoApp);
			} else {
				log.debug("This application has both Main and Supplementary , initiate normal mapping process..........");
				CreditDetailMapper.mapMain(uloAppGroup, ficoApp);
			}
		}
		
		// The JSON dump is built only when debug logging is enabled, which avoids serializing the
		// whole request on every call.
		if (log.isDebugEnabled()) {
			log.debug("mapBPMRequest(), final ficoApp = " + JSONUtil.parseJavaModelToJSON(ficoApp));
		}
	}

	/**
	 * Builds the request header. A null group gives a null header, and a null correlation id is
	 * replaced by a fixed default value. The request UID is built by Util.getFICORqUID, the
	 * request time comes from Util.getApplicationDate, and the user id is used for both the user
	 * and the authorising user.
	 */
	public static Header getHeader(ApplicationGroupDataM uloApp, String corrId) {
		if (uloApp == null) {
			return null;
		}

		corrId = (corrId == null) ? "000000000000102" : corrId;
		Header header = new Header();
		header.setFunctionName(FICO_SERVICE_ID);
		// The terminal id is filled with the group's apply channel, the same value used for the
		// application's channel code.
		header.setRqUID(Util.getFICORqUID(uloApp));
		header.setReqDateTime(Util.getApplicationDate());
		header.setReqAppID(uloApp.getApplicationGroupNo());
		header.setUserID(uloApp.getUserId());
		header.setCorrID(corrId);
		header.setUserLangPref("TH");
		header.setAuthLevel("1");
		header.setAuthUserID(uloApp.getUserId());
		header.setTerminalID(uloApp.getApplyChannel());
		return header;
	}

	/**
	 * Maps one ULO person, together with the group context it needs, into a PersonalApplicant.
	 * This covers identity, employment, person details, income, debts, addresses, verification
	 * responses, documents and the single reference.
	 */
	private static class PersonalMapper {
		/**
		 * Null target or source logs a warning and leaves the applicant untouched. uloApp is used
		 * without a null check, because several lookups below (applicant type, completion flag,
		 * SLA type, references) read group-wide data.
		 */
		public static void mapAllPersonal(PersonalApplicant ficoApplicant, PersonalInfoDataM uloPerson,
				ApplicationGroupDataM uloApp) {
			if (ficoApplicant == null) {
				log.warn("mapMainPerson(), Fico Main Personal Model is null!");
				return;
			}

			if (uloPerson == null) {
				log.warn("mapMainPerson(), ULO Main Personal Model is null!");
				return;
			}

			ficoApplicant.setIDType(uloPerson.getCidType());
			ficoApplicant.setIDNumber(uloPerson.getIdno());
			ficoApplicant.setCISID(uloPerson.getCisNo());
			// The applicant type is derived from the person's type and, for supplementary people,
			// from their position among all supplementary people in the group, so the full list is
			// passed rather than only this person.
			ficoApplicant.setApplicantType(Util.getApplicantType(uloApp.getPersonalInfos(), uloPerson));
			ficoApplicant.setEducationLevel(uloPerson.getDegree());
			ficoApplicant.setPersonalApplicantId(uloPerson.getPersonalId());
			ficoApplicant.setIsKGroupStaff(ULO_YES_FLAG.equals(uloPerson.getkGroupFlag()) ? STRING_BOOLEAN_TRUE : STRING_BOOLEAN_FALSE);
			// The WF verified flag is "true" only when getIsInformationComplete finds every linked
			// loan's payment method, cash transfers and special services marked complete and the
			// CIS name comparison has no wrong flags.
			ficoApplicant.setWFVerifiedFlag(
					getIsInformationComplete(uloPerson.getPersonalId(), uloApp) ? STRING_BOOLEAN_TRUE : STRING_BOOLEAN_FALSE);

			ficoApplicant.setCisPrimarySegment(uloPerson.getCisPrimSegment());
			ficoApplicant.setCisPrimarySubSegment(uloPerson.getCisPrimSubSegment());

			ficoApplicant.setCisSecondarySegment(uloPerson.getCisSecSegment());
			ficoApplicant.setCisSecondarySubSegment(uloPerson.getCisSecSubSegment());

			ficoApplicant.setIncomeReceiveCode(uloPerson.getReceiveIncomeMethod());
			// The salary level and, later, the position type come from the same position-code
			// cache row, using different columns (POSITION_LEVEL and POSITION_TYPE).
			ficoApplicant.setSalaryLevel(Util.getSalaryLevel(uloPerson.getPositionCode()));
			ficoApplicant.setDocumentSLAtype(Util.getDocumentSLAType(uloApp, uloPerson));
			ficoApplicant.setVerifiedIncomeFI(uloPerson.getTotVerifiedIncome());
			ficoApplicant.setIsBureauRequired(uloPerson.getBureauRequiredFlag());

			CurrentEmployment ficoCurrentEmployment = new CurrentEmployment();
			mapCurrentEmployment(ficoCurrentEmployment, uloPerson);
			ficoApplicant.setCurrentEmployment(ficoCurrentEmployment);

			// Previous employment is always sent as a one-element array, even when the ULO person
			// has no previous work values.
			PreviousEmployment[] ficoPerviousEmploymentArr = new PreviousEmployment[1];
			PreviousEmployment ficoPerviousEmployment = new PreviousEmployment();
			ficoPerviousEmploymentArr[0] = ficoPerviousEmployment;
			mapPreviusEmployment(ficoPerviousEmployment, uloPerson);
			ficoApplicant.setPreviousEmployment(ficoPerviousEmploymentArr);

			Person ficoPerson = new Person();
			mapPerson(ficoPerson, uloPerson);
			ficoApplicant.setPerson(ficoPerson);

			// Income is mapped only when the person's summary income result code matches the
			// completed-status constant, compared case-insensitively. Without a verification
			// result, or with any other code, IncInfo stays unset even if income records exist.
			String completedStatus = BPMCacheControl.getConstant("VALIDATION_STATUS_COMPLETED");
			VerificationResultDataM uloPersonVer = uloPerson.getVerificationResult();
			List<IncomeInfoDataM> incomeList = uloPerson.getIncomeInfos();
			if (uloPersonVer != null && completedStatus.equalsIgnoreCase(uloPersonVer.getSummaryIncomeResultCode())) {
				log.debug("mapMainPerson() SummaryIncomeResultCode() = " + uloPersonVer.getSummaryIncomeResultCode()
						+ " ");
				List<IncInfo> ficoIncomelist = new ArrayList<>();
				if (incomeList != null && !incomeList.isEmpty()) {

					int size = incomeList.size();
					for (int i = 0; i < size; i++) {
						IncomeInfoDataM uloIncome = incomeList.get(i);
						IncInfo ficoIncome = new IncInfo();
						IncomeMapper.mapIncome(ficoIncome, uloIncome, uloApp.getApplyDate());
						ficoIncomelist.add(ficoIncome);
					}

				}

				// -- bundle HL, KL, SME
				ficoIncomelist.addAll(getAllIncomeBundling(uloPerson, uloApp));

				// Regular incomes come first and bundle incomes follow. When both are empty the
				// IncInfo array is left unset rather than sent as an empty array.
				if (!ficoIncomelist.isEmpty()) {
					IncInfo[] ficoIncomeArr = new IncInfo[ficoIncomelist.size()];
					ficoApplicant.setIncInfo(ficoIncomelist.toArray(ficoIncomeArr));
				}

			}

			// All debt records collapse into one OtherDebt. Each record fills the amount slot
			// matching its type, a later record of the same type overwrites an earlier one, and
			// records of any other type are ignored.
			List<DebtInfoDataM> debtInfoDataMs = uloPerson.getDebtInfos();
			if (debtInfoDataMs != null && !debtInfoDataMs.isEmpty()) {
				OtherDebt otherDebt = new OtherDebt();
				for (DebtInfoDataM debtInfoDataM : debtInfoDataMs) {
					if (debtInfoDataM == null) {
						continue;
					}

					// The type constant is on the left of equals, so a debt with a null type
					// simply matches nothing.
					if (BPMCacheControl.getConstant("WELFARE").equals(debtInfoDataM.getDebtType())) {
						otherDebt.setWelfareAmount(Converter.parseDouble(debtInfoDataM.getDebtAmt()));
						continue;
					}

					if (BPMCacheControl.getConstant("COMMERCIAL").equals(debtInfoDataM.getDebtType())) {
						otherDebt.setCommercialAmount(Converter.parseDouble(debtInfoDataM.getDebtAmt()));
						continue;
					}

					if (BPMCacheControl.getConstant("OTHER").equals(debtInfoDataM.getDebtType())) {
						otherDebt.setOtherDebtAmount(Converter.parseDouble(debtInfoDataM.getDebtAmt()));
						continue;
					}
				}

				ficoApplicant.setOtherDebt(otherDebt);
			}

			// ID and current-residence address objects are always attached. When the ULO address
			// of that type is missing, AddressMapper returns early and the wrapper is sent with no
			// address inside.
			IDAddress idAddress = new IDAddress();
			AddressDataM addressDataM = uloPerson.getAddress(BPMCacheControl.getConstant("ADDRESS_TYPE_DOCUMENT"));
			AddressMapper.mapIDAddress(idAddress, addressDataM);
			ficoApplicant.setIDAddress(idAddress);

			// The same local variable is reused for the current address, so the lookup must run
			// before the current-residence mapping.
			CurrentResidence currentAddress = new CurrentResidence();
			addressDataM = uloPerson.getAddress(BPMCacheControl.getConstant("ADDRESS_TYPE_CURRENT"));
			AddressMapper.mapCurrentResidenceAddress(currentAddress, addressDataM);

			ficoApplicant.setCurrentResidence(currentAddress);

			// HR verification
			if (uloPerson.getVerificationResult() != null
					&& uloPerson.getVerificationResult().getHrVerifications() != null) {
				HRVerificationResponse hrVerificationResponse = new HRVerificationResponse();
				ficoApplicant.setHRVerificationResponse(hrVerificationResponse);

				VerificationMapper.mapHRVerification(hrVerificationResponse, uloPerson);
			}

			// Website verification
			if (uloPerson.getVerificationResult() != null
					&& uloPerson.getVerificationResult().getWebVerifications() != null) {
				ficoApplicant.setWebsiteVerificationResponse(VerificationMapper.getWebVerification(uloPerson));
			}

			// Customer verification
			if (uloPerson.getVerificationResult() != null) {
				CustomerVerificationResponse customerVerResponse = new CustomerVerificationResponse();
				ficoApplicant.setCustomerVerificationResponse(customerVerResponse);
				VerificationMapper.mapCusVerification(customerVerResponse, uloPerson);
			}

			// Document checklist
			PersonalDocumentMapper.mapAllDocument(ficoApplicant, uloPerson, uloApp);

			// Reference
			ArrayList<ReferencePersonDataM> referencePersons = uloApp.getReferencePersons();
			// Only the first reference person of the whole group is used, and only the person
			// whose type equals the applicant constant receives it. Every other person gets no
			// Reference array.
			if (referencePersons != null && referencePersons.size() > 0) {
				ReferencePersonDataM referencePersonDataM = referencePersons.get(0);
				if (BPMCacheControl.getConstant("PERSONAL_TYPE_APPLICANT").equals(uloPerson.getPersonalType())
						&& referencePersonDataM != null) {

					// for applicant only
					Reference reference = new Reference();
					reference.setFirstName(referencePersonDataM.getThFirstName());
					reference.setFixedLineHome(referencePersonDataM.getPhone1());
					reference.setFixedLineWork(referencePersonDataM.getOfficePhone());
					reference.setLastName(referencePersonDataM.getThLastName());
					reference.setMobileNumber(referencePersonDataM.getMobile());
					reference.setRelationshipWithBorrower(referencePersonDataM.getRelation());
					reference.setTitle(referencePersonDataM.getThTitleCode());
					Reference[] ficoReferences = new Reference[1];
					ficoReferences[0] = reference;
					ficoApplicant.setReference(ficoReferences);

				}
			}
		}

		/**
		 * Copies birth date, gender, dependants, marital status, phone and nationality, and builds
		 * a Name from the Thai title and Thai name parts. The English name fields are not used
		 * here.
		 */
		private static void mapPerson(Person ficoPerson, PersonalInfoDataM uloPerson) {
			if (ficoPerson == null) {
				log.warn("mapPerson(), Fico Person Model is null!");
				return;
			}

			if (uloPerson == null) {
				log.warn("mapPerson(), ULO Person Model is null!");
				return;
			}
			ficoPerson.setBirthDate(Converter.toCalendar(uloPerson.getBirthDate()));
			ficoPerson.setGender(uloPerson.getGender());
			ficoPerson.setNumberOfDependents(Converter.parseInt(uloPerson.getNoOfChild()));
			ficoPerson.setMaritalStatus(uloPerson.getMarried());
			ficoPerson.setPhoneNumber(uloPerson.getMobileNo());
			ficoPerson.setNationality(uloPerson.getNationality());

			Name ficoName = new Name();
			ficoPerson.setName(ficoName);
			// The Name is attached to the person before its fields are filled; since the same
			// object is referenced, the order does not change the result.
			ficoName.setPrefix(uloPerson.getThTitleCode());
			ficoName.setFirst(uloPerson.getThFirstName());
			ficoName.setLast(uloPerson.getThLastName());
			ficoName.setMiddle(uloPerson.getThMidName());

		}

		/**
		 * Builds the Employment block from the person's work fields. Employer title and company
		 * name are read from the work-type address, and the EmployerAddress is always attached,
		 * staying empty when there is no work address.
		 */
		private static void mapCurrentEmployment(CurrentEmployment ficoCurrentEmployment, PersonalInfoDataM uloPerson) {
			if (ficoCurrentEmployment == null) {
				log.warn("mapCurrentEmployment(), Fico CurrentEmployment Model is null!");
				return;
			}

			if (uloPerson == null) {
				log.warn("mapCurrentEmployment(), ULO Person Model is null!");
				return;
			}

			Employment emp = new Employment();

			ficoCurrentEmployment.setEmployment(emp);
			emp.setMonthsWithEmployer(Converter.parseInt(uloPerson.getTotWorkMonth()));
			emp.setOccupationCode(uloPerson.getOccupation());

			emp.setProfessionCode(uloPerson.getProfession());
			emp.setPositionType(Util.getPositionType(uloPerson.getPositionCode()));
			emp.setCurrentEmploymentYears(Converter.parseInt(uloPerson.getTotWorkYear()));
			emp.setCISIDEmployer(uloPerson.getCompanyCISId());

			// Company title and name are held on the work address record rather than on the
			// person, so they are set only when that address exists.
			AddressDataM workAddressDataM = uloPerson.getAddress(BPMCacheControl.getConstant("ADDRESS_TYPE_WORK"));
			if (workAddressDataM != null) {
				emp.setEmployerTitleCode(workAddressDataM.getCompanyTitle());
				emp.setCompanyName(workAddressDataM.getCompanyName());
			}

			EmployerAddress ficoAddr = new EmployerAddress();
			AddressMapper.mapEmployerAddress(ficoAddr, workAddressDataM);
			emp.setEmployerAddress(ficoAddr);

		}

		/**
		 * Decides the WF verified flag for one person. It returns false for a missing id or group,
		 * or when no application is linked to the person at application level. It returns false at
		 * the first loan whose payment method, cash transfer or special service carries a
		 * completion code other than the completed code. If all of these pass, the CIS comparison
		 * decides the result.
		 */
		private static boolean getIsInformationComplete(String personalId, ApplicationGroupDataM uloAppGroup) {
			if (personalId == null || personalId.isEmpty()) {
				return false;
			}

			if (uloAppGroup == null) {
				return false;
			}

			// Applications are selected by the person's id through the application-level relation,
			// so a person linked only at another relation level yields false here.
			String appLevelRelation = BPMCacheControl.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL");
			List<ApplicationDataM> uloApps = uloAppGroup.filterApplicationPersonal(personalId, appLevelRelation);
			if (uloApps == null || uloApps.isEmpty()) {
				return false;
			}

			boolean completedCIS = false;
			for (ApplicationDataM uloApp : uloApps) {
				if (uloApp == null) {
					continue;
				}

				List<LoanDataM> uloLoans = uloApp.getLoans();
				if (uloLoans == null || uloLoans.isEmpty()) {
					continue;
				}

				for (LoanDataM uloLoan : uloLoans) {

					// check payment method
					String paymentMethodId = uloLoan.getPaymentMethodId();
					// A payment method id that matches nothing in the group's list gives null, and
					// a null method is not treated as incomplete. Only a found method with a
					// different completion code fails the check.
					PaymentMethodDataM method = Util.getPaymentMethodById(uloAppGroup.getPaymentMethods(),
							paymentMethodId);
					if (method != null && !INFORMATION_COMPLETED_CODE.equalsIgnoreCase(method.getCompleteData())) {
						return false;
					}

					// check cash transfer
					List<CashTransferDataM> cTransfers = uloLoan.getCashTransfers();
					// Every cash transfer on the loan must carry the completed code. Comparison is
					// case-insensitive, and one non-matching transfer ends the whole check with
					// false.
					if (cTransfers != null && !cTransfers.isEmpty()) {
						for (CashTransferDataM transfer : cTransfers) {
							if (INFORMATION_COMPLETED_CODE.equalsIgnoreCase(transfer.getCompleteData())) {
								continue;
							} else {
								return false;
							}
						}
					}

					// check additional services
					List<String> addiSerIds = uloLoan.getSpecialAdditionalServiceIds();
					// Service ids are resolved against the group's service list. Null ids and ids
					// with no matching service are skipped, so only a resolved service that is not
					// complete fails the check.
					if (addiSerIds != null && !addiSerIds.isEmpty()) {
						for (String id : addiSerIds) {
							if (id == null) {
								continue;
							}

							SpecialAdditionalServiceDataM service = Util.getSpecialAdditionalServiceById(
									uloAppGroup.getSpecialAdditionalServices(), id);
							if (service != null && !INFORMATION_COMPLETED_CODE.equalsIgnoreCase(service
									.getCompleteData())) {
								return false;
							}

						}
					}

				}

			}

			// check compare fields
			completedCIS = Util.isCISCompletedData(uloAppGroup, personalId);
			// Reaching this point means every linked loan passed the checks above, so the result
			// depends only on the CIS name-field comparison for this person.
			if (completedCIS) {
				return true;
			}

			return false;
		}
		
		/**
		 * Copies previous employment months and years into the single PreviousEmployment element
		 * created by mapAllPersonal.
		 */
		private static void mapPreviusEmployment(PreviousEmployment ficoPreviousEmployment, PersonalInfoDataM uloPerson) {

			if (ficoPreviousEmployment == null) {
				log.warn("mapPreviusEmployment(), Fico PreviousEmployment Model is null!");
				return;
			}

			if (uloPerson == null) {
				log.warn("mapPreviusEmployment(), ULO Person Model is null!");
				return;
			}

			ficoPreviousEmployment.setPreviousEmploymentMonths(Converter.parseInteger(uloPerson.getPrevWorkMonth()));
			ficoPreviousEmployment.setPreviousEmploymentYears(Converter.parseInteger(uloPerson.getPrevWorkYear()));
		}
		
		/**
		 * Collects bundle income across every application linked to the person at application
		 * level, but emits at most one IncInfo per bundle kind, each holding only the first bundle
		 * of that kind found. The output order is HL, KL, then SME. A null person, null group or
		 * no linked applications gives an empty list, never null.
		 */
		public static List<IncInfo> getAllIncomeBundling(PersonalInfoDataM uloPerson, ApplicationGroupDataM uloAppGroup) {
			List<IncInfo> result = new ArrayList<>();
			if (uloPerson == null) {
				return result;
			}

			if (uloAppGroup == null) {
				return result;
			}

			// Linked applications are found the same way as in getIsInformationComplete, so both
			// methods see the same application set for a person.
			String appLevelRelation = BPMCacheControl.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL");
			List<ApplicationDataM> uloApps = uloAppGroup.filterApplicationPersonal(uloPerson.getPersonalId(),
					appLevelRelation);
			if (uloApps == null || uloApps.isEmpty()) {
				return result;
			}

			// All bundles are mapped first and only index 0 of each list is used later. For
			// example, two linked applications that both carry a KL bundle produce one KL IncInfo
			// built from the first application's bundle.
			List<OrigBundleHL> ficoHLList = new ArrayList<>();
			List<OrigBundleKL> ficoKLList = new ArrayList<>();
			List<OrigBundleSme> ficoSMEList = new ArrayList<>();
			for (ApplicationDataM uloApp : uloApps) { 

				// Handle HL
				BundleHLDataM uloHL = uloApp.getBundleHL();
				if (uloHL != null) {
					OrigBundleHL ficoHL = new OrigBundleHL();
					IncomeBundleHLMapper.mapBundleKL(ficoHL, uloHL);
					ficoHLList.add(ficoHL);
				}

				// Handle KL
				BundleKLDataM uloKL = uloApp.getBundleKL();
				if (uloKL != null) {
					OrigBundleKL ficoKL = new OrigBundleKL();
					IncomeBundleKLMapper.mapBundleKL(ficoKL, uloKL);
					ficoKLList.add(ficoKL);
				}

				// Handle SME
				BundleSMEDataM uloSME = uloApp.getBundleSME();
				if (uloSME != null) {
					OrigBundleSme ficoSME = new OrigBundleSme();
					IncomeBundleSMEMapper.mapBundleSME(ficoSME, uloSME);
					ficoSMEList.add(ficoSME);
				}

			}

			// Each bundle IncInfo's income type is the bundle's choice number translated through
			// getNameListBox with the SYSTEM_ID3 column, the same column mapIncome uses for
			// ordinary incomes.
			String FIELD_ID_REVENUE_CATEGORY = BPMCacheControl.getConstant("FIELD_ID_REVENUE_CATEGORY");
			if (!ficoHLList.isEmpty()) {
				IncInfo ficoIncome = new IncInfo();
				String choiceNo = BPMCacheControl.getConstant("INC_TYPE_BUNDLE_HL");
				String incomeType = BPMCacheControl.getNameListBox(FIELD_ID_REVENUE_CATEGORY, "CHOICE_NO", choiceNo,
						"SYSTEM_ID3");
				ficoIncome.setIncomeType(incomeType);
				ficoIncome.setOrigBundleHL(ficoHLList.get(0));
				result.add(ficoIncome);
			}

			if (!ficoKLList.isEmpty()) {
				IncInfo ficoIncome = new IncInfo();
				OrigBundleKL ficoKL = ficoKLList.get(0);
				String choiceNo = BPMCacheControl.getConstant("INC_TYPE_BUNDLE_KL");
				String incomeType = BPMCacheControl.getNameListBox(FIELD_ID_REVENUE_CATEGORY, "CHOICE_NO", choiceNo,
						"SYSTEM_ID3");
				ficoIncome.setIncomeType(incomeType);
				ficoIncome.setOrigBundleKL(ficoKL);
				result.add(ficoIncome);
			}

			if (!ficoSMEList.isEmpty()) {
				IncInfo ficoIncome = new IncInfo();
				String choiceNo = BPMCacheControl.getConstant("INC_TYPE_BUNDLE_SME");
				String incomeType = BPMCacheControl.getNameListBox(FIELD_ID_REVENUE_CATEGORY, "CHOICE_NO", choiceNo,
						"SYSTEM_ID3");
				ficoIncome.setIncomeType(incomeType);
				ficoIncome.setOrigBundleSme(ficoSMEList.get(0));
				result.add(ficoIncome);
			}

			return result;
		}

	}

	/**
	 * Picks the image splits that belong to one person from the group's application images,
	 * removes repeated document types, and attaches the result as the person's DocumentList.
	 */
	private static class PersonalDocumentMapper {

		/**
		 * Returns without change for a null target or group, or when the group has no images.
		 * People of the info personal type never get documents. A person with a null personal id
		 * causes an IllegalArgumentException, because split ownership is matched by that id.
		 */
		public static void mapAllDocument(PersonalApplicant ficoPerson, PersonalInfoDataM uloPerson,
				ApplicationGroupDataM uloAppGroup) {
			if (ficoPerson == null || uloAppGroup == null) {
				return;
			}

			List<ApplicationImageDataM> imageList = uloAppGroup.getApplicationImages();
			if (imageList == null || imageList.isEmpty()) {
				return;
			}

			String personalTypeInfo = BPMCacheControl.getConstant("PERSONAL_TYPE_INFO");
			// This check runs before the personal id check, so an info-type person with no id
			// returns quietly instead of throwing.
			if (personalTypeInfo.equalsIgnoreCase(uloPerson.getPersonalType())) {
				return; // no need to map for Personal Info.
			}

			String personalId = uloPerson.getPersonalId();
			if (personalId == null) {
				throw new IllegalArgumentException("PersonalID for a person in ApplicationGorup "
						+ uloAppGroup.getApplicationGroupNo() + " is not valid!");
			}

			// hasApplicant and isApplicant both test the literal personal type "A" in any case.
			// Together they control how splits without an owner are shared out.
			boolean hasApplicant = Util.hasApplicant(uloAppGroup);
			boolean isApplicant = "A".equalsIgnoreCase(uloPerson.getPersonalType());
			List<ApplicationImageSplitDataM> currentPersonSplits = new ArrayList<>();
			for (ApplicationImageDataM uloImage : imageList) {
				if (uloImage == null) {
					continue;
				}

				List<ApplicationImageSplitDataM> uloSplits = uloImage.getApplicationImageSplits();
				if (uloSplits == null) {
					continue;
				}

				for (ApplicationImageSplitDataM uloSplit : uloSplits) {
					if (uloSplit == null) {
						continue;
					}

					// A split is taken in one of three cases: its personal id equals this
					// person's; the group has no "A" person at all, so every split goes to every
					// non-info person; or the split has no owner and this person is the "A"
					// person. A split owned by someone else is skipped as soon as an applicant
					// exists.
					if (personalId.equals(uloSplit.getPersonalId())) { // for exact personal id
						currentPersonSplits.add(uloSplit);
						continue;
					}

					if (!hasApplicant) { // for no applicant
						currentPersonSplits.add(uloSplit);
						continue;
					}

					if (uloSplit.getPersonalId() != null && !uloSplit.getPersonalId().isEmpty()) { // not NULL image for
																									// other Person is
																									// invalid
						continue;
					}

					if (isApplicant) {
						currentPersonSplits.add(uloSplit);
					}

				}

			}

			// Pruning runs before the array is sized, so the document count equals the number of
			// distinct document types, not the number of matching splits.
			if (!currentPersonSplits.isEmpty()) {
				// For example, splits of types X, Y, X in that order leave X (the first one) and
				// Y, producing a two-element Documents array.
				pruneDuplicatedImageSplit(currentPersonSplits);
				int size = currentPersonSplits.size();
				Documents[] ficoDocs = new Documents[size];
				for (int i = 0; i < size; i++) {
					Documents ficoDoc = new Documents();
					ficoDocs[i] = ficoDoc;
					mapDocument(ficoDoc, currentPersonSplits.get(i), uloPerson);
				}

				DocumentList ficoDocList = new DocumentList();
				ficoDocList.setDocuments(ficoDocs);
				ficoPerson.setDocumentList(ficoDocList);
			}

		}

		/**
		 * Fills one Documents entry. The document code is the split's doc type translated through
		 * the document-list mapping cache (VALUE1 column), and the document type is the split's
		 * type group. For some doc types an expiry date is also taken from the person.
		 */
		private static void mapDocument(Documents ficoDoc, ApplicationImageSplitDataM uloDoc,
				PersonalInfoDataM uloPerson) {

			if (ficoDoc == null) {
				return;
			}

			if (uloDoc == null) {
				return;
			}

			String cacheName = BPMCacheControl.getConstant("DOCUMENT_LIST_MAPPING_CACHE_NAME");
			String ficoDocCode = BPMCacheControl.getName(cacheName, "DOCUMENT_CODE", uloDoc.getDocType(), "VALUE1");
			ficoDoc.setDocumentCode(ficoDocCode);
			ficoDoc.setDocumentType(uloDoc.getDocTypeGroup());

			// A null doc type or the CID type (compared case-insensitively) gets no expiry date.
			// The null check also keeps the contains calls below from receiving null.
			if (uloDoc.getDocType() == null || DOC_TYPE_CID.equalsIgnoreCase(uloDoc.getDocType())) {
				return;
			}

			// Matching is String.contains against the comma-separated constant, so either "006" or
			// "009" selects this branch. Passport-type documents take their expiry from the
			// person's getCidExpDate, work permits from getWorkPermitExpDate and visas from
			// getVisaExpDate. Any other type leaves the expiry unset.
			if (DOC_TYPE_PASSPORT.contains(uloDoc.getDocType())) {
				ficoDoc.setExpiryDate(Converter.toCalendar(uloPerson.getCidExpDate()));
			} else if (DOC_TYPE_WORK_PERMIT.contains(uloDoc.getDocType())) {
				ficoDoc.setExpiryDate(Converter.toCalendar(uloPerson.getWorkPermitExpDate()));
			} else if (DOC_TYPE_VISA.contains(uloDoc.getDocType())) {
				ficoDoc.setExpiryDate(Converter.toCalendar(uloPerson.getVisaExpDate()));
			}

		}

		/**
		 * Removes, in place, every split whose doc type has already appeared earlier in the list,
		 * keeping the first occurrence of each type. A null doc type is tracked like any other
		 * value, since HashSet accepts null, so only the first null-typed split survives. Null
		 * elements are skipped and left in the list.
		 */
		private static void pruneDuplicatedImageSplit(List<ApplicationImageSplitDataM> uloSplits) {
			if (uloSplits == null || uloSplits.isEmpty()) {
				return;
			}
			// The seen-set is local to each call, so pruning is per person and a doc type kept for
			// one person does not affect another.
			Set<String> docTypeSet = new HashSet<>();
			synchronized (uloSplits) {
				Iterator<ApplicationImageSplitDataM> it = uloSplits.iterator();
				while (it.hasNext()) {
					ApplicationImageSplitDataM split = it.next();
					if (split == null) {
						continue;
					}

					String docType = split.getDocType();
					if (docTypeSet.contains(docType)) {
						it.remove();
					}

					docTypeSet.add(docType);
				}
			}
		}

	}

	/**
	 * Copies ULO address fields into the target Address. The three wrapper mappers create the
	 * inner Address when the wrapper has none, and then reuse mapAddress.
	 */
	private static class AddressMapper {
		/**
		 * A null source logs and returns, leaving the target exactly as it was. The province is
		 * taken from the description field, not the code, and the building type is sent as the
		 * address type.
		 */
		public static void mapAddress(Address ficoAddress, AddressDataM uloAddress) {
			if (ficoAddress == null) {
				log.warn("mapAddress(), Fico Address Model is null!");
				return;
			}

			if (uloAddress == null) {
				log.warn("mapAddress(), ULO Address Model is null!");
				return;
			}

			ficoAddress.setHouseNumber(uloAddress.getAddress());
			ficoAddress.setVillage(uloAddress.getVilapt());
			ficoAddress.setBuildingName(uloAddress.getBuilding());
			ficoAddress.setSubDistrict(uloAddress.getTambol());
			ficoAddress.setDistrict(uloAddress.getAmphur());
			ficoAddress.setProvince(uloAddress.getProvinceDesc());
			ficoAddress.setPostalCode(uloAddress.getZipcode());
			ficoAddress.setCountry(uloAddress.getCountry());
			ficoAddress.setFixedLineNumber(uloAddress.getPhone1());
			ficoAddress.setFloorNumber(uloAddress.getFloor());
			ficoAddress.setMoo(uloAddress.getMoo());
			ficoAddress.setSoi(uloAddress.getSoi());
			ficoAddress.setStreet(uloAddress.getRoad());

			ficoAddress.setType(uloAddress.getBuildingType());

		}

		/**
		 * The same pattern is used by all three wrapper methods: an existing inner Address is
		 * reused and overwritten field by field, and only a missing one is created. A null ULO
		 * address returns before the inner Address is created, so the wrapper stays empty.
		 */
		public static void mapIDAddress(IDAddress ficoAddress, AddressDataM uloAddress) {
			if (ficoAddress == null) {
				log.warn("mapIDAddress(), Fico Address Model is null!");
				return;
			}

			if (uloAddress == null) {
				log.warn("mapIDAddress(), ULO Address Model is null!");
				return;
			}

			Address ficoAddressDetail = ficoAddress.getAddress();
			if (ficoAddressDetail == null) {
				ficoAddressDetail = new Address();
				ficoAddress.setAddress(ficoAddressDetail);
			}

			mapAddress(ficoAddressDetail, uloAddress);
		}

		public static void mapCurrentResidenceAddress(CurrentResidence ficoAddress, AddressDataM uloAddress) {
			if (ficoAddress == null) {
				log.warn("mapCurrentResidenceAddress(), Fico Address Model is null!");
				return;
			}

			if (uloAddress == null) {
				log.warn("mapCurrentResidenceAddress(), ULO Address Model is null!");
				return;
			}
			// Residence months, years and status are set on the wrapper itself, before the shared
			// address fields are copied into its inner Address.
			ficoAddress.setMonthsAtAddress(Converter.parseInt(uloAddress.getResidem()));
			ficoAddress.setYearsAtAddress(Converter.parseInt(uloAddress.getResidey()));
			ficoAddress.setCurrentResidentialStatus(uloAddress.getAdrsts());

			Address ficoAddressDetail = ficoAddress.getAddress();
			if (ficoAddressDetail == null) {
				ficoAddressDetail = new Address();
				ficoAddress.setAddress(ficoAddressDetail);
			}

			mapAddress(ficoAddressDetail, uloAddress);
		}

		public static void mapEmployerAddress(EmployerAddress ficoAddress, AddressDataM uloAddress) {
			if (ficoAddress == null) {
				log.warn("mapEmployerAddress(), Fico Address Model is null!");
				return;
			}

			if (uloAddress == null) {
				log.warn("mapEmployerAddress(), ULO Address Model is null!");
				return;
			}

			Address ficoAddressDetail = ficoAddress.getAddress();
			if (ficoAddressDetail == null) {
				ficoAddressDetail = new Address();
				ficoAddress.setAddress(ficoAddressDetail);
			}

			mapAddress(ficoAddressDetail, uloAddress);
		}
	}

	/**
	 * Turns one ULO IncomeInfoDataM into one IncInfo. It sorts each income category element into a
	 * per-type list by its runtime class and then attaches either the first element or the whole
	 * list, depending on the type.
	 */
	private static class IncomeMapper {
		/**
		 * applyDate is passed only to the payslip mapper, where it decides whether the bonus is
		 * sent. Null target or source logs and returns.
		 */
		public static void mapIncome(IncInfo ficoIncome, IncomeInfoDataM uloIncome, Date applyDate) {

			if (ficoIncome == null) {
				log.warn("mapIncome(), Fico Income Model is null!");
				return;
			}

			if (uloIncome == null) {
				log.warn("mapIncome(), ULO Income Model is null!");
				return;
			}

			// The income type is set first from the SYSTEM_ID3 column, so an IncInfo whose
			// category list is empty still carries a type when the method returns early below.
			String FIELD_ID_REVENUE_CATEGORY = BPMCacheControl.getConstant("FIELD_ID_REVENUE_CATEGORY");
			String incomeType = BPMCacheControl.getNameListBox(FIELD_ID_REVENUE_CATEGORY, "CHOICE_NO",
					uloIncome.getIncomeType(), "SYSTEM_ID3");
			ficoIncome.setIncomeType(incomeType);

			// getAllIncomes returns the category elements in one list. Each element is dispatched
			// by instanceof in the order below, and an element of a class not listed here is
			// ignored.
			List<IncomeCategoryDataM> uloIncomeList = uloIncome.getAllIncomes();

			if (uloIncomeList == null || uloIncomeList.isEmpty()) {
				log.warn("mapIncome() ULO Income List is either null or empty! Skip mapping");
				return;
			}

			List<IncPayslip> ficoIncPayslips = new ArrayList<>();
			List<IncTaweesap> ficoIncTaweesaps = new ArrayList<>();
			List<IncSavingAcc> ficoIncSavingAccs = new ArrayList<>();
			List<IncSalaryCert> ficoIncSalaryCerts = new ArrayList<>();
			List<IncPreviousIncome> ficoIncPreviousIncomes = new ArrayList<>();
			List<IncPayroll> ficoIncPayrolls = new ArrayList<>();
			List<IncOpnEndFund> ficoIncOpnEndFunds = new ArrayList<>();
			List<IncMonthlyTawi> ficoIncMonthlyTawis = new ArrayList<>();
			List<IncKvi> ficoIncKvis = new ArrayList<>();
			List<IncFixedGuarantee> ficoIncFixedGuarantees = new ArrayList<>();
			List<IncFixedAcc> ficoIncFixedAccs = new ArrayList<>();
			List<IncFinInstrument> ficoIncFinInstruments = new ArrayList<>();
			List<IncClsEndFund> ficoIncClsEndFunds = new ArrayList<>();
			List<IncBankStatement> ficoIncBankStatements = new ArrayList<>();
			List<IncYearlyTawi> ficoIncYearlyTawis = new ArrayList<>();

			// The payslip branch is the only one that can change the already-set income type: any
			// payslip with six or more months switches the whole IncInfo to the SYSTEM_ID4
			// translation of the same ULO income type.
			for (IncomeCategoryDataM uloIncomeElement : uloIncomeList) {

				if (uloIncomeElement instanceof PayslipDataM) {
					PayslipDataM uloIncomeData = (PayslipDataM) uloIncomeElement;
					IncPayslip ficoIncomeData = new IncPayslip();
					IncomePayslipMapper.mapIncomePayslip(ficoIncomeData, uloIncomeData, applyDate);
					ficoIncPayslips.add(ficoIncomeData);
					// payslips of 6 months or more use the SYSTEM_ID4 income type
					if (uloIncomeData != null && uloIncomeData.getNoMonth() >= 6) {
						incomeType = BPMCacheControl.getNameListBox(FIELD_ID_REVENUE_CATEGORY, "CHOICE_NO", uloIncome
								.getIncomeType(), "SYSTEM_ID4");
						ficoIncome.setIncomeType(incomeType);
					}
					continue;
				}

				if (uloIncomeElement instanceof TaweesapDataM) {
					TaweesapDataM uloIncomeData = (TaweesapDataM) uloIncomeElement;
					IncTaweesap ficoIncomeData = new IncTaweesap();
					IncomeTaweesapMapper.mapTaweesap(ficoIncomeData, uloIncomeData);
					ficoIncTaweesaps.add(ficoIncomeData);
					continue;
				}

				if (uloIncomeElement instanceof SavingAccountDataM) {
					SavingAccountDataM uloIncomeData = (SavingAccountDataM) uloIncomeElement;
					IncSavingAcc ficoIncomeData = new IncSavingAcc();
					IncomeSavingAccountMapper.mapSavingAccount(ficoIncomeData, uloIncomeData);
					ficoIncSavingAccs.add(ficoIncomeData);
					continue;
				}

				if (uloIncomeElement instanceof SalaryCertDataM) {
					SalaryCertDataM uloIncomeData = (SalaryCertDataM) uloIncomeElement;
					IncSalaryCert ficoIncomeData = new IncSalaryCert();
					IncomeSalaryCertMapper.mapSalaryCertDetail(ficoIncomeData, uloIncomeData);
					ficoIncSalaryCerts.add(ficoIncomeData);
					continue;
				}

				if (uloIncomeElement instanceof PreviousIncomeDataM) {
					PreviousIncomeDataM uloIncomeData = (PreviousIncomeDataM) uloIncomeElement;
					IncPreviousIncome ficoIncomeData = new IncPreviousIncome();
					IncomePreviousIncomeMapper.mapPreviousIncome(ficoIncomeData, uloIncomeData);
					ficoIncPreviousIncomes.add(ficoIncomeData);
					continue;
				}

				if (uloIncomeElement instanceof PayrollDataM) {
					PayrollDataM uloIncomeData = (PayrollDataM) uloIncomeElement;
					IncPayroll ficoIncomeData = new IncPayroll();
					IncomePayrollMapper.mapPayrollIncome(ficoIncomeData, uloIncomeData);
					ficoIncPayrolls.add(ficoIncomeData);
					continue;
				}

				if (uloIncomeElement instanceof OpenedEndFundDataM) {
					OpenedEndFundDataM uloIncomeData = (OpenedEndFundDataM) uloIncomeElement;
					IncOpnEndFund ficoIncomeData = new IncOpnEndFund();
					IncomeOpenEndFundMapper.mapOpenEndFund(ficoIncomeData, uloIncomeData);
					ficoIncOpnEndFunds.add(ficoIncomeData);
					continue;
				}

				if (uloIncomeElement instanceof MonthlyTawi50DataM) {
					MonthlyTawi50DataM uloIncomeData = (MonthlyTawi50DataM) uloIncomeElement;
					IncMonthlyTawi ficoIncomeData = new IncMonthlyTawi();
					IncomeMonthlyTawiMapper.mapMonthlyTawi(ficoIncomeData, uloIncomeData);
					ficoIncMonthlyTawis.add(ficoIncomeData);
					continue;
				}

				if (uloIncomeElement instanceof KVIIncomeDataM) {
					KVIIncomeDataM uloIncomeData = (KVIIncomeDataM) uloIncomeElement;
					IncKvi ficoIncomeData = new IncKvi();
					IncomeKVIMapper.mapIncomeKVI(ficoIncomeData, uloIncomeData);
					ficoIncKvis.add(ficoIncomeData);
					continue;
				}

				if (uloIncomeElement instanceof FixedGuaranteeDataM) {
					FixedGuaranteeDataM uloIncomeData = (FixedGuaranteeDataM) uloIncomeElement;
					IncFixedGuarantee ficoIncomeData = new IncFixedGuarantee();
					IncomeFixedGuaranteeMapper.mapFixedGuarantee(ficoIncomeData, uloIncomeData);
					ficoIncFixedGuarantees.add(ficoIncomeData);
					continue;
				}

				if (uloIncomeElement instanceof FixedAccountDataM) {
					FixedAccountDataM uloIncomeData = (FixedAccountDataM) uloIncomeElement;
					IncFixedAcc ficoIncomeData = new IncFixedAcc();
					IncomeFixedAccountMapper.mapFixedAccount(ficoIncomeData, uloIncomeData);
					ficoIncFixedAccs.add(ficoIncomeData);
					continue;
				}

				if (uloIncomeElement instanceof FinancialInstrumentDataM) {
					FinancialInstrumentDataM uloIncomeData = (FinancialInstrumentDataM) uloIncomeElement;
					IncFinInstrument ficoIncomeData = new IncFinInstrument();
					IncomeFinanceInstrumentMapper.mapFinanceInstrument(ficoIncomeData, uloIncomeData);
					ficoIncFinInstruments.add(ficoIncomeData);
					continue;
				}

				if (uloIncomeElement instanceof ClosedEndFundDataM) {
					ClosedEndFundDataM uloIncomeData = (ClosedEndFundDataM) uloIncomeElement;
					IncClsEndFund ficoIncomeData = new IncClsEndFund();
					IncomeCLSEndFundMapper.mapCLSEndFund(ficoIncomeData, uloIncomeData);
					ficoIncClsEndFunds.add(ficoIncomeData);
					continue;
				}

				if (uloIncomeElement instanceof BankStatementDataM) {
					BankStatementDataM uloIncomeData = (BankStatementDataM) uloIncomeElement;
					IncBankStatement ficoIncomeData = new IncBankStatement();
					IncomeBankStatementMapper.mapBankStatement(ficoIncomeData, uloIncomeData);
					ficoIncBankStatements.add(ficoIncomeData);
					continue;
				}
				
				if (uloIncomeElement instanceof YearlyTawi50DataM) {
					YearlyTawi50DataM uloIncomeData = (YearlyTawi50DataM) uloIncomeElement;
					IncYearlyTawi ficoIncomeData = new IncYearlyTawi();
					IncomeYearlyTawiMapper.mapIncomeYearlyTawi(ficoIncomeData, uloIncomeData);
					ficoIncYearlyTawis.add(ficoIncomeData);
					continue;
				}

			}

			// Payslip, taweesap, previous income, payroll and KVI each accept only one value, so
			// only the first element of that type is sent and any later ones are dropped. Empty
			// lists become null rather than empty arrays.
			ficoIncome.setIncPayslip(ficoIncPayslips.isEmpty() ? null : ficoIncPayslips.get(0));
			ficoIncome.setIncTaweesap(ficoIncTaweesaps.isEmpty() ? null : ficoIncTaweesaps.get(0));

			// These types map to arrays, so every collected element is sent in the same order as
			// in getAllIncomes.
			ficoIncome.setIncSavingAcc(ficoIncSavingAccs.isEmpty() ? null
					: ficoIncSavingAccs.toArray(new IncSavingAcc[ficoIncSavingAccs.size()]));

			ficoIncome.setIncSalaryCert(ficoIncSalaryCerts.isEmpty() ? null
					: ficoIncSalaryCerts.toArray(new IncSalaryCert[ficoIncSalaryCerts.size()]));

			ficoIncome.setIncPreviousIncome(ficoIncPreviousIncomes.isEmpty() ? null : ficoIncPreviousIncomes.get(0));
			ficoIncome.setIncPayroll(ficoIncPayrolls.isEmpty() ? null : ficoIncPayrolls.get(0));

			ficoIncome.setIncOpnEndFund(ficoIncOpnEndFunds.isEmpty() ? null
					: ficoIncOpnEndFunds.toArray(new IncOpnEndFund[ficoIncOpnEndFunds.size()]));

			ficoIncome.setIncMonthlyTawi(ficoIncMonthlyTawis.isEmpty() ? null
					: ficoIncMonthlyTawis.toArray(new IncMonthlyTawi[ficoIncMonthlyTawis.size()]));

			ficoIncome.setIncKvi(ficoIncKvis.isEmpty() ? null : ficoIncKvis.get(0));

			ficoIncome.setIncFixedGuarantee(ficoIncFixedGuarantees.isEmpty() ? null
					: ficoIncFixedGuarantees.toArray(new IncFixedGuarantee[ficoIncFixedGuarantees.size()]));

			ficoIncome.setIncFixedAcc(ficoIncFixedAccs.isEmpty() ? null
					: ficoIncFixedAccs.toArray(new IncFixedAcc[ficoIncFixedAccs.size()]));

			ficoIncome.setIncFinInstrument(ficoIncFinInstruments.isEmpty() ? null
					: ficoIncFinInstruments.toArray(new IncFinInstrument[ficoIncFinInstruments.size()]));

			ficoIncome.setIncClsEndFund(ficoIncClsEndFunds.isEmpty() ? null
					: ficoIncClsEndFunds.toArray(new IncClsEndFund[ficoIncClsEndFunds.size()]));

			ficoIncome.setIncBankStatement(ficoIncBankStatements.isEmpty() ? null
					: ficoIncBankStatements.toArray(new IncBankStatement[ficoIncBankStatements.size()]));

			ficoIncome.setIncYearlyTawi(ficoIncYearlyTawis.isEmpty() ? null
					: ficoIncYearlyTawis.toArray(new IncYearlyTawi[ficoIncYearlyTawis.size()]));

		}
	}

	/**
	 * Maps a payslip with its monthly breakdown. The bonus goes through setBonus, which may leave
	 * it unset depending on the apply date, and each monthly detail list is sorted newest first
	 * and cut down to 6 or 3 entries.
	 */
	private static class IncomePayslipMapper {
		/**
		 * A null target or source logs and returns, leaving the payslip model empty.
		 */
		public static void mapIncomePayslip(IncPayslip ficoPayslip, PayslipDataM uloPayslip, Date applyDate) {

			if (ficoPayslip == null) {
				log.warn("mapIncomePayslip(), Fico Payslip Model is null!");
				return;
			}

			if (uloPayslip == null) {
				log.warn("mapIncomePayslip(), ULO Payslip Model is null!");
				return;
			}

			ficoPayslip.setNoMonth(uloPayslip.getNoMonth());
			ficoPayslip.setAccumIncome(Converter.parseDouble(uloPayslip.getSumIncome()));
			// This setter runs before bonus month and year are copied to the target, but setBonus
			// reads them from the ULO payslip, so the order has no effect on the result.
			setBonus(ficoPayslip, uloPayslip, applyDate); // Special rule applier
			ficoPayslip.setSumSso(Converter.parseDouble(uloPayslip.getSumSso()));
			ficoPayslip.setSpecialPension(Converter.parseDouble(uloPayslip.getSpacialPension()));
			ficoPayslip.setAccumOthIncome(Converter.parseDouble(uloPayslip.getSumOthIncome()));
			ficoPayslip.setSalaryDate(Converter.toCalendar(uloPayslip.getSalaryDate()));
			ficoPayslip.setBonusMonth(Converter.parseInt(uloPayslip.getBonusMonth()));
			ficoPayslip.setBonusYear(Converter.parseInt(uloPayslip.getBonusYear()));

			// A null monthly list leaves IncPayslipMonthly unset. An empty list gives an empty
			// array, because getIncomePayslipMonthly only returns null for null input.
			List<PayslipMonthlyDataM> uloPayslipMonthlyList = uloPayslip.getPayslipMonthlys();
			if (uloPayslipMonthlyList == null) {
				log.debug("mapIncomePayslip(), ULO PayslipMonthlyDataM list is null while mapping IncomePayslip!");
			} else {
				IncPayslipMonthly[] ficoPayslips = getIncomePayslipMonthly(uloPayslipMonthlyList);
				ficoPayslip.setIncPayslipMonthly(ficoPayslips);
			}
			
		}

		/**
		 * Builds an array the same length as the input, with one mapped element per entry in input
		 * order. A null element in the input produces an empty IncPayslipMonthly rather than a
		 * null slot.
		 */
		private static IncPayslipMonthly[] getIncomePayslipMonthly(List<PayslipMonthlyDataM> uloPayslipMonthlylist) {
			if (uloPayslipMonthlylist == null) {
				log.warn("getIncomePayslipMonthly(), ULO PayslipMonthlyDataM Model list is null!");
				return null;
			}

			IncPayslipMonthly[] result = new IncPayslipMonthly[uloPayslipMonthlylist.size()];
			int size = uloPayslipMonthlylist.size();
			for (int i = 0; i < size; i++) {
				PayslipMonthlyDataM uloPayslipMonthly = uloPayslipMonthlylist.get(i);
				IncPayslipMonthly ficoPayslipMonly = new IncPayslipMonthly();
				mapIncomePayslipMonthly(ficoPayslipMonly, uloPayslipMonthly);
				result[i] = ficoPayslipMonly;
			}

			return result;

		}

		/**
		 * Copies the income type and descriptions, then attaches the sorted and truncated detail
		 * array when the detail list is not null.
		 */
		private static void mapIncomePayslipMonthly(IncPayslipMonthly ficoPayslipMonthly,
				PayslipMonthlyDataM uloPayslipMonthly) {

			if (ficoPayslipMonthly == null) {
				log.warn("mapIncomePayslipMonthly(), Fico PayslipMonthly Model is null!");
				return;
			}

			if (uloPayslipMonthly == null) {
				log.warn("mapIncomePayslipMonthly(), ULO PayslipMonthly Model is null!");
				return;
			}

			ficoPayslipMonthly.setIncomeType(uloPayslipMonthly.getIncomeType());
			ficoPayslipMonthly.setIncomeDesc(uloPayslipMonthly.getIncomeDesc());
			ficoPayslipMonthly.setIncomeOthDesc(uloPayslipMonthly.getIncomeOthDesc());

			List<PayslipMonthlyDetailDataM> uloPayslipMonthlyDetailList = uloPayslipMonthly.getPayslipMonthlyDetails();
			if (uloPayslipMonthlyDetailList == null) {
				log.debug("mapIncomePayslipMonthly(), ULO PayslipMonthlyDetailDataM list is null while mapping IncomePayslipMonthly!");
			} else {
				IncPayslipMonthlyDetail[] ficoPayslipMonthlyDetailList = getIncomePayslipMonthlyDetail(uloPayslipMonthlyDetailList);
				ficoPayslipMonthly.setIncPayslipMonthlyDetail(ficoPayslipMonthlyDetailList);
			}

		}

		/**
		 * Returns the details newest first, limited to the 6 most recent when there are more than
		 * 6, or to the 3 most recent when there are 4 to 6. Three or fewer are kept as they are.
		 * For example, 5 details give 3 and 8 details give 6.
		 */
		private static IncPayslipMonthlyDetail[] getIncomePayslipMonthlyDetail(
				List<PayslipMonthlyDetailDataM> details) {

			if (details == null) {
				log.warn("getIncomePayslipMonthlyDetail(), ULO PayslipMonthlyDetailDataM Model list is null!");
				return null;
			}

			// The list is copied before sorting, so the ULO model's own list keeps its order, and
			// subList below gives a view of this copy only.
			List<PayslipMonthlyDetailDataM> uloTempList = new ArrayList<>(details);
			// compareYearAndMonth is called with o2 before o1, which reverses the natural order.
			// With the same year and months 5 and 3, comparing o1=month 3 with o2=month 5 gives
			// 5-3=2, a positive value, so month 5 is placed first.
			Collections.sort(uloTempList, new Comparator<PayslipMonthlyDetailDataM>() {
				@Override
				public int compare(PayslipMonthlyDetailDataM o1, PayslipMonthlyDetailDataM o2) {
					return Util.compareYearAndMonth(o2.getYear(), o2.getMonth(), o1.getYear(), o1.getMonth());
				}
			});
			
			int tempSize = uloTempList.size(); 
			if ( tempSize > 6 ) {
				uloTempList = uloTempList.subList(0, 6);
			} else if (tempSize > 3 ) {
				uloTempList = uloTempList.subList(0, 3);
			}

			IncPayslipMonthlyDetail[] result = new IncPayslipMonthlyDetail[uloTempList.size()];
			int size = uloTempList.size();
			for (int i = 0; i < size; i++) {
				PayslipMonthlyDetailDataM ele = uloTempList.get(i);

				IncPayslipMonthlyDetail ficoPayslipMonthlyDetail = new IncPayslipMonthlyDetail();
				mapIncomePayslipMonthlyDetail(ficoPayslipMonthlyDetail, ele);
				result[i] = ficoPayslipMonthlyDetail;
			}

			return result;
		}

		private static void mapIncomePayslipMonthlyDetail(IncPayslipMonthlyDetail ficoPayslipMonlyDetail,
				PayslipMonthlyDetailDataM uloPayslipMonthlyDetail) {

			if (ficoPayslipMonlyDetail == null) {
				log.warn("mapIncomePayslipMonthlyDetail(), Fico PayslipMonthlyDetail Model is null!");
				return;
			}

			if (uloPayslipMonthlyDetail == null) {
				log.warn("mapIncomePayslipMonthlyDetail(), ULO PayslipMonthlyDetail Model is null!");
				return;
			}

			ficoPayslipMonlyDetail.setMonth(Converter.parseInt(uloPayslipMonthlyDetail.getMonth()));
			ficoPayslipMonlyDetail.setYear(Converter.parseInt(uloPayslipMonthlyDetail.getYear()));
			ficoPayslipMonlyDetail.setAmount(Converter.parseDouble(uloPayslipMonthlyDetail.getAmount()));
		}
		
		/**
		 * Sends the bonus only when there is no apply date, or when the bonus month lies at least
		 * 12 months before the apply month. Otherwise the bonus is left unset.
		 */
		private static void setBonus(IncPayslip ficoPayslip, PayslipDataM uloPayslip, Date applyDate) {
			
			if (ficoPayslip == null) {
				log.warn("mapIncomePayslip(), Fico Payslip Model is null!");
				return;
			}

			if (uloPayslip == null) {
				log.warn("mapIncomePayslip(), ULO Payslip Model is null!");
				return;
			}
			
			// without an apply date the bonus is always set
			if (applyDate == null) {
				ficoPayslip.setBonus(Converter.parseDouble(uloPayslip.getBonus()));
			} else {
				
				Calendar paymentDate = Calendar.getInstance();
				// Calendar is lenient by default, so a day of 0 rolls back to the last day of the
				// month before the given month index. For example, a bonus month of 3 in year Y
				// becomes the last day of March, whose month index is 2, so paymentMonths is
				// 12Y+2.
				paymentDate.set(Converter.parseInt(uloPayslip.getBonusYear()), Converter.parseInt(uloPayslip.getBonusMonth()), 0, 0, 0, 0);
				
				Calendar scanDate = Calendar.getInstance();
				scanDate.setTime(applyDate);
				
				// Both dates are reduced to a month count (year times 12 plus month index), so
				// days are ignored. An apply date in March of year Y+1 gives 12(Y+1)+2, a gap of
				// exactly 12, and the bonus is sent; an apply date in February of Y+1 gives a gap
				// of 11, and it is not.
				int paymentMonths = (paymentDate.get(Calendar.YEAR) * 12) + paymentDate.get(Calendar.MONTH);
				int applyMonths  = (scanDate.get(Calendar.YEAR) * 12) + scanDate.get(Calendar.MONTH);
				
				boolean isOver12Months = (applyMonths - paymentMonths) >= 12;
				if (isOver12Months) {
					ficoPayslip.setBonus(Converter.parseDouble(uloPayslip.getBonus()));
				}
				
			}
			
			
		}
	}
	
	/**
	 * Copies one yearly tawi record. The ULO month field fills the target's month count, and the
	 * two income amounts and SSO sum are parsed as doubles.
	 */
	private static class IncomeYearlyTawiMapper {
		public static void mapIncomeYearlyTawi(IncYearlyTawi ficoYearlyTawi, YearlyTawi50DataM uloYearlyTawi) {

			if (ficoYearlyTawi == null) {
				log.warn("mapIncomeYearlyTawi(), Fico YearlyTawi Model is null!");
				return;
			}

			if (uloYearlyTawi == null) {
				log.warn("mapIncomeYearlyTawi(), ULO YearlyTawi Model is null!");
				return;
			}
			
			ficoYearlyTawi.setCompanyName(uloYearlyTawi.getCompanyName());
			ficoYearlyTawi.setYear(uloYearlyTawi.getYear());
			ficoYearlyTawi.setNoMonth(uloYearlyTawi.getMonth());
			ficoYearlyTawi.setIncome401(Converter.parseDouble(uloYearlyTawi.getIncome401()));
			ficoYearlyTawi.setIncome402(Converter.parseDouble(uloYearlyTawi.getIncome402()));
			ficoYearlyTawi.setSumSso(Converter.parseDouble(uloYearlyTawi.getSumSso()));
			
		}
	}

	/**
	 * Copies only the AUM value of a taweesap record.
	 */
	private static class IncomeTaweesapMapper {
		public static void mapTaweesap(IncTaweesap ficoTaweesap, TaweesapDataM uloTaweesap) {

			if (ficoTaweesap == null) {
				log.warn("mapTaweesap(), Fico Taweesap Model is null!");
				return;
			}

			if (uloTaweesap == null) {
				log.warn("mapTaweesap(), ULO Taweesap Model is null!");
				return;
			}

			ficoTaweesap.setAum(Converter.parseDouble(uloTaweesap.getAum()));

		}
	}

	/**
	 * Maps a saving account and its monthly detail rows. Unlike the other mappers, a null target
	 * or source returns without logging.
	 */
	private static class IncomeSavingAccountMapper {
		public static void mapSavingAccount(IncSavingAcc ficoSavingAcc, SavingAccountDataM uloSavingAcc) {
			if (ficoSavingAcc == null || uloSavingAcc == null) {
				return;
			}

			// The holding ratio is parsed as an int, like the other account-type mappers below.
			ficoSavingAcc.setOpenDate(Converter.toCalendar(uloSavingAcc.getOpenDate()));
			ficoSavingAcc.setAccountNo(uloSavingAcc.getAccountNo());
			ficoSavingAcc.setAccountName(uloSavingAcc.getAccountName());
			ficoSavingAcc.setHoldingRatio(Converter.parseInt(uloSavingAcc.getHoldingRatio()));
			ficoSavingAcc.setBankCode(uloSavingAcc.getBankCode());

			// A null or empty detail list leaves IncSavingAccDetail unset. getSavingAccountDetail
			// returns null for an empty list, which is what the null branch below handles.
			List<SavingAccountDetailDataM> uloSavingAccDetailList = uloSavingAcc.getSavingAccountDetails();
			if (uloSavingAccDetailList == null) {
				log.debug("mapSavingAccount(), ULO SavingAccountDetail list is null!");
			} else {
				List<IncSavingAccDetail> ficoSavingAccDetailList = getSavingAccountDetail(uloSavingAccDetailList);
				if (ficoSavingAccDetailList == null) {
					log.warn("mapIncomePayslipMonthly(), FiCO/ULO PayslipMonthlyDetailDataM list is null while mapping IncomePayslipMonthly!");
				} else if (ficoSavingAccDetailList.size() > 0) {
					ficoSavingAcc.setIncSavingAccDetail(ficoSavingAccDetailList.toArray(new IncSavingAccDetail[ficoSavingAccDetailList.size()]));
				}
			}
		}

		
		/**
		 * Uses the same newest-first sort and 6-or-3 truncation as the payslip details; for
		 * example, 7 monthly rows give the 6 most recent. A null or empty input returns null, not
		 * an empty list.
		 */
		private static List<IncSavingAccDetail> getSavingAccountDetail(List<SavingAccountDetailDataM> details) {
			if (details == null || details.isEmpty()) {
				log.warn("getSavingAccountDetail(), ULO SavingAccountDetail list is null!");
				return null;
			}

			List<SavingAccountDetailDataM> uloTempList = new ArrayList<>(details);
			Collections.sort(uloTempList, new Comparator<SavingAccountDetailDataM>() {
				@Override
				public int compare(SavingAccountDetailDataM o1, SavingAccountDetailDataM o2) {
					return Util.compareYearAndMonth(o2.getYear(), o2.getMonth(), o1.getYear(), o1.getMonth());
				}
			});
			
			int size = uloTempList.size();
			if ( size > 6 ) {
				uloTempList = uloTempList.subList(0, 6);
			} else if (size > 3 ) {
				uloTempList = uloTempList.subList(0, 3);
			}

			List<IncSavingAccDetail> fico = new ArrayList<>();
			for (SavingAccountDetailDataM ele : uloTempList) {
				IncSavingAccDetail ficoModel = new IncSavingAccDetail();
				mapSavingAccountDetail(ficoModel, ele);
				fico.add(ficoModel);
			}	
			
			return fico;
		}

		private static void mapSavingAccountDetail(IncSavingAccDetail ficoSavingAccDetail,
				SavingAccountDetailDataM uloSavingAccDetail) {
			if (ficoSavingAccDetail == null) {
				log.warn("mapSavingAccountDetail(), Fico SavingAccountDetail Model is null!");
				return;
			}

			if (uloSavingAccDetail == null) {
				log.warn("mapSavingAccountDetail(), ULO SavingAccountDetail Model is null!");
				return;
			}

			ficoSavingAccDetail.setMonth(Converter.parseInt(uloSavingAccDetail.getMonth()));
			ficoSavingAccDetail.setYear(Converter.parseInt(uloSavingAccDetail.getYear()));
			// The saving amount goes through parseInt, while the other detail amounts in this
			// class use parseDouble.
			ficoSavingAccDetail.setAmount(Converter.parseInt(uloSavingAccDetail.getAmount()));
		}
	}

	/**
	 * Copies the salary certificate income and company name.
	 */
	private static class IncomeSalaryCertMapper {
		public static void mapSalaryCertDetail(IncSalaryCert ficoSalaryCert, SalaryCertDataM uloSalaryCert) {

			if (ficoSalaryCert == null) {
				log.warn("mapSalaryCertDetail(), Fico IncSalaryCert Model is null!");
				return;
			}

			if (uloSalaryCert == null) {
				log.warn("mapSalaryCertDetail(), ULO SalaryCertDataM Model is null!");
				return;
			}

			ficoSalaryCert.setIncome(Converter.parseDouble(uloSalaryCert.getIncome()));
			ficoSalaryCert.setCompanyName(uloSalaryCert.getCompanyName());
		}
	}

	/**
	 * Copies the previous income date and amount.
	 */
	private static class IncomePreviousIncomeMapper {
		public static void mapPreviousIncome(IncPreviousIncome ficoPrevIncome, PreviousIncomeDataM uloPrevIncome) {
			if (ficoPrevIncome == null) {
				log.warn("mapPreviousIncome(), Fico IncPreviousIncome Model is null!");
				return;
			}

			if (uloPrevIncome == null) {
				log.warn("mapPreviousIncome(), ULO PreviousIncomeDataM Model is null!");
				return;
			}

			ficoPrevIncome.setIncomeDate(Converter.toCalendar(uloPrevIncome.getIncomeDate()));
			ficoPrevIncome.setIncome(Converter.parseDouble(uloPrevIncome.getIncome()));

		}
	}

	private static class IncomePayrollMapper {
		public static void mapPayrollIncome(IncPayroll ficoPayroll, PayrollDataM uloPayroll) {

			if (ficoPayroll == null) {
				log.warn("mapPayrollIncome(), Fico IncPayroll Model is null!");
				return;
			}

			if (uloPayroll == null) {
				log.warn("mapPayrollIncome(), ULO PayrollDataM Model is null!");
				return;
			}

			// The ULO income value fills the target's lowest-income field; the employee count is
			// passed through unchanged.
			ficoPayroll.setLowestIncome(Converter.parseDouble(uloPayroll.getIncome()));
			ficoPayroll.setNoOfEmployee(uloPayroll.getNoOfEmployee());
		}
	}

	/**
	 * Maps an open-end fund account and its monthly details, sorted newest first and truncated
	 * like the other detail lists.
	 */
	private static class IncomeOpenEndFundMapper {
		public static void mapOpenEndFund(IncOpnEndFund ficoOpenEndFund, OpenedEndFundDataM uloOpenEndFund) {
			if (ficoOpenEndFund == null) {
				log.warn("mapOpenEndFund(), Fico IncOpnEndFund Model is null!");
				return;
			}

			if (uloOpenEndFund == null) {
				log.warn("mapOpenEndFund(), ULO OpenedEndFundDataM Model is null!");
				return;
			}

			ficoOpenEndFund.setOpenDate(Converter.toCalendar(uloOpenEndFund.getOpenDate()));
			ficoOpenEndFund.setAccountNo(uloOpenEndFund.getAccountNo());
			ficoOpenEndFund.setAccountName(uloOpenEndFund.getAccountName());
			ficoOpenEndFund.setHoldingRatio(Converter.parseInt(uloOpenEndFund.getHoldingRatio()));
			ficoOpenEndFund.setBankCode(uloOpenEndFund.getBankCode());
			ficoOpenEndFund.setFundName(uloOpenEndFund.getFundName());

			// A null detail list is only logged. An empty or unmappable list gives a null or empty
			// result, which also leaves the detail array unset, so the target never receives an
			// empty array.
			List<OpenedEndFundDetailDataM> uloOpenEndFundDetailList = uloOpenEndFund.getOpenEndFundDetails();
			if (uloOpenEndFundDetailList == null) {
				log.debug("mapOpenEndFund(), ULO OpenedEndFundDetailDataM list is null!");
			} else {
				List<IncOpnEndFundDetail> ficoOpenEndFundDetailList = getOpenEndFundDetail(uloOpenEndFundDetailList);
				if (ficoOpenEndFundDetailList == null || ficoOpenEndFundDetailList.isEmpty()) {
					log.warn("mapIncomePayslipMonthly(), FiCO/ULO OpenedEndFundDetail list is null while mapping IncomePayslipMonthly!");
				} else {
					IncOpnEndFundDetail[] ficoDetails = new IncOpnEndFundDetail[ficoOpenEndFundDetailList.size()];
					ficoOpenEndFund.setIncOpnEndFundDetail(ficoOpenEndFundDetailList.toArray(ficoDetails));
				}
			}
		}

		/**
		 * Same shape as the other detail builders: a null or empty input returns null; otherwise
		 * the input is copied, sorted newest first, cut to 6 or 3 entries when longer than 6 or 3,
		 * and mapped in that order.
		 */
		public static List<IncOpnEndFundDetail> getOpenEndFundDetail(List<OpenedEndFundDetailDataM> details) {

			if (details == null || details.isEmpty()) {
				log.debug("getOpenEndFundDetail(), ULO OpenedEndFundDetailDataM list is either empty or null!");
				return null;
			}

			List<OpenedEndFundDetailDataM> uloTempList = new ArrayList<>(details);
			Collections.sort(uloTempList, new Comparator<OpenedEndFundDetailDataM>() {
				@Override
				public int compare(OpenedEndFundDetailDataM o1, OpenedEndFundDetailDataM o2) {
					return Util.compareYearAndMonth(o2.getYear(), o2.getMonth(), o1.getYear(), o1.getMonth());
				}
			});
			
			int size = uloTempList.size();
			if ( size > 6 ) {
				uloTempList = uloTempList.subList(0, 6);
			} else if (size > 3 ) {
				uloTempList = uloTempList.subList(0, 3);
			}

			List<IncOpnEndFundDetail> result = new ArrayList<>();

			for (OpenedEndFundDetailDataM ele : uloTempList) {
				IncOpnEndFundDetail ficoModel = new IncOpnEndFundDetail();
				mapOpenEndFundDetail(ficoModel, ele);
				result.add(ficoModel);
			}
			
			return result;
		}

		public static void mapOpenEndFundDetail(IncOpnEndFundDetail ficoOpenEndFundDetail,
				OpenedEndFundDetailDataM uloOpenEndFundDetail) {
			if (ficoOpenEndFundDetail == null) {
				log.warn("mapOpenEndFundDetail(), Fico IncOpnEndFundDetail Model is null!");
				return;
			}

			if (uloOpenEndFundDetail == null) {
				log.warn("mapOpenEndFundDetail(), ULO OpenedEndFundDetailDataM Model is null!");
				return;
			}

			ficoOpenEndFundDetail.setMonth(Converter.parseInt(uloOpenEndFundDetail.getMonth()));
			ficoOpenEndFundDetail.setYear(Converter.parseInt(uloOpenEndFundDetail.getYear()));
			ficoOpenEndFundDetail.setAmount(Converter.parseDouble(uloOpenEndFundDetail.getAmount()));

		}
	}

	/**
	 * Maps a monthly tawi record: income type, company name and compare flag, plus its sorted and
	 * truncated monthly details.
	 */
	private static class IncomeMonthlyTawiMapper {
		public static void mapMonthlyTawi(IncMonthlyTawi ficoMonthlyTawi, MonthlyTawi50DataM uloMonthlyTawi) {
			if (ficoMonthlyTawi == null) {
				log.warn("mapMonthlyTawi(), Fico IncMonthlyTawi Model is null!");
				return;
			}

			if (uloMonthlyTawi == null) {
				log.warn("mapMonthlyTawi(), ULO MonthlyTawi50DataM Model is null!");
				return;
			}

			ficoMonthlyTawi.setIncomeType(uloMonthlyTawi.getTawiIncomeType());
			ficoMonthlyTawi.setCompanyName(uloMonthlyTawi.getCompanyName());
			ficoMonthlyTawi.setCompareFlag(uloMonthlyTawi.getCompareFlag());

			// The detail list is handled like the open-end fund details: null is logged, and the
			// array is set only when at least one detail was produced.
			List<MonthlyTawi50DetailDataM> uloMonthlyTawiDetailList = uloMonthlyTawi.getMonthlyTaxi50Details();
			if (uloMonthlyTawiDetailList == null) {
				log.debug("mapMonthlyTawi(), ULO MonthlyTawi50DetailDataM list is null");
			} else {
				List<IncMonthlyTawiDetail> ficoMonthlyTawiDetailList = getMonthlyTawiDetail(uloMonthlyTawiDetailList);
				if (ficoMonthlyTawiDetailList == null || ficoMonthlyTawiDetailList.isEmpty()) {
					log.warn("mapMonthlyTawi(), FiCO/ULO MonthlyTawiDetail list is null while mapping IncomePayslipMonthly!");
				} else {
					IncMonthlyTawiDetail[] ficoDetails = new IncMonthlyTawiDetail[ficoMonthlyTawiDetailList.size()];
					ficoMonthlyTawi.setIncMonthlyTawiDetail(ficoMonthlyTawiDetailList.toArray(ficoDetails));
				}

			}

		}

		/**
		 * For example, 4 monthly rows become the 3 most recent and 2 rows stay as 2, newest first;
		 * a null or empty input returns null.
		 */
		public static List<IncMonthlyTawiDetail> getMonthlyTawiDetail(List<MonthlyTawi50DetailDataM> uloMonthlyTawiDetailList) {
			if (uloMonthlyTawiDetailList == null || uloMonthlyTawiDetailList.isEmpty()) {
				log.debug("getMonthlyTawiDetail(), ULO MonthlyTawi50DetailDataM is either null or empty!");
				return null;
			}

			List<MonthlyTawi50DetailDataM> uloTempList = new ArrayList<>(uloMonthlyTawiDetailList);
			Collections.sort(uloTempList, new Comparator<MonthlyTawi50DetailDataM>() {
				@Override
				public int compare(MonthlyTawi50DetailDataM o1, MonthlyTawi50DetailDataM o2) {
					return Util.compareYearAndMonth(o2.getYear(), o2.getMonth(), o1.getYear(), o1.getMonth());
				}
			});
			
			int size = uloTempList.size();
			if ( size > 6 ) {
				uloTempList = uloTempList.subList(0, 6);
			} else if (size > 3 ) {
				uloTempList = uloTempList.subList(0, 3);
			}

			List<IncMonthlyTawiDetail> result = new ArrayList<>();

			for (MonthlyTawi50DetailDataM uloMonthlyTawiDetail : uloTempList) {
				IncMonthlyTawiDetail ficoMonthlyTawiDetail = new IncMonthlyTawiDetail();
				mapMonthlyTawiDetail(ficoMonthlyTawiDetail, uloMonthlyTawiDetail);
				result.add(ficoMonthlyTawiDetail);
			}
			
			return result;
		}

		public static void mapMonthlyTawiDetail(IncMonthlyTawiDetail ficoMonthlyTawiDetail,
				MonthlyTawi50DetailDataM uloMonthlyTawiDetail) {
			if (ficoMonthlyTawiDetail == null) {
				log.warn("mapMonthlyTawiDetail(), Fico IncMonthlyTawi Model is null!");
				return;
			}

			if (uloMonthlyTawiDetail == null) {
				log.warn("mapMonthlyTawiDetail(), ULO MonthlyTawi50DataM Model is null!");
				return;
			}

			ficoMonthlyTawiDetail.setMonth(Converter.parseInt(uloMonthlyTawiDetail.getMonth()));
			ficoMonthlyTawiDetail.setYear(Converter.parseInt(uloMonthlyTawiDetail.getYear()));
			ficoMonthlyTawiDetail.setAmount(Converter.parseDouble(uloMonthlyTawiDetail.getAmount()));

		}
	}

	/**
	 * Copies the cheque-return percentage and the verified income of the KVI record.
	 */
	private static class IncomeKVIMapper {
		public static void mapIncomeKVI(IncKvi ficoKVI, KVIIncomeDataM uloKVI) {
			if (ficoKVI == null) {
				log.warn("mapIncomeKVI(), Fico IncKvi Model is null!");
				return;
			}

			if (uloKVI == null) {
				log.warn("mapIncomeKVI(), ULO KVIIncomeDataM Model is null!");
				return;
			}

			ficoKVI.setPercentChequeReturn(Converter.parseDouble(uloKVI.getPercentChequeReturn()));
			ficoKVI.setVerifiedIncome(Converter.parseDouble(uloKVI.getVerifiedIncome()));

		}
	}

	/**
	 * Copies the fixed guarantee account identity and retention details; only the retention amount
	 * is parsed as a double and only the retention date is converted.
	 */
	private static class IncomeFixedGuaranteeMapper {
		public static void mapFixedGuarantee(IncFixedGuarantee ficoFixedGuarantee, FixedGuaranteeDataM uloFixedGuarantee) {
			if (ficoFixedGuarantee == null) {
				log.warn("mapFixedGuarantee(), Fico IncFixedGuarantee Model is null!");
				return;
			}

			if (uloFixedGuarantee == null) {
				log.warn("mapFixedGuarantee(), ULO FixedGuaranteeDataM Model is null!");
				return;
			}

			ficoFixedGuarantee.setAccountNo(uloFixedGuarantee.getAccountNo());
			ficoFixedGuarantee.setSub(uloFixedGuarantee.getSub());
			ficoFixedGuarantee.setAccountName(uloFixedGuarantee.getAccountName());
			ficoFixedGuarantee.setRetentionDate(Converter.toCalendar(uloFixedGuarantee.getRetentionDate()));
			ficoFixedGuarantee.setBranchNo(uloFixedGuarantee.getBranchNo());
			ficoFixedGuarantee.setRetentionType(uloFixedGuarantee.getRetentionType());
			ficoFixedGuarantee.setRetentionAmt(Converter.parseDouble(uloFixedGuarantee.getRetentionAmt()));
		}
	}

	/**
	 * Copies a fixed account's identity, open date, holding ratio, balance and bank code.
	 */
	private static class IncomeFixedAccountMapper {
		public static void mapFixedAccount(IncFixedAcc ficoFixedAccount, FixedAccountDataM uloFixedAccount) {
			if (ficoFixedAccount == null) {
				log.warn("mapFixedAccount(), Fico IncFixedAcc Model is null!");
				return;
			}

			if (uloFixedAccount == null) {
				log.warn("mapFixedAccount(), ULO FixedAccountDataM Model is null!");
				return;
			}

			ficoFixedAccount.setOpenDate(Converter.toCalendar(uloFixedAccount.getOpenDate()));
			ficoFixedAccount.setAccountNo(uloFixedAccount.getAccountNo());
			ficoFixedAccount.setAccountName(uloFixedAccount.getAccountName());
			ficoFixedAccount.setHoldingRatio(Converter.parseInt(uloFixedAccount.getHoldingRatio()));
			ficoFixedAccount.setAccountBalance(Converter.parseDouble(uloFixedAccount.getAccountBalance()));
			ficoFixedAccount.setBankCode(uloFixedAccount.getBankCode());
		}
	}

	/**
	 * Copies a financial instrument record. The current balance is passed through without
	 * conversion, and the warning text reuses the mapFixedAccount label.
	 */
	private static class IncomeFinanceInstrumentMapper {
		public static void mapFinanceInstrument(IncFinInstrument ficoFinInstrument, FinancialInstrumentDataM uloFinInstrument) {
			if (ficoFinInstrument == null) {
				log.warn("mapFixedAccount(), Fico IncFinInstrument Model is null!");
				return;
			}

			if (uloFinInstrument == null) {
				log.warn("mapFixedAccount(), ULO FinancialInstrumentDataM Model is null!");
				return;
			}

			ficoFinInstrument.setOpenDate(Converter.toCalendar(uloFinInstrument.getOpenDate()));
			ficoFinInstrument.setExpireDate(Converter.toCalendar(uloFinInstrument.getExpireDate()));
			ficoFinInstrument.setIssuerName(uloFinInstrument.getIssuerName());
			ficoFinInstrument.setInstrumentType(uloFinInstrument.getInstrumentType());
			ficoFinInstrument.setHolderName(uloFinInstrument.getHolderName());
			ficoFinInstrument.setHoldingRatio(Converter.parseInt(uloFinInstrument.getHoldingRatio()));
			ficoFinInstrument.setCurrentBalance(uloFinInstrument.getCurrentBalance());
			ficoFinInstrument.setInstrumentTypeDesc(uloFinInstrument.getInstrumentTypeDesc());
		}
	}

	/**
	 * Copies a closed-end fund account's bank, fund, account identity, holding ratio and balance.
	 */
	private static class IncomeCLSEndFundMapper {
		public static void mapCLSEndFund(IncClsEndFund ficoCLSEndFund, ClosedEndFundDataM uloCLSEndFund) {
			if (ficoCLSEndFund == null) {
				log.warn("mapCLSEndFund(), Fico IncClsEndFund Model is null!");
				return;
			}

			if (uloCLSEndFund == null) {
				log.warn("mapCLSEndFund(), ULO ClosedEndFundDataM Model is null!");
				return;
			}

			ficoCLSEndFund.setBankCode(uloCLSEndFund.getBankCode());
			ficoCLSEndFund.setFundName(uloCLSEndFund.getFundName());
			ficoCLSEndFund.setAccountNo(uloCLSEndFund.getAccountNo());
			ficoCLSEndFund.setAccountName(uloCLSEndFund.getAccountName());
			ficoCLSEndFund.setHoldingRatio(Converter.parseInt(uloCLSEndFund.getHoldingRatio()));
			ficoCLSEndFund.setAccountBalance(Converter.parseDouble(uloCLSEndFund.getAccountBalance()));

		}
	}

	/**
	 * Maps the bank statement header codes and its monthly details, sorted newest first and
	 * truncated to 6 or 3 entries.
	 */
	private static class IncomeBankStatementMapper {
		public static void mapBankStatement(IncBankStatement ficoBankStatement, BankStatementDataM uloBankStatement) {
			if (ficoBankStatement == null) {
				log.warn("mapBankStatement(), Fico IncBankStatement Model is null!");
				return;
			}

			if (uloBankStatement == null) {
				log.warn("mapBankStatement(), ULO BankStatementDataM Model is null!");
				return;
			}
			
			ficoBankStatement.setBankCode(uloBankStatement.getBankCode());
			ficoBankStatement.setStatementCode(uloBankStatement.getStatementCode());
			ficoBankStatement.setAdditionalCode(uloBankStatement.getAdditionalCode());
			
			List<BankStatementDetailDataM> uloBankStatementDetailList = uloBankStatement.getBankStatementDetails();
			if (uloBankStatementDetailList == null) {
				log.debug("mapBankStatement(), ULO BankStatementDetailDataM list is null");
			} else {
				List<IncBankStatementDetail> ficoBankStatementDetailList = getBankStatementDetail(uloBankStatementDetailList);
				if (ficoBankStatementDetailList == null) {
					log.debug("mapBankStatement(), ULO/FLO BankStatement list is null");
					log.debug("mapBankStatement(), FLO ficoBankStatementDetailList = "+ficoBankStatementDetailList);
				} else if (ficoBankStatementDetailList.size() > 0) {
					ficoBankStatement.setIncBankStatementDetail(ficoBankStatementDetailList.toArray(new IncBankStatementDetail[ficoBankStatementDetailList.size()]));
				}
			}
		}

		/**
		 * As with the other detail lists, the copy, sort and truncate leave the ULO list
		 * unchanged; for example, 10 statement months give the 6 most recent. A null or empty
		 * input returns null.
		 */
		private static List<IncBankStatementDetail> getBankStatementDetail(List<BankStatementDetailDataM> uloBankStatementDetailList) {
			if (uloBankStatementDetailList == null || uloBankStatementDetailList.isEmpty()) {
				log.debug("getBankStatementDetail(), ULO BankStatementDetailDataM list is either null or empty!");
				return null;
			}

			// The comparator reverses its arguments, giving newest-first order; entries with null
			// years are ordered by compareYearAndMonth's null rules.
			List<BankStatementDetailDataM> uloTempList = new ArrayList<>(uloBankStatementDetailList);
			Collections.sort(uloTempList, new Comparator<BankStatementDetailDataM>() {
				@Override
				public int compare(BankStatementDetailDataM o1, BankStatementDetailDataM o2) {
					return Util.compareYearAndMonth(o2.getYear(), o2.getMonth(), o1.getYear(), o1.getMonth());
				}
			});
			
			int size = uloTempList.size();
			if ( size > 6 ) {
				uloTempList = uloTempList.subList(0, 6);
			} else if (size > 3 ) {
				uloTempList = uloTempList.subList(0, 3);
			}

			List<IncBankStatementDetail> result = new ArrayList<>();

			for (BankStatementDetailDataM uloBankStatementDetail : uloTempList) {
				IncBankStatementDetail ficoBankStatementDetail = new IncBankStatementDetail();
				mapBankStatementDetail(ficoBankStatementDetail, uloBankStatementDetail);
				result.add(ficoBankStatementDetail);
			}
			
			return result;
		}
		
		private static void mapBankStatementDetail(IncBankStatementDetail ficoBankStatementDetail,
				BankStatementDetailDataM uloBankStatementDetail) {
			if (ficoBankStatementDetail == null) {
				return;
			}

			if (uloBankStatementDetail == null) {
				return;
			}

			ficoBankStatementDetail.setMonth(Converter.parseInt(uloBankStatementDetail.getMonth()));
			ficoBankStatementDetail.setYear(Converter.parseInt(uloBankStatementDetail.getYear()));
			ficoBankStatementDetail.setAmount(Converter.parseDouble(uloBankStatementDetail.getAmount()));
		}
	}

	/**
	 * Copies SME bundle values. A null target or source returns silently.
	 */
	private static class IncomeBundleSMEMapper {
		public static void mapBundleSME(OrigBundleSme ficoBundleSME, BundleSMEDataM uloBundleSME) {
			if (ficoBundleSME == null) {
				return;
			}

			if (uloBundleSME == null) {
				return;
			}

			ficoBundleSME.setApplicantQuality(uloBundleSME.getApplicantQuality());
			ficoBundleSME.setApprovalLimit(Converter.parseDouble(uloBundleSME.getApprovalLimit()));
			// The business owner flag becomes "true" only for "Y" in any case, and "false" for
			// null or anything else.
			ficoBundleSME.setBusinessOwnerFlag(ULO_YES_FLAG.equalsIgnoreCase(uloBundleSME.getBusOwnerFlag()) ? STRING_BOOLEAN_TRUE : STRING_BOOLEAN_FALSE);
			ficoBundleSME.setCorporateRatio(Converter.parseInt(uloBundleSME.getCorporateRatio()));
			// The two G-values are sent as strings. A null source stays null, while a present
			// value is parsed to a double and printed back, so the target gets the double's string
			// form.
			ficoBundleSME.setGDscrReq(uloBundleSME.getgDscrReq() == null ? null : String.valueOf(Converter.parseDouble(uloBundleSME.getgDscrReq())));
			ficoBundleSME.setGTotalExistPayment(Converter.parseDouble(uloBundleSME.getgTotExistPayment()));
			ficoBundleSME.setGTotalNewpayReq(uloBundleSME.getgTotNewPayReq() == null ? null : String.valueOf(Converter.parseDouble(uloBundleSME.getgTotNewPayReq())));
			ficoBundleSME.setIndividualRatio(Converter.parseInt(uloBundleSME.getIndividualRatio()));
			ficoBundleSME.setApprovedDate(Converter.toCalendar(uloBundleSME.getApprovalDate()));
			

		}
	}

	/**
	 * Copies the KL bundle's verified income, verified date and estimated income.
	 */
	private static class IncomeBundleKLMapper {
		public static void mapBundleKL(OrigBundleKL ficoBundleKL, BundleKLDataM uloBundleKL) {
			if (ficoBundleKL == null) {
				return;
			}

			if (uloBundleKL == null) {
				return;
			}

			ficoBundleKL.setVerifiedIncome(Converter.parseDouble(uloBundleKL.getVerifiedIncome()));
			ficoBundleKL.setVerifiedDate(Converter.toCalendar(uloBundleKL.getVerifiedDate()));
			ficoBundleKL.setEstimatedIncome(Converter.parseDouble(uloBundleKL.getEstimated_income()));
		}
	}

	private static class IncomeBundleHLMapper {
		/**
		 * Despite its name, this method maps the HL bundle: approved credit line, verified income,
		 * approved date and the two approved amounts.
		 */
		public static void mapBundleKL(OrigBundleHL ficoBundleHL, BundleHLDataM uloBundleHL) {
			if (ficoBundleHL == null) {
				return;
			}

			if (uloBundleHL == null) {
				return;
			}

			ficoBundleHL.setApproveCreditLine(Converter.parseDouble(uloBundleHL.getApproveCreditLine()));
			ficoBundleHL.setVerifiedIncome(Converter.parseDouble(uloBundleHL.getVerifiedIncome()));
			ficoBundleHL.setApprovedDate(Converter.toCalendar(uloBundleHL.getApprovedDate()));
			ficoBundleHL.setCCApprovedAmt(Converter.parseDouble(uloBundleHL.getCcApprovedAmt()));
			ficoBundleHL.setKECApprovedAmt(Converter.parseDouble(uloBundleHL.getKecApprovedAmt()));
		}
	}

	/**
	 * Builds the three verification responses on a PersonalApplicant. mapAllPersonal calls each
	 * method only when the relevant verification data exists, so the methods themselves check
	 * less.
	 */
	private static class VerificationMapper {
		/**
		 * The HR result becomes PASS when the person's HR result code equals the completed-status
		 * constant, and FAIL otherwise. Bonus and verified income come from the person's HR
		 * fields, and other variable income is the summed amount of the person's income of type
		 * "20", when present.
		 */
		public static void mapHRVerification(HRVerificationResponse hrVerificationResponse, PersonalInfoDataM uloPerson) {

			VerificationResultDataM uloVerResult = uloPerson.getVerificationResult();
			if (uloVerResult != null) {
				// The constant is on the left of equals, so a null HR result code falls through to
				// FAIL.
				String verHRResultCode = uloVerResult.getVerHrResultCode();
				String resultPass = BPMCacheControl.getConstant("VALIDATION_STATUS_COMPLETED");
				if(resultPass.equals(verHRResultCode)) {
					hrVerificationResponse.setHRVerificationResult(VER_RESULT_PASS);
				}else if (resultPass == null || resultPass.isEmpty()) {
					hrVerificationResponse.setHRVerificationResult(VER_RESULT_PASS);
				}else {
					hrVerificationResponse.setHRVerificationResult(VER_RESULT_FAIL); 
				}
			}
			
			uloVerResult.getIndentifyQuesitionNo("");

			// The HR bonus and income are read from the person record, not from the verification
			// result.
			hrVerificationResponse.setBonus(Converter.parseDouble(uloPerson.getHrBonus()));
			hrVerificationResponse.setVerifiedIncome(Converter.parseDouble(uloPerson.getHrIncome()));

			// getOtherIncome expects every element in this income's category list to be an
			// OtherIncomeDataM.
			IncomeInfoDataM incomeInfoDataM = uloPerson.getIncomeByType("20");

			if (incomeInfoDataM != null) {
				List<IncomeCategoryDataM> incomeList = incomeInfoDataM.getAllIncomes();
				if (incomeList != null) {
					hrVerificationResponse.setOtherVariableIncome(Converter.parseDouble(getOtherIncome(incomeList)));
				}
			}

		}

		/**
		 * Builds one response per web verification, in list order. A null verification result or
		 * an empty list gives null rather than an empty array.
		 */
		public static WebsiteVerificationResponse[] getWebVerification(PersonalInfoDataM uloPerson) {
			
			VerificationResultDataM resultDataM = uloPerson.getVerificationResult();
			if (resultDataM == null) {
				return null;
			}
			
			List<WebVerificationDataM> webVerDataMs = resultDataM.getWebVerifications();
			if (webVerDataMs == null || webVerDataMs.isEmpty()) {
				return null;
			}
			
			String ssoCode = BPMCacheControl.getConstant("SSO_WEBSITE_CODE");
			String webVerFieldId = BPMCacheControl.getConstant("FIELD_ID_WEBSITE");
			
			// The array is sized to the source list and filled by a running index, so every slot
			// is written.
			WebsiteVerificationResponse [] result = new WebsiteVerificationResponse[ webVerDataMs.size() ];
			int index = 0;
			for (WebVerificationDataM webVerificationDataM : webVerDataMs) {
				WebsiteVerificationResponse websiteVerResponse = new WebsiteVerificationResponse();
				String webCode = webVerificationDataM.getWebCode();
				websiteVerResponse.setWebsiteCode(webCode);
				// For the SSO website code (compared case-insensitively) the ULO result is sent
				// unchanged; every other website's result is translated through getNameListBox
				// using the website field id and the SYSTEM_ID6 column.
				if(ssoCode.equalsIgnoreCase(webCode)) {
					websiteVerResponse.setWebsiteVerificationResult(webVerificationDataM.getVerResult());
				}else {
					String verCode = BPMCacheControl.getNameListBox(webVerFieldId, "CHOICE_NO", webVerificationDataM.getVerResult(), "SYSTEM_ID6");
					websiteVerResponse.setWebsiteVerificationResult(verCode);
				}
				
				result[index++] = websiteVerResponse;
			}
			
			return result;
		}

		/**
		 * Sends the customer verification result code as it is. mapAllPersonal calls this only
		 * when the verification result is present.
		 */
		public static void mapCusVerification(CustomerVerificationResponse customerVerResponse, PersonalInfoDataM uloPerson) {
			VerificationResultDataM resultDataM = uloPerson.getVerificationResult();
			customerVerResponse.setCustomerVerificationResult(resultDataM.getVerCusResultCode());
		}
	}
	
	/**
	 * Adds the income amounts of all elements, each cast to OtherIncomeDataM. For example, amounts
	 * 1000 and 250.50 give 1250.50, while a null or empty list gives BigDecimal.ZERO.
	 */
	private static BigDecimal getOtherIncome(List<IncomeCategoryDataM> incomeList) {
		OtherIncomeDataM otherIncomeDataM = null;
		BigDecimal totalIncome = BigDecimal.ZERO;
		if (incomeList != null) {

			for (int i = 0; i < incomeList.size(); i++) {
				otherIncomeDataM = (OtherIncomeDataM) incomeList.get(i);
				totalIncome = totalIncome.add(otherIncomeDataM.getIncomeAmount());
			}

			return totalIncome;
		}
		return totalIncome;
	}

	/**
	 * Builds the CreditRequests and Offer arrays, either from real active applications (mapMain)
	 * or as dummy entries for groups that only have supplementary people.
	 */
	private static class CreditDetailMapper {
		/**
		 * For each active, non-cancelled application it builds a CreditRequests entry and an Offer
		 * at the same index, both holding CreditDetails. The requested details come from the
		 * application, its loan, card and mailing address, while the offer details come from fees,
		 * tiers and pricing. It also sets the priority pass quota from the first card with wisdom
		 * data and guarantees that a quota object exists at the end.
		 */
		public static void mapMain(ApplicationGroupDataM uloAppGroup, CreditApplication ficoCreditApplication) {
			if (uloAppGroup == null) {
				return;
			}

			// With no active applications the method returns before the quota default at the end,
			// so no PriorityPassQuota is set on this path.
			List<ApplicationDataM> uloApps = uloAppGroup.getActiveApplications();
			if (uloApps == null || uloApps.size() < 1) {
				return;
			}

			// Cancelled applications are removed through the iterator from the list returned by
			// getActiveApplications before the arrays are sized, so the array length counts only
			// applications that are kept.
			String finalDecisionTypeCancel = BPMCacheControl.getConstant("DECISION_FINAL_DECISION_CANCEL");
			Iterator<ApplicationDataM> it = uloApps.iterator();
			while (it.hasNext()) {
				ApplicationDataM uloApp = it.next();
				if (uloApp == null) {
					continue;
				}

				if (finalDecisionTypeCancel.equalsIgnoreCase(uloApp.getFinalAppDecision())) {
					it.remove();
				}
			}

			if (uloApps == null || uloApps.size() < 1) {
				return;
			}

			// creditRequests[i] and offers[i] always describe the same application, because both
			// arrays are filled in one loop over the same list.
			CreditRequests[] creditRequests = new CreditRequests[uloApps.size()];
			ficoCreditApplication.setCreditRequests(creditRequests);

			Offer[] offers = new Offer[uloApps.size()];
			ficoCreditApplication.setOffer(offers);

			int size = uloApps.size();
			for (int i = 0; i < size; i++) {
				ApplicationDataM applicationDataM = uloApps.get(i);

				// Each application must have an application-level personal relation. A missing one
				// stops the whole mapping with a NullPointerException that names the application
				// record id.
				PersonalRelationDataM relationDataM = uloAppGroup.getPersonalReation(
						applicationDataM.getApplicationRecordId(), BPMCacheControl
								.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL"));
				if (relationDataM == null) {
					throw new NullPointerException("Unable to find PersonalRelationDataM in ApplicationGroupDataM with ApplicationRecordId : "
							+ applicationDataM.getApplicationRecordId());
				}

				PersonalInfoDataM personalInfoDataM = uloAppGroup.getPersonalById(relationDataM.getPersonalId());

				// The person's mailing-address setting names which of their address types is used
				// for the mailing address below; no matching address means no MailingAddress is
				// sent.
				String addressType = personalInfoDataM.getMailingAddress();

				AddressDataM addressDataM = personalInfoDataM.getAddress(addressType);

				creditRequests[i] = new CreditRequests();

				// The requested credit and the offered credit use separate CreditDetails objects,
				// so values set on one never appear on the other.
				CreditDetails creditDetails = new CreditDetails();
				CreditDetails offerCredit = new CreditDetails();

				creditRequests[i].setCreditDetails(creditDetails);

				offers[i] = new Offer();
				offers[i].setCreditDetails(offerCredit);

				creditDetails.setProjectCode(applicationDataM.getProjectCode());
				creditDetails.setUniqueProductId(applicationDataM.getApplicationRecordId());
				creditDetails.setPrevEntryPointProdStatus(applicationDataM.getRecommendDecision());
				creditDetails.setDecisionDate(Converter.toCalendar(applicationDataM.getFinalAppDecisionDate()));
				
				// true if complete verification privilege and is a privilege card
				try {
					// If the verification result is missing or any lookup throws, the empty catch
					// leaves wealthProjectCode unset and mapping continues with the next steps.
					boolean isCompleteVerPrivilege = Util.isCompletedVerification(personalInfoDataM.getVerificationResult().getVerPrivilegeResultCode());
					boolean isPrivilegeCard = Util.isPrivilegeApplication(applicationDataM);
					if (isCompleteVerPrivilege && isPrivilegeCard) {
						// set project code to wealth project code in priviledge card
						creditDetails.setWealthProjectCode(applicationDataM.getProjectCode());
					}
				} catch (Exception e) {}

				// offer
				OfferMapper.mapOffer(offerCredit, applicationDataM);
				
				// pricing
				if (applicationDataM.getLoan() != null) {
					// Pricings come from getLoan(), while OfferMapper reads fees and tiers from
					// all loans returned by getLoans() and the other offer fields from getLoan(0).
					PricingMapper.mapPricings(offerCredit, applicationDataM.getLoan());
				}

				// transfer
				CashTransferDataM cashOnTransfer = applicationDataM
						.getCashTransfer(BPMCacheControl.getConstant("CALL_FOR_CASH"));
				if (cashOnTransfer != null) {
					creditDetails.setCashOnTransfer(cashOnTransfer.getExpressTransfer());
				}

				// loan
				LoanDataM loanDataM = applicationDataM.getLoan();
				if (loanDataM != null) {
					// The requested term is filled from the loan's recommended term, not a
					// separate requested-term field.
					creditDetails.setRecommendLimitFI(Converter.parseDoubleWrapper(loanDataM.getRecommendLoanAmt()));
					creditDetails.setRequestedAmount(Converter.parseDoubleWrapper(loanDataM.getRequestLoanAmt()));
					creditDetails.setRequestedTerm(Converter.parseInteger(loanDataM.getRecommendTerm()));
					creditDetails.setCaApprovedAmount(Converter.parseDoubleWrapper(loanDataM.getLoanAmt()));
					try {
						// The transfer percentage comes from the first cash transfer of the loan.
						// A null or empty transfer list is caught here and only leaves the
						// percentage unset.
						creditDetails.setTransferPercentage(Converter.parseDoubleWrapper(loanDataM.getCashTransfers().get(0).getPercentTransfer()));
					} catch (Exception e) {}

					// The payment method is resolved from the group's list by id. The auto-payment
					// flag is "true" only when the method equals the PAYMENT_METHOD_AUTO constant;
					// an unresolved id sets neither field.
					String paymentMethodId = loanDataM.getPaymentMethodId();
					PaymentMethodDataM paymentMethod = Util.getPaymentMethodById(uloAppGroup.getPaymentMethods(), paymentMethodId);
					if (paymentMethod != null) {
						creditDetails.setIsAutoPayment(BPMCacheControl.getConstant("PAYMENT_METHOD_AUTO").equals(paymentMethod.getPaymentMethod()) ? STRING_BOOLEAN_TRUE : STRING_BOOLEAN_FALSE);
						creditDetails.setPaymentMethod(paymentMethod.getPaymentMethod());
					}
				}

				CardDataM cardDataM = applicationDataM.getCard();
				if (cardDataM != null) {

					// A main-card percentage equal to the manual constant is sent as 0.0; any
					// other value is parsed as the requested limit percentage.
					String PERCENT_LIMIT_MAINCARD_MANUAL = BPMCacheControl.getConstant("PERCENT_LIMIT_MAINCARD_MANUAL");
					String requestCreditLimitPercent = PERCENT_LIMIT_MAINCARD_MANUAL.equals(cardDataM.getPercentLimitMaincard()) ? "0.0" : cardDataM.getPercentLimitMaincard();
					creditDetails.setRequestCreditLimitPercent(Converter.parseDoubleWrapper(requestCreditLimitPercent));

					creditDetails.setAccountNumberMC(cardDataM.getMainCardNo());
					creditDetails.setAccountNumberINC(cardDataM.getCardNo());

					// The COA product code depends on the application's business class as well as
					// the card; see setCoaProductCode.
					setCoaProductCode(creditDetails, cardDataM, applicationDataM.getBusinessClassId());
					// A card of the borrower application type is sent as the main-applicant
					// sub-product constant; any other application type is sent as it is.
					creditDetails.setSubProduct(BPMCacheControl.getConstant("APPLICATION_CARD_TYPE_BORROWER").equals(cardDataM.getApplicationType()) ? BPMCacheControl.getConstant("FICO_MAIN_APPLICANT") : cardDataM.getApplicationType());

					creditDetails.setMaxEligibleCardLevel(cardDataM.getMaxEligibleCardLevel());
					creditDetails.setMaxEligibleCardType(cardDataM.getMaxEligibleCardType());

					// mapPriorityPassQuota returns early once a quota is set, so in a multi-card
					// group only the first card with wisdom data, in application order, decides
					// the quota.
					mapPriorityPassQuota(ficoCreditApplication, cardDataM.getWisdom());
				}

				creditDetails.setSpSignOffDate(Converter.toCalendar(applicationDataM.getSpSignoffDate()));
				creditDetails.setProductMailingAddressType(personalInfoDataM.getPlaceReceiveCard());
				creditDetails.setCaFinalDecision(applicationDataM.getFinalAppDecision());

				// The mailing address is built only when the person has an address of their
				// mailing type; otherwise MailingAddress is left unset.
				if (addressDataM != null) {
					MailingAddress mailingAddress = new MailingAddress();
					Address address = new Address();
					creditDetails.setMailingAddress(mailingAddress);
					mailingAddress.setAddress(address);

					AddressMapper.mapAddress(address, addressDataM);
				}

				// The associated applicant is the person linked to this application; the whole
				// people list is passed so a supplementary person gets their CO_APPLICANT_n
				// number.
				mapAssociatedApplicant(creditDetails, personalInfoDataM, uloAppGroup.getPersonalInfos());
				PolicyRuleMapper.mapAllPolicy(creditDetails, applicationDataM);
			}

			// When no card supplied wisdom data, an empty PriorityPassQuota is attached, so the
			// request always carries one once at least one application is kept.
			if (ficoCreditApplication.getPriorityPassQuota() == null) {
				PriorityPassQuota priorityPassQuota = new PriorityPassQuota();
				ficoCreditApplication.setPriorityPassQuota(priorityPassQuota);
			}
		}

		/**
		 * Used when the group has only supplementary people and no active applications. It
		 * replaces the CreditRequests with a single dummy entry whose product id, COA code and
		 * sub-product come from fixed constants. No Offer array is set on this path.
		 */
		public static void mapMainForSupOnly(ApplicationGroupDataM uloAppGroup, CreditApplication ficoCreditApplication) {
			if (uloAppGroup == null) {
				return;
			}

			// This array replaces any CreditRequests already on the application instead of
			// appending to them.
			CreditRequests[] creditRequests = new CreditRequests[1];
			CreditRequests ficoApp = new CreditRequests();
			CreditDetails ficoAppDetail = new CreditDetails();
			ficoApp.setCreditDetails(ficoAppDetail);
			creditRequests[0] = ficoApp;
			ficoCreditApplication.setCreditRequests(creditRequests);

			String defaultUniqId = BPMCacheControl.getConstant("FICO_DEFUALT_ONLY_SUP_UNIQ_ID");
			String defaultCOA = BPMCacheControl.getConstant("FICO_DEFAULT_ONLY_SUP_COA_CODE");
			String defaultSupProd = BPMCacheControl.getConstant("FICO_DEFAULT_ONLY_SUP_SUB_PRODUCT");
			ficoAppDetail.setUniqueProductId(defaultUniqId);
			ficoAppDetail.setCoaProductCode(defaultCOA);
			ficoAppDetail.setSubProduct(defaultSupProd);
		}
		
		/**
		 * Appends one dummy CreditRequests per supplementary person after whatever mapMain already
		 * produced, keeping the existing entries first. Nothing changes when the group has no
		 * supplementary people.
		 */
		public static void mapMainForAllSupplimentary(ApplicationGroupDataM uloAppGroup, CreditApplication ficoCreditApplication) {
			if (uloAppGroup == null) {
				return;
			}

			// Existing requests are copied into a list first because the array cannot grow; the
			// combined list becomes the new array at the end.
			List<CreditRequests> ficoApps = new ArrayList<>();
			CreditRequests [] existingFicoApps = ficoCreditApplication.getCreditRequests();
			if (existingFicoApps != null && existingFicoApps.length > 0) {
				ficoApps.addAll(Arrays.asList(existingFicoApps));
			}
			
			String personalTypeSup = BPMCacheControl.getConstant("PERSONAL_TYPE_SUPPLEMENTARY");
			List<PersonalInfoDataM> sups = uloAppGroup.getPersonalInfos(personalTypeSup);
			if (sups == null || sups.isEmpty()) {
				return;
			}
			
			String defaultUniqId = BPMCacheControl.getConstant("FICO_DEFUALT_ONLY_SUP_UNIQ_ID");
			String defaultCOA = BPMCacheControl.getConstant("FICO_DEFAULT_ONLY_SUP_COA_CODE");
			String defaultSupProd = BPMCacheControl.getConstant("FICO_DEFAULT_ONLY_SUP_SUB_PRODUCT");
			
			int s = sups.size();
			for (int i=0; i<s; i++) {
				PersonalInfoDataM person = sups.get(i);
				if (person == null) {
					continue;
				}
				
				CreditRequests ficoApp = new CreditRequests();
				CreditDetails ficoAppDetail = new CreditDetails();
				ficoApp.setCreditDetails(ficoAppDetail);
				
				// The suffix uses the position in the supplementary list, counting from 1, and a
				// null person still uses up its number. For example, people [a, null, c] give
				// suffixes "-1" and "-3".
				ficoAppDetail.setUniqueProductId(defaultUniqId + "-" + (i+1));
				ficoAppDetail.setCoaProductCode(defaultCOA);
				ficoAppDetail.setSubProduct(defaultSupProd);
				ficoApps.add(ficoApp);
			}
			
			// Offers are not extended here, so after this call the CreditRequests array can be
			// longer than the Offer array built by mapMain.
			ficoCreditApplication.setCreditRequests(ficoApps.toArray(new CreditRequests[ficoApps.size()]));
		}

		/**
		 * Always sends a one-element AssociatedApplicant array whose type comes from
		 * Util.getApplicantType. A null person is only logged and gives a null applicant type.
		 */
		private static void mapAssociatedApplicant(CreditDetails ficoApp, PersonalInfoDataM uloPerson,
				List<PersonalInfoDataM> uloPeople) {
			if (ficoApp == null) {
				return;
			}
			if (uloPerson == null) {
				log.warn("mapAssociatedApplicant() ULO Personal Info is not valid for Application Record Id : " + ficoApp.getUniqueProductId());
			}

			AssociatedApplicant[] ficoAssoApplicants = new AssociatedApplicant[1];
			AssociatedApplicant associatedApplicant = new AssociatedApplicant();
			ficoAssoApplicants[0] = associatedApplicant;

			associatedApplicant.setApplicantType(Util.getApplicantType(uloPeople, uloPerson));
			ficoApp.setAssociatedApplicant(ficoAssoApplicants);
		}

		/**
		 * Chooses the COA product code from the product prefix of the business class.
		 * Personal-loan products are looked up in the business-class cache (PRODUCT_CODE_MAP
		 * column), and every other product uses the card type in the card-type cache (MAPPING1
		 * column). KEC products also copy that code into the KEC program type.
		 */
		protected static void setCoaProductCode(CreditDetails creditDetail, CardDataM cardDataM, String businessClass) {
			if (creditDetail == null || cardDataM == null) {
				return;
			}

			if (businessClass == null || businessClass.isEmpty()) {
				log.warn("setCoaProductCode() business class is null for card : " + cardDataM);
			}

			// A business class with fewer than three underscore-separated parts yields no product,
			// and the method returns without setting any code.
			String productType = Util.getProductByBusClass(businessClass);
			if (productType == null || productType.isEmpty()) {
				log.warn("setCoaProductCode() Product from busClass is null for card : " + cardDataM);
				return;
			}

			// Product comparisons use equalsIgnoreCase on the constant, so product prefixes
			// differing only in case still match.
			String ficoCardType = null;
			String PRODUCT_K_PERSONAL_LOAN = BPMCacheControl.getConstant("PRODUCT_K_PERSONAL_LOAN");
			if (PRODUCT_K_PERSONAL_LOAN.equalsIgnoreCase(productType)) {
				String cacheName = BPMCacheControl.getConstant("CACHE_BUSINESS_CLASS");
				ficoCardType = BPMCacheControl.getName(cacheName, "BUS_CLASS_ID", businessClass, "PRODUCT_CODE_MAP");
			} else {
				String cardTypeCacheName = BPMCacheControl.getConstant("DM_CACHE_NAME_CARDTYPE");
				ficoCardType = BPMCacheControl.getName(cardTypeCacheName, "CODE", cardDataM.getCardType(), "MAPPING1");
			}

			creditDetail.setCoaProductCode(ficoCardType);

			String KEC = BPMCacheControl.getConstant("PRODUCT_CODE_KEC");
			if (KEC.equalsIgnoreCase(productType)) {
				creditDetail.setTypeOfKECProgram(ficoCardType);
			}
		}

		/**
		 * Sets the priority pass quota from one card's wisdom data, only if no quota has been set
		 * yet. Null inputs return without change.
		 */
		private static void mapPriorityPassQuota(CreditApplication ficoAppGroup, WisdomDataM uloWisdom) {
			if (ficoAppGroup == null) {
				return;
			}

			if (uloWisdom == null) {
				return;
			}

			// This early return gives first-writer-wins behaviour across the applications
			// processed by mapMain.
			if (ficoAppGroup.getPriorityPassQuota() != null) {
				log.debug("mapPriorityPassQuota() This App has already had Priority Pass Quata!");
				return;
			}

			PriorityPassQuota ficoPri = new PriorityPassQuota();

			// priority pass sup
			String passSubFieldId = BPMCacheControl.getConstant("FIELD_ID_REQ_PRIORITY_PASS_SUP");
			// Both priority pass values are translated through getNameListBox with their own field
			// ids and the SYSTEM_ID6 column. The main-card value is then parsed as an int, while
			// the supplementary value stays a string.
			String ficoPpSupCard = BPMCacheControl.getNameListBox(passSubFieldId, "CHOICE_NO", uloWisdom.getReqPriorityPassSup(), "SYSTEM_ID6");
			ficoPri.setPpTypeOfSupCard(ficoPpSupCard);

			// priority pass main
			String passMainFieldId = BPMCacheControl.getConstant("FIELD_ID_PRIORITY_PASS_MAIN");
			String ficoPpMainCard = BPMCacheControl.getNameListBox(passMainFieldId, "CHOICE_NO", uloWisdom.getPriorityPassMain(), "SYSTEM_ID6");
			ficoPri.setPpOfMainCard(Converter.parseInt(ficoPpMainCard));

			// memo & total sup
			ficoPri.setFoundMemo(uloWisdom.getPriorityPassMemo());
			ficoPri.setTotalExsSup(Converter.parseInteger(uloWisdom.getNoPriorityPassSup()));
			ficoAppGroup.setPriorityPassQuota(ficoPri);

		}

	}

	/**
	 * Fills an offer's CreditDetails with fees, loan terms, installment tiers and interest rates
	 * from one ULO application.
	 */
	protected static class OfferMapper {
		/**
		 * Null inputs return without change. Fee values are searched across all the application's
		 * loans, while the recommended amount, term, BOT limit and rate fields come only from
		 * getLoan(0).
		 */
		public static void mapOffer(CreditDetails ficoOffer, ApplicationDataM uloApp) {

			if (ficoOffer == null) {
				return;
			}

			if (uloApp == null) {
				return;
			}
			
			ficoOffer.setUniqueProductId(uloApp.getApplicationRecordId());
			// Each fee type is a constant key. When no loan holds a fee of that type, the setter
			// receives null and the fee is sent empty.
			ficoOffer.setStampDutyFee(getFeeByType(uloApp, BPMCacheControl.getConstant("LOAN_FEE_TYPE_STAMP_DUTY_FEE")));
			ficoOffer.setStampDutyFeeForOriginal(getFeeByType(uloApp, BPMCacheControl.getConstant("LOAN_FEE_TYPE_STAMP_DUTY_FEE_FOR_ORIGINAL")));
			ficoOffer.setStampDutyFeeForDupCopy(getFeeByType(uloApp, BPMCacheControl.getConstant("LOAN_FEE_TYPE_STAMP_DUTY_FEE_FOR_DUP_COPY")));
			ficoOffer.setInsuranceFee(getFeeByType(uloApp, BPMCacheControl.getConstant("LOAN_FEE_TYPE_INSURANCE_FEE")));
			ficoOffer.setOtherFee(getFeeByType(uloApp, BPMCacheControl.getConstant("LOAN_FEE_TYPE_OTHER_FEE")));
			ficoOffer.setAdminFee(getFeeByType(uloApp, BPMCacheControl.getConstant("LOAN_FEE_TYPE_ADMIN_FEE")));
			ficoOffer.setStampDutyFeeForGuarantor(getFeeByType(uloApp, BPMCacheControl.getConstant("LOAN_FEE_TYPE_STAMP_DUTY_FEE_FOR_GUARANTOR")));
			ficoOffer.setProductCode(uloApp.getProduct());
			
			LoanDataM uloLoan = uloApp.getLoan(0);
			if (uloLoan != null) {
				ficoOffer.setMaxLimitForBOT(Converter.parseDoubleWrapper(uloLoan.getMaxCreditLimitBot()));
				ficoOffer.setRecommendedAmount(Converter.parseDoubleWrapper(uloLoan.getRecommendLoanAmt()));
				ficoOffer.setRecommendTerm(Converter.parseInteger(uloLoan.getRecommendTerm()));
				ficoOffer.setInterestRate(Converter.parseDoubleWrapper(uloLoan.getInterestRate()));
				ficoOffer.setInterestRateType(uloLoan.getRateType());
				ficoOffer.setInterestSignSpread(uloLoan.getSignSpread());
			}
			
			// Tiers and rates are mapped after the loan fields and are added as separate arrays,
			// not overwriting any field set above.
			mapInstallmentTierAndInterestRate(ficoOffer, uloApp);
		}
		
		/**
		 * Returns the final amount of the first fee of the given type across the application's
		 * loans, or null when the application, loans or fee are missing.
		 */
		public static Double getFeeByType(ApplicationDataM uloApp, String type) {
			if (uloApp == null) {
				return null;
			}
			
			Double result = null;
			LoanFeeDataM uloFee = getULOLoanFeeByType(uloApp.getLoans(), type);
			if (uloFee != null) {
				result = Converter.parseDoubleWrapper(uloFee.getFinalFeeAmount());
			}
			
			return result;
		}

		/**
		 * Searches loans in order and each loan's fees in order, returning the first fee whose
		 * type matches case-insensitively. A later loan's fee of the same type is never used. Null
		 * or empty loan lists and blank types give null.
		 */
		protected static LoanFeeDataM getULOLoanFeeByType(List<LoanDataM> uloLoans, String type) {
			if (uloLoans == null || uloLoans.isEmpty()) {
				return null;
			}

			if (type == null || type.isEmpty()) {
				return null;
			}

			for (LoanDataM loan : uloLoans) {
				if (loan == null) {
					continue;
				}

				List<LoanFeeDataM> fees = loan.getLoanFees();
				if (fees == null || fees.isEmpty()) {
					continue;
				}

				// Fee elements are read without a null check, unlike loans, so every fee list
				// entry is expected to be present.
				for (LoanFeeDataM uloFee : fees) {
					String currentType = uloFee.getFeeType();
					if (type.equalsIgnoreCase(currentType)) {
						return uloFee;
					}
				}

			}

			return null;
		}
		
		/**
		 * Creates one InstallmentTiers and one InterestRates per tier across all loans, flattened
		 * in loan order and then tier order, so index i of both arrays describes the same tier.
		 * When no tier exists, neither array is set.
		 */
		protected static void mapInstallmentTierAndInterestRate(CreditDetails ficoOffer, ApplicationDataM uloApp) {
			if (ficoOffer == null) {
				return;
			}

			if (uloApp == null) {
				return;
			}

			List<LoanDataM> uloLoans = uloApp.getLoans();
			if (uloLoans == null || uloLoans.isEmpty()) {
				return;
			}

			List<InstallmentTiers> ficoTiers = new ArrayList<>();
			List<InterestRates> ficoRates = new ArrayList<>();
			for (LoanDataM uloLoan : uloLoans) {
				if (uloLoan == null) {
					continue;
				}

				List<LoanTierDataM> uloTiers = uloLoan.getLoanTiers();
				if (uloTiers == null || uloTiers.isEmpty()) {
					continue;
				}

				for (LoanTierDataM uloTier : uloTiers) {
					if (uloTier == null) {
						continue;
					}

					// Both target objects are created and filled together for each tier, which
					// keeps the two lists the same length.
					InstallmentTiers ficoTier = new InstallmentTiers();
					InterestRates ficoRate = new InterestRates();

					mapInterestRate(ficoRate, uloTier);
					mapInstallmentTier(ficoTier, uloTier);

					ficoTiers.add(ficoTier);
					ficoRates.add(ficoRate);

				}
			}

			if (!ficoTiers.isEmpty()) {
				ficoOffer.setInstallmentTiers(ficoTiers.toArray(new InstallmentTiers[ficoTiers.size()]));
				ficoOffer.setInterestRates(ficoRates.toArray(new InterestRates[ficoRates.size()]));
			}

		}
		
		/**
		 * Copies rate type, combined sign and spread, rate, tier sequence and interest amount from
		 * one ULO tier.
		 */
		private static void mapInterestRate(InterestRates ficoRate, LoanTierDataM uloTier) {
			if (ficoRate == null) {
				return;
			}

			if (uloTier == null) {
				return;
			}

			ficoRate.setInterestReferenceRateType(uloTier.getRateType());
			// The spread is turned into a string by Converter.parseString before concatenation
			// with the sign; see getInterestSignSpread.
			ficoRate.setInterestSignSpread(getInterestSignSpread(uloTier.getIntRateSign(), Converter.parseString(uloTier.getIntRateSpread())));
			ficoRate.setInterestRate(Converter.parseDoubleWrapper(uloTier.getRateAmount()));
			ficoRate.setTierNumber(uloTier.getSeq());
			ficoRate.setInterestAmount(Converter.parseDoubleWrapper(uloTier.getIntRateAmount()));
		}

		/**
		 * Copies the tier sequence and monthly installment; the sequence also numbers the matching
		 * InterestRates entry.
		 */
		private static void mapInstallmentTier(InstallmentTiers ficoTier, LoanTierDataM uloTier) {
			if (ficoTier == null) {
				return;
			}

			if (uloTier == null) {
				return;
			}

			ficoTier.setTierNumber(uloTier.getSeq());
			ficoTier.setInstallmentAmount(Converter.parseDoubleWrapper(uloTier.getMonthlyInstallment()));
		}

		/**
		 * Concatenates sign and spread, treating null parts as empty. For example, "+" and "1.5"
		 * give "+1.5", a null sign with "1.5" gives "1.5", and two nulls give "".
		 */
		private static String getInterestSignSpread(String intRateSign, String intRateSpread) {
			String BLANK = "";
			if (intRateSign == null) {
				intRateSign = BLANK;
			}
			if (intRateSpread == null) {
				intRateSpread = BLANK;
			}

			return intRateSign + intRateSpread;
		}
	}

	/**
	 * Copies a loan's pricing rows into the Pricing array of the given CreditDetails.
	 */
	protected static class PricingMapper {
		/**
		 * Null inputs or an empty pricing list leave the Pricing array unset. Null rows are
		 * skipped, so the array holds only real rows, in list order.
		 */
		public static void mapPricings(CreditDetails ficoApp, LoanDataM uloLoan) {
			if (ficoApp == null) {
				return;
			}

			if (uloLoan == null) {
				return;
			}

			List<LoanPricingDataM> uloPricings = uloLoan.getLoanPricings();
			if (uloPricings == null || uloPricings.isEmpty()) {
				return;
			}

			List<Pricing> ficoPricings = new ArrayList<>();

			for (LoanPricingDataM uloPricing : uloPricings) {
				if (uloPricing == null) {
					continue;
				}

				Pricing ficoPricing = new Pricing();
				mapPricing(ficoPricing, uloPricing);
				ficoPricings.add(ficoPricing);
			}

			// The array is built from the filtered list, so unlike the policy arrays below it
			// never contains null slots.
			ficoApp.setPricing(ficoPricings.toArray(new Pricing[ficoPricings.size()]));
		}

		/**
		 * Copies the fee month range, the termination fee flag and code, and the fee waive code.
		 */
		private static void mapPricing(Pricing ficoPricing, LoanPricingDataM uloPricing) {
			if (ficoPricing == null) {
				return;
			}

			if (uloPricing == null) {
				return;
			}

			ficoPricing.setFeeStartMonth(uloPricing.getFeeStartMonth());
			ficoPricing.setFeeEndMonth(uloPricing.getFeeEndMonth());
			ficoPricing.setPreTerminationFeeFlag(uloPricing.getTerminationFeeFlag());
			ficoPricing.setPreTerminationFeeCode(uloPricing.getTerminationFeeCode());
			ficoPricing.setFeeWaiveCode(uloPricing.getFeeWaiveCode());

		}
	}

	/**
	 * Converts an application's policy rule results, with their override rules, guidelines and
	 * guideline data, into a nested RuleResults tree.
	 */
	protected static class PolicyRuleMapper {
		/**
		 * Nothing is set when the application has no verification result or no policy rules. Each
		 * level below sizes its array to the source list and leaves a null slot wherever the
		 * source element is null, so positions match the ULO lists one for one.
		 */
		public static void mapAllPolicy(CreditDetails ficoApp, ApplicationDataM uloApp) {
			if (ficoApp == null) {
				return;
			}

			if (uloApp == null) {
				return;
			}

			VerificationResultDataM appVer = uloApp.getVerificationResult();
			if (appVer == null) {
				return;
			}

			List<PolicyRulesDataM> uloPolicies = appVer.getPolicyRules();
			if (uloPolicies == null || uloPolicies.isEmpty()) {
				return;
			}

			int ruleSize = uloPolicies.size();
			// For example, source rules [r1, null, r3] give an array of length 3 whose middle slot
			// stays null.
			RuleResults[] ficoRules = new RuleResults[ruleSize];
			for (int i = 0; i < ruleSize; i++) {
				PolicyRulesDataM uloPolicy = uloPolicies.get(i);
				if (uloPolicy == null) {
					continue;
				}

				RuleResults ficoRule = new RuleResults();
				mapPolicy(ficoRule, uloPolicy);
				ficoRules[i] = ficoRule;
				mapAllORPolicy(ficoRule, uloPolicy.getOrPolicyRules());
			}
			
			ficoApp.setRuleResults(ficoRules);

		}

		/**
		 * Copies the rule id, reason code and result, and converts the integer rank to a double
		 * for the reason rank.
		 */
		private static void mapPolicy(RuleResults ficoRule, PolicyRulesDataM uloPolicy) {

			if (ficoRule == null) {
				return;
			}

			if (uloPolicy == null) {
				return;
			}

			ficoRule.setRuleID(uloPolicy.getPolicyCode());
			ficoRule.setReasonCode(uloPolicy.getReason());
			ficoRule.setRuleResult(uloPolicy.getVerifiedResult());
			// getRank is boxed with Integer.valueOf before Converter.parseDouble receives it.
			ficoRule.setReasonRank(Converter.parseDouble(Integer.valueOf(uloPolicy.getRank())));

		}

		/**
		 * Builds the Override array for one rule from its OR policy rules, leaving null slots
		 * where the source has null entries. A null or empty list leaves the rule without
		 * overrides.
		 */
		private static void mapAllORPolicy(RuleResults ficoRule, List<ORPolicyRulesDataM> uloORs) {

			if (ficoRule == null) {
				return;
			}

			if (uloORs == null || uloORs.isEmpty()) {
				return;
			}

			int size = uloORs.size();
			// The fully qualified name is needed because Override would otherwise resolve to
			// java.lang.Override.
			com.syvobex.bpm.workflow.decision.mock.model.Override[] ficoOverrides = new com.syvobex.bpm.workflow.decision.mock.model.Override[size];
			for (int i = 0; i < size; i++) {
				ORPolicyRulesDataM uloOR = uloORs.get(i);
				if (uloOR == null) {
					continue;
				}

				com.syvobex.bpm.workflow.decision.mock.model.Override ficoOR = new com.syvobex.bpm.workflow.decision.mock.model.Override();
				mapOverride(ficoOR, uloOR);
				ficoOverrides[i] = ficoOR;
			}
			
			ficoRule.setOverride(ficoOverrides);
		}

		/**
		 * Copies the override code and wraps the minimum approval authority in its own object
		 * before mapping the guideline details.
		 */
		private static void mapOverride(com.syvobex.bpm.workflow.decision.mock.model.Override ficoOR, ORPolicyRulesDataM uloOR) {
			if (ficoOR == null) {
				return;
			}

			if (uloOR == null) {
				return;
			}
			
			ficoOR.setOverrideCode(uloOR.getPolicyCode());
			
			// The authority object is created even when the ULO value is null, so every override
			// carries a MinApprovalAuthority.
			MinApprovalAuthority ficoMinAuth = new MinApprovalAuthority();
			ficoMinAuth.setAuthority(uloOR.getMinApprovalAuth());
			ficoOR.setMinApprovalAuthority(ficoMinAuth);

			List<ORPolicyRulesDetailDataM> uloORDetails = uloOR.getOrPolicyRulesDetails();
			mapAllGuideline(ficoOR, uloORDetails);

		}

		/**
		 * Creates one Guidelines entry per OR policy detail, using index-preserving null slots
		 * like the other levels.
		 */
		private static void mapAllGuideline(com.syvobex.bpm.workflow.decision.mock.model.Override ficoOR, List<ORPolicyRulesDetailDataM> uloORDetails) {
			if (ficoOR == null) {
				return;
			}

			if (uloORDetails == null || uloORDetails.isEmpty()) {
				return;
			}

			int size = uloORDetails.size();
			Guidelines[] ficoGuideLines = new Guidelines[size];
			for (int i = 0; i < size; i++) {
				ORPolicyRulesDetailDataM uloORD = uloORDetails.get(i);
				if (uloORD == null) {
					continue;
				}

				Guidelines ficoGuideLine = new Guidelines();
				mapGuideLine(ficoGuideLine, uloORD);
				ficoGuideLines[i] = ficoGuideLine;
			}
			
			ficoOR.setGuidelines(ficoGuideLines);
		}

		/**
		 * Copies the guideline code, rank and verified result, then maps the guideline's
		 * name/value data list.
		 */
		private static void mapGuideLine(Guidelines ficoGuideLine, ORPolicyRulesDetailDataM uloORD) {
			if (ficoGuideLine == null) {
				return;
			}

			if (uloORD == null) {
				return;
			}

			ficoGuideLine.setCode(uloORD.getGuidelineCode());
			ficoGuideLine.setRank(uloORD.getRank());
			ficoGuideLine.setResult(uloORD.getVerifiedResult());

			List<GuidelineDataM> uloGuideLines = uloORD.getGuidelines();
			mapAllData(ficoGuideLine, uloGuideLines);
		}

		/**
		 * Creates one Data entry per guideline element, keeping null slots for null elements; a
		 * null or empty list leaves Data unset.
		 */
		private static void mapAllData(Guidelines ficoGuideLine, List<GuidelineDataM> uloGuideLines) {
			if (ficoGuideLine == null) {
				return;
			}

			if (uloGuideLines == null || uloGuideLines.isEmpty()) {
				return;
			}

			int size = uloGuideLines.size();
			Data[] ficDatas = new Data[size];
			for (int i = 0; i < size; i++) {
				GuidelineDataM uloGuide = uloGuideLines.get(i);
				if (uloGuide == null) {
					continue;
				}

				Data ficoData = new Data();
				mapData(ficoData, uloGuide);
				ficDatas[i] = ficoData;
			}

			ficoGuideLine.setData(ficDatas);
		}

		/**
		 * Copies a guideline element's name and value unchanged.
		 */
		private static void mapData(Data ficoData, GuidelineDataM uloGuideLine) {
			if (ficoData == null) {
				return;
			}

			if (uloGuideLine == null) {
				return;
			}

			ficoData.setName(uloGuideLine.getName());
			ficoData.setValue(uloGuideLine.getValue());
		}

	}

	/**
	 * Shared helpers for the mappers: request id and date building, flag conversion, year/month
	 * ordering, cache-backed code lookups, and predicates over the application group.
	 */
	private static class Util {
		/**
		 * Builds a request UID from three parts joined with underscores: the KBANK_APP_ID general
		 * parameter, the current BPMApplicationDate formatted as yyyyMMdd, and the group's
		 * application group id. A null group gives null.
		 */
		public static String getFICORqUID(ApplicationGroupDataM uloApp) {
			if (uloApp == null) {
				return null;
			}

			Date now = BPMApplicationDate.getDate();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			StringBuilder sb = new StringBuilder();
			// The SimpleDateFormat is created per call, so this method does not share a formatter
			// between threads.
			sb.append(BPMCacheControl.getGeneralParam("KBANK_APP_ID"));
			sb.append("_");
			sb.append(sdf.format(now));
			sb.append("_");
			sb.append(uloApp.getApplicationGroupId());

			return sb.toString();
		}

		/**
		 * Only "Y" in any case maps to "true"; null, "N" or anything else maps to "false".
		 */
		public static String getFicoBoolean(String uloFlag) {
			if (ULO_YES_FLAG.equalsIgnoreCase(uloFlag)) {
				return STRING_BOOLEAN_TRUE;
			} else {
				return STRING_BOOLEAN_FALSE;
			}
		}

		/**
		 * Returns a new Calendar in the English locale set to BPMApplicationDate, so the header
		 * date follows the application's own clock rather than the system time.
		 */
		public static Calendar getApplicationDate() {
			Calendar cal = Calendar.getInstance(Locale.ENGLISH);
			cal.setTime(BPMApplicationDate.getDate());
			return cal;
		}

		/**
		 * Orders two year/month pairs, returning negative, zero or positive like a Comparator. A
		 * missing year sorts before a present one, and a missing month before a present month of
		 * the same year. Present values are compared by their parsed difference, so years
		 * differing by 1 return ±1 regardless of months.
		 */
		public static int compareYearAndMonth(String year1, String month1, String year2, String month2) {
			// When both years are null and exactly one month is null, the result is decided here.
			// When both years are null and both months are present, control reaches the parsing
			// below.
			if (year1 == null && year2 == null) {
				if (month1 == null && month2 == null) {
					return 0;
				} else if (month1 != null && month2 == null) {
					return 1;
				} else if (month1 == null && month2 != null) {
					return -1;
				}
				
			}
			
			if (year1 != null && year2 == null) {
				return 1;
			} else if (year1 == null && year2 != null) {
				return -1;
			}

			// For example, years parsing to a larger and a smaller value one apart give 1; equal
			// years fall through to the month comparison, where months 5 and 3 give 2.
			int yCompare = Converter.parseInt(year1) - Converter.parseInt(year2);
			if (yCompare != 0) {
				return yCompare;
			} else {
				
				if (month1 == null && month2 == null) {
					return 0;
				} else if (month1 != null && month2 == null) {
					return 1;
				} else if (month1 == null && month2 != null) {
					return -1;
				}
				
				return Converter.parseInt(month1) - Converter.parseInt(month2);
			}
		}

		/**
		 * Returns the part before the first underscore, but only when the business class has at
		 * least three underscore-separated parts. For example, "A_B_C" gives "A", while "A_B" or a
		 * blank value gives null.
		 */
		public static String getProductByBusClass(String businessClass) {
			if (businessClass == null || businessClass.isEmpty()) {
				return null;
			}

			String[] splits = businessClass.split("_");
			if (splits != null && splits.length > 2) {
				return splits[0];
			}
			return null;
		}
		
		/**
		 * True when any non-null person in the group has personal type "A", compared
		 * case-insensitively. mapAllDocument uses this to decide how splits without an owner are
		 * shared.
		 */
		public static boolean hasApplicant(ApplicationGroupDataM uloAppGroup) {
			if (uloAppGroup == null) {
				return false;
			}
			
			List<PersonalInfoDataM> uloPeople = uloAppGroup.getPersonalInfos();
			if (uloPeople == null || uloPeople.isEmpty()) {
				return false;
			}
			
			for (PersonalInfoDataM uloPerson : uloPeople) {
				if (uloPerson == null) {
					continue;
				}
				
				if ("A".equalsIgnoreCase(uloPerson.getPersonalType())) {
					return true;
				}
			}
			
			return false;
		}
		
		/**
		 * Looks up the POSITION_LEVEL column of the position-code cache for the given code. A null
		 * or empty code gives null without a cache lookup.
		 */
		public static String getSalaryLevel(String positionCode) {
			if (positionCode == null || positionCode.isEmpty()) {
				return null;
			}

			String positionCodeCacheName = BPMCacheControl.getConstant("CACHE_POSITION_CODE");
			return BPMCacheControl.getName(positionCodeCacheName, "CODE", positionCode, "POSITION_LEVEL");
		}

		/**
		 * Applicant and info personal types both give "APPLICANT". A supplementary person gives
		 * "CO_APPLICANT_n", where n is their 1-based position among the non-null supplementary
		 * people in uloPeople; for example, the second supplementary person in the list gives
		 * "CO_APPLICANT_2". Any other type, or a null person, gives null.
		 */
		public static String getApplicantType(List<PersonalInfoDataM> uloPeople, PersonalInfoDataM currentPerson) {
			if (currentPerson == null) {
				return null;
			}

			String applicantType = BPMCacheControl.getConstant("PERSONAL_TYPE_APPLICANT");
			String infoType = BPMCacheControl.getConstant("PERSONAL_TYPE_INFO");
			String supliType = BPMCacheControl.getConstant("PERSONAL_TYPE_SUPPLEMENTARY");

			String personalType = currentPerson.getPersonalType();
			if (applicantType.equalsIgnoreCase(personalType)) {
				return "APPLICANT";
			} else if (infoType.equalsIgnoreCase(personalType)) {
				return "APPLICANT";
			}

			// Numbers are assigned in list order, each as the map size plus 1 at insertion, so the
			// first supplementary person gets 1.
			Map<PersonalInfoDataM, Integer> supMap = new HashMap<>();
			if (uloPeople == null || uloPeople.isEmpty()) {

			} else {
				for (PersonalInfoDataM person : uloPeople) {
					if (person == null) {
						continue;
					}
					if (supliType.equalsIgnoreCase(person.getPersonalType())) {
						supMap.put(person, supMap.size() + 1);
					}
				}
			}

			if (supliType.equalsIgnoreCase(personalType)) {
				return new StringBuilder("CO_APPLICANT_").append(supMap.get(currentPerson)).toString();
			}
			return null;
		}

		/**
		 * True when any document checklist in the group has at least one reason with a non-empty
		 * doc reason. Null checklists, reasons and empty strings are skipped.
		 */
		public static boolean hasFollowUpReason(ApplicationGroupDataM uloAppGroup) {
			if (uloAppGroup == null) {
				return false;
			}

			List<DocumentCheckListDataM> docCheckList = uloAppGroup.getDocumentCheckLists();
			if (docCheckList == null || docCheckList.isEmpty()) {
				return false;
			}

			for (DocumentCheckListDataM docCheck : docCheckList) {
				if (docCheck == null) {
					continue;
				}

				List<DocumentCheckListReasonDataM> reasons = docCheck.getDocumentCheckListReasons();
				if (reasons == null || reasons.isEmpty()) {
					continue;
				}

				for (DocumentCheckListReasonDataM reason : reasons) {
					if (reason == null) {
						continue;
					}

					if (reason.getDocReason() != null && !reason.getDocReason().isEmpty()) {
						return true;
					}
				}
			}

			return false;
		}

		/**
		 * Chooses the document SLA type codes for a person from their verification result and the
		 * group's SLA type; the first matching rule wins. Customer result "completed not fraud"
		 * together with a follow-up reason or doc-completed flag "no" gives both the document and
		 * customer codes. Otherwise the group SLA type "not completed" or customer result
		 * "completed not pass" gives the document code, customer "completed not fraud" alone gives
		 * the customer code, and HR "completed not fraud" gives the HR code. No match, or a null
		 * group, person or verification result, gives null.
		 */
		public static DocumentSLAtype[] getDocumentSLAType(ApplicationGroupDataM uloAppGroup, PersonalInfoDataM uloPerson) {
			if (uloAppGroup == null) {
				return null;
			}

			if (uloPerson == null) {
				return null;
			}

			VerificationResultDataM ver = uloPerson.getVerificationResult();
			if (ver == null) {
				return null;
			}

			String appGroupDocType = uloAppGroup.getDocumentSLAType();
			String slaTypeDoc = BPMCacheControl.getConstant("DOCUMENT_SLA_TYPE_NOT_COMPLETED");
			String slaTypeCust = BPMCacheControl.getConstant("DOCUMENT_OVER_SLA_BY_CUSTOMER");

			String verResultCodeCusNotPass = BPMCacheControl.getConstant("VALIDATION_STATUS_COMPLETED_NOT_PASS");
			String verTypeCompleteWithOverSLA = BPMCacheControl.getConstant("VALIDATION_STATUS_COMPLETED_NOT_FRAUD");

			String FLAG_NO = BPMCacheControl.getConstant("FLAG_NO");
			// The two-code result has the document code at index 0 and the customer code at index
			// 1.
			if (verTypeCompleteWithOverSLA.equals(ver.getVerCusResultCode()) && (hasFollowUpReason(uloAppGroup) || FLAG_NO.equalsIgnoreCase(ver.getDocCompletedFlag()))) {
				
				DocumentSLAtype[] ficoDocSLAs = new DocumentSLAtype[2];

				DocumentSLAtype ficoDocSLA = new DocumentSLAtype();
				ficoDocSLA.setCode(slaTypeDoc);
				ficoDocSLAs[0] = ficoDocSLA;
				

				DocumentSLAtype ficoCusSLA = new DocumentSLAtype();
				ficoCusSLA.setCode(slaTypeCust);
				ficoDocSLAs[1] = ficoCusSLA;
				
				return ficoDocSLAs;

			// document SLA not completed, or customer verification not passed
			} else if (slaTypeDoc.equalsIgnoreCase(appGroupDocType) || verResultCodeCusNotPass.equals(ver.getVerCusResultCode())) {
				
				DocumentSLAtype[] ficoDocSLAs = new DocumentSLAtype[1];
				DocumentSLAtype ficoDocSLA = new DocumentSLAtype();
				ficoDocSLA.setCode(slaTypeDoc);
				ficoDocSLAs[0] = ficoDocSLA;
				
				
				return ficoDocSLAs;

			} else if (verTypeCompleteWithOverSLA.equals(ver.getVerCusResultCode())) {
				
				DocumentSLAtype[] ficoDocSLAs = new DocumentSLAtype[1];

				DocumentSLAtype ficoCusSLA = new DocumentSLAtype();
				ficoCusSLA.setCode(slaTypeCust);
				ficoDocSLAs[0] = ficoCusSLA;

				return ficoDocSLAs;

			} else if (verTypeCompleteWithOverSLA.equals(ver.getVerHrResultCode())) {
				
				DocumentSLAtype[] ficoDocSLAs = new DocumentSLAtype[1];

				DocumentSLAtype ficoHRSLA = new DocumentSLAtype();
				ficoHRSLA.setCode(BPMCacheControl.getConstant("DOCUMENT_OVER_SLA_BY_HR"));
				ficoDocSLAs[0] = ficoHRSLA;
				
				return ficoDocSLAs;

			} else {
				return null;
			}

		}

		/**
		 * True only when the group has no active applications and every non-null person is
		 * supplementary. A group with no personal infos gives false, while a list containing only
		 * null entries counts as all supplementary.
		 */
		public static boolean hasOnlySupplementaryInfo(ApplicationGroupDataM uloAppGroup) {
			if (uloAppGroup == null) {
				return false;
			}
			
			// Check If has no application
			List<ApplicationDataM> uloApps = uloAppGroup.getActiveApplications();
			// The application check is not a short-cut: the people list is always scanned, even
			// when active applications exist.
			boolean hasNoApplicaion = false;
			if (uloApps == null || uloApps.isEmpty()) {
				hasNoApplicaion = true;
			}

			List<PersonalInfoDataM> people = uloAppGroup.getPersonalInfos();
			if (people == null || people.isEmpty()) {
				return false;
			}

			String personalTypeSup = BPMCacheControl.getConstant("PERSONAL_TYPE_SUPPLEMENTARY");
			boolean hasOnlySup = true;
			for (PersonalInfoDataM person : people) {
				if (person == null) {
					continue;
				}

				if (!personalTypeSup.equalsIgnoreCase(person.getPersonalType())) {
					hasOnlySup = false;
				}
			}
			
			if (hasOnlySup && hasNoApplicaion) {
				return true;
			} 
			
			return false;
		}
		
		/**
		 * True when the group has at least one supplementary person and none of them has an
		 * application. It returns false as soon as one supplementary person has an application,
		 * and false when there are no supplementary people at all.
		 */
		public static boolean hasNoCardForSupplimentary(ApplicationGroupDataM uloAppGroup) {
			if (uloAppGroup == null) {
				return false;
			}
			
			List<PersonalInfoDataM> people = uloAppGroup.getPersonalInfos();
			if (people == null || people.isEmpty()) {
				return false;
			}

			String personalTypeSup = BPMCacheControl.getConstant("PERSONAL_TYPE_SUPPLEMENTARY");
			// This flag starts true and is never cleared, so once the loop finishes with at least
			// one supplementary person the result is true.
			boolean allSupplementaryHasNoCard = true;
			boolean hasNoSup = true;
			
			int s = people.size();
			for (int i = 0; i < s; i++) {
				PersonalInfoDataM person = people.get(i);
				if (person != null && personalTypeSup.equalsIgnoreCase(person.getPersonalType())) {
					hasNoSup = false;
					if (hasApplicationByPersonalId(uloAppGroup, person.getPersonalId())) {
						return false;
					}
				}
			}

			if (hasNoSup) {
				return false;
			} else {
				return allSupplementaryHasNoCard;
			}
		}
		
		/**
		 * Returns true whenever getApplications yields a non-empty list for this personal id with
		 * the supplementary type and the application-level relation, and false for a null group or
		 * no matches.
		 */
		public static boolean hasApplicationByPersonalId(ApplicationGroupDataM uloAppGroup, String personalId) {
			if (uloAppGroup == null) {
				return false;
			}
			
			String personalTypeSup = BPMCacheControl.getConstant("PERSONAL_TYPE_SUPPLEMENTARY");
			String appRelation = BPMCacheControl.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL");
			int currentCycle = uloAppGroup.getMaxLifeCycle();
			
			List<ApplicationDataM> uloApps = uloAppGroup.getApplications(personalId, personalTypeSup, appRelation);
			if (uloApps == null || uloApps.isEmpty()) {
				return false;
			}
			
			int s = uloApps.size();
			for (int i = 0; i < s ; i++) {
				ApplicationDataM app = uloApps.get(i);
				if (app == null) {
					continue;
				}

				if (currentCycle != app.getLifeCycle()) {
				}
			}
			
			return true;
		}
		
		/**
		 * Same cache row as getSalaryLevel, reading the POSITION_TYPE column; blank codes give
		 * null without a lookup.
		 */
		public static String getPositionType(String positionCode) {
			if (positionCode == null || positionCode.isEmpty()) {
				return null;
			}

			String positionCodeCacheName = BPMCacheControl.getConstant("CACHE_POSITION_CODE");
			return BPMCacheControl.getName(positionCodeCacheName, "CODE", positionCode, "POSITION_TYPE");
		}

		/**
		 * Linear search for the first non-null method whose id equals the given id, ignoring case.
		 * A null list, empty list or null id gives null.
		 */
		public static PaymentMethodDataM getPaymentMethodById(List<PaymentMethodDataM> methods, String id) {
			if (methods == null || methods.isEmpty() || id == null) {
				return null;
			}

			int s = methods.size();
			for (int i = 0; i < s; i++) {
				PaymentMethodDataM method = methods.get(i);
				if (method == null) {
					continue;
				}

				if (id.equalsIgnoreCase(method.getPaymentMethodId())) {
					return method;
				}
			}

			return null;
		}

		/**
		 * Same lookup pattern as getPaymentMethodById, matching on the service id; the first
		 * case-insensitive match wins.
		 */
		public static SpecialAdditionalServiceDataM getSpecialAdditionalServiceById(
				List<SpecialAdditionalServiceDataM> services, String id) {

			if (services == null || services.isEmpty() || id == null) {
				return null;
			}

			int s = services.size();
			for (int i = 0; i < s; i++) {
				SpecialAdditionalServiceDataM service = services.get(i);
				if (service == null) {
					continue;
				}

				if (id.equalsIgnoreCase(service.getServiceId())) {
					return service;
				}

			}

			return null;
		}
		
		/**
		 * True when the application's card type is one of the card types read from seven general
		 * parameters, each named by a PARAM_CC_* constant. A null application or card gives false.
		 */
		public static boolean isPrivilegeApplication(ApplicationDataM uloApp) {
			if (uloApp == null) {
				return false;
			}
			
			CardDataM card = uloApp.getCard();
			if (card == null) {
				return false;
			}
			
			// The ids are joined with commas and split again; the trailing comma produces no empty
			// element, because String.split drops trailing empty strings. Matching is exact and
			// case-sensitive, through List.contains.
			StringBuilder priIds = new StringBuilder();
			priIds.append(BPMCacheControl.getGeneralParam(BPMCacheControl.getConstant("PARAM_CC_INFINITE"))).append(',');
			priIds.append(BPMCacheControl.getGeneralParam(BPMCacheControl.getConstant("PARAM_CC_WISDOM"))).append(',');
			priIds.append(BPMCacheControl.getGeneralParam(BPMCacheControl.getConstant("PARAM_CC_PREMIER"))).append(',');
			priIds.append(BPMCacheControl.getGeneralParam(BPMCacheControl.getConstant("PARAM_CC_BDMS"))).append(',');
			priIds.append(BPMCacheControl.getGeneralParam(BPMCacheControl.getConstant("PARAM_CC_KINGPOWER_SIG"))).append(',');
			priIds.append(BPMCacheControl.getGeneralParam(BPMCacheControl.getConstant("PARAM_CC_CGA"))).append(',');
			priIds.append(BPMCacheControl.getGeneralParam(BPMCacheControl.getConstant("PARAM_CC_SIAM_PIWAT_INFINITE"))).append(',');
			
			if (Arrays.asList(priIds.toString().split(",")).contains(card.getCardType())) {
				return true;
			}
			
			return false;
			
		}
		
		/**
		 * True when the code equals one of the three completed-status constants (completed,
		 * completed not pass, completed not fraud). Null or empty codes give false.
		 */
		public static boolean isCompletedVerification(String verCode) {
			if (verCode == null || verCode.isEmpty()) {
				return false;
			}
			
			Set<String> completeStatus = new HashSet<>();
			completeStatus.add(BPMCacheControl.getConstant("VALIDATION_STATUS_COMPLETED"));
			completeStatus.add(BPMCacheControl.getConstant("VALIDATION_STATUS_COMPLETED_NOT_PASS"));
			completeStatus.add(BPMCacheControl.getConstant("VALIDATION_STATUS_COMPLETED_NOT_FRAUD"));
			
			return completeStatus.contains(verCode);
		}
		
		/**
		 * Returns false only when the group's "CIS" comparison group has an entry for this person,
		 * on one of the four name fields in CIS_COMPLETION_FIELDS, whose compare flag is the wrong
		 * flag. Missing group, person id, comparison group or fields all count as completed and
		 * give true.
		 */
		public static boolean isCISCompletedData(ApplicationGroupDataM uloAppGroup, String personalId) {
			if (uloAppGroup == null || personalId == null) {
				
				return true;
			}
			
			ComparisonGroupDataM compareGroups = uloAppGroup.getComparisonGroups("CIS");
			if (compareGroups == null) {
				
				return true;
			}
			
			Map<String, CompareDataM> comparisonFields = compareGroups.getComparisonFields();
			if (comparisonFields == null || comparisonFields.isEmpty()) {
				
				return true;
			}
			
			// Entries for other people are skipped by matching the comparison's unique id to the
			// personal id, so each person is judged only on their own fields.
			for (Map.Entry<String, CompareDataM> entry : comparisonFields.entrySet()) {
				if (entry == null) {
					continue;
				}
				
				CompareDataM compareData = entry.getValue();
				if (compareData == null) {
					continue;
				}
				
				// The personal id is on the left of equals, so a comparison with a null unique id
				// is simply skipped.
				if (!personalId.equals(compareData.getUniqueId())) {
					continue;
				}
				
				String fieldNameType = compareData.getFieldNameType();
				if (fieldNameType != null 
						&& CIS_COMPLETION_FIELDS.contains(fieldNameType)) {
					
					// a wrong name field means the CIS data is not completed
					if (COMPARE_FLAG_WRONG.equals(compareData.getCompareFlag())) {
						
						return false;
					}
				}
				
			}
			
			return true;
			
		}
	}

}
