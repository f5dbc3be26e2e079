/*
 * Serializable bundle data for an application record with estimated and verified income and a
 * verification date; the record id can only be set and the rest only read, with null for absent
 * values.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class BundleKLDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String applicationRecordId;
	private BigDecimal estimated_income;
	private Date verifiedDate;
	private BigDecimal verifiedIncome;

	public void setApplicationRecordId(String applicationRecordId) {
		this.applicationRecordId = applicationRecordId;
	}

	public BigDecimal getEstimated_income() {
		return estimated_income;
	}

	public Date getVerifiedDate() {
		return verifiedDate;
	}

	public BigDecimal getVerifiedIncome() {
		return verifiedIncome;
	}
}
