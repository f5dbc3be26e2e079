package com.belrano.orig.bpm.mock.mapper;

import com.ava.bpm.common.api.BPMCacheControl;
import com.belrano.orig.ulo.model.app.CardDataM;
import com.belrano.orig.ulo.model.app.LoanDataM;
import com.belrano.orig.ulo.model.app.LoanFeeDataM;
import com.belrano.orig.ulo.model.app.LoanPricingDataM;
import com.belrano.orig.ulo.model.app.LoanTierDataM;
import com.belrano.orig.ulo.model.app.PaymentMethodDataM;
import com.syvobex.bpm.workflow.decision.mock.model.CreditDetails;
import com.syvobex.bpm.workflow.decision.mock.model.InstallmentTiers;
import com.syvobex.bpm.workflow.decision.mock.model.InterestRates;
import com.syvobex.bpm.workflow.decision.mock.model.PersonalApplicant;
import com.syvobex.bpm.workflow.decision.mock.model.Pricing;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

@SuppressWarnings({"rawtypes","unchecked","unused"})
public class BPMFicoResponseMapper {
	private static final transient Logger log = Logger.getLogger(BPMFicoResponseMapper.class);
	
	protected static class LoanMapper {
		
		protected static void mapLoan(LoanDataM uloLoan, CreditDetails ficoApp, CreditDetails ficoOfferApp){
			mapLoan(uloLoan, ficoApp);
			mapLoanByOffer(uloLoan, ficoOfferApp);
		}
		
		protected static void mapLoan(LoanDataM uloLoan, CreditDetails ficoApp){
			if(uloLoan == null || ficoApp == null){return;}
			uloLoan.setFirstInstallmentDate(Converter.toSQLDate(ficoApp.getBillingCycleCutDate()));
			uloLoan.setFirstInterestDate(Converter.toSQLDate(ficoApp.getInterestDate()));
			uloLoan.setMaxCreditLimit(Util.getMaxCreditLimit(
										  ficoApp.getMaxCreditLimit1(),
										  ficoApp.getMaxCreditLimit2() ));
			uloLoan.setOldAccountNo(String.valueOf(ficoApp.getTcbAccountNumberForTopUp()));
			uloLoan.setSpecialProject(ficoApp.getRecommendProjectCodeFLP());
			uloLoan.setMinCreditLimit(Converter.parseBigDecimalIgnoreDefault(ficoApp.getMinCreditLimit()));
		}
		
		protected static void mapLoanByOffer(LoanDataM uloLoan, CreditDetails ficoOfferApp){
			if(uloLoan == null || ficoOfferApp == null){return;}
			uloLoan.setInterestRate(Converter.parseBigDecimalIgnoreDefault(
											ficoOfferApp.getInterestRate(),
											uloLoan.getInterestRate()
									));
			uloLoan.setMaxCreditLimitBot(Converter.parseBigDecimalIgnoreDefault(ficoOfferApp.getMaxLimitForBOT()));
			uloLoan.setRecommendLoanAmt(Converter.parseBigDecimalIgnoreDefault(
												ficoOfferApp.getRecommendedAmount(),
												uloLoan.getRecommendLoanAmt()
										));
			uloLoan.setLoanAmt(Converter.parseBigDecimalIgnoreDefault(
										ficoOfferApp.getRecommendedAmount(),
										uloLoan.getRecommendLoanAmt()
								   ));
			uloLoan.setRecommendTerm(Converter.parseBigDecimal(ficoOfferApp.getRecommendTerm()));
			uloLoan.setRateType(ficoOfferApp.getInterestRateType());
			uloLoan.setSignSpread(ficoOfferApp.getInterestSignSpread());
			uloLoan.setLoanFees(
					(ArrayList)LoanFeeMapper.mergeLoanFee(uloLoan.getLoanFees(), ficoOfferApp)
			);
			uloLoan.setLoanTiers(
					(ArrayList)LoanTierMapper.mergeLoanTier(
									uloLoan.getLoanTiers(), 
									ficoOfferApp.getInstallmentTiers(), 
									ficoOfferApp.getInterestRates())
			);
		}
		
		protected static void mapCard(CardDataM uloCard, CreditDetails ficoApp, String uloApplicationType, PersonalApplicant[] ficoPeople){
			if(ficoApp == null || uloCard == null){return;}
			uloCard.setCardLinkCardCode(ficoApp.getDerivedMaxEligibleCardlinkCardCode());
			uloCard.setPlasticCode(ficoApp.getDerivedMaxEligibleCardlinkPlasticType());
			if("INC".equalsIgnoreCase(ficoApp.getApplyType())){
				Util.setCardNoSecurity(uloCard, ficoApp.getAccountNumberINC());
			}
			uloCard.setFlpCardType(ficoApp.getFlpCardType());
			uloCard.setPercentLimitMaincard(String.valueOf(ficoApp.getRequestCreditLimitPercent()));
			
			String TYPE_INCREASE = BPMCacheControl.getConstant("APPLICATION_TYPE_INCREASE");
			boolean hasReccommendCOAProductCode = false;
			if(TYPE_INCREASE.equalsIgnoreCase(uloApplicationType)){
				//Application type Increase has to have ReccommendCOAProductCode
				hasReccommendCOAProductCode = true;
			}else{
				hasReccommendCOAProductCode = (ficoApp.getMaxEligibleCOAProductCode() != null && !ficoApp.getMaxEligibleCOAProductCode().isEmpty());
			}
			
			String uloCardType = Util.getCardType(uloApplicationType, uloCard.getCardNo(), ficoApp, ficoPeople);
			uloCard.setRecommendCardCode(uloCardType);
			if("false".equalsIgnoreCase(ficoApp.getIsEligibleCard())){
				if( uloCardType != null 
					&& !uloCardType.isEmpty()
					&& hasReccommendCOAProductCode){
					uloCard.setCardType(uloCardType);
				}	
			}
			
			//Mapping for His&Her card type
			String hisAndHerCardType = BPMCacheControl.getGeneralParam("CC_HIS_AND_HER");
			
			if(uloCard.getCardType() != null && hisAndHerCardType.contains(uloCard.getCardType())){
				uloCard.setMembershipNo(ficoApp.getHisAndHerMembershipNum());
			}
		}
		
		protected static void mapOfferCard(CardDataM uloCard, CreditDetails ficoOfferApp){
			if(ficoOfferApp == null || ficoOfferApp.getPricing() == null || uloCard == null){return;}
			
			Pricing[] prices = ficoOfferApp.getPricing();
			if(prices.length < 1){return;}
			Pricing price = prices[0];
			
			if(price !=null){
				uloCard.setCardFee(price.getFeeWaiveCode());
			}
		}
		
		protected static void mapCard(CardDataM uloCard, PersonalApplicant ficoApplicant){
			if(ficoApplicant == null || uloCard == null){return;}
			
			//Mapping for ThaiBev Membership card type
			String thaiBevCardType = BPMCacheControl.getGeneralParam("CC_THAIBEV");
			if(uloCard.getCardType() != null && thaiBevCardType.contains(uloCard.getCardType())){
				uloCard.setMembershipNo(ficoApplicant.getThaiBevMembershipNo());
			}
		}
	}
	
	protected static class PricingMapper {
		
		public static void mapAllPricing(LoanDataM uloLoan, CreditDetails ficoOfferCredit){
			if(uloLoan == null || ficoOfferCredit == null){return;}
			Pricing[] ficoPricng = ficoOfferCredit.getPricing();
			List<LoanPricingDataM> loanPricings = new ArrayList<LoanPricingDataM>();
			uloLoan.setLoanPricings(null);//Reset
			if(ficoPricng == null || ficoPricng.length < 1){return;}
			
			//Map every pricing
			for(Pricing ficoPricing : ficoPricng){
				LoanPricingDataM uloPricing = new LoanPricingDataM();
				mapPricing(uloPricing, ficoPricing);
				loanPricings.add(uloPricing);
			}
			uloLoan.setLoanPricings((ArrayList<LoanPricingDataM>)loanPricings);
		}
		
		public static void mapPricing(LoanPricingDataM uloPricing, Pricing ficoPricing){
			if(uloPricing == null || ficoPricing == null){return;}
			uloPricing.setFeeStartMonth(ficoPricing.getFeeStartMonth());
			uloPricing.setFeeEndMonth(ficoPricing.getFeeEndMonth());
			uloPricing.setTerminationFeeFlag(Util.getULOBooleanFlag(ficoPricing.getPreTerminationFeeFlag()));
			uloPricing.setTerminationFeeCode(ficoPricing.getPreTerminationFeeCode());
			uloPricing.setFeeWaiveCode(ficoPricing.getFeeWaiveCode());
		}
	}
	
	protected static class LoanTierMapper {
		
		public static List<LoanTierDataM> mergeLoanTier(List<LoanTierDataM> uloTiers, InstallmentTiers ficoTiers[], InterestRates ficoInterestRates[]) {
			if (ficoTiers == null || ficoTiers.length < 1)
				return null;
			if (uloTiers == null)
				uloTiers = new ArrayList<LoanTierDataM>();
			InstallmentTiers ficoTier;
			LoanTierDataM uloTier;
			for (int i = 0, size = ficoTiers.length; i < size; i++) {
				ficoTier = ficoTiers[i];
				// -9999 marks a tier without data
				if (ficoTier == null || ficoTier.getTierNumber() == null || 
					ficoTier.getTierNumber().intValue() == -9999)
					continue;
				
				uloTier = getLoanTierBySeq(uloTiers, ficoTier.getTierNumber());
				if (uloTier == null) {
					uloTier = new LoanTierDataM();
					uloTiers.add(uloTier);
				}
				mapLoanTierByTier(uloTier, ficoTier);
				InterestRates ficoRate = getInterestRateByTierNumber(ficoInterestRates, ficoTier.getTierNumber());
				mapLoanTierByRate(uloTier, ficoRate);
			}
			return uloTiers;
		}
		
		private static void mapLoanTierByTier(LoanTierDataM uloTier, InstallmentTiers ficoTier) {
			if (uloTier == null || ficoTier == null)
				return;
			uloTier.setSeq(Converter.parseInt(ficoTier.getTierNumber()));
			uloTier.setMonthlyInstallment(Converter.parseBigDecimalIgnoreDefault(ficoTier.getInstallmentAmount()));
		}
		
		private static void mapLoanTierByRate(LoanTierDataM uloTier, InterestRates ficoRate) {
			
			if (uloTier == null || ficoRate == null)
				return;
			uloTier.setRateType(ficoRate.getInterestReferenceRateType());
			uloTier.setRateAmount(Converter.parseBigDecimal(ficoRate.getInterestRate()));
			//Separate SignSpread into Sign and Spread
			String text = (ficoRate.getInterestSignSpread() == null ? "" : ficoRate.getInterestSignSpread());
			String reg = "^[\\+\\-]+.*";
			boolean startWithSign = text.matches(reg);
			if (startWithSign)
				uloTier.setIntRateSign(text.substring(0, 1));
			//parse spread digits and set to ULO
			uloTier.setIntRateSpread(Converter.parseBigDecimal(text.replaceAll("[^\\d]", "")));
		}
		
		@SuppressWarnings("unchecked")
		private static LoanTierDataM getLoanTierBySeq(List<LoanTierDataM> uloTiers, Integer seq) {
			if (uloTiers == null || uloTiers.isEmpty() || seq == null)
				return null;
			for (LoanTierDataM uloTier : uloTiers) {
				if (uloTier == null)
					continue;
				else if(uloTier.getSeq() == seq.intValue())
					return uloTier;
			}
			return null;
		}
		
		private static InterestRates getInterestRateByTierNumber(InterestRates[] ficoInterestRates, Integer tierNumber) {
			if (ficoInterestRates == null || ficoInterestRates.length < 1 || tierNumber == null)
				return null;
			InterestRates ficoRate;
			for (int i = 0, len = ficoInterestRates.length; i < len; i++) {
				ficoRate = ficoInterestRates[i];
				if (ficoRate == null)
					continue;
				if (tierNumber == ficoRate.getTierNumber())
					return ficoRate;
			}
			return null;
		}
	}
	
	protected static class LoanFeeMapper {
		
		public static List<LoanFeeDataM> mergeLoanFee(List<LoanFeeDataM> uloLoans, CreditDetails ficoOfferApp){
			if(ficoOfferApp == null)return null;
			if(uloLoans == null)uloLoans = new ArrayList<LoanFeeDataM>();
			
			String feeLevel = BPMCacheControl.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL");
			String type = null;
			LoanFeeDataM uloLoanFee = null;
			
			// Pre-termination fee
			type = BPMCacheControl.getConstant("LOAN_FEE_TYPE_PRE_TERMINATION_FEE");
			Pricing[] pricing = ficoOfferApp.getPricing();
			if(pricing != null && pricing.length > 0){
				uloLoanFee = getULOLoanFeeByType(uloLoans, type);
				if(uloLoanFee == null){
					uloLoanFee = new LoanFeeDataM();
					uloLoans.add(uloLoanFee);
				}
				uloLoanFee.setRefId(ficoOfferApp.getUniqueProductId());
				uloLoanFee.setFeeLevelType(feeLevel);
				uloLoanFee.setFeeType(type);
				try {
					int feeStartMonth = 0;
					if(pricing[0].getFeeStartMonth().intValue() != -9999 && pricing[0].getFeeStartMonth() != null){
						feeStartMonth = pricing[0].getFeeStartMonth().intValue();
					}
					uloLoanFee.setSeq(feeStartMonth);
				} catch (Exception e) {
					//nothing to do
				}
			}else{
				deleteULOLoanFeeByType(uloLoans, type);
			}
			
			// Admin fee
			type = BPMCacheControl.getConstant("LOAN_FEE_TYPE_ADMIN_FEE");
			BigDecimal adminFee = Converter.parseBigDecimalIgnoreDefault(ficoOfferApp.getAdminFee());
			if(adminFee != null){
				uloLoanFee = getULOLoanFeeByType(uloLoans, type);
				if(uloLoanFee == null){
					uloLoanFee = new LoanFeeDataM();
					uloLoans.add(uloLoanFee);
				}
				LoanFeeMapper.mapLoanFee(uloLoanFee, ficoOfferApp.getUniqueProductId(), adminFee, feeLevel, type);
			}else{
				deleteULOLoanFeeByType(uloLoans, type);
			}
			
			// Stamp Duty Fee For Guarantor
			type = BPMCacheControl.getConstant("LOAN_FEE_TYPE_STAMP_DUTY_FEE_FOR_GUARANTOR");
			BigDecimal dupGuarantorFee = Converter.parseBigDecimalIgnoreDefault(ficoOfferApp.getStampDutyFeeForGuarantor());
			if(dupGuarantorFee != null){
				uloLoanFee = getULOLoanFeeByType(uloLoans, type);
				if(uloLoanFee == null){
					uloLoanFee = new LoanFeeDataM();
					uloLoans.add(uloLoanFee);
				}
				LoanFeeMapper.mapLoanFee(uloLoanFee, ficoOfferApp.getUniqueProductId(), dupGuarantorFee, feeLevel, type);
			}else{
				deleteULOLoanFeeByType(uloLoans, type);
			}
			
			// Stamp Duty Fee For Original
			type = BPMCacheControl.getConstant("LOAN_FEE_TYPE_STAMP_DUTY_FEE_FOR_ORIGINAL");
			BigDecimal dupOriginalFee = Converter.parseBigDecimalIgnoreDefault(ficoOfferApp.getStampDutyFeeForOriginal());
			if(dupOriginalFee != null){
				uloLoanFee = getULOLoanFeeByType(uloLoans, type);
				if(uloLoanFee == null){
					uloLoanFee = new LoanFeeDataM();
					uloLoans.add(uloLoanFee);
				}
				LoanFeeMapper.mapLoanFee(uloLoanFee, ficoOfferApp.getUniqueProductId(), dupOriginalFee, feeLevel, type);
			}else{
				deleteULOLoanFeeByType(uloLoans, type);
			}
			
			// Insurance fee
			type = BPMCacheControl.getConstant("LOAN_FEE_TYPE_INSURANCE_FEE");
			BigDecimal insuranceFee = Converter.parseBigDecimalIgnoreDefault(ficoOfferApp.getInsuranceFee());
			if(insuranceFee != null){
				uloLoanFee = getULOLoanFeeByType(uloLoans, type);
				if(uloLoanFee == null){
					uloLoanFee = new LoanFeeDataM();
					uloLoans.add(uloLoanFee);
				}
				LoanFeeMapper.mapLoanFee(uloLoanFee, ficoOfferApp.getUniqueProductId(), insuranceFee, feeLevel, type);
			}else{
				deleteULOLoanFeeByType(uloLoans, type);
			}
			
			// Stamp Duty Fee
			type = BPMCacheControl.getConstant("LOAN_FEE_TYPE_STAMP_DUTY_FEE");
			BigDecimal dufyFee = Converter.parseBigDecimalIgnoreDefault(ficoOfferApp.getStampDutyFee());
			if(dufyFee != null){
				uloLoanFee = getULOLoanFeeByType(uloLoans, type);
				if(uloLoanFee == null){
					uloLoanFee = new LoanFeeDataM();
					uloLoans.add(uloLoanFee);
				}
				LoanFeeMapper.mapLoanFee(uloLoanFee, ficoOfferApp.getUniqueProductId(), dufyFee, feeLevel, type);
			}else{
				deleteULOLoanFeeByType(uloLoans, type);
			}

			//Stamp Duty Fee For Dup Copy**********************************************
			type = BPMCacheControl.getConstant("LOAN_FEE_TYPE_STAMP_DUTY_FEE_FOR_DUP_COPY");
			BigDecimal dupCopyFee = Converter.parseBigDecimalIgnoreDefault(ficoOfferApp.getStampDutyFeeForDupCopy());
			if(dupCopyFee != null){
				uloLoanFee = getULOLoanFeeByType(uloLoans, type);
				if(uloLoanFee == null){
					uloLoanFee = new LoanFeeDataM();
					uloLoans.add(uloLoanFee);
				}
				LoanFeeMapper.mapLoanFee(uloLoanFee, ficoOfferApp.getUniqueProductId(), dupCopyFee, feeLevel, type);
			}else{
				deleteULOLoanFeeByType(uloLoans, type);
			}
			
			//Other Fee*******************************************************
			type = BPMCacheControl.getConstant("LOAN_FEE_TYPE_OTHER_FEE");
			BigDecimal otherFee = Converter.parseBigDecimalIgnoreDefault(ficoOfferApp.getOtherFee());
			if(otherFee != null){
				uloLoanFee = getULOLoanFeeByType(uloLoans, type);
				if(uloLoanFee == null){
					uloLoanFee = new LoanFeeDataM();
					uloLoans.add(uloLoanFee);
				}
				LoanFeeMapper.mapLoanFee(uloLoanFee, ficoOfferApp.getUniqueProductId(), otherFee, feeLevel, type);
			}else{
				deleteULOLoanFeeByType(uloLoans, type);
			}
			
			if(uloLoans.isEmpty()){
				uloLoans = null;
			}
			return uloLoans;
		}
		
		protected static void mapLoanFee(LoanFeeDataM uloLoan, String refId, BigDecimal amount, String levelType, String feeType){
			if(uloLoan == null)return;
			uloLoan.setRefId(refId);
			uloLoan.setFinalFeeAmount(amount);
			uloLoan.setFeeLevelType(levelType);
			uloLoan.setFeeType(feeType);
		}
		
		private static LoanFeeDataM getULOLoanFeeByType(List<LoanFeeDataM> uloLoans, String type){
			if(uloLoans == null || uloLoans.isEmpty()){return null;}
			if(type == null || type.isEmpty()){return null;}
			String currentType = null;
			for(LoanFeeDataM uloFee : uloLoans){
				if(uloFee == null){continue;}
				currentType = uloFee.getFeeType();
				if(type.equalsIgnoreCase(currentType)){
					return uloFee;
				}
			}
			return null;
		}
		
		private static void deleteULOLoanFeeByType(List<LoanFeeDataM> uloLoans, String type){
			if(uloLoans == null || uloLoans.isEmpty()){return;}
			if(type == null || type.isEmpty()){return;}
			
			Iterator<LoanFeeDataM> it = uloLoans.iterator();
			LoanFeeDataM fee = null;
			while(it.hasNext()){
				fee = it.next();
				if(fee != null && type.equalsIgnoreCase(fee.getFeeType())){
					it.remove();
				}
			}
		}	
	}

	protected static void mapPaymentMethod(PaymentMethodDataM uloMethod, CreditDetails ficoApp, String productType) {
		if(ficoApp == null)return;
		if(uloMethod == null)return;
		
		String typeCC = BPMCacheControl.getConstant("PRODUCT_CRADIT_CARD");
		String typeKEC = BPMCacheControl.getConstant("PRODUCT_K_EXPRESS_CASH");
		
		if(typeCC == null || typeKEC == null){
			log.warn("mapPaymentMethod() cannot get constant PRODUCT_CRADIT_CARD or PRODUCT_K_EXPRESS_CASH from BPMCacheControl class!");
		} else if(productType != null 
				&& ( productType.equalsIgnoreCase(typeCC) 
					|| productType.equalsIgnoreCase(typeKEC) ) ){
			uloMethod.setDueCycle(
					Converter.parseBigDecimalIgnoreDefault(
							ficoApp.getBillingCycleCutDay()));
		}else if(ficoApp.getBillingCycleCutDate() != null){
			uloMethod.setDueCycle(BigDecimal.valueOf(ficoApp.getBillingCycleCutDate().get(Calendar.DAY_OF_MONTH)));
		}
	}
}
