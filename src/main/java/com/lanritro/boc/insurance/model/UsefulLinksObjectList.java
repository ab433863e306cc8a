/*
 * Gson model grouping useful-link entries, read from the key useful_links, under a BaseData type.
 */
package com.lanritro.boc.insurance.model;

import com.google.gson.annotations.SerializedName;

public class UsefulLinksObjectList {
	@SerializedName("type")
	public BaseData type;

	@SerializedName("useful_links")
	public UsefulLinksObject[] usefulLinks;
}
