/*
 * Builds the detail screen for one insurance product and shows it once addContent attaches the
 * inflated layout, which the constructor does not do. The constructor wires a content WebView and,
 * given an insurance, starts InsuranceDetailTask; its extra-info and download entries become a row
 * of tab buttons in a horizontal strip. Choosing a tab moves a selector graphic and either renders
 * HTML into the content WebView or shows a document panel with a download or open button.
 * DownloadPdfTask saves the document to external storage and switches that button to open it in a
 * second WebView. Purchase buttons show only without an insurance or for three purchasable types;
 * otherwise that block collapses.
 */
package com.lanritro.boc.insurance.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritro.boc.insurance.ExtendInsuranceOnlineFlowActivity;
import com.lanritro.boc.insurance.HomePageActivity;
import com.lanritro.boc.insurance.NewInsuranceOnlineFlowActivity;
import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.constant.Constant;
import com.lanritro.boc.insurance.model.DownloadInfo;
import com.lanritro.boc.insurance.model.Insurance;
import com.lanritro.boc.insurance.model.InsuranceDetail;
import com.lanritro.boc.insurance.model.InsuranceExtraInfo;
import com.lanritro.boc.insurance.model.OnScrollChangedListener;
import com.lanritro.boc.insurance.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OnLineInsuranceView extends LinearLayout implements
		OnScrollChangedListener {
	private static final String TAG = "BuyInsuranceView";

	private RelativeLayout mScrollLayout;
	private RelativeLayout mContentLayout;
	private ImageView mSelector;
	private RelativeLayout.LayoutParams mSelectorParams;
	private ImageView mRightImageView;
	private ImageView mLeftImageView;
	private ImageView mRightShadow;
	private ImageView mLeftShadow;
	private CustomHorizontalScrollView mScrollView;

	private CustomNavigationBar mNavigationBar;

	private DisplayMetrics mMetrics;

	private Activity mActivity;

	private Insurance mInsurance;

	private View mView;

	private LayoutInflater mInflater;

	/**
	 * Index of the tab now shown; it starts at 0 because the first tab's content is loaded when
	 * the tabs are built.
	 */
	private int mLastSelectId = 0;

	/**
	 * Holds the first tab button, which the layout listener in InsuranceDetailTask waits on before
	 * placing the selector.
	 */
	private Button mExtraLastButton;

	private Button mExtraFirstButton;

	private TextView mTitle;

	/**
	 * Viewer URL for the current document, built from GOOGLE_DOC_URL plus the encoded file URL and
	 * loaded by OnOpenPdfClickListener.
	 */
	private String mPdfUrl;

	/**
	 * Raw file URL of the document on the selected tab, read by DownloadPdfTask when it runs, so a
	 * download always targets the latest tab chosen.
	 */
	private String mPdfFile;

	private RelativeLayout mPdfView;

	private TextView mTitleTextView;

	private TextView mSizeTextView;

	private TextView mStatusTextView;

	private ProgressBar mProgressBar;

	private ImageButton mDownloadButton;

	private WebView mWebView;

	private RelativeLayout mTabLayout;

	private WebView mPdfWebView;

	private LinearLayout mOnLineInsuranceLayout;

	public OnLineInsuranceView(Activity activity, Insurance insiurance,
							   AttributeSet attrs) {
		super(activity, attrs);
		mActivity = activity;
		mInsurance = insiurance;
		mInflater = LayoutInflater.from(mActivity);
		mMetrics = new DisplayMetrics();
		// The screen width read here sizes the HTML viewport and the selector extensions in
		// setSelector.
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
		// Inflated without a parent, so nothing is on screen until addContent adds this view.
		mView = mInflater.inflate(R.layout.activity_product_detail, null);
		mScrollView = (CustomHorizontalScrollView) mView
				.findViewById(R.id.scroll_view);
		// Scroll events come back to onScrollChanged, which toggles the edge shadows of the tab
		// strip.
		mScrollView.setScrollViewListener(this);
		mLeftShadow = (ImageView) mView.findViewById(R.id.showdow_left);
		mRightShadow = (ImageView) mView.findViewById(R.id.showdow_right);
		mScrollLayout = (RelativeLayout) mView.findViewById(R.id.scroll_layout);
		mContentLayout = (RelativeLayout) mView.findViewById(R.id.content);
		mLeftImageView = (ImageView) mView
				.findViewById(R.id.selector_expend_left);
		mRightImageView = (ImageView) mView
				.findViewById(R.id.selector_expend_right);
		mNavigationBar = (CustomNavigationBar) mView
				.findViewById(R.id.navigation);
		mProgressBar = (ProgressBar) mView.findViewById(R.id.progress_bar);
		mPdfView = (RelativeLayout) mView.findViewById(R.id.pdf);
		mTitleTextView = (TextView) mView.findViewById(R.id.title);
		mSizeTextView = (TextView) mView.findViewById(R.id.pdf_size);
		mStatusTextView = (TextView) mView.findViewById(R.id.status);
		mDownloadButton = (ImageButton) mView.findViewById(R.id.download_button);
		mSelector = (ImageView) mView.findViewById(R.id.selector);
		mTabLayout = (RelativeLayout) mView.findViewById(R.id.tab);
		mWebView = (WebView) mView.findViewById(R.id.infoWebview);

		mPdfWebView = (WebView) mView.findViewById(R.id.webView);
		// A plain client keeps the viewer's page loads inside this WebView instead of handing them
		// to another app.
		mPdfWebView.setWebViewClient(new WebViewClient());
		mPdfWebView.getSettings().setJavaScriptEnabled(true);

		WebSettings settings = mWebView.getSettings();
		settings.setDefaultTextEncodingName("utf-8");
		settings.setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {

			// Always returns true, so the WebView never follows a link itself: http links are
			// reloaded here, with a link that Utils.isPdfUrl accepts wrapped as GOOGLE_DOC_URL
			// plus its encoded form, and any other scheme is passed to Utils.startExternalApp.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				/*
				 * The webview can load url only when the url is begun with
				 * http.
				 */
				if (Utils.isHttpUrl(url)) {
					if (!Utils.isPdfUrl(url)) {
						mWebView.loadUrl(url);
					} else {
						StringBuilder builder = new StringBuilder();
						builder.append(Constant.GOOGLE_DOC_URL);
						builder.append(Uri.encode(url));
						mWebView.loadUrl(builder.toString());
					}
				} else {
					Utils.startExternalApp(mActivity, url);
				}
				return true;
			}
		});
		mWebView.setWebChromeClient(new CustomWebChromeClient(mActivity));
		mWebView.setBackgroundColor(Color.parseColor("#EFEFED"));

		mOnLineInsuranceLayout = (LinearLayout) mView.findViewById(R.id.online_insurance);
		// The purchase block is kept when there is no insurance or its purchasable type matches
		// one of three constants; any other product gets its own name as title and loses the
		// block.
		if (mInsurance == null || mInsurance.getPurchasableType().equals(Constant.TRAVEL_INSURANCE) || mInsurance.getPurchasableType().equals(Constant.E_CHINA_EXPRESS_INSURANCE) || mInsurance.getPurchasableType().equals(Constant.HOME_COMPREHENSIVE_INSURANCE)) {
			mNavigationBar.setTitle(R.string.insurance_online);

			// A back button is added only when the host is HomePageActivity; other hosts keep the
			// bar's default left side.
			if (activity instanceof HomePageActivity) {
				mNavigationBar.setLeftButton(R.drawable.button_down_menu,
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								mActivity.onBackPressed();
							}
						});
			}
			setOnlineInsuranceLayout();
			Utils.googleAnalyticsSendView(mActivity, "Online Apply");
		} else {
			mNavigationBar.setTitle(mInsurance.getName());
			// Height 0 plus INVISIBLE makes the block take no space in its RelativeLayout while
			// the view stays in the hierarchy.
			RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) mOnLineInsuranceLayout
					.getLayoutParams();
			layoutParams.height = 0;
			mOnLineInsuranceLayout.setLayoutParams(layoutParams);
			mOnLineInsuranceLayout.setVisibility(View.INVISIBLE);

			Utils.googleAnalyticsSendView(mActivity,
					"Product Name - " + mInsurance.getName());

		}

		// Details are fetched only for a given insurance, so the one-argument constructor shows
		// the purchase buttons with no tabs.
		if (mInsurance != null) {
			InsuranceDetailTask task = new InsuranceDetailTask(mActivity);
			task.execute(mInsurance.getId());
		}

	}

	public OnLineInsuranceView(Activity activity, Insurance insiurance) {
		this(activity, insiurance, null);
	}

	public OnLineInsuranceView(Activity activity) {
		this(activity, null, null);
	}

	/**
	 * Must be called once after construction; calling it again would add the same child twice.
	 */
	public void addContent() {
		addView(mView);
	}

	private void setOnlineInsuranceLayout() {
		Button buyNewButton = (Button) mView.findViewById(R.id.buy_now_insurance);
		Button buyExtendButton = (Button) mView.findViewById(R.id.extend_insurance);
		buyNewButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, NewInsuranceOnlineFlowActivity.class);
				// With no insurance no type is sent, and the flow opens its first page.
				intent.putExtra("PURCHASE_TYPE", mInsurance == null ? null : mInsurance.getPurchasableType());
				// Both purchase buttons start their flow for a result with the same request code,
				// so the host activity receives the result and tells them apart only by other
				// means.
				mActivity.startActivityForResult(intent, 3);
				mActivity.overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
			}
		});

		// Home comprehensive products drop the extend button from the layout entirely, leaving
		// only the buy-new button.
		if (mInsurance != null && mInsurance.getPurchasableType().equals(Constant.HOME_COMPREHENSIVE_INSURANCE)) {
			mOnLineInsuranceLayout.removeView(buyExtendButton);
		} else {
			buyExtendButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mActivity, ExtendInsuranceOnlineFlowActivity.class);
					intent.putExtra("PURCHASE_TYPE", mInsurance == null ? null : mInsurance.getPurchasableType());
					mActivity.startActivityForResult(intent, 3);
					mActivity.overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
				}
			});
		}
	}

	/**
	 * A Async class to get the insurance detail content.
	 * 
	 */
	class InsuranceDetailTask
			extends CustomNetworkAsyncTask<Integer, Void, Void> {
		/**
		 * Filled on the background thread by getNetworkContent and read in onPostExecute;
		 * extra-info entries come first and download entries after, which fixes the tab order left
		 * to right.
		 */
		List<Object> infos = new ArrayList<Object>();

		public InsuranceDetailTask(Context context) {
			super(context);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress bar stays up until onPostExecute, on both the empty and the filled
			// path.
			Utils.setProgressBar(mProgressBar, true);
		}

		@Override
		protected void onPostExecute(Void arg0) {
			super.onPostExecute(arg0);

			// An empty result, including a failed request, only hides the progress bar and leaves
			// the strip without tabs.
			if (infos.size() == 0) {
				Utils.setProgressBar(mProgressBar, false);
				return;
			}
			if (infos != null && infos.size() > 0) {
				for (int i = 0; i < infos.size(); i++) {
					setCategoryButton(infos, i);
					// Button widths are 0 until layout runs, so placing the selector waits for a
					// layout pass where the first button has a width, then the listener removes
					// itself.
					mScrollLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
								@Override
								public void onGlobalLayout() {
									if (mExtraFirstButton.getWidth() > 0) {
										setSelector(mExtraFirstButton);
										mScrollLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
									}
								}
							});
					setContentLayout(infos, 0);
				}
				// Raises the tab strip above the content area so the strip stays on top.
				mTabLayout.bringToFront();
				Utils.setProgressBar(mProgressBar, false);
			}
		}

		private void setCategoryButton(final List<Object> infos, final int index) {
			Object object = infos.get(index);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			final Button categoryButton = new Button(mActivity);
			categoryButton.setBackgroundColor(Color.TRANSPARENT);
			categoryButton.setTextColor(Color.parseColor("#4E4E4E"));
			categoryButton.setTextSize(Utils.getPxToPixel(mActivity, 16));
			categoryButton.setTypeface(null, Typeface.BOLD);
			params.leftMargin = Utils.getDipToPixel(mActivity, 15);

			// The check is on the exact class, so any entry that is not an InsuranceExtraInfo is
			// cast to DownloadInfo.
			if (object.getClass().equals(InsuranceExtraInfo.class)) {
				InsuranceExtraInfo extraInfo = (InsuranceExtraInfo) object;
				categoryButton.setText(extraInfo.getName());
			} else {
				DownloadInfo downloadInfo = (DownloadInfo) object;
				categoryButton.setText(downloadInfo.getName());
			}
			// Ids run from 100 by index and each button is placed right of the previous id, so
			// index 2 gets id 102 and sits right of 101; index 0 anchors to the parent's left
			// edge.
			final int buttonId = 100 + index;
			categoryButton.setId(buttonId);
			if (index != 0) {
				params.addRule(RelativeLayout.RIGHT_OF, buttonId - 1);
			} else {
				mExtraFirstButton = categoryButton;
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			}
			categoryButton.setLayoutParams(params);
			categoryButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the tab already shown does nothing; otherwise the document viewer is
					// hidden first so an open document does not cover the new tab's content.
					if (index != mLastSelectId) {
						mPdfWebView.setVisibility(View.INVISIBLE);
						mLastSelectId = index;
						setSelector(categoryButton);
						setContentLayout(infos, index);
					}
				}
			});
			mScrollLayout.addView(categoryButton);
		}

		private void setContentLayout(List<Object> infos, int index) {
			Object object = infos.get(index);
			if (object.getClass().equals(InsuranceExtraInfo.class)) {
				mWebView.setVisibility(View.VISIBLE);
				mPdfView.setVisibility(View.GONE);

				StringBuilder builder = new StringBuilder();
				// The viewport meta tag is filled with the screen width in pixels, so the HTML
				// lays out at the device width.
				String metaString = String
						.format(Constant.VIEWPORT,
								mMetrics.widthPixels);
				builder.append(metaString);
				InsuranceExtraInfo extraInfo = (InsuranceExtraInfo) object;
				String content = extraInfo.getContent();
				String html;
				// Only the first tab gets the product description, and only when it is non-blank;
				// it is joined to the tab content with a line break.
				if (index == 0
						&& mInsurance.getDescription() != null
						&& !mInsurance.getDescription().trim()
						.equals("")) {
					content = mInsurance.getDescription() + "<br>"
							+ content;
				}
				html = String
						.format(Constant.WEBVIEW_FORMAT,
								builder.toString(),
								"product_detail_style.css", content);
				// The asset base URL lets the stylesheet name given to the format resolve to a
				// file in the app's assets.
				mWebView.loadDataWithBaseURL("file:///android_asset/", html,
						"text/html", "UTF-8", null);

			} else {

				DownloadInfo info = (DownloadInfo) object;
				StringBuilder builder = new StringBuilder();
				builder.append(Constant.GOOGLE_DOC_URL);
				builder.append(Uri.encode(info.getFile()));
				mPdfUrl = builder.toString();
				mPdfFile = info.getFile();
				mWebView.setVisibility(View.INVISIBLE);
				mPdfView.setVisibility(View.VISIBLE);

				// The local file name joins the last two path segments of the document URL, so two
				// documents whose URLs end the same way map to the same file. For example,
				// ".../docs/a.pdf" becomes "docs-a.pdf". A URL with no slash would throw here.
				String[] part = mPdfFile.split("/");
				String fileName = Environment.getExternalStorageDirectory()
						+ "/BOC/" + part[part.length - 2] + "-"
						+ part[part.length - 1];

				Log.d(TAG, "url:" + mPdfUrl);
				mTitleTextView.setText(Html.fromHtml(info.getContent()));
				// Divides the byte count by 1024 for display, so 153600 bytes shows as "150 KB".
				mSizeTextView.setText(info.getFileSize() / 1024 + " KB");
				File file = new File(fileName);
				// If the PDF file has been downloaded, go to the pdf page
				// when the user click the button.
				if (file.exists()) {
					mStatusTextView.setText(mActivity.getString(R.string.open));
					mDownloadButton.setBackgroundResource(R.drawable.file_open);
					mDownloadButton
							.setOnClickListener(new OnOpenPdfClickListener());
				} else {
					mStatusTextView.setText(mActivity
							.getString(R.string.download));
					mDownloadButton
							.setBackgroundResource(R.drawable.file_download);
					mDownloadButton
							.setOnClickListener(new OnDownloadClickListener());
				}

			}
		}

		@Override
		protected Void getNetworkContent(Integer... params) {
			// Runs on the background thread; the product id is formatted into the detail URL and
			// the JSON is read into a fresh InsuranceDetail.
			InsuranceDetail insurance = (InsuranceDetail) Utils.IO.getJsonData(
					String.format(Constant.INSURANCE_DETAIL, params[0]),
					new InsuranceDetail());
			// A failed request or an answer without the insurance leaves no tabs.
			if (insurance == null || insurance.getInsurance() == null) {
				return null;
			}
			InsuranceExtraInfo[] extraInfos = insurance.getInsurance()
					.getExtraInfo();
			DownloadInfo[] downloadInfos = insurance.getInsurance()
					.getDownloadInfos();

			// Either array may be null, and a null array simply contributes no tabs.
			if (extraInfos != null) {
				for (InsuranceExtraInfo info : extraInfos) {
					infos.add(info);
				}
			}
			if (downloadInfos != null) {
				for (DownloadInfo info : downloadInfos) {
					infos.add(info);
				}
			}
			return null;
		}
	}

	@Override
	public void onScrollChanged(CustomHorizontalScrollView scrollView, int x,
								int y, int oldX, int oldY) {

		// At x 0 only the left shadow hides; at or past the maximum scroll only the right one
		// does. For a 900-pixel strip in a 720-pixel view that is x of 180 or more. The other
		// shadow keeps its previous state in both cases.
		if (x == 0) {
			mLeftShadow.setVisibility(View.INVISIBLE);
		} else if (x >= mScrollLayout.getWidth() - scrollView.getWidth()) {
			mRightShadow.setVisibility(View.INVISIBLE);
		} else {
			mLeftShadow.setVisibility(View.VISIBLE);
			mRightShadow.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Set the position of the selector.
	 * 
	 * @param v
	 *            The view needs to set the selector
	 */
	private void setSelector(View v) {
		// A strip wider than the screen can scroll, so the right shadow is shown to hint at more
		// tabs.
		if (mScrollLayout.getWidth() > mMetrics.widthPixels) {
			mRightShadow.setVisibility(View.VISIBLE);
		}
		mLeftImageView.setVisibility(View.VISIBLE);
		mSelector.setVisibility(View.VISIBLE);
		mRightImageView.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) mLeftImageView
				.getLayoutParams();
		int[] location = new int[] { 0, 0 };
		v.getLocationOnScreen(location);
		// The button's centre within the strip: left 30 and width 120 give 90, which becomes the
		// left extension's width so the selector sits at that centre.
		int length = v.getLeft() + v.getWidth() / 2;

		Log.d("Test", "length:" + length);
		layoutParams.width = length;
		mLeftImageView.setLayoutParams(layoutParams);
		layoutParams = (android.widget.RelativeLayout.LayoutParams) mRightImageView
				.getLayoutParams();
		// The right extension fills what is left: strip width minus the centre when the strip is
		// wider than the screen, else screen width minus the centre minus the selector width, so
		// 720, 90 and 20 give 610.
		if (mScrollLayout.getWidth() > mMetrics.widthPixels) {
			layoutParams.width = mScrollLayout.getWidth() - length;
		} else {
			layoutParams.width = mMetrics.widthPixels - length
					- mSelector.getWidth();
		}

		mRightImageView = (ImageView) mView
				.findViewById(R.id.selector_expend_right);
		mSelector = (ImageView) mView.findViewById(R.id.selector);
		// Keeps the content area above the selector graphics.
		mContentLayout.bringToFront();
	}

	/**
	 * Starts a new DownloadPdfTask on each click; after a download finishes, onPostExecute swaps
	 * this listener for the open listener.
	 */
	class OnDownloadClickListener implements OnClickListener {

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		@Override
		public void onClick(View v) {
			DownloadPdfTask task = new DownloadPdfTask(mActivity);
			task.execute();
		}
	}

	/**
	 * 
	 * The listener is used to set the what the button does, when the user click
	 * the pdf button.
	 */
	class OnOpenPdfClickListener implements OnClickListener {

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		@Override
		public void onClick(View v) {
			// Loading a blank page first clears the previous document before the viewer URL of the
			// latest selected tab is loaded.
			mPdfWebView.clearView();
			mPdfWebView.loadUrl("about:blank");
			mPdfWebView.loadUrl(mPdfUrl);
			mPdfWebView.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * A task is used to download the specific pdf file. All fields could be
	 * visited by outer class.
	 */
	class DownloadPdfTask extends CustomNetworkAsyncTask<Void, Void, Void> {
		/**
		 * Built from the last two path segments of the file URL, the same way setContentLayout
		 * names the file whose existence it checks.
		 */
		String pdfName;

		/**
		 * @param context
		 *            A context to access the application dynamic information
		 */
		public DownloadPdfTask(Context context) {
			super(context);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Utils.setProgressBar(mProgressBar, true);
			// While the download runs, the button shows the pause icon and status text.
			mDownloadButton.setBackgroundResource(R.drawable.file_download_pause);
			mStatusTextView.setText(mActivity.getString(R.string.pause));
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Void v) {
			// Runs even when saving failed, because getNetworkContent catches the IOException, so
			// the button switches to open in either case.
			super.onPostExecute(v);

			mDownloadButton.setBackgroundResource(R.drawable.file_open);
			mStatusTextView.setText(mActivity.getString(R.string.open));
			mDownloadButton.setOnClickListener(new OnOpenPdfClickListener());
			Utils.setProgressBar(mProgressBar, false);
		}

		@Override
		protected Void getNetworkContent(Void... params) {
			// A file URL without a slash makes part too short and this indexing throws before the
			// try block's save.
			String[] part = mPdfFile.split("/");
			try {
				pdfName = part[part.length - 2] + "-" + part[part.length - 1];
				Utils.saveFileFromUrl(mActivity, mPdfFile, pdfName,
						Constant.BOC_DIRECTORY);
			} catch (IOException e) {
				// A failed save is only printed; no error reaches the screen.
				e.printStackTrace();
			}
			return null;
		}
	}

}
