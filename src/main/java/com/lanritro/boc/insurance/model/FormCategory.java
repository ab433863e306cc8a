/*
 * Holds one form category from JSON: an id and a name in three language variants, with getName
 * returning the variant Utils.getStringByLang selects.
 */
package com.lanritro.boc.insurance.model;

import com.google.gson.annotations.SerializedName;
import com.lanritro.boc.insurance.utils.Utils;

public class FormCategory {

    @SerializedName("form_name_tc")
    String mNameTC;

    @SerializedName("form_name_sc")
    String mNameSC;

    @SerializedName("form_name_en")
    String mNameEN;

    /**
     * If the id key is absent, the field keeps the int default of 0.
     */
    @SerializedName("id")
    int id;

    public String getName() {
        return Utils.getStringByLang(mNameEN, mNameTC, mNameSC);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "FormCategory [name=" + getName() + ", id=" + id + "]";
    }
}
