/*
 * Wrapper that Gson fills with the form categories found under the form_category key. toString
 * prints each one through FormCategory.toString.
 */
package com.lanritro.boc.insurance.model;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class FormCategoryList {

    @SerializedName("form_category")
    FormCategory[] forms;

    public FormCategory[] getForms() {
        return forms;
    }

    public void setForms(FormCategory[] forms) {
        this.forms = forms;
    }

    @Override
    public String toString() {
        return "FormCategoryList [forms=" + Arrays.toString(forms) + "]";
    }
}
