/*
 * Serializable record of one applicant, covering identity, names, contact, work, income and bureau
 * data, plus lists of addresses, income infos, debts, relations, card-link cards and card-link
 * customers. Most fields have a plain getter, a setter or both, with no checks and no copies, so
 * lists are stored and returned as the same objects. Three lookups walk a list in order and return
 * the first match or null. addCardLinkCustomer creates the customer list on first use.
 */
package com.belrano.orig.ulo.model.app;

import com.belrano.orig.ulo.model.ncb.NcbInfoDataM;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PersonalInfoDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<AddressDataM> addresses;
	private Date birthDate;
	private String bureauRequiredFlag;
	/**
	 * Declared as ArrayList rather than List, so its getter and setter take and give ArrayList;
	 * changing the field type changes that API too.
	 */
	private ArrayList<CardlinkCardDataM> cardLinkCards;
	/**
	 * Has a setter but no getter. It is read only through getCardLinkCustomer and is created by
	 * addCardLinkCustomer when still null, so it may stay null until one of those runs.
	 */
	private List<CardlinkCustomerDataM> cardLinkCustomers;
	private Date cidExpDate;
	private String cidType;
	private String cisNo;
	private String cisPrimSegment;
	private String cisPrimSubSegment;
	private String cisSecSegment;
	private String cisSecSubSegment;
	private String companyCISId;
	/**
	 * Set-only in this class: no getter here reads the value back. The same holds for phoneNoBol,
	 * noMainCard, noSupCard, sorceOfIncome and typeOfFin.
	 */
	private String companyOrgIdBol;
	private String contactTime;
	private BigDecimal debtBurden;
	private List<DebtInfoDataM> debtInfos;
	private String degree;
	private String emailPrimary;
	private String gender;
	private BigDecimal hrBonus;
	private BigDecimal hrIncome;
	private String idno;
	private ArrayList<IncomeInfoDataM> incomeInfos;
	private ArrayList<IncomeSourceDataM> incomeSources;
	/**
	 * Its getter is named getkGroupFlag, with a lowercase k, which bean-property introspection
	 * maps back to the property name kGroupFlag.
	 */
	private String kGroupFlag;
	private String mThLastName;
	private String mailingAddress;
	private String married;
	private String mobileNo;
	private String nationality;
	private ArrayList<NCBDocumentHistoryDataM> ncbDocumentHistorys;
	private ArrayList<NcbInfoDataM> ncbInfos;
	private String noMainCard;
	private BigDecimal noOfChild;
	private String noSupCard;
	private String occupation;
	private String personalId;
	private List<PersonalRelationDataM> personalRelations;
	private String personalType;
	private String phoneNoBol;
	private String placeReceiveCard;
	private String positionCode;
	private BigDecimal prevWorkMonth;
	private BigDecimal prevWorkYear;
	private String profession;
	private String receiveIncomeMethod;
	private String sorceOfIncome;
	private String thFirstName;
	private String thLastName;
	private String thMidName;
	private String thTitleCode;
	private BigDecimal totVerifiedIncome;
	private BigDecimal totWorkMonth;
	private BigDecimal totWorkYear;
	private String typeOfFin;
	private VerificationResultDataM verificationResult;
	private Date visaExpDate;
	private Date workPermitExpDate;

	public List<AddressDataM> getAddresses() {
		return addresses;
	}

	public Date getBirthDate() {
		return birthDate;
	}

	public String getBureauRequiredFlag() {
		return bureauRequiredFlag;
	}

	public ArrayList<CardlinkCardDataM> getCardLinkCards() {
		return cardLinkCards;
	}

	public void setCardLinkCards(ArrayList<CardlinkCardDataM> cardLinkCards) {
		this.cardLinkCards = cardLinkCards;
	}

	public void setCardLinkCustomers(List<CardlinkCustomerDataM> cardLinkCustomers) {
		this.cardLinkCustomers = cardLinkCustomers;
	}

	public Date getCidExpDate() {
		return cidExpDate;
	}

	public String getCidType() {
		return cidType;
	}

	public String getCisNo() {
		return cisNo;
	}

	public String getCisPrimSegment() {
		return cisPrimSegment;
	}

	public String getCisPrimSubSegment() {
		return cisPrimSubSegment;
	}

	public String getCisSecSegment() {
		return cisSecSegment;
	}

	public String getCisSecSubSegment() {
		return cisSecSubSegment;
	}

	public String getCompanyCISId() {
		return companyCISId;
	}

	public void setCompanyOrgIdBol(String companyOrgIdBol) {
		this.companyOrgIdBol = companyOrgIdBol;
	}

	public String getContactTime() {
		return contactTime;
	}

	public void setDebtBurden(BigDecimal debtBurden) {
		this.debtBurden = debtBurden;
	}

	public List<DebtInfoDataM> getDebtInfos() {
		return debtInfos;
	}

	public String getDegree() {
		return degree;
	}

	public String getEmailPrimary() {
		return emailPrimary;
	}

	public String getGender() {
		return gender;
	}

	public BigDecimal getHrBonus() {
		return hrBonus;
	}

	public void setHrBonus(BigDecimal hrBonus) {
		this.hrBonus = hrBonus;
	}

	public BigDecimal getHrIncome() {
		return hrIncome;
	}

	public void setHrIncome(BigDecimal hrIncome) {
		this.hrIncome = hrIncome;
	}

	public String getIdno() {
		return idno;
	}

	public ArrayList<IncomeInfoDataM> getIncomeInfos() {
		return incomeInfos;
	}

	public void setIncomeInfos(ArrayList<IncomeInfoDataM> incomeInfos) {
		this.incomeInfos = incomeInfos;
	}

	public ArrayList<IncomeSourceDataM> getIncomeSources() {
		return incomeSources;
	}

	public void setIncomeSources(ArrayList<IncomeSourceDataM> incomeSources) {
		this.incomeSources = incomeSources;
	}

	public String getkGroupFlag() {
		return kGroupFlag;
	}

	public String getmThLastName() {
		return mThLastName;
	}

	public String getMailingAddress() {
		return mailingAddress;
	}

	public String getMarried() {
		return married;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public String getNationality() {
		return nationality;
	}

	public ArrayList<NCBDocumentHistoryDataM> getNcbDocumentHistorys() {
		return ncbDocumentHistorys;
	}

	public void setNcbDocumentHistorys(ArrayList<NCBDocumentHistoryDataM> ncbDocumentHistorys) {
		this.ncbDocumentHistorys = ncbDocumentHistorys;
	}

	public ArrayList<NcbInfoDataM> getNcbInfos() {
		return ncbInfos;
	}

	public void setNcbInfos(ArrayList<NcbInfoDataM> ncbInfos) {
		this.ncbInfos = ncbInfos;
	}

	public void setNoMainCard(String noMainCard) {
		this.noMainCard = noMainCard;
	}

	public BigDecimal getNoOfChild() {
		return noOfChild;
	}

	public void setNoSupCard(String noSupCard) {
		this.noSupCard = noSupCard;
	}

	public String getOccupation() {
		return occupation;
	}

	public String getPersonalId() {
		return personalId;
	}

	public List<PersonalRelationDataM> getPersonalRelations() {
		return personalRelations;
	}

	public String getPersonalType() {
		return personalType;
	}

	public void setPhoneNoBol(String phoneNoBol) {
		this.phoneNoBol = phoneNoBol;
	}

	public String getPlaceReceiveCard() {
		return placeReceiveCard;
	}

	public String getPositionCode() {
		return positionCode;
	}

	public BigDecimal getPrevWorkMonth() {
		return prevWorkMonth;
	}

	public BigDecimal getPrevWorkYear() {
		return prevWorkYear;
	}

	public String getProfession() {
		return profession;
	}

	public String getReceiveIncomeMethod() {
		return receiveIncomeMethod;
	}

	public void setSorceOfIncome(String sorceOfIncome) {
		this.sorceOfIncome = sorceOfIncome;
	}

	public String getThFirstName() {
		return thFirstName;
	}

	public String getThLastName() {
		return thLastName;
	}

	public String getThMidName() {
		return thMidName;
	}

	public String getThTitleCode() {
		return thTitleCode;
	}

	public BigDecimal getTotVerifiedIncome() {
		return totVerifiedIncome;
	}

	public void setTotVerifiedIncome(BigDecimal totVerifiedIncome) {
		this.totVerifiedIncome = totVerifiedIncome;
	}

	public BigDecimal getTotWorkMonth() {
		return totWorkMonth;
	}

	public BigDecimal getTotWorkYear() {
		return totWorkYear;
	}

	public void setTypeOfFin(String typeOfFin) {
		this.typeOfFin = typeOfFin;
	}

	public VerificationResultDataM getVerificationResult() {
		return verificationResult;
	}

	public void setVerificationResult(VerificationResultDataM verificationResult) {
		this.verificationResult = verificationResult;
	}

	public Date getVisaExpDate() {
		return visaExpDate;
	}

	public Date getWorkPermitExpDate() {
		return workPermitExpDate;
	}

	/**
	 * Returns the first address whose type equals addressType exactly, case-sensitive. Null
	 * entries are skipped. If two addresses share a type, the earlier one in the list wins. The
	 * result is null when the list is null, the type is null or nothing matches, so callers must
	 * check it.
	 */
	public AddressDataM getAddress(String addressType) {
		// Guarding addressType keeps equals from being called on null; as a result a null type
		// never matches an address whose own type is null.
		if (addresses == null || addressType == null) {
			return null;
		}
		for (AddressDataM address : addresses) {
			if (address != null && addressType.equals(address.getAddressType())) {
				return address;
			}
		}
		return null;
	}

	/**
	 * Same scheme as getAddress over incomeInfos: the first entry whose income type equals
	 * incomeType exactly is returned, otherwise null, including when the list or the type is null.
	 */
	public IncomeInfoDataM getIncomeByType(String incomeType) {
		if (incomeInfos == null || incomeType == null) {
			return null;
		}
		for (IncomeInfoDataM income : incomeInfos) {
			if (income != null && incomeType.equals(income.getIncomeType())) {
				return income;
			}
		}
		return null;
	}

	/**
	 * Returns the first customer whose org id and card-link customer number both equal the
	 * arguments. For example, with customers (A,1) and (A,2), a request for (A,2) skips the first
	 * because the number differs and returns the second. A null orgId or cardlinkCustNo matches
	 * nothing, so the loop runs to the end and returns null.
	 */
	public CardlinkCustomerDataM getCardLinkCustomer(String orgId, String cardlinkCustNo) {
		if (cardLinkCustomers == null) {
			return null;
		}
		for (CardlinkCustomerDataM customer : cardLinkCustomers) {
			if (customer != null && orgId != null && orgId.equals(customer.getOrgId())
					&& cardlinkCustNo != null && cardlinkCustNo.equals(customer.getCardlinkCustNo())) {
				return customer;
			}
		}
		return null;
	}

	/**
	 * Appends without checking for null or duplicates, so the same org id and number can be stored
	 * twice, and getCardLinkCustomer then returns the earlier one. A list given to
	 * setCardLinkCustomers is appended to directly, so it must be modifiable, or add throws
	 * UnsupportedOperationException.
	 */
	public void addCardLinkCustomer(CardlinkCustomerDataM customer) {
		if (cardLinkCustomers == null) {
			cardLinkCustomers = new ArrayList<CardlinkCustomerDataM>();
		}
		cardLinkCustomers.add(customer);
	}
}
