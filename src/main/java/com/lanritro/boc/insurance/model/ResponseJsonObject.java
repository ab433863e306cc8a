/*
 * Gson model of a response envelope: a status string and an array of the same type, so objects can
 * nest to any depth.
 */
package com.lanritro.boc.insurance.model;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class ResponseJsonObject {
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ResponseJsonObject[] getObjects() {
		return objects;
	}

	public void setObjects(ResponseJsonObject[] objects) {
		this.objects = objects;
	}

	@SerializedName("status")
	String status;

	@SerializedName("objects")
	ResponseJsonObject[] objects;

	@Override
	public String toString() {
		// Arrays.toString prints "null" for a missing array and otherwise recurses into each
		// element's toString.
		return "JsonObject [status=" + status + ", objects="
				+ Arrays.toString(objects) + "]";
	}
}
