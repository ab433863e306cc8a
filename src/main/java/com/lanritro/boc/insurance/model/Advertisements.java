/*
 * Top-level response wrapper that Gson fills with a status string and the array of Advertisement
 * entries found under the advertisements key.
 */
package com.lanritro.boc.insurance.model;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class Advertisements {

	@SerializedName("status")
	private String status;

	@SerializedName("advertisements")
	private Advertisement[] ads;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Advertisement[] getAds() {
		return ads;
	}

	public void setAds(Advertisement[] ads) {
		this.ads = ads;
	}

	@Override
	public String toString() {
		// Arrays.toString prints each Advertisement through its own toString, and prints null when
		// the array is absent.
		return "Advertisements [status=" + status + ", ads=" + Arrays.toString(ads) + "]";
	}

}
