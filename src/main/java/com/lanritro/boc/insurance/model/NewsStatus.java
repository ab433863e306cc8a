package com.lanritro.boc.insurance.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson wrapper for the one-news response, holding the news item.
 */
public class NewsStatus {

	/**
	 * This is null when the response has no "news" key.
	 */
	@SerializedName("news")
	private News news;

	public News getNews() {
		return news;
	}
}
