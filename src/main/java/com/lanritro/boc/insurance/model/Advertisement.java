/*
 * Holds one advertisement entry parsed by Gson from the keys in the SerializedName annotations,
 * with three per-language image URLs.
 */
package com.lanritro.boc.insurance.model;

import com.google.gson.annotations.SerializedName;
import com.lanritro.boc.insurance.utils.Utils;

public class Advertisement {

	@SerializedName("news_id")
	private int mId;

	@SerializedName("is_static")
	private boolean mIsStatic;

	@SerializedName("image_tc_url")
	private String mImageTCUrl;

	@SerializedName("image_en_url")
	private String mImageENUrl;

	@SerializedName("image_sc_url")
	private String mImageSCUrl;

	/**
	 * Filled from the JSON key insurance_type, although the field and its getter call it purchase
	 * type.
	 */
	@SerializedName("insurance_type")
	private String mPurchaseType;

	@SerializedName("external_webview_url")
	private String mExternalWebviewUrl;

	public String getPurchaseType() {
		return mPurchaseType;
	}

	public int getId() {
		return mId;
	}

	public void setId(int mId) {
		this.mId = mId;
	}

	public boolean isStatic() {
		return mIsStatic;
	}

	public String getImageUrlString() {
		// Returns the one image URL that Utils.getStringByLang selects from the en, tc and sc
		// variants, which are passed in that order.
		return Utils.getStringByLang(mImageENUrl, mImageTCUrl, mImageSCUrl);
	}

	public String getExternalWebviewUrl() {
		return mExternalWebviewUrl;
	}

	@Override
	public String toString() {
		return "Advertisement [id=" + mId + ", isStatic=" + mIsStatic + ", imageUrlString=" + getImageUrlString()
				+ ", purchaseType=" + mPurchaseType + ", externalWebviewUrl=" + mExternalWebviewUrl + "]";
	}

}
