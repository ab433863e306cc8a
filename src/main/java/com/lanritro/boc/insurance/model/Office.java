/*
 * Gson model of one office's contact details and location. Longitude and latitude stay strings as
 * received, so callers must parse them before any numeric use.
 */
package com.lanritro.boc.insurance.model;

import com.google.gson.annotations.SerializedName;

public class Office {
	@SerializedName("name")
	public BaseData name;

	@SerializedName("address")
	public BaseData address;

	@SerializedName("phone")
	public String phone;

	@SerializedName("fax")
	public String fax;

	@SerializedName("area_code")
	public String areaCode;

	@SerializedName("email")
	public String email;

	@SerializedName("website")
	public String website;

	@SerializedName("longitude")
	public String longitude;

	@SerializedName("latitude")
	public String latitude;
}
