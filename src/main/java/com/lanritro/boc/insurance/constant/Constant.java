/*
 * Holds the app's shared settings as static fields. It has language path parts, API addresses,
 * storage folders, map and JSON keys, product type labels, HTML templates for a WebView, and
 * external web addresses. The API address fields are not final and get no value here, so each one
 * is null until other code assigns it. The other fields get their values when the class loads.
 */
package com.lanritro.boc.insurance.constant;

import android.os.Environment;

import java.util.List;

public class Constant {

	/**
	 * Each language code ends with a slash, so it can be joined straight onto a base address as a
	 * path part.
	 */
	public final static String LANG_TC = "zh-tw/";
	public final static String LANG_SC = "zh-cn/";
	public final static String LANG_EN = "en/";

	/**
	 * Not final and not set here, so it stays null until assigned elsewhere. The same holds for
	 * sLocale and every API field that follows.
	 */
	public static String sLanguage;

	public static String sLocale;

	public static List<String> URLS_FOR_BUY_INSURANCE_API;

	public static List<String> URLS_FOR_BUYER_INFO_API;
	
	public static List<String> URLS_FOR_EXTEND_INSURANCE_API;

	public static List<String> URLS_FOR_EXTEND_INSURANCE_DETAIL_API;
	
	public static String COMMERCIAL_MESSAGE_API;
	
	public static String GET_ADVERTISEMENTS_API;
	public static String NEWS_LIST_API;
	public static String GET_ONE_NEWS_API;
	public static String CONFIRM_FILLED_FORM_API;
	
	public static String PREMIUM_TABLE_API;
	
	public static String INSURANCE_INFO_API;

	public static String PAY_INSURANCE_FEE_API;
	public static String NEW_INSURANCE_CONFIRM_API;
	
	public static String HOME_COMPREHENSIVE_INSURANCE_INFO_API;
	public static String HOME_COMPREHENSIVE_BUY_INSURANCE_API;
	public static String HOME_COMPREHENSIVE_PAY_INSURANCE_FEE_API;
	public static String HOME_COMPREHENSIVE_INSURANCE_CONFIRM_API;
	public static String HOME_COMPREHENSIVE_COMMERCIAL_MESSAGE_API;
	public static String HOME_COMPREHENSIVE_BUYER_INFO_API;
	public static String HOME_COMPREHENSIVE_CONFIRM_FILLED_FORM_API;
	public static String HOME_COMPREHENSIVE_BUY_INSURANCE_COMPLETE_API;
	
	public static String E_CHINA_EXPRESS_INSURANCE_INFO_API;
	public static String E_CHINA_EXPRESS_PAY_INSURANCE_FEE_API;
	public static String E_CHINA_EXPRESS_BUY_INSURANCE_API;
	
	public static String E_CHINA_EXPRESS_COMMERCIAL_MESSAGE_API;
	public static String E_CHINA_EXPRESS_BUYER_INFO_API;
	public static String E_CHINA_EXPRESS_CONFIRM_FILLED_FORM_API;
	public static String E_CHINA_EXPRESS_BUY_INSURANCE_COMPLETE_API;
	
	public static String BUYER_INFO_API;
	public static String BUY_INSURANCE_API;	
	public static String BUY_INSURANCE_COMPLETE_API;
	
	public static String EXTEND_INSURANCE_API;
	public static String EXTEND_INSURANCE_PAYMENT_API;
	public static String EXTEND_INSURANCE_CONFIRM_API;
	public static String EXTEND_INSURANCE_FINISH_API;
	public static String EXTEND_INSURANCE_DETAIL_API;
	
	public static String HOME_COMPREHENSIVE_EXTEND_INSURANCE_API;
	
	public static String E_CHINA_EXPRESS_EXTEND_INSURANCE_API;
	public static String E_CHINA_EXPRESS_EXTEND_INSURANCE_DETAIL_API;
	public static String E_CHINA_EXPRESS_EXTEND_INSURANCE_PAYMENT_API;
	public static String E_CHINA_EXPRESS_EXTEND_INSURANCE_CONFIRM_API;
	public static String E_CHINA_EXPRESS_EXTEND_INSURANCE_FINISH_API;
	
	public static String DISCLAIMER_AND_RIGHTS_API;
	public static String PRIVACY_POLICY_API;
	public static String SECURITY_POLICY_API;
	public static String CONTACT_US_API;
	public static String FAQ_API;

	public static String DOCTOR_CATEGORY_LIST_API;
	public static String DOCTOR_INFO_LIST_API;
	public static String DOCTOR_REGION_LIST_API;

	public static String SAVE_REPORT_CLAIM;
	/**
	 * The doctor search and report claim addresses each come in three fields, one per language.
	 * The caller must pick the field that matches the current language.
	 */
	public static String GET_DOCTOR_SEARCH_API_TC;
	public static String GET_DOCTOR_SEARCH_API_EN;
	public static String GET_DOCTOR_SEARCH_API_SC;
	public static String GET_REPORT_CLAIM_API_TC;
	public static String GET_REPORT_CLAIM_API_EN;
	public static String GET_REPORT_CLAIM_API_SC;

	public static String GET_FORM_CATEGORY_LIST_API;
	public static String GET_INDIVIDAL_INSURANCE_LIST_API;
	public static String GET_COMMERCIAL_INSURANCE_LIST_API;
	public static String GET_AGENT_BROKER_INSURANCE_LIST_API;
	public static String GET_BOC_CREDIT_CARD_ZONE_INSURANCE_LIST_API;
	public static String GET_ONLINE_BUYABLE_INSURANCE_LIST_API;
	
	public static String INSURANCE_STATIC_INFO;
	public static String INSURANCE_POLICY;
	
	public static String FORM_LISTING_API;

	public static String INSURANCE_DETAIL;
	public static String INSURANCE_PROPERTY;
	public static String INSURANCE_DISCLAIMER;
	public static String INSURANCE_SECURITY_POLICY;
	public static String INSURANCE_CONNERCIAL_MESSAGES;

	public static String MEDIA_ROOT;

	public static String DOMAIN;

	/**
	 * Computed once, when the class loads. The external storage File is turned into text and
	 * "/BOC/" is added after it.
	 */
	public static String BOC_DIRECTORY = Environment
			.getExternalStorageDirectory() + "/BOC/";

	/**
	 * Built from BOC_DIRECTORY when the class loads. If BOC_DIRECTORY is reassigned later, this
	 * field keeps the old folder.
	 */
	public static String E_CARDS_DIRECTORY = BOC_DIRECTORY + "e_cards/";

	public static final String IS_EXISTS = "is_exists";
	public static final String URL = "url";
	public static final String TITLE = "title";
	public static final String IMAGE = "image";
	public static final String DESCRIPTION = "description";

	public static final String NAME = "name";
	public static final String SIZE = "size";
	public static final String DIRECTORY = "directory";

	public static final String ID = "id";
	public static final String CERT_IMAGE_LINK = "cert_image_link";

	public static final String SUCCESS = "success";
	public static final String STATUS = "status";

	public static final String SAVE_IMAGE = "app://save_image/";
	public static final String SAVE_PDF = "app://save_pdf/";

	/**
	 * These labels are plain English strings. Any code that compares against them must match the
	 * exact spelling and case.
	 */
	public static final String PURCHASABLE_TYPE_UNIVERSAL_VOYAGE = "Universal Voyage";

	public static final String TRAVEL_INSURANCE = "Travel Insurance";
	public static final String HOME_COMPREHENSIVE_INSURANCE = "Home Comprehensive";
	public static final String E_CHINA_EXPRESS_INSURANCE = "E China Express";

	/**
	 * Takes three %s values, filled in order: the head content, the stylesheet href, then the body
	 * text inside one paragraph.
	 */
	public static final String WEBVIEW_FORMAT = "<html><head>%s</head>"
			+ "<link href='%s' rel='stylesheet' type='text/css'>"
			+ "<body><p>%s</p></body></html>";

	/**
	 * Takes one %d value, the page width in pixels. For example, formatting it with 360 gives
	 * content="width=360, user-scalable=yes".
	 */
	public static final String VIEWPORT = "<meta name=\"viewport\" content=\"width=%d, user-scalable=yes\" >";

	public static final String FORMS = "forms";
	
	public static final String PRODUCT = "product";
	public static final String PDF = "pdf";

	/**
	 * Not final, unlike the Google viewer prefix, so these two addresses can be replaced at run
	 * time.
	 */
	public static String MEDICAL_ENQUIRT_SYSTEM_GROUP = "https://www5.insurer.example/index.html?url=html/service/query_medical_group.html";
	public static String MEDICAL_ENQUIRT_SYSTEM_INDIVIDUAL = "https://www5.insurer.example/index.html?url=html/service/query_medical_personal.html";
	/**
	 * A prefix. The document's own address is added after the trailing "url=".
	 */
	public static final String GOOGLE_DOC_URL = "https://drive.google.com/viewerng/viewer?embedded=true&url=";
	
}
