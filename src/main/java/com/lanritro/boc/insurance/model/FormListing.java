/*
 * Holds one downloadable form: PDF URL, title and PDF size, each in three language variants chosen
 * through Utils.getStringByLang.
 */
package com.lanritro.boc.insurance.model;

import com.google.gson.annotations.SerializedName;
import com.lanritro.boc.insurance.utils.Utils;

public class FormListing {

    @SerializedName("pdf_tc")
    String mPdfUrlTC;

    @SerializedName("pdf_sc")
    String mPdfUrlSC;

    @SerializedName("pdf_en")
    String mPdfUrlEN;

    @SerializedName("title_tc")
    String mTitleTC;

    @SerializedName("title_sc")
    String mTitleSC;

    @SerializedName("title_en")
    String mTitleEN;

    /**
     * Sizes arrive as strings and only become numbers inside getPdfSize.
     */
    @SerializedName("pdf_tc_size")
    String mPdfTCSize;

    @SerializedName("pdf_sc_size")
    String mPdfSCSize;

    @SerializedName("pdf_en_size")
    String mPdfENSize;

    /**
     * Picks the size string for the chosen variant and parses it with Integer.parseInt. For
     * example, "2048" gives 2048, while a null, empty or non-numeric string throws
     * NumberFormatException.
     */
    public int getPdfSize() {
        String size = Utils.getStringByLang(mPdfENSize, mPdfTCSize, mPdfSCSize);
        return Integer.parseInt(size);
    }

    public String getPdfUrl() {
        return Utils.getStringByLang(mPdfUrlEN, mPdfUrlTC, mPdfUrlSC);
    }

    public String getTitle() {
        return Utils.getStringByLang(mTitleEN, mTitleTC, mTitleSC);
    }

    @Override
    public String toString() {
        return "FormListing [pdfUrl=" + getPdfUrl() + ", title=" + getTitle() + "]";
    }

}
