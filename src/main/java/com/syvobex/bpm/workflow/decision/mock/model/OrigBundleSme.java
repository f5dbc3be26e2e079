/*
 * Bundle figures: GDscrReq, GTotalExistPayment and GTotalNewpayReq values, applicant quality,
 * approval limit, approved date, business owner flag, and corporate and individual ratios. All are
 * set through setters.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;
import java.util.Calendar;

public class OrigBundleSme implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * GDscrReq and GTotalNewpayReq are text while GTotalExistPayment is a double, so only the
	 * latter can be used as a number without parsing. Their two-capital names stay unchanged as
	 * JavaBeans property names.
	 */
	private String GDscrReq;
	private double GTotalExistPayment;
	private String GTotalNewpayReq;
	private String applicantQuality;
	private double approvalLimit;
	private Calendar approvedDate;
	private String businessOwnerFlag;
	/**
	 * Both ratios are ints that start at 0; nothing here checks their range or how they relate to
	 * each other.
	 */
	private int corporateRatio;
	private int individualRatio;

	public void setGDscrReq(String GDscrReq) {
		this.GDscrReq = GDscrReq;
	}

	public void setGTotalExistPayment(double GTotalExistPayment) {
		this.GTotalExistPayment = GTotalExistPayment;
	}

	public void setGTotalNewpayReq(String GTotalNewpayReq) {
		this.GTotalNewpayReq = GTotalNewpayReq;
	}

	public void setApplicantQuality(String applicantQuality) {
		this.applicantQuality = applicantQuality;
	}

	public void setApprovalLimit(double approvalLimit) {
		this.approvalLimit = approvalLimit;
	}

	public void setApprovedDate(Calendar approvedDate) {
		this.approvedDate = approvedDate;
	}

	public void setBusinessOwnerFlag(String businessOwnerFlag) {
		this.businessOwnerFlag = businessOwnerFlag;
	}

	public void setCorporateRatio(int corporateRatio) {
		this.corporateRatio = corporateRatio;
	}

	public void setIndividualRatio(int individualRatio) {
		this.individualRatio = individualRatio;
	}
}
