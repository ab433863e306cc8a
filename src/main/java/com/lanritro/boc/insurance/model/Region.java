/*
 * Gson-mapped, serializable district entry with EN, TC and SC names and a region field. getName
 * leaves the language choice to Utils.getStringByLang. Two factories build entries whose names
 * come from app string resources instead of JSON.
 */
package com.lanritro.boc.insurance.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.utils.Utils;

public class Region extends SerializableObject {
	private static final long serialVersionUID = 5023854793889964698L;
	
	public Region() {
		
	}
	
	/**
	 * Parameters come in TC, SC, EN order, unlike the EN, TC, SC order that getName passes on.
	 */
	public Region(String mNameTC, String mNameSC, String mNameEN, String mRegion) {
		this.mNameTC = mNameTC;
		this.mNameSC = mNameSC;
		this.mNameEN = mNameEN;
		this.mRegion = mRegion;
	}
	
	public String getNameTC() {
		return mNameTC;
	}
	public void setNameTC(String nameTC) {
		this.mNameTC = nameTC;
	}
	public String getNameSC() {
		return mNameSC;
	}
	public void setNameSC(String nameSC) {
		this.mNameSC = nameSC;
	}
	public String getNameEN() {
		return mNameEN;
	}
	public void setNameEN(String nameEN) {
		this.mNameEN = nameEN;
	}
	public String getRegion() {
		return mRegion;
	}
	public void setRegion(String region) {
		this.mRegion = region;
	}	
	
	public String getName() {
		return Utils.getStringByLang(mNameEN, mNameTC, mNameSC);
	}
	
	@SerializedName("name_tc")
	String mNameTC;
	@SerializedName("name_sc")
	String mNameSC;
	@SerializedName("name_en")
	String mNameEN;	
	@SerializedName("region")
	String mRegion;
	
	/**
	 * All three names get the same string, already resolved by the Context, so every language
	 * variant matches. mRegion stays null.
	 */
	public static Region allRegion(Context context) {
		Region region = new Region();
		region.setNameEN(context.getString(R.string.all_districts));
		region.setNameSC(context.getString(R.string.all_districts));
		region.setNameTC(context.getString(R.string.all_districts));
		return region;
	}
	
	/**
	 * Built the same way as allRegion, but with the nearby_doctor string and no region value.
	 */
	public static Region nearByRegion(Context context) {
		Region region = new Region();
		region.setNameEN(context.getString(R.string.nearby_doctor));
		region.setNameSC(context.getString(R.string.nearby_doctor));
		region.setNameTC(context.getString(R.string.nearby_doctor));
		return region;
	}
}
