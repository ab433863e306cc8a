/*
 * Gson model pairing a BaseData name with a link string.
 */
package com.lanritro.boc.insurance.model;

import com.google.gson.annotations.SerializedName;

public class UsefulLinksObject {
	@SerializedName("name")
	public BaseData name;

	@SerializedName("link")
	public String link;
}
