/*
 * Pairs a category code with its array of DoctorCategory entries, and converts itself into a title
 * plus a list for display.
 */
package com.lanritro.boc.insurance.model;

import android.content.Context;
import android.util.Pair;

import com.google.gson.annotations.SerializedName;
import com.lanritro.boc.insurance.R;

import java.util.Arrays;
import java.util.List;

public class DoctorSpecialist {

	@SerializedName("category_code")
	String mCategoryCode;

	@SerializedName("category")
	DoctorCategory[] mDoctorCategory;

	public DoctorCategory[] getDoctorCategory() {
		return mDoctorCategory;
	}

	public void setDoctorCategory(DoctorCategory[] mDoctorCategory) {
		this.mDoctorCategory = mDoctorCategory;
	}

	public String getCategoryCode() {
		return mCategoryCode;
	}

	public void setCategoryCode(String mCategoryCode) {
		this.mCategoryCode = mCategoryCode;
	}

	/**
	 * Only the code "SP" gets a title, the localized specialty string; any other code gets an
	 * empty title. The list is an Arrays.asList view over the same array, so it is fixed-size and
	 * writes go through to mDoctorCategory. A null code throws NullPointerException at the equals
	 * call.
	 */
	public Pair<String, List<DoctorCategory>> toPair(Context context) {
		final String titleString;
		if (mCategoryCode.equals("SP")) {
			titleString = context.getString(R.string.specialty);
		} else {
			titleString = "";
		}

		List<DoctorCategory> categories = Arrays.asList(mDoctorCategory);
		return new Pair<String, List<DoctorCategory>>(titleString, categories);
	}

}
