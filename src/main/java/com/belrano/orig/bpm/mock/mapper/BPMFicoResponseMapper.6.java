package com.belrano.orig.bpm.mock.mapper;

import com.ava.bpm.common.api.BPMCacheControl;
import com.belrano.orig.ulo.model.app.ApplicationDataM;
import com.belrano.orig.ulo.model.app.BundleHLDataM;
import com.belrano.orig.ulo.model.app.BundleKLDataM;
import com.belrano.orig.ulo.model.app.BundleSMEDataM;
import com.belrano.orig.ulo.model.app.FixedGuaranteeDataM;
import com.belrano.orig.ulo.model.app.IncomeCategoryDataM;
import com.belrano.orig.ulo.model.app.IncomeInfoDataM;
import com.belrano.orig.ulo.model.app.PreviousIncomeDataM;
import com.syvobex.bpm.workflow.decision.mock.model.IncFixedGuarantee;
import com.syvobex.bpm.workflow.decision.mock.model.IncInfo;
import com.syvobex.bpm.workflow.decision.mock.model.IncPayrollFileInfo;
import com.syvobex.bpm.workflow.decision.mock.model.IncPreviousIncome;
import com.syvobex.bpm.workflow.decision.mock.model.ScreenRecommendation;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class BPMFicoResponseMapper {
	
	private static final transient Logger log = Logger.getLogger(BPMFicoResponseMapper.class);
	
	protected static class IncomeMapper {

		public static List<IncomeInfoDataM> mergeIncomeScreenType(List<IncomeInfoDataM> uloIncomes, ScreenRecommendation[] ficoIncomes,List<ApplicationDataM> uloApps) {
			if (ficoIncomes == null || ficoIncomes.length < 1) {
				return null;
			}
			if (uloIncomes == null) {
				uloIncomes = new ArrayList<IncomeInfoDataM>();
			}
			String FIELD_ID_REVENUE_CATEGORY = BPMCacheControl.getConstant("FIELD_ID_REVENUE_CATEGORY");

			String FICO_INCOME_TYPE_BUN_KL = BPMCacheControl.getConstant("FICO_INCOME_TYPE_BUN_KL");
			String FICO_INCOME_TYPE_BUN_HL = BPMCacheControl.getConstant("FICO_INCOME_TYPE_BUN_HL");
			String FICO_INCOME_TYPE_BUN_SME = BPMCacheControl.getConstant("FICO_INCOME_TYPE_BUN_SME");

			String ULO_INCOME_TYPE_BUN_KL = BPMCacheControl.getNameListBox(FIELD_ID_REVENUE_CATEGORY, "SYSTEM_ID2", FICO_INCOME_TYPE_BUN_KL, "CHOICE_NO");
			String ULO_INCOME_TYPE_BUN_HL = BPMCacheControl.getNameListBox(FIELD_ID_REVENUE_CATEGORY, "SYSTEM_ID2", FICO_INCOME_TYPE_BUN_HL, "CHOICE_NO");
			String ULO_INCOME_TYPE_BUN_SME = BPMCacheControl.getNameListBox(FIELD_ID_REVENUE_CATEGORY, "SYSTEM_ID2", FICO_INCOME_TYPE_BUN_SME, "CHOICE_NO");

			String typeYearlyTawi = BPMCacheControl.getConstant("INC_TYPE_YEARLY_50TAWI");
			String typeMonthlyTawi = BPMCacheControl.getConstant("INC_TYPE_MONTHLY_50TAWI");

			// Collect ULO Income Type Set
			Set<String> uloIncomeTypeSet = new HashSet<String>();
			for (IncomeInfoDataM uloIncome : uloIncomes) {
				if (uloIncome == null) {
					continue;
				}
				if (typeMonthlyTawi.equalsIgnoreCase(uloIncome.getIncomeType())) {
					uloIncomeTypeSet.add(typeYearlyTawi);
				}
				uloIncomeTypeSet.add(uloIncome.getIncomeType());
			}

			Set<String> ficoMappedIncomeScreenTypeSet = new HashSet<String>();
			for (ScreenRecommendation ficoIncome : ficoIncomes) {
				if (ficoIncome == null) {
					continue;
				}
				String origFicoTypeCode = ficoIncome.getIncomeScreenTypeCode();
				String mappedFicoIncomeType = BPMCacheControl.getNameListBox(FIELD_ID_REVENUE_CATEGORY, "SYSTEM_ID2", origFicoTypeCode, "CHOICE_NO");

				ficoMappedIncomeScreenTypeSet.add(mappedFicoIncomeType);

				if (origFicoTypeCode == null) {
					continue;
				}

				if (origFicoTypeCode.equalsIgnoreCase(FICO_INCOME_TYPE_BUN_KL)) {
					setBundleKL(uloApps);
				}else if (origFicoTypeCode.equalsIgnoreCase(FICO_INCOME_TYPE_BUN_HL)) {
					setBundleHL(uloApps);
				}else if (origFicoTypeCode.equalsIgnoreCase(FICO_INCOME_TYPE_BUN_SME)) {
					setBundleSME(uloApps);
				}else if (!uloIncomeTypeSet.contains(mappedFicoIncomeType)) {//Check if FICO Income screen-type is new
				
					IncomeInfoDataM uloIncome = new IncomeInfoDataM();
					uloIncome.setIncomeType(mappedFicoIncomeType);
					uloIncome.setSeq(uloIncomes.size() + 1);
					
					uloIncomes.add(uloIncome);
				}

			}// For Loop ficoIncomes

			Iterator<IncomeInfoDataM> it = uloIncomes.iterator();
			while (it.hasNext()) {
				IncomeInfoDataM uloIncome = it.next();
				if (uloIncome == null) {
					continue;
				}
				// when FICO responds yearly_50tavi (ULO may hold monthly_50tavi), all ULO incomes are kept
				boolean isULOIncomeRemoved = (!ficoMappedIncomeScreenTypeSet.contains(typeYearlyTawi) && !ficoMappedIncomeScreenTypeSet.contains(uloIncome.getIncomeType()));
				
				if (isULOIncomeRemoved) {
					it.remove();
				}
				
			}

			if (!ficoMappedIncomeScreenTypeSet.contains(ULO_INCOME_TYPE_BUN_KL)) {
				clearBundleKL(uloApps);
			}
			if (!ficoMappedIncomeScreenTypeSet.contains(ULO_INCOME_TYPE_BUN_HL)) {
				clearBundleHL(uloApps);
			}
			if (!ficoMappedIncomeScreenTypeSet.contains(ULO_INCOME_TYPE_BUN_SME)) {
				clearBundleSME(uloApps);
			}

			return uloIncomes;
		}
		
		protected static List<IncomeInfoDataM> mergePreviousAndGuarantorIncome(List<IncomeInfoDataM> uloIncomes, IncInfo[] ficoIncomes) {
			if (ficoIncomes == null || ficoIncomes.length < 1) {
				return uloIncomes;
			}
			if (uloIncomes == null) {
				uloIncomes = new ArrayList<IncomeInfoDataM>();
			}
			String FIELD_ID_REVENUE_CATEGORY = BPMCacheControl.getConstant("FIELD_ID_REVENUE_CATEGORY");
			
			for(IncInfo ficoIncome : ficoIncomes){
				
				if (ficoIncome == null) {
					continue;
				}
				
				String mappedFicoIncomeType = BPMCacheControl.getNameListBox(FIELD_ID_REVENUE_CATEGORY, "SYSTEM_ID2", ficoIncome.getIncomeType(), "CHOICE_NO");
				IncomeInfoDataM uloIncome = Util.getULOPrevIncomeByType(uloIncomes, mappedFicoIncomeType);
				
				if(uloIncome != null){
					IncPreviousIncome ficoPrevIncomes = ficoIncome.getIncPreviousIncome();
					uloIncome.setAllIncomes((ArrayList)mergePreviousIncome(uloIncome.getAllIncomes(), ficoPrevIncomes));
				}
				
			}
			
			return uloIncomes;
		}
		
		public static List<IncomeCategoryDataM> mergePreviousIncome(List<IncomeCategoryDataM> uloIncomes, IncPreviousIncome ficoPrevIncome) {
			if (ficoPrevIncome == null) {
				log.warn("mergePreviousIncome(), Fico IncPreviousIncome Array is null!");
				return uloIncomes;
			}
			if (uloIncomes == null) {
				uloIncomes = new ArrayList<IncomeCategoryDataM>();
			}
			PreviousIncomeDataM uloPrevIncome = null;
			for(IncomeCategoryDataM ele : uloIncomes){
				if((Object)ele instanceof PreviousIncomeDataM){
					uloPrevIncome = (PreviousIncomeDataM)(Object)ele;
					break;
				}
			}
			if(uloPrevIncome == null){
				uloPrevIncome = new PreviousIncomeDataM();
				uloPrevIncome.setSeq(uloIncomes.size()+1);
				
				((List)uloIncomes).add(uloPrevIncome);
			}		
			
			mapPreviousIncome(uloPrevIncome, ficoPrevIncome);
			
			return uloIncomes;
		}
		
		private static void mapPreviousIncome(PreviousIncomeDataM uloPrevIncome, IncPreviousIncome ficoPrevIncome){
			if (ficoPrevIncome == null) {
				log.warn("mapPreviousIncome(), Fico IncPreviousIncome Model is null!");
				return;
			}
			if (uloPrevIncome == null) {
				log.warn("mapPreviousIncome(), ULO PreviousIncomeDataM Model is null!");
				return;
			}
			uloPrevIncome.setIncomeDate(Converter.toSQLDate(ficoPrevIncome.getIncomeDate()));
			uloPrevIncome.setProduct(ficoPrevIncome.getProduct());
		}
		
		public static List<IncomeCategoryDataM> mergeFixedGuarantee(List<IncomeCategoryDataM> uloIncomes, IncFixedGuarantee ficoFixedGuarantee) {
			if (ficoFixedGuarantee == null) {
				log.warn("mapFixedGuarantee(), Fico IncFixedGuarantee Model is null!");
				return uloIncomes;
			}
			if (uloIncomes == null || uloIncomes.isEmpty()) {
				return uloIncomes;
			}
			FixedGuaranteeDataM uloFixedG = null;
			for(IncomeCategoryDataM ele : uloIncomes){
				if(ele != null && (Object)ele instanceof FixedGuaranteeDataM){
					uloFixedG = (FixedGuaranteeDataM)(Object)ele;
					break;
				}
			}
			
			if(uloFixedG == null){
				return uloIncomes;
			}
			
			uloFixedG.setAccountNo(ficoFixedGuarantee.getAccountNo());

			return uloIncomes;
		}

		private static void setBundleKL(List<ApplicationDataM> uloApps) {
			if (uloApps == null || uloApps.isEmpty()) {
				return;
			}
			for (ApplicationDataM uloApp : uloApps) {
				BundleKLDataM uloBundle = uloApp.getBundleKL();
				if (uloBundle == null) {
					uloBundle = new BundleKLDataM();
				}
				uloBundle.setApplicationRecordId(uloApp.getApplicationRecordId());
				uloApp.setBundleKL(uloBundle);
			}
		}

		private static void clearBundleKL(List<ApplicationDataM> uloApps) {
			if (uloApps == null || uloApps.isEmpty()) {
				return;
			}
			for (ApplicationDataM uloApp : uloApps) {
				uloApp.setBundleKL(null);
			}
		}
		
		private static void setBundleHL(List<ApplicationDataM> uloApps) {
			if (uloApps == null || uloApps.isEmpty()) {
				return;
			}
			for (ApplicationDataM uloApp : uloApps) {
				BundleHLDataM uloBundle = uloApp.getBundleHL();
				if (uloBundle == null) {
					uloBundle = new BundleHLDataM();
				}
				uloBundle.setApplicationRecordId(uloApp.getApplicationRecordId());
				uloApp.setBundleHL(uloBundle);
			}
		}

		private static void clearBundleHL(List<ApplicationDataM> uloApps) {
			if (uloApps == null || uloApps.isEmpty()) {
				return;
			}
			for (ApplicationDataM uloApp : uloApps) {
				uloApp.setBundleHL(null);
			}
		}
		
		private static void setBundleSME(List<ApplicationDataM> uloApps) {
			if (uloApps == null || uloApps.isEmpty()) {
				return;
			}
			for (ApplicationDataM uloApp : uloApps) {
				BundleSMEDataM uloBundle = uloApp.getBundleSME();
				if (uloBundle == null) {
					uloBundle = new BundleSMEDataM();
				}
				uloBundle.setApplicationRecordId(uloApp.getApplicationRecordId());
				uloApp.setBundleSME(uloBundle);
			}
		}

		private static void clearBundleSME(List<ApplicationDataM> uloApps) {
			if (uloApps == null || uloApps.isEmpty()) {
				return;
			}
			for (ApplicationDataM uloApp : uloApps) {
				uloApp.setBundleSME(null);
			}
		}
		
		private static void mapPersonalIncome(List<IncomeInfoDataM> uloIncomes, IncInfo[] ficoIncomes){
			if (uloIncomes == null || uloIncomes.size() < 1) {
				return;
			}
			if (ficoIncomes == null || ficoIncomes.length < 1) {
				return;
			}
			String FIELD_ID_REVENUE_CATEGORY = BPMCacheControl.getConstant("FIELD_ID_REVENUE_CATEGORY");
			for(IncInfo ficoIncome : ficoIncomes){
				
				if (ficoIncome == null) {
					continue;
				}
				
				String mappedFicoIncomeType = BPMCacheControl.getNameListBox(FIELD_ID_REVENUE_CATEGORY, "SYSTEM_ID2", ficoIncome.getIncomeType(), "CHOICE_NO");
				IncomeInfoDataM uloIncome = Util.getULOPrevIncomeByType(uloIncomes, mappedFicoIncomeType);
				
				if(uloIncome != null){
					String payrollFileType = BPMCacheControl.getConstant("INC_TYPE_PAYROLL_6_MONTH");
					mappedFicoIncomeType.equalsIgnoreCase(payrollFileType);
				}
				
			}
		}
		
		private static void mapIncomePayrollFile(IncomeInfoDataM uloIncome, IncInfo ficoIncome){
			if (uloIncome == null || ficoIncome == null) {
				return;
			}
			List<IncomeCategoryDataM> uloIncomeList = uloIncome.getAllIncomes();
			if(uloIncomeList == null || uloIncomeList.isEmpty()){
				return;
			}
			IncPayrollFileInfo ficoPayroll = ficoIncome.getIncPayrollFileInfo();
			if(ficoPayroll == null){
				return;
			}
		}

	}
}
