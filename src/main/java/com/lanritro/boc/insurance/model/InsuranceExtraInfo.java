/*
 * Gson-mapped, Java-serializable name and content pair that an Insurance holds in its extra_info
 * array, with each text kept in EN, TC and SC variants. getName and getContent leave the language
 * choice to Utils.getStringByLang, and the raw getters and setters expose each variant directly.
 */
package com.lanritro.boc.insurance.model;

import com.google.gson.annotations.SerializedName;
import com.lanritro.boc.insurance.utils.Utils;

import java.io.Serializable;

public class InsuranceExtraInfo implements Serializable {

	/**
	 * Lets callers create an empty instance and fill it through the setters.
	 */
	public InsuranceExtraInfo() {
	}

	public String getName() {
		return Utils.getStringByLang(mNameEN, mNameTC, mNameSC);
	}
	
	public String getContent() {
		return Utils.getStringByLang(mContentEN, mContentTC, mContentSC);
	}
	
	public String getNameTC() {
		return mNameTC;
	}

	public void setNameTC(String mNameTC) {
		this.mNameTC = mNameTC;
	}

	public String getNameEN() {
		return mNameEN;
	}

	public void setNameEN(String mNameEN) {
		this.mNameEN = mNameEN;
	}

	public String getNameSC() {
		return mNameSC;
	}

	public void setNameSC(String mNameSC) {
		this.mNameSC = mNameSC;
	}

	public String getContentTC() {
		return mContentTC;
	}

	public void setContentTC(String mContentTC) {
		this.mContentTC = mContentTC;
	}

	public String getContentEN() {
		return mContentEN;
	}

	public void setContentEN(String mContentEN) {
		this.mContentEN = mContentEN;
	}

	public String getContentSC() {
		return mContentSC;
	}

	public void setContentSC(String mContentSC) {
		this.mContentSC = mContentSC;
	}

	@Override
	public String toString() {
		// Prints the raw language variants rather than the localized name or content, so the
		// output does not depend on the current language.
		return "insuranceExtraInfo [nameTC=" + mNameTC + ", nameEN=" + mNameEN
				+ ", nameSC=" + mNameSC + ", contentTC=" + mContentTC
				+ ", contentEN=" + mContentEN + ", contentSC=" + mContentSC
				+ "]";
	}

	@SerializedName("name_tc")
	String mNameTC;
	@SerializedName("name_en")
	String mNameEN;
	@SerializedName("name_sc")
	String mNameSC;
	@SerializedName("content_tc")
	String mContentTC;
	@SerializedName("content_en")
	String mContentEN;
	@SerializedName("content_sc")
	String mContentSC;
}
