/*
 * Serializable residence record: an address reference, a status String, and months and years at
 * the address, of which only the address can be read back.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class CurrentResidence implements Serializable {

	private static final long serialVersionUID = 1L;

	private Address address;
	private String currentResidentialStatus;
	/**
	 * Primitive ints default to 0, so an unset duration cannot be told from zero.
	 */
	private int monthsAtAddress;
	private int yearsAtAddress;

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public void setCurrentResidentialStatus(String currentResidentialStatus) {
		this.currentResidentialStatus = currentResidentialStatus;
	}

	public void setMonthsAtAddress(int monthsAtAddress) {
		this.monthsAtAddress = monthsAtAddress;
	}

	public void setYearsAtAddress(int yearsAtAddress) {
		this.yearsAtAddress = yearsAtAddress;
	}
}
