/*
 * At process start, sets the server base domain, points log4j at a file on external storage, and
 * then turns the device locale into one of three app languages. The chosen language is pushed back
 * into the app's resource configuration and used to fill the static URL fields of Constant. The
 * order matters: Constant.DOMAIN must be set before updateConfig runs, because every
 * language-specific URL is built by appending to it. updateConfig is public and static, so it can
 * be called again later to rebuild all URLs for a new configuration.
 */
package com.lanritro.boc.insurance.application;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import com.lanritro.boc.insurance.constant.Constant;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Application subclass, so onCreate runs once per process before any activity, service or receiver
 * is created, and the Constant fields are filled before screens read them.
 */
public class BocApplication extends Application{
	
	public static String TAG="PreviewApplication";
	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "PreviewApplication");
		// Assigned before setConfig because updateConfig concatenates DOMAIN into almost every
		// URL; moving this after setConfig would build those URLs from the field's previous value.
		Constant.DOMAIN="https://www4.insurer.example/";
		setupLog4j();
		setConfig();
	}
	/**
	 * Reads the live resources configuration, lets updateConfig overwrite its locale, then writes
	 * it back with updateConfiguration so later resource lookups use the chosen Chinese locale.
	 */
	private void setConfig(){
		Resources resources = getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		Log.i(TAG, "Lan1:"+config.locale);
		updateConfig(config,dm);
		resources.updateConfiguration(config, dm);
	}
	public static int i=0;
	/**
	 * Mutates both the passed Configuration (locale only, and only for the Chinese cases) and the
	 * global Constant fields; callers must still apply the Configuration themselves, as setConfig
	 * does.
	 */
	public static void updateConfig(Configuration config,DisplayMetrics dm)
	{
		// Map the device locale to one of the three supported languages and build the API URLs for it
		Constant.sLocale= config.locale.toString();
		// Traditional Chinese is matched by "zh_TW", "zh_HK" or any locale string ending in the
		// script tag, e.g. "zh_HK_#Hant"; a plain "zh_MO" matches none of these and falls through
		// to English.
		if(Constant.sLocale.equals(Locale.TRADITIONAL_CHINESE.toString())||Constant.sLocale.equals("zh_HK")||Constant.sLocale.endsWith("Hant")){
			config.locale=Locale.TRADITIONAL_CHINESE;
			Locale.setDefault(Locale.TRADITIONAL_CHINESE);
			Constant.sLanguage=Constant.LANG_TC;	
		}else if(Constant.sLocale.equals(Locale.SIMPLIFIED_CHINESE.toString())||Constant.sLocale.equals(Locale.CHINESE.toString())||Constant.sLocale.endsWith("Hans")){
			config.locale=Locale.SIMPLIFIED_CHINESE;
			Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
			Constant.sLanguage=Constant.LANG_SC;	
		}else{
			// For every other locale, e.g. "fr_FR", config.locale and the default Locale stay as
			// they were, so Android resources still resolve for the device locale while the server
			// URLs use LANG_EN.
			Constant.sLanguage=Constant.LANG_EN;	
		}
		Log.d("HIHI", "Local : " + config.locale.toString() + " Language : " + Constant.sLanguage.toString()
  		      + " TRANCHINESE : " + Locale.TRADITIONAL_CHINESE.toString());
		
		// The claim report and doctor search pages are fixed absolute URLs, all three language
		// variants set on every call and independent of sLanguage, so a caller picks the variant
		// itself.
		Constant.GET_REPORT_CLAIM_API_TC = "https://www5.insurer.example/index.html?url=html/home/claims_report_tc.html&language=TW";
		    
		Constant.GET_REPORT_CLAIM_API_SC = "https://www5.insurer.example/index.html?url=html/home/claims_report_sc.html&language=CN";
		
		Constant.GET_REPORT_CLAIM_API_EN = "https://www5.insurer.example/index.html?url=html/home/claims_report_eng.html&language=EN";
		
		Constant.GET_DOCTOR_SEARCH_API_TC = "https://www5.insurer.example/index.html?url=html/home/doctor_search_tc.html&language=TW";
		
		Constant.GET_DOCTOR_SEARCH_API_SC = "https://www5.insurer.example/index.html?url=html/home/doctor_search_sc.html&language=CN";
		
		Constant.GET_DOCTOR_SEARCH_API_EN = "https://www5.insurer.example/index.html?url=html/home/doctor_search_eng.html&language=EN";
		
		// From here on each endpoint is DOMAIN + sLanguage + path with no separator added, so any
		// slash between the language part and the path must come from the LANG_* values.
		Constant.GET_ADVERTISEMENTS_API=Constant.DOMAIN + Constant.sLanguage
				+ "advertisement/";
		Constant.GET_FORM_CATEGORY_LIST_API=Constant.DOMAIN + Constant.sLanguage
				+ "form_category/";
		Constant.GET_ONLINE_BUYABLE_INSURANCE_LIST_API=Constant.DOMAIN + Constant.sLanguage
				+ "get_online_buyable_insurance/";
		
		Constant.GET_BOC_CREDIT_CARD_ZONE_INSURANCE_LIST_API=Constant.DOMAIN + Constant.sLanguage
				+ "get_boc_credit_card_zone_insurance/";
		
		Constant.GET_INDIVIDAL_INSURANCE_LIST_API=Constant.DOMAIN
				+ Constant.sLanguage + "individual_insurance/";
		Constant.GET_COMMERCIAL_INSURANCE_LIST_API=Constant.DOMAIN
				+ Constant.sLanguage + "commercial_insurance/";
		Constant.GET_AGENT_BROKER_INSURANCE_LIST_API=Constant.DOMAIN
				+ Constant.sLanguage + "agent_broker_insurance/";
		
		// Holds a %d placeholder, so it is a format pattern, not a finished URL; formatting it
		// with 12 yields a path ending in "forms/?id=12".
		Constant.FORM_LISTING_API=Constant.DOMAIN
				+ Constant.sLanguage + "forms/?id=%d";
		
		Constant.FAQ_API=Constant.DOMAIN
				+ Constant.sLanguage + "faq/";
		
		Constant.CONTACT_US_API=Constant.DOMAIN
				+ Constant.sLanguage + "contact_us/";
		
		Constant.PREMIUM_TABLE_API=Constant.DOMAIN
				+ Constant.sLanguage + "premium_table/";
		
		Constant.SAVE_REPORT_CLAIM=Constant.DOMAIN
				+ Constant.sLanguage + "save_report_claim/";
		
		Constant.INSURANCE_STATIC_INFO=Constant.DOMAIN
				+ Constant.sLanguage + "insurance_static_info/";
		
		Constant.INSURANCE_POLICY=Constant.DOMAIN
				+ Constant.sLanguage + "policy/";
	
		Constant.INSURANCE_DISCLAIMER=Constant.DOMAIN
				+ Constant.sLanguage + "disclaimer/";
	
		Constant.INSURANCE_PROPERTY=Constant.DOMAIN
				+ Constant.sLanguage + "property/";
		
		Constant.INSURANCE_SECURITY_POLICY=Constant.DOMAIN
				+ Constant.sLanguage + "security_policy/";
		
		Constant.INSURANCE_CONNERCIAL_MESSAGES=Constant.DOMAIN
				+ Constant.sLanguage + "commercial_messages/";
	
		// Also a format pattern; an integer insurance id must be substituted for %d before the URL
		// is requested.
		Constant.INSURANCE_DETAIL=Constant.DOMAIN
				+ Constant.sLanguage + "insurance_detail/?insurance_id=%d";
		
		
		Constant.DOCTOR_REGION_LIST_API=Constant.DOMAIN
				+ Constant.sLanguage + "get_district/";	
		Constant.DOCTOR_CATEGORY_LIST_API=Constant.DOMAIN
				+ Constant.sLanguage + "get_specialist/";
		Constant.DOCTOR_INFO_LIST_API=Constant.DOMAIN
				+ Constant.sLanguage + "search_doctor/";
		// MEDIA_ROOT must be assigned before the PDF URLs at the end of this method, which are
		// built on top of it.
		Constant.MEDIA_ROOT=Constant.DOMAIN
				+ Constant.sLanguage + "d-media/";
		
		Constant.NEWS_LIST_API=Constant.DOMAIN
				+ Constant.sLanguage + "get_news/";
		
		Constant.BUY_INSURANCE_API=Constant.DOMAIN
				+ Constant.sLanguage + "buy_insurance/";
		
		Constant.BUYER_INFO_API=Constant.DOMAIN
				+ Constant.sLanguage + "buyer_info/";
		
		Constant.INSURANCE_INFO_API=Constant.DOMAIN
				+ Constant.sLanguage + "insurance_info/";
		
		Constant.CONFIRM_FILLED_FORM_API=Constant.DOMAIN
				+ Constant.sLanguage + "confirm_filled_form/";
		Constant.BUY_INSURANCE_COMPLETE_API=Constant.DOMAIN
				+ Constant.sLanguage + "buy_insurance_complete/";
		Constant.COMMERCIAL_MESSAGE_API=Constant.DOMAIN
				+ Constant.sLanguage + "commercial_messages/";
		Constant.PAY_INSURANCE_FEE_API=Constant.DOMAIN
				+ Constant.sLanguage + "pay_insurance_fee/";
		
		Constant.EXTEND_INSURANCE_API=Constant.DOMAIN
				+ Constant.sLanguage + "extend_insurance/";
		Constant.EXTEND_INSURANCE_CONFIRM_API=Constant.DOMAIN
				+ Constant.sLanguage + "extend_insurance_confirm/";
		
		Constant.EXTEND_INSURANCE_PAYMENT_API=Constant.DOMAIN
				+ Constant.sLanguage + "extend_insurance_payment/";
		
		Constant.EXTEND_INSURANCE_FINISH_API=Constant.DOMAIN
				+ Constant.sLanguage + "extend_insurance_finish/";
		
		Constant.EXTEND_INSURANCE_DETAIL_API=Constant.DOMAIN
				+ Constant.sLanguage + "extend_insurance_detail/";
		
		
		Constant.E_CHINA_EXPRESS_BUY_INSURANCE_API=Constant.DOMAIN
				+ Constant.sLanguage + "e_china_express_buy_insurance/";
		
		Constant.E_CHINA_EXPRESS_BUYER_INFO_API=Constant.DOMAIN
				+ Constant.sLanguage + "e_china_express_insurance_buyer_info/";
		
		Constant.E_CHINA_EXPRESS_INSURANCE_INFO_API=Constant.DOMAIN
				+ Constant.sLanguage + "e_china_express_insurance_info/";
		
		Constant.E_CHINA_EXPRESS_CONFIRM_FILLED_FORM_API=Constant.DOMAIN
				+ Constant.sLanguage + "e_china_express_confirm_filled_form/";
		Constant.E_CHINA_EXPRESS_BUY_INSURANCE_COMPLETE_API=Constant.DOMAIN
				+ Constant.sLanguage + "e_china_express_buy_insurance_complete/";
		Constant.E_CHINA_EXPRESS_COMMERCIAL_MESSAGE_API=Constant.DOMAIN
				+ Constant.sLanguage + "e_china_express_commercial_messages/";
		Constant.E_CHINA_EXPRESS_PAY_INSURANCE_FEE_API=Constant.DOMAIN
				+ Constant.sLanguage + "e_china_express_pay_insurance_fee/";
		
		Constant.E_CHINA_EXPRESS_EXTEND_INSURANCE_API=Constant.DOMAIN
				+ Constant.sLanguage + "e_china_express_extend_insurance/";
		Constant.E_CHINA_EXPRESS_EXTEND_INSURANCE_CONFIRM_API=Constant.DOMAIN
				+ Constant.sLanguage + "e_china_express_extend_insurance_confirm/";
		
		Constant.E_CHINA_EXPRESS_EXTEND_INSURANCE_PAYMENT_API=Constant.DOMAIN
				+ Constant.sLanguage + "e_china_express_extend_insurance_pay_fee/";
		
		Constant.E_CHINA_EXPRESS_EXTEND_INSURANCE_FINISH_API=Constant.DOMAIN
				+ Constant.sLanguage + "e_china_express_extend_insurance_finish/";
		
		Constant.E_CHINA_EXPRESS_EXTEND_INSURANCE_DETAIL_API=Constant.DOMAIN
				+ Constant.sLanguage + "e_china_express_extend_insurance_detail/";
		

		Constant.HOME_COMPREHENSIVE_BUY_INSURANCE_API=Constant.DOMAIN
				+ Constant.sLanguage + "home_comprehensive_buy_insurance/";
		
		Constant.HOME_COMPREHENSIVE_BUYER_INFO_API=Constant.DOMAIN
				+ Constant.sLanguage + "home_comprehensive_insurance_buyer_info/";
		
		Constant.HOME_COMPREHENSIVE_INSURANCE_INFO_API=Constant.DOMAIN
				+ Constant.sLanguage + "home_comprehensive_insurance_info/";
		
		Constant.HOME_COMPREHENSIVE_CONFIRM_FILLED_FORM_API=Constant.DOMAIN
				+ Constant.sLanguage + "home_comprehensive_confirm_filled_form/";
		Constant.HOME_COMPREHENSIVE_BUY_INSURANCE_COMPLETE_API=Constant.DOMAIN
				+ Constant.sLanguage + "home_comprehensive_buy_insurance_complete/";
		Constant.HOME_COMPREHENSIVE_COMMERCIAL_MESSAGE_API=Constant.DOMAIN
				+ Constant.sLanguage + "home_comprehensive_commercial_messages/";
		Constant.HOME_COMPREHENSIVE_PAY_INSURANCE_FEE_API=Constant.DOMAIN
				+ Constant.sLanguage + "home_comprehensive_pay_insurance_fee/";
		
		// Arrays.asList stores the string values the fields hold at this moment and gives a
		// fixed-size list, so these lists are built only after the individual URLs above are
		// assigned in this call.
		Constant.URLS_FOR_BUY_INSURANCE_API=Arrays.asList(Constant.BUY_INSURANCE_API,Constant.E_CHINA_EXPRESS_BUY_INSURANCE_API,Constant.HOME_COMPREHENSIVE_BUY_INSURANCE_API);
		
		Constant.URLS_FOR_BUYER_INFO_API=Arrays.asList(Constant.BUYER_INFO_API,Constant.E_CHINA_EXPRESS_BUYER_INFO_API,Constant.HOME_COMPREHENSIVE_BUYER_INFO_API);
		
		Constant.URLS_FOR_EXTEND_INSURANCE_API=Arrays.asList(Constant.EXTEND_INSURANCE_API,Constant.E_CHINA_EXPRESS_EXTEND_INSURANCE_API,Constant.HOME_COMPREHENSIVE_EXTEND_INSURANCE_API);
		
		Constant.URLS_FOR_EXTEND_INSURANCE_DETAIL_API=Arrays.asList(Constant.EXTEND_INSURANCE_DETAIL_API,Constant.E_CHINA_EXPRESS_EXTEND_INSURANCE_DETAIL_API);
		
		// Another %d format pattern, here for the news id query parameter.
		Constant.GET_ONE_NEWS_API=Constant.DOMAIN
				+ Constant.sLanguage + "get_one_news/?new_id=%d";
		
		// Picks the language-specific PDF file names; anything that is neither LANG_TC nor LANG_SC
		// gets the English files.
		if(Constant.sLanguage.equals(Constant.LANG_TC)){
			Constant.DISCLAIMER_AND_RIGHTS_API=Constant.MEDIA_ROOT+"pdf/disclaimer_property_tc.pdf/?type=pdf/";
			Constant.PRIVACY_POLICY_API=Constant.MEDIA_ROOT+"pdf/data_policy_notice_tc.pdf/?type=pdf/";
			Constant.SECURITY_POLICY_API=Constant.MEDIA_ROOT+"pdf/security_policy_tc.pdf/?type=pdf/";
		}else if(Constant.sLanguage.equals(Constant.LANG_SC)){
			Constant.DISCLAIMER_AND_RIGHTS_API=Constant.MEDIA_ROOT+"pdf/disclaimer_property_sc.pdf/?type=pdf/";
			Constant.PRIVACY_POLICY_API=Constant.MEDIA_ROOT+"pdf/data_policy_notice_sc.pdf/?type=pdf/";
			Constant.SECURITY_POLICY_API=Constant.MEDIA_ROOT+"pdf/security_policy_sc.pdf/?type=pdf/";
		}else{
			Constant.DISCLAIMER_AND_RIGHTS_API=Constant.MEDIA_ROOT+"pdf/disclaimer_property_en.pdf/?type=pdf/";
			Constant.PRIVACY_POLICY_API=Constant.MEDIA_ROOT+"pdf/data_policy_notice_en.pdf/?type=pdf/";
			Constant.SECURITY_POLICY_API=Constant.MEDIA_ROOT+"pdf/security_policy_en.pdf/?type=pdf/";
		}
	}
	/**
	 * Configures log4j through android-logging-log4j to write to Insurer/logs/log4j.txt under the
	 * external storage root.
	 */
	private void setupLog4j() {
        final LogConfigurator logConfigurator = new LogConfigurator();

        logConfigurator.setFileName(Environment.getExternalStorageDirectory()
                + File.separator + "Insurer" + File.separator
                + "logs" + File.separator + "log4j.txt");
        logConfigurator.setRootLevel(Level.DEBUG);
        // Loggers under org.apache log only errors, while everything else logs from DEBUG upward.
        logConfigurator.setLevel("org.apache", Level.ERROR);
        // Each line is the date, the level padded to five characters, the last two parts of the
        // logger name, the source line number and the message.
        logConfigurator.setFilePattern("%d %-5p [%c{2}]-[%L] %m%n");
        // 1024 * 1024 * 5 = 5,242,880 bytes, the size cap for the log file.
        logConfigurator.setMaxFileSize(1024 * 1024 * 5);
        // Flushes after every event, so entries reach the file even if the process is killed right
        // after logging.
        logConfigurator.setImmediateFlush(true);
        // Applies all of the settings above; setters called after this point have no effect until
        // configure is called again.
        logConfigurator.configure();
        // First message through log4j, written once the file appender is in place.
        Logger.getLogger(BocApplication.class).info("My Application Created");

    }

}
