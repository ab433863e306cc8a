/*
 * Groups an array of Office entries under a type label whose text is a three-variant BaseData.
 */
package com.lanritro.boc.insurance.model;

import com.google.gson.annotations.SerializedName;

public class Branch {

	@SerializedName("type")
    public BaseData type;
	
	@SerializedName("offices")
    public Office[] offices;
	
}
