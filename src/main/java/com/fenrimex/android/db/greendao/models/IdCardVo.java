/*
 * Holds one ID card's data as plain fields: mostly nullable strings, plus nested detail objects
 * and boxed numbers and Booleans, where null means absent. IdCardVo$$Parcelable builds it through
 * the no-argument constructor and the setters and reads it back through the getters, so those
 * members must stay in step with that wrapper. compareTo orders cards by orderWeight.
 * getCardTypeIntFromString maps the card type text onto the TYPE_ constants. clone returns a copy
 * whose nested detail objects are cloned as well.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;
import com.fenrimex.android.network.models.response.idcards.ConsentDetails;
import com.fenrimex.android.network.models.response.idcards.DigitalCardDetail;
import com.fenrimex.android.network.models.response.idcards.FutureEnrollment;
import com.fenrimex.android.network.models.response.idcards.GeoBlueIDCopay;
import com.fenrimex.android.network.models.response.idcards.GeoBlueIDPhoneNumbers;
import com.fenrimex.android.network.models.response.idcards.PCPDetail;

import java.util.List;

import org.parceler.Parcel;

/**
 * The annotation pairs this class with IdCardVo$$Parcelable, which needs the public no-argument
 * constructor and a getter and setter for each field it transfers.
 */
@Parcel
public class IdCardVo implements DbMarker, Comparable<IdCardVo>, Cloneable {
	/**
	 * These are the values getCardTypeIntFromString returns. They run from 1 to 5, and -1 stands
	 * for a card type that matches none of them.
	 */
	public static final int TYPE_MEDICAL = 1;
	public static final int TYPE_DENTAL = 2;
	public static final int TYPE_VISION = 3;
	public static final int TYPE_GLOBAL = 4;
	public static final int TYPE_RX = 5;

	/**
	 * getCardTypeIntFromString matches this exactly against lowercase names, and a null value
	 * makes that method throw NullPointerException.
	 */
	private String cardType;
	private String outerLogo;
	private String clientFacingName;
	private String planName;
	private String memberName;
	/**
	 * Each of these travels through the parcel separately from memberName, and nothing in this
	 * class derives one from the others.
	 */
	private String firstName, lastName, middleName;
	private String innerLogo;
	private String memberId;
	private String networkName;
	private String effectiveDate;
	private String groupId;
	private String contact;
	private String planCode;
	private String rxBin;
	private String rxPcn;
	private String rxGroup;
	private String planClaimAddress;
	private String coversList;
	private String providerName;
	private String website;
	private String memberServicesPhoneNumber;
	private String memberServicesUrl;
	/**
	 * Sort key for compareTo. When it is null, this card sorts after every card that has a weight
	 * and compares equal to other cards without one.
	 */
	private Long orderWeight;
	private String idCardUniqueKey;
	private String planSubType;
	private String pcp;
	private String sequoiaOneLogo;
	/**
	 * Nested detail objects such as this one are parcelled by their own wrappers and replaced by
	 * their own clone in clone.
	 */
	private GeoBlueIDCopay copay;
	private GeoBlueIDPhoneNumbers phoneNumbers;
	private String cardDescription;
	private String cardDisclaimer;
	private String evacuationPhoneNumber;
	private String evacuationEmailId;
	private String address;
	private FutureEnrollment futureEnrollmentsInfo;
	private DigitalCardDetail digitalCardDetails;
	private String nurseLineUrl;
	private String nurseLinePhoneNumber;
	private PCPDetail pcpDetails;
	private String categoryExperience;
	private String icon;
	private ConsentDetails consentDetails;
	/**
	 * Boxed so it can be true, false or null. Code that unboxes it, for example in an if test,
	 * throws NullPointerException when it is null.
	 */
	private Boolean isDependent;
	private String carrierIssuerId;
	private String clientIssuerId;
	private String title;
	/**
	 * The setter, the getter, the full constructor and clone all pass this list object along
	 * without copying it, so a change to its contents shows through every holder.
	 */
	private List<String> dependentNames;
	/**
	 * Long rather than long, so no error code can be held as null. The parcel wrapper then writes
	 * only the flag -1 for it.
	 */
	private Long errorCode;
	private String errorMessage;
	private Boolean isFutureIdCard;
	/**
	 * Integer rather than int, so an absent year stays null. The parcel wrapper writes it as a
	 * flag followed by a four-byte int.
	 */
	private Integer planYear;
	private String CPQuoteNumber, planMonth;
	private String contactId;
	/**
	 * Has a getter and setter and travels through the parcel wrapper, but the full constructor
	 * takes no value for it, so a card built that way leaves it null.
	 */
	private String preSignedUrl;

	/**
	 * Leaves every field null. IdCardVo$$Parcelable.read starts from this and fills each field
	 * through its setter.
	 */
	public IdCardVo() {
	}

	public String getAddress() {
		return address;
	}

	public String getCPQuoteNumber() {
		return CPQuoteNumber;
	}

	public String getCardDescription() {
		return cardDescription;
	}

	public String getCardDisclaimer() {
		return cardDisclaimer;
	}

	public String getCardType() {
		return cardType;
	}

	/**
	 * Switches on cardType with exact, case-sensitive String matching: "medical" gives 1, but
	 * "Medical" gives -1. Both "global" and "geo-blue" map to TYPE_GLOBAL, which is 4. A null
	 * cardType throws NullPointerException, as any switch on a null String does.
	 */
	public int getCardTypeIntFromString() {
		switch (cardType) {
			case "medical":
				return TYPE_MEDICAL;
			case "dental":
				return TYPE_DENTAL;
			case "vision":
				return TYPE_VISION;
			case "global":
			case "geo-blue":
				return TYPE_GLOBAL;
			case "rx":
				return TYPE_RX;
			default:
				return -1;
		}
	}

	public String getCarrierIssuerId() {
		return carrierIssuerId;
	}

	public String getCategoryExperience() {
		return categoryExperience;
	}

	public String getClientFacingName() {
		return clientFacingName;
	}

	public String getClientIssuerId() {
		return clientIssuerId;
	}

	public ConsentDetails getConsentDetails() {
		return consentDetails;
	}

	public String getContact() {
		return contact;
	}

	public String getContactId() {
		return contactId;
	}

	public GeoBlueIDCopay getCopay() {
		return copay;
	}

	public String getCoversList() {
		return coversList;
	}

	/**
	 * Returns the stored list itself, so a caller that adds or removes names changes this card.
	 */
	public List<String> getDependentNames() {
		return dependentNames;
	}

	public DigitalCardDetail getDigitalCardDetails() {
		return digitalCardDetails;
	}

	public String getEffectiveDate() {
		return effectiveDate;
	}

	public Long getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getEvacuationEmailId() {
		return evacuationEmailId;
	}

	public String getEvacuationPhoneNumber() {
		return evacuationPhoneNumber;
	}

	public String getFirstName() {
		return firstName;
	}

	public FutureEnrollment getFutureEnrollmentsInfo() {
		return futureEnrollmentsInfo;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getIcon() {
		return icon;
	}

	public String getIdCardUniqueKey() {
		return idCardUniqueKey;
	}

	public String getInnerLogo() {
		return innerLogo;
	}

	public Boolean getIsDependent() {
		return isDependent;
	}

	public Boolean getIsFutureIdCard() {
		return isFutureIdCard;
	}

	public String getLastName() {
		return lastName;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getMemberName() {
		return memberName;
	}

	public String getMemberServicesPhoneNumber() {
		return memberServicesPhoneNumber;
	}

	public String getMemberServicesUrl() {
		return memberServicesUrl;
	}

	public String getMiddleName() {
		return middleName;
	}

	public String getNetworkName() {
		return networkName;
	}

	public String getNurseLinePhoneNumber() {
		return nurseLinePhoneNumber;
	}

	public String getNurseLineUrl() {
		return nurseLineUrl;
	}

	public Long getOrderWeight() {
		return orderWeight;
	}

	public String getOuterLogo() {
		return outerLogo;
	}

	public String getPcp() {
		return pcp;
	}

	public PCPDetail getPcpDetails() {
		return pcpDetails;
	}

	public GeoBlueIDPhoneNumbers getPhoneNumbers() {
		return phoneNumbers;
	}

	public String getPlanClaimAddress() {
		return planClaimAddress;
	}

	public String getPlanCode() {
		return planCode;
	}

	public String getPlanMonth() {
		return planMonth;
	}

	public String getPlanName() {
		return planName;
	}

	public String getPlanSubType() {
		return planSubType;
	}

	public Integer getPlanYear() {
		return planYear;
	}

	public String getPreSignedUrl() {
		return preSignedUrl;
	}

	public String getProviderName() {
		return providerName;
	}

	public String getRxBin() {
		return rxBin;
	}

	public String getRxGroup() {
		return rxGroup;
	}

	public String getRxPcn() {
		return rxPcn;
	}

	public String getSequoiaOneLogo() {
		return sequoiaOneLogo;
	}

	public String getTitle() {
		return title;
	}

	public String getWebsite() {
		return website;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCPQuoteNumber(String CPQuoteNumber) {
		this.CPQuoteNumber = CPQuoteNumber;
	}

	public void setCardDescription(String cardDescription) {
		this.cardDescription = cardDescription;
	}

	public void setCardDisclaimer(String cardDisclaimer) {
		this.cardDisclaimer = cardDisclaimer;
	}

	/**
	 * getCardTypeIntFromString later matches whatever is set here, so a value outside its listed
	 * names yields -1.
	 */
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCarrierIssuerId(String carrierIssuerId) {
		this.carrierIssuerId = carrierIssuerId;
	}

	public void setCategoryExperience(String categoryExperience) {
		this.categoryExperience = categoryExperience;
	}

	public void setClientFacingName(String clientFacingName) {
		this.clientFacingName = clientFacingName;
	}

	public void setClientIssuerId(String clientIssuerId) {
		this.clientIssuerId = clientIssuerId;
	}

	public void setConsentDetails(ConsentDetails consentDetails) {
		this.consentDetails = consentDetails;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public void setCopay(GeoBlueIDCopay copay) {
		this.copay = copay;
	}

	public void setCoversList(String coversList) {
		this.coversList = coversList;
	}

	public void setDependentNames(List<String> dependentNames) {
		this.dependentNames = dependentNames;
	}

	public void setDigitalCardDetails(DigitalCardDetail digitalCardDetails) {
		this.digitalCardDetails = digitalCardDetails;
	}

	public void setEffectiveDate(String effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public void setErrorCode(Long errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setEvacuationEmailId(String evacuationEmailId) {
		this.evacuationEmailId = evacuationEmailId;
	}

	public void setEvacuationPhoneNumber(String evacuationPhoneNumber) {
		this.evacuationPhoneNumber = evacuationPhoneNumber;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setFutureEnrollmentsInfo(FutureEnrollment futureEnrollmentsInfo) {
		this.futureEnrollmentsInfo = futureEnrollmentsInfo;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setIdCardUniqueKey(String idCardUniqueKey) {
		this.idCardUniqueKey = idCardUniqueKey;
	}

	public void setInnerLogo(String innerLogo) {
		this.innerLogo = innerLogo;
	}

	/**
	 * Accepts null, which the parcel wrapper keeps as null rather than turning it into false.
	 */
	public void setIsDependent(Boolean isDependent) {
		this.isDependent = isDependent;
	}

	public void setIsFutureIdCard(Boolean isFutureIdCard) {
		this.isFutureIdCard = isFutureIdCard;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public void setMemberServicesPhoneNumber(String memberServicesPhoneNumber) {
		this.memberServicesPhoneNumber = memberServicesPhoneNumber;
	}

	public void setMemberServicesUrl(String memberServicesUrl) {
		this.memberServicesUrl = memberServicesUrl;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public void setNetworkName(String networkName) {
		this.networkName = networkName;
	}

	public void setNurseLinePhoneNumber(String nurseLinePhoneNumber) {
		this.nurseLinePhoneNumber = nurseLinePhoneNumber;
	}

	public void setNurseLineUrl(String nurseLineUrl) {
		this.nurseLineUrl = nurseLineUrl;
	}

	/**
	 * A new weight changes where compareTo places this card, but a sorted collection that already
	 * holds the card is not re-sorted.
	 */
	public void setOrderWeight(Long orderWeight) {
		this.orderWeight = orderWeight;
	}

	public void setOuterLogo(String outerLogo) {
		this.outerLogo = outerLogo;
	}

	public void setPcp(String pcp) {
		this.pcp = pcp;
	}

	public void setPcpDetails(PCPDetail pcpDetails) {
		this.pcpDetails = pcpDetails;
	}

	public void setPhoneNumbers(GeoBlueIDPhoneNumbers phoneNumbers) {
		this.phoneNumbers = phoneNumbers;
	}

	public void setPlanClaimAddress(String planClaimAddress) {
		this.planClaimAddress = planClaimAddress;
	}

	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}

	public void setPlanMonth(String planMonth) {
		this.planMonth = planMonth;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public void setPlanSubType(String planSubType) {
		this.planSubType = planSubType;
	}

	public void setPlanYear(Integer planYear) {
		this.planYear = planYear;
	}

	public void setPreSignedUrl(String preSignedUrl) {
		this.preSignedUrl = preSignedUrl;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public void setRxBin(String rxBin) {
		this.rxBin = rxBin;
	}

	public void setRxGroup(String rxGroup) {
		this.rxGroup = rxGroup;
	}

	public void setRxPcn(String rxPcn) {
		this.rxPcn = rxPcn;
	}

	public void setSequoiaOneLogo(String sequoiaOneLogo) {
		this.sequoiaOneLogo = sequoiaOneLogo;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	/**
	 * Sets only the unique key and leaves every other field null.
	 */
	public IdCardVo(String iDCardUniqueKey) {
		this.idCardUniqueKey = iDCardUniqueKey;
	}

	/**
	 * Starts from Object.clone, which copies each field's value into a new instance, so every
	 * field, preSignedUrl included, already holds the original's reference. Because the class
	 * implements Cloneable, that call does not throw here. The setX(getX()) calls for strings,
	 * Longs, Integers and Booleans put back the same value. Those types cannot change in place, so
	 * sharing them does not link the two cards. Only the nested detail objects are swapped for new
	 * instances from their own clone methods.
	 */
	@Override
	public final IdCardVo clone() throws CloneNotSupportedException {
		final IdCardVo clone = (IdCardVo) super.clone();
		clone.setCardType(clone.getCardType());
		clone.setOuterLogo(clone.getOuterLogo());
		clone.setClientFacingName(clone.getClientFacingName());
		clone.setPlanName(clone.getPlanName());
		clone.setMemberName(clone.getMemberName());
		clone.setFirstName(clone.getFirstName());
		clone.setLastName(clone.getLastName());
		clone.setMiddleName(clone.getMiddleName());
		clone.setInnerLogo(clone.getInnerLogo());
		clone.setMemberId(clone.getMemberId());
		clone.setNetworkName(clone.getNetworkName());
		clone.setEffectiveDate(clone.getEffectiveDate());
		clone.setGroupId(clone.getGroupId());
		clone.setContact(clone.getContact());
		clone.setPlanCode(clone.getPlanCode());
		clone.setRxBin(clone.getRxBin());
		clone.setRxPcn(clone.getRxPcn());
		clone.setRxGroup(clone.getRxGroup());
		clone.setPlanClaimAddress(clone.getPlanClaimAddress());
		clone.setCoversList(clone.getCoversList());
		clone.setProviderName(clone.getProviderName());
		clone.setWebsite(clone.getWebsite());
		clone.setMemberServicesPhoneNumber(clone.getMemberServicesPhoneNumber());
		clone.setMemberServicesUrl(clone.getMemberServicesUrl());
		clone.setOrderWeight(clone.getOrderWeight());
		clone.setIdCardUniqueKey(clone.getIdCardUniqueKey());
		clone.setPlanSubType(clone.getPlanSubType());
		clone.setPcp(clone.getPcp());
		clone.setSequoiaOneLogo(clone.getSequoiaOneLogo());
		// Each nested clone call sits behind a null check because a card may lack that detail, and
		// calling clone on null would throw NullPointerException. A null detail stays null in the
		// copy.
		if (clone.getCopay() != null) {
			clone.setCopay(clone.getCopay().clone());
		}
		if (clone.getPhoneNumbers() != null) {
			clone.setPhoneNumbers(clone.getPhoneNumbers().clone());
		}
		clone.setCardDescription(clone.getCardDescription());
		clone.setCardDisclaimer(clone.getCardDisclaimer());
		clone.setEvacuationPhoneNumber(clone.getEvacuationPhoneNumber());
		clone.setEvacuationEmailId(clone.getEvacuationEmailId());
		clone.setAddress(clone.getAddress());
		if (clone.getFutureEnrollmentsInfo() != null) {
			clone.setFutureEnrollmentsInfo(clone.getFutureEnrollmentsInfo().clone());
		}
		if (clone.getDigitalCardDetails() != null) {
			clone.setDigitalCardDetails(clone.getDigitalCardDetails().clone());
		}
		clone.setNurseLineUrl(clone.getNurseLineUrl());
		clone.setNurseLinePhoneNumber(clone.getNurseLinePhoneNumber());
		if (clone.getPcpDetails() != null) {
			clone.setPcpDetails(clone.getPcpDetails().clone());
		}
		clone.setCategoryExperience(clone.getCategoryExperience());
		clone.setIcon(clone.getIcon());
		if (clone.getConsentDetails() != null) {
			clone.setConsentDetails(clone.getConsentDetails().clone());
		}
		clone.setIsDependent(clone.getIsDependent());
		clone.setCarrierIssuerId(clone.getCarrierIssuerId());
		clone.setClientIssuerId(clone.getClientIssuerId());
		clone.setTitle(clone.getTitle());
		clone.setDependentNames(clone.getDependentNames());
		clone.setContactId(clone.getContactId());
		clone.setErrorCode(clone.getErrorCode());
		clone.setErrorMessage(clone.getErrorMessage());
		clone.setPlanYear(clone.getPlanYear());
		clone.setPlanMonth(clone.getPlanMonth());
		clone.setIsFutureIdCard(clone.getIsFutureIdCard());
		clone.setCPQuoteNumber(clone.getCPQuoteNumber());
		return clone;
	}

	// instances where both order weights are null compare as equal; a null weight sorts last
	@Override
	public int compareTo(final IdCardVo incomingIDCardVo) {
		// Long.compare avoids the overflow of subtracting: weights Long.MAX_VALUE and -1 would
		// subtract to a negative number and sort the wrong way. A null weight sorts after every
		// non-null weight. An incoming null card throws NullPointerException at the field access.
		if (this.orderWeight != null && incomingIDCardVo.orderWeight != null) {
			// With weights 3 and 8 the result is negative, so the card weighted 3 sorts first.
			return Long.compare(this.orderWeight, incomingIDCardVo.orderWeight);
		} else if (this.orderWeight != null || incomingIDCardVo.orderWeight != null) {
			// A card weighted 5 compared with one whose weight is null returns -1, which places
			// the weighted card first. Swap the two and the result is 1.
			return this.orderWeight != null ? -1 : 1;
		} else {
			// Cards with equal weights, or with no weight on either side, compare as 0. A TreeSet
			// or TreeMap using this order therefore keeps only one of them.
			return 0;
		}
	}

	/**
	 * Copies every argument straight into its field with no checks and no copies, so lists and
	 * detail objects stay shared with the caller. The parameters follow the field declaration
	 * order, not the order used in the parcel.
	 */
	public IdCardVo(String cardType, String outerLogo, String clientFacingName, String planName, String memberName, String firstName, String lastName, String middleName, String innerLogo, String memberId, String networkName, String effectiveDate, String groupId, String contact, String planCode, String rxBin, String rxPcn, String rxGroup, String planClaimAddress, String coversList, String providerName, String website, String memberServicesPhoneNumber, String memberServicesUrl, Long orderWeight, String idCardUniqueKey, String planSubType, String pcp, String sequoiaOneLogo, GeoBlueIDCopay copay, GeoBlueIDPhoneNumbers phoneNumbers, String cardDescription, String cardDisclaimer, String evacuationPhoneNumber, String evacuationEmailId, String address, FutureEnrollment futureEnrollmentsInfo, DigitalCardDetail digitalCardDetails, String nurseLineUrl, String nurseLinePhoneNumber, PCPDetail pcpDetails, String categoryExperience, String icon, ConsentDetails consentDetails, Boolean isDependent, String carrierIssuerId, String clientIssuerId, String title, List<String> dependentNames, Long errorCode, String errorMessage, Boolean isFutureIdCard, Integer planYear, String CPQuoteNumber, String planMonth, String contactId) {
		this.cardType = cardType;
		this.outerLogo = outerLogo;
		this.clientFacingName = clientFacingName;
		this.planName = planName;
		this.memberName = memberName;
		this.firstName = firstName;
		this.lastName = lastName;
		this.middleName = middleName;
		this.innerLogo = innerLogo;
		this.memberId = memberId;
		this.networkName = networkName;
		this.effectiveDate = effectiveDate;
		this.groupId = groupId;
		this.contact = contact;
		this.planCode = planCode;
		this.rxBin = rxBin;
		this.rxPcn = rxPcn;
		this.rxGroup = rxGroup;
		this.planClaimAddress = planClaimAddress;
		this.coversList = coversList;
		this.providerName = providerName;
		this.website = website;
		this.memberServicesPhoneNumber = memberServicesPhoneNumber;
		this.memberServicesUrl = memberServicesUrl;
		this.orderWeight = orderWeight;
		this.idCardUniqueKey = idCardUniqueKey;
		this.planSubType = planSubType;
		this.pcp = pcp;
		this.sequoiaOneLogo = sequoiaOneLogo;
		this.copay = copay;
		this.phoneNumbers = phoneNumbers;
		this.cardDescription = cardDescription;
		this.cardDisclaimer = cardDisclaimer;
		this.evacuationPhoneNumber = evacuationPhoneNumber;
		this.evacuationEmailId = evacuationEmailId;
		this.address = address;
		this.futureEnrollmentsInfo = futureEnrollmentsInfo;
		this.digitalCardDetails = digitalCardDetails;
		this.nurseLineUrl = nurseLineUrl;
		this.nurseLinePhoneNumber = nurseLinePhoneNumber;
		this.pcpDetails = pcpDetails;
		this.categoryExperience = categoryExperience;
		this.icon = icon;
		this.consentDetails = consentDetails;
		this.isDependent = isDependent;
		this.carrierIssuerId = carrierIssuerId;
		this.clientIssuerId = clientIssuerId;
		this.title = title;
		this.dependentNames = dependentNames;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.isFutureIdCard = isFutureIdCard;
		this.planYear = planYear;
		this.CPQuoteNumber = CPQuoteNumber;
		this.planMonth = planMonth;
		this.contactId = contactId;
	}
}
