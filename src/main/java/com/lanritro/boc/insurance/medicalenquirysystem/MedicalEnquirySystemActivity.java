/*
 * Shows a web page whose title and URL arrive as intent extras, in a WebView with JavaScript, zoom
 * and DOM storage turned on. The WebViewClient routes each link clicked in that page. A URL ending
 * in ".pdf" opens a full-screen PopupWindow that holds a second web view under the same title. Any
 * other URL replaces the page in the main view. Leaving with back plays a custom reverse
 * transition.
 */
package com.lanritro.boc.insurance.medicalenquirysystem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.constant.Constant;
import com.lanritro.boc.insurance.custom.CustomNavigationBar;
import com.lanritro.boc.insurance.custom.CustomWebChromeClient;
import com.lanritro.boc.insurance.custom.CustomWebview;
import com.lanritro.boc.insurance.utils.Utils;

@SuppressLint("InflateParams")
public class MedicalEnquirySystemActivity extends Activity {

	private Context mContext;
	private Activity mActivity;
	private WebView mWebView;
	private PopupWindow mPopupWindow;
	private LayoutInflater mInflater;
	private String mTitle;

	@SuppressLint("SetJavaScriptEnabled") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// the content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_pdf_links);

		mContext = this;
		mActivity = this;

		Intent intent = getIntent();
		// mTitle is kept in a field because the PDF popup, built later inside the WebViewClient,
		// reuses it as its heading.
		mTitle = intent.getStringExtra(Constant.TITLE);
		String url = intent.getStringExtra(Constant.URL);

		CustomNavigationBar navigationBar = (CustomNavigationBar) findViewById(R.id.navigation);
		navigationBar.setTitle(mTitle);

		/** Load web **/
		mWebView = (WebView) findViewById(R.id.webView);

		/** Javascript option **/
		mWebView.getSettings().setJavaScriptEnabled(true);

		/** Pinch and zoom function **/
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		// Wide viewport together with overview mode makes a page wider than the screen open zoomed
		// out to fit its width.
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);

		/** Custom web chrome client **/
		mWebView.setWebChromeClient(new CustomWebChromeClient(MedicalEnquirySystemActivity.this));

		/** URL Setting **/
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// This is a plain, case-sensitive suffix check, so a link such as file.PDF or
				// file.pdf?x=1 does not match and loads in the main view instead.
				if (url.endsWith(".pdf")) {
					/** Create PopupWindow View **/
					mInflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
					View popupView = mInflater.inflate(R.layout.buy_insurance_popup, null);
					TextView title = (TextView) popupView.findViewById(R.id.title);
					title.setText(mTitle);

					// Each PDF link builds a new popup and overwrites mPopupWindow, so the close
					// button's listener dismisses whichever popup was created most recently.
					mPopupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					mPopupWindow.setAnimationStyle(R.style.PopupAnimation);

					// Anchoring to the root view with CENTER and zero offsets lays the
					// match-parent popup over the whole window.
					mPopupWindow.showAtLocation(mWebView.getRootView(), Gravity.CENTER, 0, 0);

					CustomWebview webview = (CustomWebview) popupView.findViewById(R.id.webView);

					webview.setWebViewClient(new WebViewClient());
					webview.setWebChromeClient(new CustomWebChromeClient(mContext));

					Button button = (Button) popupView.findViewById(R.id.close);
					button.setVisibility(View.VISIBLE);
					button.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mPopupWindow.dismiss();
						}
					});

					Utils.loadUrl(mActivity, url, webview);

					// Returning true keeps the main web view on its page behind the popup.
					return true;
				} else {
					// Loading the URL here and returning true below keeps every non-PDF navigation
					// inside this same WebView rather than handing it to another app.
					view.loadUrl(url);
				}

				return true;
			}
		});

		/** Load url from intent **/
		mWebView.loadUrl(url);
	}

	/** On back button pressed, play the back transition **/
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Called after super.onBackPressed so this animation pair replaces the default one used as
		// the activity finishes.
		overridePendingTransition(R.anim.anim_back_in, R.anim.anim_back_out);
	}
}
