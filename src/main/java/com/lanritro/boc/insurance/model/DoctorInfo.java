/*
 * Describes one doctor as read by Gson: name, address and district, each in three language
 * variants, plus phone, coordinates, qualification and a service category code. getName,
 * getAddress and getDistrict each return the variant Utils.getStringByLang picks. The per-language
 * getters and setters expose the raw fields. The class implements Serializable, so a whole
 * instance can be put into a Bundle or an Intent extra.
 */
package com.lanritro.boc.insurance.model;

import com.google.gson.annotations.SerializedName;
import com.lanritro.boc.insurance.utils.Utils;

import java.io.Serializable;

public class DoctorInfo implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable across builds while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = -8352493208415923559L;

	@SerializedName("name_tc")
	String mNameTC;

	@SerializedName("name_sc")
	String mNameSC;

	@SerializedName("name_en")
	String mNameEN;

	@SerializedName("address_tc")
	String addressTC;

	@SerializedName("address_sc")
	String addressSC;

	@SerializedName("address_en")
	String addressEN;

	@SerializedName("district_name_tc")
	String districtNameTC;

	@SerializedName("district_name_sc")
	String districtNameSC;

	@SerializedName("district_name_en")
	String districtNameEN;

	@SerializedName("phone")
	String phone;

	/**
	 * Coordinates are read as float, which keeps about seven significant digits; for example,
	 * 114.1234567 comes back as roughly 114.12346.
	 */
	@SerializedName("longitude")
	float longitude;

	@SerializedName("latitude")
	float latitude;

	@SerializedName("qualification")
	String qualification;

	@SerializedName("service_category_code")
	String serviceCategoryCode;

	/**
	 * Unlike the fields above, this one has no SerializedName key. Callers fill it through
	 * setDistance, and it reads 0 until it is set.
	 */
	private float distance;

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public String getAddressTC() {
		return addressTC;
	}

	public void setAddressTC(String addressTC) {
		this.addressTC = addressTC;
	}

	public String getAddressSC() {
		return addressSC;
	}

	public void setAddressSC(String addressSC) {
		this.addressSC = addressSC;
	}

	public String getAddressEN() {
		return addressEN;
	}

	public void setAddressEN(String addressEN) {
		this.addressEN = addressEN;
	}

	public String getDistrictNameTC() {
		return districtNameTC;
	}

	public void setDistrictNameTC(String districtNameTC) {
		this.districtNameTC = districtNameTC;
	}

	public String getDistrictNameSC() {
		return districtNameSC;
	}

	public void setDistrictNameSC(String districtNameSC) {
		this.districtNameSC = districtNameSC;
	}

	public String getDistrictNameEN() {
		return districtNameEN;
	}

	public void setDistrictNameEN(String districtNameEN) {
		this.districtNameEN = districtNameEN;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public float getLongitude() {
		return longitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public float getLatitude() {
		return latitude;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public String getQualification() {
		return qualification;
	}

	public void setQualification(String qualification) {
		this.qualification = qualification;
	}

	public String getServiceCategoryCode() {
		return serviceCategoryCode;
	}

	public void setServiceCategoryCode(String serviceCategoryCode) {
		this.serviceCategoryCode = serviceCategoryCode;
	}

	public String getNameTC() {
		return mNameTC;
	}

	public void setNameTC(String mNameTC) {
		this.mNameTC = mNameTC;
	}

	public String getNameSC() {
		return mNameSC;
	}

	public void setNameSC(String mNameSC) {
		this.mNameSC = mNameSC;
	}

	public String getNameEN() {
		return mNameEN;
	}

	public void setNameEN(String mNameEN) {
		this.mNameEN = mNameEN;
	}

	public String getName() {
		return Utils.getStringByLang(mNameEN, mNameTC, mNameSC);
	}

	public String getAddress() {
		// Uses the same en, tc, sc argument order as getName, and passes a null variant to
		// Utils.getStringByLang unchanged.
		return Utils.getStringByLang(addressEN, addressTC, addressSC);
	}

	public String getDistrict() {
		return Utils.getStringByLang(districtNameEN, districtNameTC, districtNameSC);
	}
}
