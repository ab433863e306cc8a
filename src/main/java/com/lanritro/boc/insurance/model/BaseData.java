/*
 * Holds one text value in three variants keyed tc, sc and en. toString yields the variant
 * Utils.getStringByLang picks, so the object can be shown directly as text.
 */
package com.lanritro.boc.insurance.model;

import com.google.gson.annotations.SerializedName;
import com.lanritro.boc.insurance.utils.Utils;

public class BaseData {
	
	@SerializedName("tc")
	String dataTC;
	
	@SerializedName("sc")
	String dataSC;
	
	@SerializedName("en")
	String dataEN;

	@Override
	public String toString() {
		return Utils.getStringByLang(dataEN, dataTC, dataSC);
	}

}
