/*
 * Gson-mapped news item with titles, short descriptions and full descriptions in EN, TC and SC,
 * plus a from_date string. It is Java-serializable through SerializableObject. The localized
 * getters pass the three variants to Utils.getStringByLang, and getDescription also strips
 * paragraph tags from the chosen text.
 */
package com.lanritro.boc.insurance.model;

import com.google.gson.annotations.SerializedName;
import com.lanritro.boc.insurance.utils.Utils;

public class News extends SerializableObject {
	
	/**
	 * Fixed version id: changing it makes News instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 3940972473228757875L;

	public String getTitle() {
		return Utils.getStringByLang(titleEN, titleTC, titleSC);
	}
	
	public String getShortDescription() {
		return Utils.getStringByLang(shortDescriptionEN, shortDescriptionTC, shortDescriptionSC);
	}
	
	/**
	 * Removes only the exact strings <p> and </p>. For example, "<p>Hi</p><p>There</p>" becomes
	 * "HiThere" with no separator, and a tag with attributes such as <p class=x> is left in place.
	 * The chosen text must be non-null, because replace is called on it directly.
	 */
	public String getDescription() {
		return Utils.getStringByLang(descriptionEN, descriptionTC, descriptionSC).replace("<p>", "").replace("</p>", "");
	}
	
	public String getTitleEN() {
		return titleEN;
	}

	public void setTitleEN(String titleEN) {
		this.titleEN = titleEN;
	}

	public String getTitleTC() {
		return titleTC;
	}

	public void setTitleTC(String titleTC) {
		this.titleTC = titleTC;
	}

	public String getTitleSC() {
		return titleSC;
	}

	public void setTitleSC(String titleSC) {
		this.titleSC = titleSC;
	}

	public String getShortDescriptionEN() {
		return shortDescriptionEN;
	}

	public void setShortDescriptionEN(String shortDescriptionEN) {
		this.shortDescriptionEN = shortDescriptionEN;
	}

	public String getShortDescriptionTC() {
		return shortDescriptionTC;
	}

	public void setShortDescriptionTC(String shortDescriptionTC) {
		this.shortDescriptionTC = shortDescriptionTC;
	}

	public String getShortDescriptionSC() {
		return shortDescriptionSC;
	}

	public void setShortDescriptionSC(String shortDescriptionSC) {
		this.shortDescriptionSC = shortDescriptionSC;
	}

	public String getDescriptionEN() {
		return descriptionEN;
	}

	public void setDescriptionEN(String descriptionEN) {
		this.descriptionEN = descriptionEN;
	}

	public String getDescriptionTC() {
		return descriptionTC;
	}

	public void setDescriptionTC(String descriptionTC) {
		this.descriptionTC = descriptionTC;
	}

	public String getDescriptionSC() {
		return descriptionSC;
	}

	public void setDescriptionSC(String descriptionSC) {
		this.descriptionSC = descriptionSC;
	}	
	
	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}
	
	@SerializedName("title_en")
	String titleEN;
	
	@SerializedName("title_tc")
	String titleTC;
	
	@SerializedName("title_sc")
	String titleSC;
	
	@SerializedName("short_description_en")
	String shortDescriptionEN;
	
	@SerializedName("short_description_tc")
	String shortDescriptionTC;
	
	@SerializedName("short_description_sc")
	String shortDescriptionSC;
	
	@SerializedName("description_en")
	String descriptionEN;
	
	@SerializedName("description_tc")
	String descriptionTC;
	
	@SerializedName("description_sc")
	String descriptionSC;
	
	/**
	 * Kept as the raw JSON string, with no date parsing here.
	 */
	@SerializedName("from_date")
	String fromDate;
}
