/*
 * Serializable bundle data for an application record: applicant quality, an owner flag, approval
 * date and limit, two ratios and three further BigDecimal figures.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class BundleSMEDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String applicantQuality;
	private String applicationRecordId;
	private Date approvalDate;
	private BigDecimal approvalLimit;
	private String busOwnerFlag;
	/**
	 * corporateRatio and individualRatio are BigDecimal, so absent values are null, not zero.
	 */
	private BigDecimal corporateRatio;
	private BigDecimal gDscrReq;
	private BigDecimal gTotExistPayment;
	private BigDecimal gTotNewPayReq;
	private BigDecimal individualRatio;

	public String getApplicantQuality() {
		return applicantQuality;
	}

	/**
	 * applicationRecordId is the only field with a setter and has no getter; the rest can only be
	 * read here.
	 */
	public void setApplicationRecordId(String applicationRecordId) {
		this.applicationRecordId = applicationRecordId;
	}

	public Date getApprovalDate() {
		return approvalDate;
	}

	public BigDecimal getApprovalLimit() {
		return approvalLimit;
	}

	public String getBusOwnerFlag() {
		return busOwnerFlag;
	}

	public BigDecimal getCorporateRatio() {
		return corporateRatio;
	}

	public BigDecimal getgDscrReq() {
		return gDscrReq;
	}

	public BigDecimal getgTotExistPayment() {
		return gTotExistPayment;
	}

	public BigDecimal getgTotNewPayReq() {
		return gTotNewPayReq;
	}

	public BigDecimal getIndividualRatio() {
		return individualRatio;
	}
}
