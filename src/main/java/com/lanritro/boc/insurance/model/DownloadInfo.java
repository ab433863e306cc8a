/*
 * Describes one downloadable item read by Gson, with name, content, file and file size each in
 * three language variants. Each getter returns one variant, chosen by Utils.getStringByLang or
 * Utils.getIntByLang.
 */
package com.lanritro.boc.insurance.model;

import com.google.gson.annotations.SerializedName;
import com.lanritro.boc.insurance.utils.Utils;

import java.io.Serializable;

public class DownloadInfo implements Serializable {

	@SerializedName("name_tc")
	String mNameTC;

	@SerializedName("name_en")
	String mNameEN;

	@SerializedName("name_sc")
	String mNameSC;

	@SerializedName("content_tc")
	String mContentTC;

	@SerializedName("content_en")
	String mContentEN;

	@SerializedName("content_sc")
	String mContentSC;

	@SerializedName("file_tc")
	String mFileTC;

	@SerializedName("file_en")
	String mFileEN;

	@SerializedName("file_sc")
	String mFileSC;

	/**
	 * Sizes are int, so a missing size key leaves 0 rather than null.
	 */
	@SerializedName("file_tc_size")
	int mFileTCSize;

	@SerializedName("file_en_size")
	int mFileENSize;

	@SerializedName("file_sc_size")
	int mFileSCSize;

	public String getName() {
		return Utils.getStringByLang(mNameEN, mNameTC, mNameSC);
	}

	public String getContent() {
		return Utils.getStringByLang(mContentEN, mContentTC, mContentSC);
	}

	public String getFile() {
		return Utils.getStringByLang(mFileEN, mFileTC, mFileSC);
	}

	public int getFileSize() {
		// Uses the int counterpart of getStringByLang, with the same en, tc, sc argument order.
		return Utils.getIntByLang(mFileENSize, mFileTCSize, mFileSCSize);
	}

}
