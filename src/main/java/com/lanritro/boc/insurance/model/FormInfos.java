/*
 * Response wrapper holding a status string and the array of FormListings categories found under
 * the all_forms key, each carrying its own forms.
 */
package com.lanritro.boc.insurance.model;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class FormInfos {

    /**
     * Each element is one category with its own form list, so forms are reached in two steps:
     * getFormListings, then getForms on each element.
     */
    @SerializedName("all_forms")
    FormListings[] formListings;

    @SerializedName("status")
    String status;

    public FormListings[] getFormListings() {
        return formListings;
    }

    public void setFormListings(FormListings[] formListings) {
        this.formListings = formListings;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "FormListings [formListing=" + Arrays.toString(formListings) + ", status=" + status + "]";
    }

}
