package com.lanritro.boc.insurance.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson wrapper for an insurance list response, holding an array of insurances.
 */
public class Insurances {

	/**
	 * This is null when the response has no "insurances" key.
	 */
	@SerializedName("insurances")
	private Insurance[] insurances;

	public Insurance[] getInsurances() {
		return insurances;
	}
}
