package com.belrano.orig.bpm.mock.mapper;
import com.ava.bpm.common.api.BPMCacheControl;
import com.belrano.core.ulo.common.util.DecisionActionUtil;
import com.belrano.core.ulo.security.encryptor.Encryptor;
import com.belrano.core.ulo.security.encryptor.EncryptorFactory;
import com.belrano.core.ulo.security.exception.EncryptionException;
import com.belrano.core.ulo.security.hash.Hasher;
import com.belrano.core.ulo.security.hash.HashingFactory;
import com.belrano.orig.ulo.model.app.ApplicationDataM;
import com.belrano.orig.ulo.model.app.ApplicationGroupDataM;
import com.belrano.orig.ulo.model.app.ApplicationImageDataM;
import com.belrano.orig.ulo.model.app.ApplicationImageSplitDataM;
import com.belrano.orig.ulo.model.app.CardDataM;
import com.belrano.orig.ulo.model.app.FinalVerifyResultDataM;
import com.belrano.orig.ulo.model.app.PersonalInfoDataM;
import com.belrano.orig.ulo.model.app.RequiredDocDataM;
import com.belrano.orig.ulo.model.app.RequiredDocDetailDataM;
import com.belrano.orig.ulo.model.app.VerificationResultDataM;
import com.syvobex.bpm.workflow.decision.mock.model.CardLinkCardInfoSegment;
import com.syvobex.bpm.workflow.decision.mock.model.CreditApplication;
import com.syvobex.bpm.workflow.decision.mock.model.CreditDetails;
import com.syvobex.bpm.workflow.decision.mock.model.CreditRequests;
import com.syvobex.bpm.workflow.decision.mock.model.HRVerificationResponse;
import com.syvobex.bpm.workflow.decision.mock.model.PersonalApplicant;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class BPMFicoResponseMapper {
	
	private static final transient Logger log = Logger.getLogger(BPMFicoResponseMapper.class);
	
    public static String getAppGroupActionDecision(ApplicationGroupDataM uloAppGroup) {
    	return DecisionActionUtil.getAppGroupLastDecision(uloAppGroup);
    }
    
    protected static class Util {
		
        public static String getCardType(String uloApplicationType, String uloCardNo, CreditDetails ficoApp, PersonalApplicant[] ficoPeople) {
            if (ficoApp == null) {
                log.warn("getCardType() CreditDetails is null, skip mapping card type!");
                return null;
            }
            String cardTypeCacheName = BPMCacheControl.getConstant("DM_CACHE_NAME_CARDTYPE");
            String TYPE_INCREASE = BPMCacheControl.getConstant("APPLICATION_TYPE_INCREASE");
            String result = null;
            if (TYPE_INCREASE.equalsIgnoreCase(uloApplicationType)) {
                if (uloCardNo == null || uloCardNo.isEmpty()) {
                    return null;
                }
                if (ficoPeople == null || ficoPeople.length < 1) {
                    log.warn("getCardType() unable to get FICO personal applicant! skip mapping card type");
                    return null;
                }
                for (PersonalApplicant ficoPerson : ficoPeople) {
                    if (ficoPerson == null) continue;
                    CardLinkCardInfoSegment[] cardLinks = ficoPerson.getCardLinkCardInfoSegment();
                    if (cardLinks == null || cardLinks.length < 1) continue;
                    for (CardLinkCardInfoSegment cardLink : cardLinks) {
                        if (cardLink == null) continue;
                        if (!uloCardNo.equals(cardLink.getEncryptedCardNumber())) continue;
                        result = BPMCacheControl.getName(cardTypeCacheName, "MAPPING1", cardLink.getCoaProductCode(), "CODE");
                        if (result == null) {
                            log.warn(new StringBuilder().append("getCardType() unable to determine ULO card type by FICO COA Product Code : ").append(cardLink.getCoaProductCode()).append(" from cahce named ").append(cardTypeCacheName).toString());
                        }
                        return result;
                    }	
                }
            } else {
                result = BPMCacheControl.getName(cardTypeCacheName, "MAPPING1", ficoApp.getMaxEligibleCOAProductCode(), "CODE");
            }
            if (result == null) {
                log.debug(new StringBuilder().append("getCardType() unable to determine ULO Card type by these parameters ; uloApplicationType : ").append(uloApplicationType).append(" , uloCardNo : ").append(uloCardNo).toString());
            }
            return result;
        }

        public static void setCardNoSecurity(CardDataM uloCard, String ficoEncryptedCardNo) {
            if (uloCard == null) {
                return;
            }
            if ((ficoEncryptedCardNo == null) || (ficoEncryptedCardNo.isEmpty())) {
                return;
            }
            try {
                Encryptor dihEnc = EncryptorFactory.getDIHEncryptor();
                String regularCardNo = dihEnc.decrypt(ficoEncryptedCardNo);
                Encryptor kmEnc = EncryptorFactory.getKmAlertEncryptor();
                String encrypted2CardNo = kmEnc.encrypt(regularCardNo);
                Hasher hash = HashingFactory.getSHA256Hasher();
                String hashedCardNo = hash.getHashCode(regularCardNo);
                String cardNoMask = BPMFicoResponseMapper.maskNumber(regularCardNo, "######XXXXXX####");
                uloCard.setCardNo(ficoEncryptedCardNo);
                uloCard.setCardNoEncrypted(encrypted2CardNo);
                uloCard.setHashingCardNo(hashedCardNo);
                uloCard.setCardNoMark(cardNoMask);
            } catch (EncryptionException e) {
                log.error(new StringBuilder().append("decryptCardNo() Error : ").append(e.getLocalizedMessage()).toString());
                e.printStackTrace();
            }
        }

        protected static void mapHRIncome(PersonalInfoDataM uloPerson, HRVerificationResponse ficoHRVer) {
            if (uloPerson == null)
                return;
            if (ficoHRVer == null)
                return;
            uloPerson.setHrBonus(Converter.parseBigDecimal(Double.valueOf(ficoHRVer.getBonus())));
            uloPerson.setHrIncome(Converter.parseBigDecimal(Double.valueOf(ficoHRVer.getVerifiedIncome())));
        }

        public static ApplicationDataM getApplicationByID(List<ApplicationDataM> uloApps, String appRecordId) {
            if (uloApps == null || uloApps.isEmpty())
                return null;
            if (appRecordId == null || appRecordId.isEmpty())
                return null;
            for (ApplicationDataM uloApp : uloApps) {
                if (uloApp == null)
                    continue;
                if (appRecordId.equals(uloApp.getApplicationRecordId()))
                    return uloApp;
            }
            return null;
        }

        public static boolean hasOnlySupplementaryInfo(ApplicationGroupDataM uloAppGroup) {
            if (uloAppGroup == null) {
                return false;
            }
            List<ApplicationDataM> uloApps = uloAppGroup.getActiveApplications();
            boolean hasNoApplicaion = false;
            // Check Application data
            if ((uloApps == null) || (uloApps.isEmpty())) {
                hasNoApplicaion = true;
            }
            // Sup check
            List<PersonalInfoDataM> people = uloAppGroup.getPersonalInfos();
            if ((people == null) || (people.isEmpty())) {
                return false;
            }
            String personalTypeSup = BPMCacheControl.getConstant("PERSONAL_TYPE_SUPPLEMENTARY");
            boolean hasOnlySup = true;
            for (PersonalInfoDataM person : people) {
                if (person == null) {
                    continue;
                }
                if (!(personalTypeSup.equalsIgnoreCase(person.getPersonalType()))) {
                    hasOnlySup = false;
                }
            }
            if ((hasOnlySup) && (hasNoApplicaion)) {
                return true;
            }
            return false;
        }

        public static String getIAFinalApplicationType(CreditRequests[] ficoApps) {
            if ((ficoApps == null) || (ficoApps.length < 1)) {
                return null;
            }
            CreditRequests firstFicoApp = ficoApps[0];
            if (firstFicoApp == null) {
                return null;
            }
            CreditDetails firstFicoAppDetail = firstFicoApp.getCreditDetails();
            if (firstFicoAppDetail == null) {
                return null;
            }
            String supUniqId = BPMCacheControl.getConstant("FICO_DEFUALT_ONLY_SUP_UNIQ_ID");
            if (!supUniqId.equalsIgnoreCase(firstFicoAppDetail.getUniqueProductId())) {
                return null;
            }
            String errorType = firstFicoAppDetail.getApplyTypeErrorCode();
            if ((errorType == null) || (errorType.isEmpty())) {
                return "SUP";
            }
            return errorType;
        }

        public static String getIALastDecision(CreditRequests[] ficoApps) {
            if ((ficoApps == null) || (ficoApps.length < 1)) {
                return null;
            }
            CreditRequests firstFicoApp = ficoApps[0];
            if (firstFicoApp == null) {
                return null;
            }
            CreditDetails firstFicoAppDetail = firstFicoApp.getCreditDetails();
            if (firstFicoAppDetail == null) {
                return null;
            }
            String supUniqId = BPMCacheControl.getConstant("FICO_DEFUALT_ONLY_SUP_UNIQ_ID");
            if (!supUniqId.equalsIgnoreCase(firstFicoAppDetail.getUniqueProductId())) {
                return null;
            }
            return firstFicoAppDetail.getProductStatus();
        }

        public static void setProjectCode(ApplicationDataM uloApp, CreditDetails ficoCredit) {
            if (ficoCredit == null) {
                return;
            }
            if (uloApp == null) {
                return;
            }
            if (!("false".equalsIgnoreCase(ficoCredit.getIsRequestedProjectCodeValid()))) {
                return;
            }
            uloApp.setProjectCode(ficoCredit.getRecommendProjectCode());
        }

        public static void addImageSplitAndRequiredDocCaseRequirePrivilegeVer(ApplicationGroupDataM uloAppGroup) {
            if (uloAppGroup == null) {
                return;
            }
            String applicantType = BPMCacheControl.getConstant("PERSONAL_TYPE_APPLICANT");
            PersonalInfoDataM applicant = uloAppGroup.getPersonalInfo(applicantType);
            if (applicant == null) {
                log.info("addImageSplitAndRequiredDocCaseRequirePrivilegeVer() Applicant is not present, skip adding image and required doc!");
                return;
            }
            String personalId = applicant.getPersonalId();
            String docType = BPMCacheControl.getGeneralParam("DOC_TYPE_ADDITIONAL", "PARAM_VALUE");
            String docGroup = BPMCacheControl.getGeneralParam("DOC_TYPE_ADDITIONAL", "PARAM_VALUE2");
            List<ApplicationImageDataM> imageList = uloAppGroup.getApplicationImages();
            if (imageList == null) {
                imageList = new ArrayList<>();
                uloAppGroup.setApplicationImages((ArrayList<ApplicationImageDataM>) imageList);
            }
            if (imageList.isEmpty()) {
                imageList.add(new ApplicationImageDataM());
            }
            ApplicationImageDataM firstImage = imageList.get(0);
            ApplicationImageSplitDataM privilegeImageSplit = BPMFicoResponseMapper.getPrivilegeImageSplit(firstImage);
            boolean alreadyExist = false;
            for (ApplicationImageDataM uloImage : imageList) {
                if (uloImage == null) {
                    continue;
                }
                List<ApplicationImageSplitDataM> uloSplits = uloImage.getApplicationImageSplits();
                if (uloSplits == null) {
                    continue;
                }
                for (ApplicationImageSplitDataM uloSplit : uloSplits) {
                    if ((uloSplit == null) || (!personalId.equals(uloSplit.getPersonalId())))
                        continue;
                    if (docType.equals(uloSplit.getDocType())) {
                        alreadyExist = true;
                        break;
                    }
                }
            }
            if (!alreadyExist) {
                firstImage.add(privilegeImageSplit);
            }
            VerificationResultDataM ver = applicant.getVerificationResult();
            if (ver == null) {
                ver = new VerificationResultDataM();
                applicant.setVerificationResult(ver);
            }
            List<RequiredDocDataM> requiredDocs = ver.getRequiredDocs();
            if (requiredDocs == null) {
                requiredDocs = new ArrayList<>();
                ver.setRequiredDocs((ArrayList<RequiredDocDataM>) requiredDocs);
            }
            boolean docAlreadyExist = false;
            RequiredDocDataM existingRequiredDoc = null;
            for (RequiredDocDataM doc : requiredDocs) {
                if (doc == null) {
                    continue;
                }
                if (docGroup.equals(doc.getScenarioType())) {
                    existingRequiredDoc = doc;
                }
                List<RequiredDocDetailDataM> details = doc.getRequiredDocDetails();
                if (details == null || details.isEmpty()) {
                    continue;
                }
                for (int j = 0, l = details.size(); j < l; j++) {
                    RequiredDocDetailDataM detail = details.get(j);
                    if (detail == null) continue;
                    if (docType.equals(detail.getDocumentCode())) {
                        docAlreadyExist = true;
                    }
                }
            }
            if (!docAlreadyExist) {
                RequiredDocDataM updateDoc = BPMFicoResponseMapper.updateAndGetPrivilegeRequiredDoc(existingRequiredDoc);
                if (existingRequiredDoc == null) {
                    requiredDocs.add(updateDoc);
                }
            }
        }

        public static boolean isRejectedAllAppFromFICOByPersonalId(ApplicationGroupDataM uloAppGroup, String personalId, CreditApplication ficoAppGroup) {
            if (uloAppGroup == null)
                return false;
            if (personalId == null || personalId.isEmpty())
                return false;
            if (ficoAppGroup == null)
                return false;
            String appLevelRelation = BPMCacheControl.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL");
            List<String> appRecordIds = uloAppGroup.getPersonalApplication(personalId, appLevelRelation);
            if (appRecordIds == null || appRecordIds.isEmpty()) {
                return false;
            }
            CreditRequests[] ficoApps = ficoAppGroup.getCreditRequests();
            if (ficoApps == null || ficoApps.length < 1)
                return false;
            String ficoRejectDecision = BPMCacheControl.getConstant("FICO_DECISION_REJECTED");
            for (CreditRequests ficoApp : ficoApps) {
                if (ficoApp == null)
                    continue;
                CreditDetails ficoDetail = ficoApp.getCreditDetails();
                if (ficoDetail == null)
                    continue;
                String uniqId = ficoDetail.getUniqueProductId();
                if (uniqId == null)
                    continue;
                if (!(appRecordIds.contains(uniqId))) {
                    continue;
                }
                if (!(ficoRejectDecision.equalsIgnoreCase(ficoDetail.getProductStatus()))) {
                    return false;
                }
            }
            return true;
        }

        public static boolean isCompletedVerification(ApplicationGroupDataM uloAppGroup, FinalVerifyResultDataM.VerifyId verId) {
            if (uloAppGroup == null)
                return false;
            if (verId == null)
                return false;
            List<FinalVerifyResultDataM> verResults = uloAppGroup.getFinalVerifys();
            if (verResults == null || verResults.isEmpty()) {
                return false;
            }
            Set<String> completeStatus = new HashSet<String>();
            completeStatus.add(BPMCacheControl.getConstant("VALIDATION_STATUS_COMPLETED"));
            completeStatus.add(BPMCacheControl.getConstant("VALIDATION_STATUS_COMPLETED_NOT_PASS"));
            completeStatus.add(BPMCacheControl.getConstant("VALIDATION_STATUS_COMPLETED_NOT_FRAUD"));
            for (FinalVerifyResultDataM verResult : verResults) {
                if ((verResult == null) || (verResult.getVerifyResultCode() == null))
                    continue;
                if (verId == verResult.getVerifyId()) {
                    return completeStatus.contains(verResult.getVerifyResultCode());
                }
            }
            // Default to be not completed.
            return false;
        }

        public static String getSurrogateKey(String... keys) {
            if ((keys == null) || (keys.length < 1)) {
                return "";
            }
            StringBuilder result = new StringBuilder();
            String separator = "";
            String pipe = "|";
            for (int i = 0, l = keys.length; i < l; i++) {
                String key = keys[i];
                if (key == null) {
                    result.append(pipe);
                } else {
                    result.append(separator).append(key);
                }
                separator = pipe;
            }
            return result.toString();
        }

        /**
         * It will try to look for matched FICO app id and return debtBurdenRatio.
         * 
         * Caution: It will skip FICO apps whose debtBurdenRatio is zero.
         * 
         * @param uloAppsByPersonalId applications by Personal ID
         * @param ficoApps FICO credit requests
         * @return Debt Burden from the first matching FICO CreditDetails with a non-zero value, otherwise null.
         */
        public static BigDecimal getDebtBurden(List<ApplicationDataM> uloAppsByPersonalId, CreditRequests[] ficoApps) {
            if (uloAppsByPersonalId == null || uloAppsByPersonalId.isEmpty())
                return null;
            if (ficoApps == null || ficoApps.length < 1)
                return null;
            Set<String> appIds = new HashSet<>();
            for (ApplicationDataM uloApp : uloAppsByPersonalId) {
                if (uloApp == null)
                    continue;
                appIds.add(uloApp.getApplicationRecordId());
            }
            for (CreditRequests ficoAppWrapper : ficoApps) {
                CreditDetails ficoApp = ficoAppWrapper.getCreditDetails();
                if (ficoApp == null)
                    continue;
                if (!(appIds.contains(ficoApp.getUniqueProductId())))
                    continue;
                if (ficoApp.getDebtBurdenRatio().doubleValue() == 0d) {
                    continue;
                }
                return Converter.parseBigDecimalIgnoreDefault(ficoApp.getDebtBurdenRatio());
            }
            return null;
        }

        /**
         * Pick Minimum Value when both values are greater than zero, otherwise the usable one.
         * 
         * @param maxCreditLimit1
         * @param maxCreditLimit2
         * @return null when both are null, zero when neither is greater than zero
         */
        public static BigDecimal getMaxCreditLimit(Double maxCreditLimit1, Double maxCreditLimit2) {
            if (maxCreditLimit1 == null && maxCreditLimit2 == null)
                return null;
            if (maxCreditLimit1 != null && (maxCreditLimit2 == null || !(maxCreditLimit2 > 0d))) {
                if (maxCreditLimit2 != null && !(maxCreditLimit1 > 0d)) {
                    // neither limit is greater than zero
                    return BigDecimal.ZERO;
                }
                return Converter.parseBigDecimal(maxCreditLimit1);
            } else if (maxCreditLimit1 != null && maxCreditLimit1 > 0d) {
                // both limits are greater than zero
                return Converter.parseBigDecimal(Double.valueOf(Math.min(maxCreditLimit1.doubleValue(), maxCreditLimit2.doubleValue())));
            } else {
                return Converter.parseBigDecimal(maxCreditLimit2);
            }
        }

    }

    protected static ApplicationImageSplitDataM getPrivilegeImageSplit(ApplicationImageDataM firstImage) {
        ApplicationImageSplitDataM split = new ApplicationImageSplitDataM();
        String docType = BPMCacheControl.getGeneralParam("DOC_TYPE_ADDITIONAL", "PARAM_VALUE");
        String docGroup = BPMCacheControl.getGeneralParam("DOC_TYPE_ADDITIONAL", "PARAM_VALUE2");
        split.setDocType(docType);
        split.setDocTypeGroup(docGroup);
        if (firstImage == null || firstImage.getApplicationImageSplits() == null || firstImage.getApplicationImageSplits().isEmpty()) {
            split.setSeq(1);
            log.info("getPrivilegeImageSplit() autoImage has no existing image in this application! Some information might not present...");
        } else {
            ApplicationImageSplitDataM firstSibling = firstImage.getApplicationImageSplits().get(0);
            split.setSeq(firstImage.getApplicationImageSplits().size() + 1);
            split.setAppImgId(firstSibling.getAppImgId());
            split.setPersonalId(firstSibling.getPersonalId());
        }
        return split;
    }

    protected static RequiredDocDataM updateAndGetPrivilegeRequiredDoc(RequiredDocDataM existingRequiredDoc) {
        RequiredDocDataM doc = existingRequiredDoc;
        if (existingRequiredDoc == null) {
            doc = new RequiredDocDataM();
        }
        String docType = BPMCacheControl.getGeneralParam("DOC_TYPE_ADDITIONAL", "PARAM_VALUE");
        String docGroup = BPMCacheControl.getGeneralParam("DOC_TYPE_ADDITIONAL", "PARAM_VALUE2");
        doc.setScenarioType(docGroup);
        doc.setDocumentGroupCode("1");
        List<RequiredDocDetailDataM> details = doc.getRequiredDocDetails();
        if (details == null) {
            details = new ArrayList<>();
            doc.setRequiredDocDetails((ArrayList<RequiredDocDetailDataM>) details);
        }
        RequiredDocDetailDataM detail = new RequiredDocDetailDataM();
        detail.setDocumentCode(docType);
        detail.setMandatoryFlag("Y");
        details.add(detail);
        return doc;
    }
}
