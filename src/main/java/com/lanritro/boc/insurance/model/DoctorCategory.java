/*
 * Holds a doctor category name in three language variants filled by Gson, plus a factory for a
 * synthetic catch-all entry.
 */
package com.lanritro.boc.insurance.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.utils.Utils;

public class DoctorCategory extends SerializableObject {

	private static final long serialVersionUID = -1676841884706236086L;

	@SerializedName("name_tc")
	String mNameTC;

	@SerializedName("name_sc")
	String mNameSC;

	@SerializedName("name_en")
	String mNameEN;

	/**
	 * Builds an entry that does not come from JSON by setting all three variants to the same
	 * all_categories string. getName then returns that label whichever variant
	 * Utils.getStringByLang chooses.
	 */
	public static DoctorCategory allCategories(Context context) {
		DoctorCategory category = new DoctorCategory();
		category.setNameEN(context.getString(R.string.all_categories));
		category.setNameTC(context.getString(R.string.all_categories));
		category.setNameSC(context.getString(R.string.all_categories));
		return category;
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
		// Arguments go in en, tc, sc order, matching the other model classes.
		return Utils.getStringByLang(mNameEN, mNameTC, mNameSC);
	}

}
