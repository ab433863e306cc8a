package com.lanritro.boc.insurance.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson wrapper for the insurance detail response, holding the insurance with its
 * extra and download information.
 */
public class InsuranceDetail {

	/**
	 * This is null when the response has no "insurance" key.
	 */
	@SerializedName("insurance")
	private Insurance insurance;

	public Insurance getInsurance() {
		return insurance;
	}
}
