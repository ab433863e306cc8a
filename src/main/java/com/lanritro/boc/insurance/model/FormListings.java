/*
 * Holds one form category from JSON: an id, a name in three language variants, and the array of
 * FormListing entries under the list key.
 */
package com.lanritro.boc.insurance.model;

import com.google.gson.annotations.SerializedName;
import com.lanritro.boc.insurance.utils.Utils;

public class FormListings {

    @SerializedName("category_name_tc")
    String mNameTC;

    @SerializedName("category_name_sc")
    String mNameSC;

    @SerializedName("category_name_en")
    String mNameEN;

    @SerializedName("list")
    FormListing[] mForms;

    @SerializedName("id")
    int mId;

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public String getName() {
        return Utils.getStringByLang(mNameEN, mNameTC, mNameSC);
    }

    public FormListing[] getForms() {
        return mForms;
    }

    public void setForms(FormListing[] mForms) {
        this.mForms = mForms;
    }

    @Override
    public String toString() {
        // Prints only the resolved name, not the forms array, so printing a FormInfos shows
        // category names without their forms.
        return "FormListings [name=" + getName() + "]";
    }

}
