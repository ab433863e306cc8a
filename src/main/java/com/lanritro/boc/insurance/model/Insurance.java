/*
 * Gson-mapped, Java-serializable record of one insurance product as it arrives in JSON. It holds
 * names and descriptions in TC, SC and EN variants, a type, an id, an image, a purchasable type
 * and an external webview URL. It also holds arrays of DownloadInfo and InsuranceExtraInfo
 * children. Each @SerializedName string is the JSON key, so the Java field names can change but
 * the annotation strings must match the payload. getName and getDescription hand the three
 * variants to Utils.getStringByLang, which picks the one returned, while the per-language getters
 * return the raw values.
 */
package com.lanritro.boc.insurance.model;

import com.google.gson.annotations.SerializedName;
import com.lanritro.boc.insurance.utils.Utils;

import java.io.Serializable;

public class Insurance implements Serializable{
	
	public String getPurchasableType() {
		return mPurchasableType;
	}

	public void setPurchasableType(String mPurchasableType) {
		this.mPurchasableType = mPurchasableType;
	}

	public DownloadInfo[] getDownloadInfos() {
		return mDownloadInfos;
	}

	public void setDownloadInfos(DownloadInfo[] mDownloadInfos) {
		this.mDownloadInfos = mDownloadInfos;
	}

	public InsuranceExtraInfo[] getExtraInfo() {
		return mExtraInfo;
	}

	public void setExtraInfo(InsuranceExtraInfo[] mExtraInfo) {
		this.mExtraInfo = mExtraInfo;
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

	public String getDescriptionTC() {
		return mDescriptionTC;
	}

	public void setDescriptionTC(String mDescriptionTC) {
		this.mDescriptionTC = mDescriptionTC;
	}

	public String getDescriptionSC() {
		return mDescriptionSC;
	}

	public void setDescriptionSC(String mDescriptionSC) {
		this.mDescriptionSC = mDescriptionSC;
	}

	public String getDescriptionEN() {
		return mDescriptionEN;
	}

	public void setDescriptionEN(String mDescriptionEN) {
		this.mDescriptionEN = mDescriptionEN;
	}

	public String getType() {
		return mType;
	}

	public void setType(String mType) {
		this.mType = mType;
	}

	public int getId() {
		return mId;
	}

	public void setId(int mId) {
		this.mId = mId;
	}

	public String getImage() {
		return mImage;
	}

	public void setImage(String mImage) {
		this.mImage = mImage;
	}
	
	/**
	 * Passes the variants in EN, TC, SC order, the same order every model here uses, so keep it
	 * consistent when adding localized getters.
	 */
	public String getName() {
		return Utils.getStringByLang(mNameEN, mNameTC, mNameSC);
	}	
	
	public String getDescription() {
		return Utils.getStringByLang(mDescriptionEN, mDescriptionTC, mDescriptionSC);
	}	
		
	/**
	 * There is no setter, unlike the other fields, so this private value is only filled by Gson
	 * when the JSON is deserialized.
	 */
	public String getExternalWebviewUrl(){
		return mExternalWebviewUrl;
	}

	@SerializedName("name_tc")  
	String mNameTC;
	@SerializedName("name_sc")  
	String mNameSC;
	@SerializedName("name_en")  
	String mNameEN;
	
	@SerializedName("description_tc") 
	String mDescriptionTC;
	@SerializedName("description_sc") 
	String mDescriptionSC;
	@SerializedName("description_en") 
	String mDescriptionEN;
	
	@SerializedName("type")
	String mType;
	
	/**
	 * Primitive int, so a payload without an id key leaves it at 0 rather than null.
	 */
	@SerializedName("id")
	int mId;
		
	@SerializedName("image")
	String mImage;
	
	@SerializedName("download_info")
	DownloadInfo[] mDownloadInfos;
	
	@SerializedName("extra_info")  
	InsuranceExtraInfo[] mExtraInfo;
	
	@SerializedName("external_webview_url")
	private String mExternalWebviewUrl;
	
	@SerializedName("purchasable_type")  
	String mPurchasableType;
}
