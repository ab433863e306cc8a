/*
 * Decides what happens to each URL the insurance WebView is about to load, and shows a progress
 * bar while pages load. Save links store a certificate image or PDF, and "go_back_home" finishes
 * the activity. Failure links show a dialog, and non-HTTP links are handed to Utils.loadUrl with
 * no view. Listed or external pages open in a full-screen PopupWindow that gets its own instance
 * of this client, and other pages load in the main WebView. Open popups are kept in static fields
 * of NewInsuranceOnlineFlowActivity (two slots) or ExtendInsuranceOnlineFlowActivity (one slot),
 * chosen by the host activity's class, so every instance of this client sees the same popups.
 */
package com.lanritro.boc.insurance.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanritro.boc.insurance.ExtendInsuranceOnlineFlowActivity;
import com.lanritro.boc.insurance.NewInsuranceOnlineFlowActivity;
import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.constant.Constant;
import com.lanritro.boc.insurance.utils.Utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CustomWebViewClient extends WebViewClient {

	private Context mContext;
	private Activity mActivity;
	
	private LayoutInflater mInflater;
	private ProgressBar mProgressBar;
	private TextView mTitleTextView;
	private PopupWindow mPopupWindow;
	private WebView mWebView;
	
	/**
	 * Matched with contains(), so any URL that has this host anywhere in it counts as the payment
	 * page.
	 */
	private String JETCO_URL = "www.jetcopg.com";

	/**
	 * Matched by exact string equality, so a URL with an extra query string or fragment does not
	 * count as listed.
	 */
	private List<String> urlsForPopupWebviewList = Arrays.asList(
		    Constant.CONTACT_US_API, 
		    Constant.INSURANCE_INFO_API, 
		    Constant.CONFIRM_FILLED_FORM_API, 
		    Constant.COMMERCIAL_MESSAGE_API, 
		    Constant.EXTEND_INSURANCE_CONFIRM_API,
		    Constant.E_CHINA_EXPRESS_INSURANCE_INFO_API, 
		    Constant.E_CHINA_EXPRESS_CONFIRM_FILLED_FORM_API, 
		    Constant.E_CHINA_EXPRESS_COMMERCIAL_MESSAGE_API, 
		    Constant.E_CHINA_EXPRESS_EXTEND_INSURANCE_CONFIRM_API,
		    Constant.HOME_COMPREHENSIVE_INSURANCE_INFO_API, 
		    Constant.HOME_COMPREHENSIVE_CONFIRM_FILLED_FORM_API, 
		    Constant.HOME_COMPREHENSIVE_COMMERCIAL_MESSAGE_API);
	/**
	 * A click on one of these while a popup is open closes the top popup instead of opening the
	 * form again.
	 */
	private List<String> urlsForConfirmFillForm = Arrays.asList(
			Constant.CONFIRM_FILLED_FORM_API, 
		    Constant.E_CHINA_EXPRESS_CONFIRM_FILLED_FORM_API, 
		    Constant.HOME_COMPREHENSIVE_CONFIRM_FILLED_FORM_API);
	private List<String> urlsForPayFee = Arrays.asList(
			Constant.PAY_INSURANCE_FEE_API, Constant.E_CHINA_EXPRESS_PAY_INSURANCE_FEE_API,
			Constant.HOME_COMPREHENSIVE_PAY_INSURANCE_FEE_API);
	
	public CustomWebViewClient(Context context, ProgressBar progressBar, TextView titleTextView, PopupWindow popupWindow, WebView webView) {
		this.mContext = context;
		// The context must be an Activity, or this cast throws ClassCastException when the client
		// is constructed.
		this.mActivity = (Activity) context;
		this.mProgressBar = progressBar;
		this.mTitleTextView = titleTextView;
		this.mPopupWindow = popupWindow;
		this.mWebView = webView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		mProgressBar.setVisibility(View.GONE);
		view.requestFocus();
		
		// PDF pages and popup URLs keep the title that was set when the popup was created, so only
		// pages in the main WebView update the bar here.
		if(!view.getTitle().endsWith(".pdf") && !isPopupWebview(url)) {
			if (url.contains(JETCO_URL)) {
				mTitleTextView.setText(mContext.getString(R.string.insurance_online_transaction));
			} else {
				mTitleTextView.setText(view.getTitle());
			}
		}
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		mProgressBar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 判断是否为外部访问连接
	 */
	private boolean isExternal(String url) {
		
		/**
		 * 满足任一条件即为外部访问：
		 * 1、URL不是http
		 * 2、URL后缀为.pdf
		 */
		if(!Utils.isHttpUrl(url) || Utils.isPdfUrl(url)) {
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The bare buy_insurance path is rewritten first, so the title lookup and analytics below
		// treat it as BUY_INSURANCE_API. Analytics are sent for every URL in the table, even if a
		// later branch only saves a file or closes a popup.
		if (url.equals(Constant.DOMAIN + "buy_insurance/")) {
			url = Constant.BUY_INSURANCE_API;
		}
		// 获取相应的标题，google analytic也发送
		String title = getTitleAndSendAnalytic(url);
		
		// 保存照面语 保存保单
		if (url.startsWith(Constant.SAVE_IMAGE)) {
			// Save prefixes are checked before all other cases, so a save URL that also contains
			// "go_back_home" still only saves.
			Utils.saveCertImage(mContext, url);
		} else if (url.startsWith(Constant.SAVE_PDF)) {
			Utils.saveElectronicCard(mContext, url);
		}
		// 如果URL是"go_back_home"，则去首页
		else if (url.contains("go_back_home")) {
			goHomePage(mContext);
		}
		// 购买保险失败
		else if (url.contains("buy_insurance_fail") || 
				url.contains("extend_insurance_fail")) {
			
			// Pressing the dialog's only button closes it and then finishes the activity through
			// goHomePage.
			AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
			dialog.setTitle(mContext.getString(R.string.warning));
			dialog.setMessage(mContext.getString(R.string.pay_insurance_failed));
			dialog.setNeutralButton(mContext.getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							goHomePage(mContext);
						}
					});
			dialog.create().show();
		}
		// 非HTTP或HTTPS访问，如tel/email/dial
		else if(!Utils.isHttpUrl(url)) {
			// Links such as tel: or mailto: end up here because every earlier branch needed a
			// specific HTTP path.
			Utils.loadUrl(mActivity, url, null);
		}
		// URL是http or https
		else { 
			// 判断URL是否为PopupWebview
			if (isPopupWebview(url)) {
				// if the form has been confirmed some time ago in this app, just dismiss the first one
				if (urlsForConfirmFillForm.contains(url) && hasPopupWindow()) {
					dismissPopupWindow();
					// Returning here loads nothing. For example, if an insurance info popup is
					// open and the user taps the confirm link, that popup closes and the page
					// behind it stays.
					return true;
				}
							
				mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// A new layout and a new WebView are inflated for every popup, and none is reused.
				View popupView = mInflater.inflate(R.layout.buy_insurance_popup, null);

				ProgressBar progressBar = (ProgressBar) popupView.findViewById(R.id.progress_bar);
				
				TextView titleTextView = (TextView) popupView.findViewById(R.id.title);
				if (title != null) {
					titleTextView.setText(title);
					// The tag keeps the last known title so that a later popup with no table entry
					// can reuse it at the fallback below.
					mTitleTextView.setTag(title);
				} else {
					// 这里无法获取FAQS/保费表/保障范围的Title，只能判断URL了
					if (url.contains("faqs_en.pdf") || url.contains("faqs_sc.pdf") || url.contains("faqs_tc.pdf")
							|| url.contains("scope_cover_en.pdf") || url.contains("scope_cover_sc.pdf") || url.contains("scope_cover_tc.pdf")
							|| url.contains("premium_table_en.pdf") || url.contains("premium_table_sc.pdf") || url.contains("premium_table_tc.pdf")) {
						titleTextView.setText(mContext.getText(R.string.insurance_online_premium_info));
					} else if (url.contains("contact_us")) {
						titleTextView.setText(mContext.getText(R.string.contact_us));
					} else {
						// This depends on an earlier call having set the tag, either when another
						// popup opened or when a titled page loaded in the main WebView.
						titleTextView.setText(mTitleTextView.getTag().toString());
					}
				}
				
				mPopupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
				// Anchored to the root view of the main WebView, so the popup covers the whole
				// window.
				mPopupWindow.showAtLocation(mWebView.getRootView(), Gravity.CENTER, 0, 0);
				// 设置全局变量
				// With every slot taken, the new popup takes the place of the top one, so each
				// shown popup stays in a slot that close and back dismiss.
				if (mActivity.getClass().equals(NewInsuranceOnlineFlowActivity.class)) {
					if (NewInsuranceOnlineFlowActivity.sPopupWindow == null) {
						NewInsuranceOnlineFlowActivity.sPopupWindow = mPopupWindow;
					} else {
						if (NewInsuranceOnlineFlowActivity.sSubPopupWindow != null) {
							NewInsuranceOnlineFlowActivity.sSubPopupWindow.dismiss();
						}
						NewInsuranceOnlineFlowActivity.sSubPopupWindow = mPopupWindow;
					}
				} else {
					// Any activity other than NewInsuranceOnlineFlowActivity uses the single
					// Extend slot, so a new popup always replaces the one shown there.
					if (ExtendInsuranceOnlineFlowActivity.sPopupWindow != null) {
						ExtendInsuranceOnlineFlowActivity.sPopupWindow.dismiss();
					}
					ExtendInsuranceOnlineFlowActivity.sPopupWindow = mPopupWindow;
				}
				
				CustomWebview webView = (CustomWebview) popupView.findViewById(R.id.webView);
				// The nested client gets the popup's progress bar but the main title view and main
				// WebView. Links inside the popup therefore go through this same routing, and a
				// plain page link loads behind the popup and closes it.
				webView.setWebViewClient(new CustomWebViewClient(mContext, progressBar, mTitleTextView, mPopupWindow, mWebView));
				webView.setWebChromeClient(new CustomWebChromeClient(mContext));
				
				Button close = (Button) popupView.findViewById(R.id.close);
				close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissPopupWindow();
					}
				});
				// URLs that are only external, such as a PDF not in the list, get no close button.
				if (isCloseable(url)) {
					close.setVisibility(View.VISIBLE);
				} else {
					close.setVisibility(View.GONE);
				}
				
				Utils.loadUrl(mActivity, url, webView);
			}
			// 正常URL，直接主webViews打开
			else {
				if (title != null) {
					mTitleTextView.setText(title);
					mTitleTextView.setTag(title);
				} else if (url.contains(JETCO_URL)) {
					mTitleTextView.setText(mContext.getString(R.string.insurance_online_transaction));
				}
				// dismissPopupWindow closes only one slot per call, so with both New slots filled
				// the lower popup stays open.
				if (hasPopupWindow()) {
					dismissPopupWindow();
				}
				Utils.loadUrl(mActivity, url, mWebView);
			}
		}

		// Always true, so the WebView never loads a URL by itself, and each branch above does its
		// own loading.
		return true;
	}
	
	/**
	 * Looks up a URL in three parallel arrays that must stay the same length and in the same
	 * order; all three have 31 entries. For example, CONFIRM_FILLED_FORM_API sits at index 3, so
	 * it sends "eTravel Confirmation" and returns the text of R.string.insurance_online_confirm.
	 */
	private String getTitleAndSendAnalytic(String url) {
		// for google analytic purpose
		String[] urls = new String[]{
				Constant.BUY_INSURANCE_API, Constant.INSURANCE_INFO_API, Constant.BUYER_INFO_API,
				Constant.CONFIRM_FILLED_FORM_API, Constant.PAY_INSURANCE_FEE_API, Constant.BUY_INSURANCE_COMPLETE_API,
				Constant.COMMERCIAL_MESSAGE_API, Constant.EXTEND_INSURANCE_API, Constant.EXTEND_INSURANCE_DETAIL_API,
				Constant.EXTEND_INSURANCE_CONFIRM_API, Constant.EXTEND_INSURANCE_PAYMENT_API, Constant.EXTEND_INSURANCE_FINISH_API, 
				Constant.E_CHINA_EXPRESS_BUY_INSURANCE_API, Constant.E_CHINA_EXPRESS_INSURANCE_INFO_API, Constant.E_CHINA_EXPRESS_BUYER_INFO_API,
				Constant.E_CHINA_EXPRESS_CONFIRM_FILLED_FORM_API, Constant.E_CHINA_EXPRESS_PAY_INSURANCE_FEE_API, 
				Constant.E_CHINA_EXPRESS_BUY_INSURANCE_COMPLETE_API,
				Constant.E_CHINA_EXPRESS_COMMERCIAL_MESSAGE_API, Constant.E_CHINA_EXPRESS_EXTEND_INSURANCE_API, 
				Constant.E_CHINA_EXPRESS_EXTEND_INSURANCE_DETAIL_API, Constant.E_CHINA_EXPRESS_EXTEND_INSURANCE_CONFIRM_API,
				Constant.E_CHINA_EXPRESS_EXTEND_INSURANCE_PAYMENT_API, Constant.E_CHINA_EXPRESS_EXTEND_INSURANCE_FINISH_API,
				Constant.HOME_COMPREHENSIVE_BUY_INSURANCE_API, Constant.HOME_COMPREHENSIVE_INSURANCE_INFO_API, Constant.HOME_COMPREHENSIVE_BUYER_INFO_API,
				Constant.HOME_COMPREHENSIVE_CONFIRM_FILLED_FORM_API, Constant.HOME_COMPREHENSIVE_PAY_INSURANCE_FEE_API, 
				Constant.HOME_COMPREHENSIVE_BUY_INSURANCE_COMPLETE_API, Constant.HOME_COMPREHENSIVE_COMMERCIAL_MESSAGE_API,
				};
		String[] titles = new String[]{
				"eTravel Buy Insurance", "eTravel Premium Info", "eTravel Insured Person Info",
				"eTravel Confirmation", "eTravel JETCO", "eTravel Complete",
				"eTravel Receive Direct Marketing Materials Instruction", "eTravel extend", "eTravel extend period",
				"eTravel extend confirmation", "eTracel extend JETCO", "eTravel extend Complete",
				"e China Express Buy Insurance", "e China Express Premium Info", "e China Express Insured Person Info",
				"e China Express Confirmation", "e China Express JETCO", "e China Express Complete",
				"e China Express Receive Direct Marketing Materials Instruction", "e China Express extend", "e China Express extend period",
				"e China Express extend confirmation", "eTracel extend JETCO", "e China Express extend Complete", 
				"Home Comprehensive Buy Insurance", "Home Comprehensive Premium Info", "Home Comprehensive Insured Person Info",
				"Home Comprehensive Confirmation", "Home Comprehensive JETCO", "Home Comprehensive Complete",
				"Home Comprehensive Receive Direct Marketing Materials Instruction",
				};
		int[] titleResIds = new int[] {
				R.string.insurance_online_step, R.string.insurance_online_premium_info, R.string.insurance_online_proposer_info, 
				R.string.insurance_online_confirm,R.string.insurance_online_transaction, R.string.insurance_online_finish, 
				R.string.commercial_electronic_message, R.string.insurance_extend, R.string.insurance_extend_flow,
				R.string.insurance_online_premium_info, R.string.insurance_online_transaction, R.string.insurance_online_finish, 
				R.string.insurance_online_step, R.string.insurance_online_premium_info, R.string.insurance_online_proposer_info, 
				R.string.insurance_online_confirm,R.string.insurance_online_transaction, R.string.insurance_online_finish, 
				R.string.commercial_electronic_message, R.string.insurance_extend, R.string.insurance_extend_flow,
				R.string.insurance_online_premium_info, R.string.insurance_online_transaction, R.string.insurance_online_finish, 
				R.string.insurance_online_step, R.string.insurance_online_premium_info, R.string.insurance_online_proposer_info, 
				R.string.insurance_online_confirm,R.string.insurance_online_transaction, R.string.insurance_online_finish, 
				R.string.commercial_electronic_message, 
				};
		HashMap<String, String> map = new HashMap<String, String>();
		HashMap<String, Integer> titleMap = new HashMap<String, Integer>();
		// The maps are rebuilt on every call. Lookup is by exact key, so if two constants are
		// equal the later index wins.
		for (int i = 0; i < urls.length; i++) {
			map.put(urls[i], titles[i]);
			titleMap.put(urls[i], titleResIds[i]);
		}

		String analyticName = map.get(url);
		Integer titleResId = titleMap.get(url);
		// Null when the URL is not in the table, and callers then fall back to URL checks or the
		// stored tag.
		String title = titleResId != null ? mContext.getString(titleResId) : null;
		if (analyticName != null) {
			Utils.googleAnalyticsSendView(mContext, analyticName);
		}
		
		return title;
	}
	
	/**
	 * Reads only the static slots, so it reports popups opened by any client instance, not just
	 * this one's mPopupWindow.
	 */
	public boolean hasPopupWindow() {
		if (mActivity.getClass().equals(NewInsuranceOnlineFlowActivity.class)) {
			if (NewInsuranceOnlineFlowActivity.sSubPopupWindow != null || 
					NewInsuranceOnlineFlowActivity.sPopupWindow != null) {
				return true;
			}
		} else {
			if (ExtendInsuranceOnlineFlowActivity.sPopupWindow != null) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Closes the topmost popup: the New sub slot first, then its main slot, or otherwise the
	 * Extend slot. The local reference is cleared in every case.
	 */
	public void dismissPopupWindow() {
		if (mActivity.getClass().equals(NewInsuranceOnlineFlowActivity.class)) {
			if (NewInsuranceOnlineFlowActivity.sSubPopupWindow != null) {
				NewInsuranceOnlineFlowActivity.sSubPopupWindow.dismiss();
				NewInsuranceOnlineFlowActivity.sSubPopupWindow = null;
			} else if (NewInsuranceOnlineFlowActivity.sPopupWindow != null) {
				NewInsuranceOnlineFlowActivity.sPopupWindow.dismiss();
				NewInsuranceOnlineFlowActivity.sPopupWindow = null;
			}
		} else {
			if (ExtendInsuranceOnlineFlowActivity.sPopupWindow != null ) {
				ExtendInsuranceOnlineFlowActivity.sPopupWindow.dismiss();
				ExtendInsuranceOnlineFlowActivity.sPopupWindow = null;
			}
		}
		mPopupWindow = null;
	}
	
	/**
	 * True only for URLs in the popup list, which keeps the close button hidden on popups opened
	 * only because they are external.
	 */
	private boolean isCloseable(String url) {
		if (urlsForPopupWebviewList.contains(url)) {
			return true;
		} else {
            return false;
        }
	}
	
	/**
	 * A URL goes to a popup if it is listed or if isExternal matches it, meaning it is non-HTTP or
	 * a PDF.
	 */
	private boolean isPopupWebview(String url) {
		if (urlsForPopupWebviewList.contains(url)) {
			return true;
		} else if (isExternal(url)) {
			return true;
		} else {
			return false;
		}
	}

	private void goHomePage(Context context) {
		Intent intent = new Intent();
		// The starting activity receives result code 3 with an empty intent. The context parameter
		// is not read.
		mActivity.setResult(3, intent);
		mActivity.finish();
	}
	
	@Override
	public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
	    // The superclass implementation cancels the load. The dialog only tells the user, and its
	    // single button just closes it.
	    super.onReceivedSslError(view, handler, error);
	    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
	    builder.setMessage(R.string.notification_error_ssl_cert_invalid);
	    builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            dialog.dismiss();
	        }
	    });
	    final AlertDialog dialog = builder.create();
	    dialog.show();
	}
	
}
