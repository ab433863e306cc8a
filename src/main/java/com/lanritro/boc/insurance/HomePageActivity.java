/*
 * Runs the app's main screen: a sliding side menu beside a content panel in which one page at a
 * time is shown. Choosing a menu row passes its position to performSliding, which treats it as a
 * page type and builds that page. Network pages are built by a task that inflates and attaches the
 * view first and fills it later. Each page adds its view to mSlidingPanel, removes the previous
 * page's view and toggles the menu shut. mPresentType and mLastType are the shared state that ties
 * these steps together. onActivityResult handles replies from the camera, photo viewer, region and
 * category pickers and claim confirmation.
 */
package com.lanritro.boc.insurance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;
import com.lanritro.boc.insurance.aboutus.BOCInfoView;
import com.lanritro.boc.insurance.application.BocApplication;
import com.lanritro.boc.insurance.constant.Constant;
import com.lanritro.boc.insurance.custom.CustomNavigationBar;
import com.lanritro.boc.insurance.custom.CustomNetworkAsyncTask;
import com.lanritro.boc.insurance.doctornetwork.DoctorSearchResultActivity;
import com.lanritro.boc.insurance.doctornetwork.DoctorSearchView;
import com.lanritro.boc.insurance.doctornetwork.SelectCategoryActivity;
import com.lanritro.boc.insurance.doctornetwork.SelectRegionActivity;
import com.lanritro.boc.insurance.ecard.ECardView;
import com.lanritro.boc.insurance.formlisting.FormAdapter;
import com.lanritro.boc.insurance.formlisting.FormCategoryListingActivity;
import com.lanritro.boc.insurance.medicalenquirysystem.MedicalEnquirySystemView;
import com.lanritro.boc.insurance.model.Advertisement;
import com.lanritro.boc.insurance.model.Advertisements;
import com.lanritro.boc.insurance.model.DoctorCategory;
import com.lanritro.boc.insurance.model.FormCategory;
import com.lanritro.boc.insurance.model.FormCategoryList;
import com.lanritro.boc.insurance.model.Insurance;
import com.lanritro.boc.insurance.model.Insurances;
import com.lanritro.boc.insurance.model.News;
import com.lanritro.boc.insurance.model.NewsStatus;
import com.lanritro.boc.insurance.model.Region;
import com.lanritro.boc.insurance.news.NewsDetailActivity;
import com.lanritro.boc.insurance.news.NewsListView;
import com.lanritro.boc.insurance.product.PdfLinksActivity;
import com.lanritro.boc.insurance.product.ProductGridViewSimpleAdapter;
import com.lanritro.boc.insurance.reportclaim.ReportClaimConfirmationActivity;
import com.lanritro.boc.insurance.reportclaim.ShowPhotoActivity;
import com.lanritro.boc.insurance.utils.AsyncDrawableGetter;
import com.lanritro.boc.insurance.utils.CollapseAnimation;
import com.lanritro.boc.insurance.utils.ExpandAnimation;
import com.lanritro.boc.insurance.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds every page view of the content panel in its own field, so that a page can later be found
 * and detached by its type constant.
 */
public class HomePageActivity extends Activity {

    private static final String TAG = "HomePageActivity";

    /**
     * Map keys for each product entry built by GetInsuranceList and passed to
     * ProductGridViewSimpleAdapter.
     */
    public static final String PRODUCT = "product";
    public static final String PRODUCT_IMAGE = "image";
    public static final String PRODUCT_TITLE = "title";
    /**
     * Page type constants double as side-menu row positions: getMenuData lists its titles in the
     * same order, so row i maps to type i. TITLE_INFO, TITLE_FILE and TITLE_OTHERS are header rows
     * with no page. Reordering one list without the other sends clicks to the wrong page.
     */
    private static final int HOME = 0;
    private static final int TITLE_INFO = 1;
    private static final int NEWS = 2;
    public static final int ONLINE_INSURANCE = 3;
    private static final int INDIVIDUAL_INSURANCE = 4;
    private static final int COMMERICAL_INSURANCE = 5;
    private static final int TITLE_FILE = 6;
    private static final int DOCTOR_NETWORK = 7;
    private static final int FORM_CATEGORY_LIST = 8;
    public static final int REPORT_CLAIM = 9;
    public static final int E_CARDS = 10;
    public static final int MEDICAL_ENQUIRY_SYSTEM = 11;
    public static final int TITLE_OTHERS = 12;
    public static final int AGENT_BROKER_INSURANCE = 13;
    public static final int BOC_INFO = 14;
    public static final String REFERENCE_NO = "referenceNo";

    /**
     * Advertisement image size in pixels, set from the screen in initLayoutParams and static so it
     * can be read without a reference to this activity.
     */
    public static int sAdvertisementImageWidth;
    public static int sAdvertisementImageHeight;
    /**
     * Fraction of the screen width the menu takes, and the relative distance used when the content
     * panel slides open.
     */
    private static final float PERCENT = 0.80f;
    /**
     * mPresentType is the page now shown and mLastType the one before it; page builders pass
     * mLastType to removeLastLayout to drop the view they replace.
     */
    private int mPresentType = HOME;
    private int mLastType = HOME;
    /**
     * True while the next SetHomePageTask must not toggle the menu: at start-up and after
     * onActivityResult resets to home. The task clears it once used.
     */
    private boolean mIsInit = true;


    private LayoutInflater mFactory;
    private ListView mMenuListView;
    private MenuListViewAdapter mMenuAdapter;
    private DisplayMetrics mMetrics;
    /**
     * True while the menu is revealed and the content panel is slid aside; flipped only by
     * ExpandOrCollapse.
     */
    public boolean mIsExpanded;
    /**
     * Strip over the visible edge of the slid content; a tap on it replays the current page type.
     */
    private TextView mCoverTextView;
    private int mPanelWidth;
    private LinearLayout mSlidingPanel;
    private RelativeLayout mMenuPanel;
    /**
     * Request codes for startActivityForResult. The camera codes are consecutive so takePhoto can
     * use CAMERA_REQUEST_1 plus a slot index 0 to 2 and onActivityResult can test a range;
     * SHOW_PHOTO lies outside that range.
     */
    private static final int DOCTOR_REGION = 201;
    private static final int DOCTOR_CATEGORY = 202;
    private static final int CAMERA_REQUEST_1 = 100;
    private static final int CAMERA_REQUEST_2 = 101;
    private static final int CAMERA_REQUEST_3 = 102;
    private static final int SHOW_PHOTO = 104;

    //page
    private View mHomeView;
    private View mProductView;
    private View mOnlineInsuranceView;
    private View mIndividalProductView;
    private View mBussnessProductView;
    private View mFormCategoryView;
    private View mBocCreditCardZoneView;
    private View mReportClaimView;
    private View mAgentBrokerProducView;
    private BOCInfoView mBOCInfoView;

    private ECardView mECardsView;
    private NewsListView mNewsListView;
    private DoctorSearchView mDoctorSearchView;
    private MedicalEnquirySystemView mMedicalEnquirySystemView;
    private ImageButton mPhoto1ImageButton;
    private ImageButton mPhoto2ImageButton;
    private ImageButton mPhoto3ImageButton;
    /**
     * Path of the file the camera is writing, set in takePhoto and read back when the camera
     * result arrives, so only one capture can be pending.
     */
    private String mFilePath;
    /**
     * Paths of the kept photos in slot order: index i is drawn on mImageButtons[i], and the whole
     * list is uploaded with the claim.
     */
    private ArrayList<String> mPhotoPaths = new ArrayList<String>();
    private ImageButton[] mImageButtons = new ImageButton[3];
    LinearLayout.LayoutParams headerPanelParameters;


    LinearLayout.LayoutParams listViewParameters;
    FrameLayout.LayoutParams slidingPanelParameters;
    FrameLayout.LayoutParams menuPanelParameters;

    /**
     * Both permissions are requested together by checkPermissionOfStorage.
     */
    String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_home_page);

        Resources resources = this.getResources();

        BocApplication.updateConfig(resources.getConfiguration(), resources.getDisplayMetrics());

        // Must run before the home task and the menu adapter, which use mFactory, mSlidingPanel
        // and mMenuListView set there.
        initLayoutParams();

        // mIsInit is still true here, so the first home page appears without toggling the menu.
        new SetHomePageTask(this).execute(Constant.GET_ADVERTISEMENTS_API, null, null);

        setMenuListViewAdapter();

        checkPermissionOfStorage();
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    /**
     * On API 23 and later, asks for both permissions at once with request code 0 when either is
     * denied. Earlier versions grant them at install, so nothing is done.
     */
    public void checkPermissionOfStorage() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED || checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(PERMISSIONS, 0);
            }
        }
    }

    public int getCurrentType() {
        return mPresentType;
    }

    /**
     * Derives every size from the screen width. For a 720-pixel screen the content panel is 720
     * wide, the menu 576 (0.8 × 720), and the cover strip about 144, which is the part of the
     * content still visible when the menu is open.
     */
    private void initLayoutParams() {
        mFactory = LayoutInflater.from(this);
        mMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
        mPanelWidth = (int) (PERCENT * (float) mMetrics.widthPixels);
        mMenuListView = (ListView) this.findViewById(R.id.listview);

        mSlidingPanel = (LinearLayout) this.findViewById(R.id.sliding_panel);
        slidingPanelParameters = (FrameLayout.LayoutParams) mSlidingPanel.getLayoutParams();
        slidingPanelParameters.width = mMetrics.widthPixels;
        mSlidingPanel.setLayoutParams(slidingPanelParameters);

        mMenuPanel = (RelativeLayout) this.findViewById(R.id.menuPanel);
        menuPanelParameters = (FrameLayout.LayoutParams) mMenuPanel.getLayoutParams();
        menuPanelParameters.width = mPanelWidth;
        mMenuPanel.setLayoutParams(menuPanelParameters);


        // Ad images take 70% of the width, so 700 pixels on a 1000-pixel screen, and the screen
        // height less 200 dp for the rest of the home page.
        sAdvertisementImageWidth = (int) (mMetrics.widthPixels * 0.7);
        sAdvertisementImageHeight = mMetrics.heightPixels - Utils.getDipToPixel(this, 200);

        RelativeLayout.LayoutParams coverTextLayoutParams = new RelativeLayout.LayoutParams((int) ((1.f - PERCENT) * (float) mMetrics.widthPixels), RelativeLayout.LayoutParams.MATCH_PARENT);
        coverTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mCoverTextView = (TextView) findViewById(R.id.cover);
        mCoverTextView.setLayoutParams(coverTextLayoutParams);
    }


    /**
     * Hands the menu rows to the adapter and registers the three header positions as separators.
     * Positions are unchanged, so a row's position still equals its page type for
     * ListItemClickListener.
     */
    private void setMenuListViewAdapter() {
        mMenuAdapter = new MenuListViewAdapter(this);

        List<Map<String, Object>> data = getMenuData();

        for (int i = 0; i < data.size(); i++) {
            if (i == TITLE_INFO || i == TITLE_FILE || i == TITLE_OTHERS) {

                mMenuAdapter.addSeparatorItem(data.get(i));
            } else {

                mMenuAdapter.addItem(data.get(i));
            }
        }
        mMenuListView.setAdapter(mMenuAdapter);
        mMenuListView.setOnItemClickListener(new ListItemClickListener());

    }

    /**
     * Picks the claim address by the current language: traditional, simplified, or English for any
     * other value.
     */
    private String getReportClaimURL() {
        if (Constant.sLanguage.equals(Constant.LANG_TC)) {
            return Constant.GET_REPORT_CLAIM_API_TC;
        } else if (Constant.sLanguage.equals(Constant.LANG_SC)) {
            return Constant.GET_REPORT_CLAIM_API_SC;
        } else {
            return Constant.GET_REPORT_CLAIM_API_EN;
        }
    }


    /**
     * Same language choice as getReportClaimURL, for the doctor search address.
     */
    private String getDoctorSearchURL() {
        if (Constant.sLanguage.equals(Constant.LANG_TC)) {
            return Constant.GET_DOCTOR_SEARCH_API_TC;
        } else if (Constant.sLanguage.equals(Constant.LANG_SC)) {
            return Constant.GET_DOCTOR_SEARCH_API_SC;
        } else {
            return Constant.GET_DOCTOR_SEARCH_API_EN;
        }
    }

    /**
     * Central page switch, where type is a menu row position. A header row only records the
     * current page as last. Picking the current page again toggles the menu, except for the two
     * pages that open an external app, which relaunch it. Otherwise the current page becomes last
     * and the new page is built.
     */
    public void performSliding(int type) {
        Log.d(TAG, "type:" + type + ";" + mPresentType);
        if (type == HomePageActivity.TITLE_INFO || type == HomePageActivity.TITLE_FILE || type == TITLE_OTHERS) {
            mLastType = mPresentType;
            return;
        }

        //Reopen slide menu after click out of this page
        if (mPresentType == type && mPresentType != REPORT_CLAIM && mPresentType != DOCTOR_NETWORK) {
            ExpandOrCollapse();
            return;
        }

        // Must be set before the switch, because the builders and the tasks' onPreExecute read
        // both fields to pick the view to drop and the title to show.
        mLastType = mPresentType;
        mPresentType = type;

        switch (mPresentType) {
            case HOME:
                // Network pages attach their view in onPreExecute with a progress bar and fill it
                // in onPostExecute.
                new SetHomePageTask(this).execute(Constant.GET_ADVERTISEMENTS_API, null, null);
                Utils.googleAnalyticsSendView(this , "Home");
                break;
            case NEWS:
                setNewsListLayout();
                Utils.googleAnalyticsSendView(this , "News and Promotion");
                break;
            case ONLINE_INSURANCE:
                new GetInsuranceList(HomePageActivity.this).execute(Constant.GET_ONLINE_BUYABLE_INSURANCE_LIST_API, null, null);
                Utils.googleAnalyticsSendView(this , "Online Apply");
                break;
            case INDIVIDUAL_INSURANCE:
                new GetInsuranceList(HomePageActivity.this).execute(Constant.GET_INDIVIDAL_INSURANCE_LIST_API, null, null);
                Utils.googleAnalyticsSendView(this , "Individual Insurance");
                break;
            case COMMERICAL_INSURANCE:
                new GetInsuranceList(HomePageActivity.this).execute(Constant.GET_COMMERCIAL_INSURANCE_LIST_API, null, null);
                Utils.googleAnalyticsSendView(this , "Commerical Insurance");
                break;
            case AGENT_BROKER_INSURANCE:
                new GetInsuranceList(HomePageActivity.this).execute(Constant.GET_AGENT_BROKER_INSURANCE_LIST_API, null, null);
                Utils.googleAnalyticsSendView(this , "Direct, Agent & Broker Zone");
                break;
            // The previous view is removed and an external app is opened; no view is added in its
            // place and the menu is not toggled here.
            case DOCTOR_NETWORK:
                removeLastLayout(mLastType);
                Utils.startExternalApp(this, getDoctorSearchURL());
                Utils.googleAnalyticsSendView(this , "Doctor Search");
                break;
            case FORM_CATEGORY_LIST:
                new GetFormCategoryListTask(this).execute();
                Utils.googleAnalyticsSendView(this , "Download Documents");
                break;
            case REPORT_CLAIM:
                removeLastLayout(mLastType);
                Utils.startExternalApp(this, getReportClaimURL());
                Utils.googleAnalyticsSendView(this , "Report Claim");
                break;
            case E_CARDS:
                setECardsView();
                Utils.googleAnalyticsSendView(this , "Electronic Cards");
                break;
            case MEDICAL_ENQUIRY_SYSTEM:
                setMedicalEnquirySystemView();
                Utils.googleAnalyticsSendView(this , "Medical Enquiry System");
                break;
            case BOC_INFO:
                setBOCInfoView();
                Utils.googleAnalyticsSendView(this , "About Us");
                break;
            // Reached only by values outside the type constants, since every page has a case and
            // headers return earlier.
            default:
                removeLastLayout(mLastType);
                ExpandOrCollapse();
                Utils.googleAnalyticsSendView(this , "Sidebar");
                break;
        }
    }

    /**
     * Same order for every local page: add the new view, drop mLastType's view, then toggle the
     * menu shut. A fresh view is built on each visit, so nothing carries over from the last one.
     */
    private void setBOCInfoView() {
        mBOCInfoView = new BOCInfoView(this);
        mBOCInfoView.setBOCInfoViewListener(new BOCInfoView.BOCInfoViewListener() {
            @Override
            public void menuButtonDidClick(BOCInfoView boCInfoView) {
                ExpandOrCollapse();
            }
        });
        mSlidingPanel.addView(mBOCInfoView);

        removeLastLayout(mLastType);
        ExpandOrCollapse();
    }

    private void setECardsView() {
        mECardsView = new ECardView(this, this, getMenuButtonOnClickListener());
        mSlidingPanel.addView(mECardsView);

        removeLastLayout(mLastType);
        ExpandOrCollapse();
    }

    private void setMedicalEnquirySystemView() {
        mMedicalEnquirySystemView = new MedicalEnquirySystemView(this, this, getMenuButtonOnClickListener());
        mSlidingPanel.addView(mMedicalEnquirySystemView);

        removeLastLayout(mLastType);
        ExpandOrCollapse();
    }

    /**
     * Builds the in-app claim form with five text fields, three photo slots and a submit button.
     * Each slot starts with tag 0, meaning empty, which OnClickPhotoListener reads to choose
     * between taking and showing a photo.
     */
    private void setReportClaimPage() {
        mReportClaimView = mFactory.inflate(R.layout.report_claim_form, null);

        final ProgressBar progressBar = (ProgressBar) mReportClaimView.findViewById(R.id.progress_bar);
        CustomNavigationBar navigationBar = (CustomNavigationBar) mReportClaimView.findViewById(R.id.navigation);
        navigationBar.setTitle(R.string.report_claim);
        navigationBar.setLeftButton(R.drawable.button_menu, getMenuButtonOnClickListener());

        final EditText policyNumberEditText = (EditText) mReportClaimView.findViewById(R.id.policy_no_edittext);
        final EditText nameEditText = (EditText) mReportClaimView.findViewById(R.id.name_edittext);
        final EditText phoneEditText = (EditText) mReportClaimView.findViewById(R.id.phone_edittext);
        final EditText emailEditText = (EditText) mReportClaimView.findViewById(R.id.email_edittext);
        final EditText infoEditText = (EditText) mReportClaimView.findViewById(R.id.info_edittext);
        mPhoto1ImageButton = (ImageButton) mReportClaimView.findViewById(R.id.photo1);
        mPhoto2ImageButton = (ImageButton) mReportClaimView.findViewById(R.id.photo2);
        mPhoto3ImageButton = (ImageButton) mReportClaimView.findViewById(R.id.photo3);

        // The array lets onActivityResult reach the slots by index when photos shift after a
        // deletion.
        mImageButtons[0] = mPhoto1ImageButton;
        mImageButtons[1] = mPhoto2ImageButton;
        mImageButtons[2] = mPhoto3ImageButton;

        mPhoto1ImageButton.setTag(0);
        mPhoto2ImageButton.setTag(0);
        mPhoto3ImageButton.setTag(0);

        Button submitButton = (Button) mReportClaimView.findViewById(R.id.submit);


        mPhoto1ImageButton.setOnClickListener(new OnClickPhotoListener(mPhoto1ImageButton));
        mPhoto2ImageButton.setOnClickListener(new OnClickPhotoListener(mPhoto2ImageButton));
        mPhoto3ImageButton.setOnClickListener(new OnClickPhotoListener(mPhoto3ImageButton));

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String policyNumber = policyNumberEditText.getText().toString().trim();
                String name = nameEditText.getText().toString().trim();
                String phone = phoneEditText.getText().toString().trim();
                String email = emailEditText.getText().toString().trim();
                String info = infoEditText.getText().toString().trim();

                Log.d(TAG, "no:" + policyNumber + ", name:" + name + ",phone:" + phone + ", info:" + info);

                // Shows only the first failure found, in this order: any field empty after
                // trimming, a phone that is not 8 to 18 digits, or an invalid email. For example,
                // 12345678 passes, while 1234 5678 fails on the space.
                if (policyNumber.equals("") || name.equals("") || phone.equals("") || email.equals("") || info.equals("")) {
                    Utils.showAlertDialogWithoutTitle(HomePageActivity.this, getString(R.string.incomplete_enter), getString(R.string.ok));
                } else if (!phone.matches("^[0-9]{8,18}$")) {
                    Utils.showAlertDialogWithoutTitle(HomePageActivity.this, getString(R.string.phone_not_available), getString(R.string.ok));
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    Utils.showAlertDialogWithoutTitle(HomePageActivity.this, getString(R.string.emai_not_available), getString(R.string.ok));
                } else {

                    // Submit stays disabled until SaveReportClaimTask finishes, so a second tap
                    // cannot start another upload.
                    Button button = (Button) v;
                    button.setEnabled(false);
                    new SaveReportClaimTask(HomePageActivity.this, policyNumber, name, phone, email, info, progressBar, button).execute();
                }
            }
        });
        mSlidingPanel.addView(mReportClaimView);

        removeLastLayout(mLastType);
        ExpandOrCollapse();


    }

    /**
     * Reads the individual-insurance list through Utils.IO.getJsonData and returns the first entry
     * whose purchasable type is exactly "Travel Insurance". It returns null if there is no such
     * entry, or no list.
     */
    public static Insurance getTravelInsurance() {
        Insurance insurance = null;
        Insurances insurances = (Insurances) Utils.IO.getJsonData(Constant.GET_INDIVIDAL_INSURANCE_LIST_API, new Insurances());
        if (insurances == null || insurances.getInsurances() == null) {
            return null;
        }
        for (Insurance ins : insurances.getInsurances()) {
            if (ins.getPurchasableType().equals(Constant.TRAVEL_INSURANCE)) {
                insurance = ins;
                break;
            }
        }

        return insurance;
    }


    /**
     * Opens the viewer with the slot's path and index; its reply arrives as SHOW_PHOTO.
     */
    private void showPhoto(int id) {
        Intent intent = new Intent(this, ShowPhotoActivity.class);
        intent.putExtra(Constant.IMAGE, mPhotoPaths.get(id));
        intent.putExtra(Constant.ID, id);
        this.startActivityForResult(intent, SHOW_PHOTO);
        overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }

    /**
     * Asks the camera to write its picture to a new file under take_photo on external storage;
     * mkdir creates only that last folder. The name is the current time to the second.
     * onActivityResult reads the path back from mFilePath, and request code 100 + id tells it
     * which slot to fill.
     */
    private void takePhoto(int id) {
        Intent photoCaptureIntent;

        File photoCaptureDir = new File(Environment.getExternalStorageDirectory() + "/take_photo/");

        if (!photoCaptureDir.exists()) {
            photoCaptureDir.mkdir();
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyyhhmmss");
        mFilePath = Environment.getExternalStorageDirectory() + "/take_photo/" + simpleDateFormat.format(new Date()) + ".jpeg";

        File cameraFile = new File(mFilePath);

        photoCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        this.startActivityForResult(photoCaptureIntent, CAMERA_REQUEST_1 + id);

    }

    /**
     * A tap on a news item opens its details with the News object as an extra; the page's menu
     * button toggles the menu.
     */
    private void setNewsListLayout() {
        mNewsListView = new NewsListView(this);
        mNewsListView.setNewsListViewListener(new NewsListView.NewsListViewListener() {
            @Override
            public void newsDidClick(NewsListView newsListView, News news) {
                Intent intent = new Intent(HomePageActivity.this, NewsDetailActivity.class);
                intent.putExtra(NewsDetailActivity.NEWS_DETAIL_NEWS_KEY, news);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
            }

            @Override
            public void menuButtonDidClick(NewsListView newsListView) {
                ExpandOrCollapse();
            }
        });
        mSlidingPanel.addView(mNewsListView);

        removeLastLayout(mLastType);
        ExpandOrCollapse();

    }

    /**
     * Builds an in-app doctor search page. The region and category fields open pickers under
     * DOCTOR_REGION and DOCTOR_CATEGORY, whose choices onActivityResult writes back into
     * mDoctorSearchView. Search opens the result screen with the three values.
     */
    private void setDoctorNetworkLayout() {
        mDoctorSearchView = new DoctorSearchView(this);
        mDoctorSearchView.setDoctorSearchViewListener(new DoctorSearchView.DoctorSearchViewListener() {
            @Override
            public void menuButtonDidClick(DoctorSearchView doctorSearchView) {
                ExpandOrCollapse();
            }

            @Override
            public void regionEditTextDidClick(EditText regionEditText) {
                Intent intent = new Intent(HomePageActivity.this, SelectRegionActivity.class);
                HomePageActivity.this.startActivityForResult(intent, DOCTOR_REGION);
                overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
            }

            @Override
            public void categoryEditTextDidClick(EditText categoryEditText) {
                Intent intent = new Intent(HomePageActivity.this, SelectCategoryActivity.class);
                HomePageActivity.this.startActivityForResult(intent, DOCTOR_CATEGORY);
                overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
            }

            @Override
            public void searchButtonDidClick(DoctorSearchView doctorSearchView, String keyword, String region, String category) {
                Intent intent = new Intent(HomePageActivity.this, DoctorSearchResultActivity.class);
                intent.putExtra(DoctorSearchResultActivity.DOCTOR_SEARCH_KEYWORD_KEY, keyword);
                intent.putExtra(DoctorSearchResultActivity.DOCTOR_SEARCH_REGION_KEY, region);
                intent.putExtra(DoctorSearchResultActivity.DOCTOR_SEARCH_CATEGORY_KEY, category);
                Log.d("HIHI", "Search Button Did Click : " + keyword + ", " + region + ", " + category);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
            }
        });
        mSlidingPanel.addView(mDoctorSearchView);

        removeLastLayout(mLastType);
        ExpandOrCollapse();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 3 is tested first, whatever request it answers, and resets to home. The
        // camera and photo-viewer checks below are separate ifs, run after this chain.
        if (resultCode == 3) {
            // mIsInit keeps the home task from toggling the menu. With mLastType set to
            // ONLINE_INSURANCE and mPresentType set to HOME, the two types differ, so the task's
            // onPreExecute also removes mOnlineInsuranceView.
            mIsInit = true;
            removeLastLayout(mPresentType);
            mLastType = ONLINE_INSURANCE;
            mPresentType = HOME;
            new SetHomePageTask(this).execute(Constant.GET_ADVERTISEMENTS_API, null, null);

        } else if (requestCode == REPORT_CLAIM) {
            mIsInit = true;

            mLastType = REPORT_CLAIM;
            mPresentType = HOME;
            mSlidingPanel.removeView(mOnlineInsuranceView);
            new SetHomePageTask(this).execute(Constant.GET_ADVERTISEMENTS_API, null, null);
        } else if (requestCode == DOCTOR_REGION) {
            // Only a confirmed pick that carries extras updates the search view; a cancelled
            // picker leaves the field unchanged.
            if (resultCode == RESULT_OK && data.getExtras() != null) {

                Region region = (Region) data.getExtras().get(SelectRegionActivity.RESULT_KEY_REGION_DID_SELECTED);

                mDoctorSearchView.setRegion(region);
            }
        } else if (requestCode == DOCTOR_CATEGORY) {
            if (resultCode == RESULT_OK && data.getExtras() != null) {

                DoctorCategory category = (DoctorCategory) data.getExtras().get(SelectCategoryActivity.RESULT_KEY_CATEGORY_DID_SELECTED);
                mDoctorSearchView.setCategory(category);
            }
        }


        // Runs for any camera result, including a cancel; a missing or undecodable file gives a
        // null Drawable and changes nothing. On success the path joins mPhotoPaths and the slot
        // shows a 60×60 thumbnail. The next slot is revealed, and the slot gets a nonzero tag so
        // its next tap shows the photo.
        if (requestCode >= CAMERA_REQUEST_1 && requestCode <= CAMERA_REQUEST_3) {
            Drawable d = Drawable.createFromPath(mFilePath);
            if (d != null) {
                Drawable image = Utils.Image.resizeBitmap(d, 60, 60);

                mPhotoPaths.add(mFilePath);

                if (requestCode == CAMERA_REQUEST_1) {
                    mPhoto1ImageButton.setBackgroundDrawable(image);
                    mPhoto2ImageButton.setVisibility(View.VISIBLE);
                    mPhoto1ImageButton.setTag(1);
                } else if (requestCode == CAMERA_REQUEST_2) {
                    mPhoto2ImageButton.setBackgroundDrawable(image);
                    mPhoto3ImageButton.setVisibility(View.VISIBLE);
                    mPhoto2ImageButton.setTag(2);
                } else if (requestCode == CAMERA_REQUEST_3) {
                    mPhoto3ImageButton.setBackgroundDrawable(image);
                    mPhoto3ImageButton.setTag(3);
                }
            }

        }

        // The viewer's result code is the index of the photo to delete. The remaining photos are
        // redrawn from slot 0 upward, which shifts them left. For example, with three photos,
        // deleting index 0 moves the other two into slots 0 and 1.
        if (requestCode == SHOW_PHOTO && data != null) {
            String filePath = mPhotoPaths.get(resultCode);
            mPhotoPaths.remove(filePath);

            for (int i = 0; i < mPhotoPaths.size(); i++) {
                String photoPath = mPhotoPaths.get(i);

                Drawable d = Drawable.createFromPath(photoPath);


                Drawable image = Utils.Image.resizeBitmap(d, 60, 60);
                mImageButtons[i].setBackgroundDrawable(image);
            }


            // Slots past the last photo go back to the add-photo image with tag 0. The first empty
            // slot stays visible and any later ones are hidden. With two photos, deleting one
            // resets slot 1 as visible and hides slot 2.
            for (int i = mPhotoPaths.size(); i < 3; i++) {

                mImageButtons[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.button_add_photo));
                mImageButtons[i].setTag(0);
                if (i > mPhotoPaths.size()) {
                    mImageButtons[i].setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Toggles the menu. Opening builds an ExpandAnimation on the content panel with relative
     * offsets from 0 to PERCENT. It then shows the cover and binds it to the current page type, so
     * for most pages a tap on the cover closes the menu again through performSliding. Closing does
     * the reverse and unbinds the cover. The animation objects are not kept; callers rely only on
     * mIsExpanded.
     */
    private void ExpandOrCollapse() {
        if (!mIsExpanded) {
            mIsExpanded = true;

            new ExpandAnimation(mSlidingPanel, mPanelWidth, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, PERCENT, Animation.ABSOLUTE, 0.0f,
                    Animation.ABSOLUTE, 0.0f);
            mCoverTextView.setVisibility(View.VISIBLE);
            mCoverTextView.setOnClickListener(new OnClickSlideingListener(mPresentType));

        } else {

            mIsExpanded = false;

            new CollapseAnimation(mSlidingPanel, mPanelWidth, Animation.RELATIVE_TO_SELF, PERCENT, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, 0.0f,
                    Animation.ABSOLUTE, 0.0f);
            mSlidingPanel.setOnClickListener(null);

            mCoverTextView.setVisibility(View.GONE);
            mCoverTextView.setOnClickListener(null);


        }
    }


    /**
     * Builds the 15 rows in page-type order, each a map with a title string under "title" and a
     * drawable id under "image". Header rows use icon 0 for no icon. The two arrays must keep the
     * same length and order.
     */
    private List<Map<String, Object>> getMenuData() {
        List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
        String[] titleArray = new String[]{getString(R.string.home), getString(R.string.insurance_information), getString(R.string.news_and_promotion),
                getString(R.string.insurance_online), getString(R.string.individual_insurance), getString(R.string.commerical_insurance),
                getString(R.string.tool_document), getString(R.string.doctors_search), getString(R.string.download_file), getString(R.string.report_claim),
                getString(R.string.electronic_cards), getString(R.string.medical_enquiry_system), getString(R.string.others), getString(R.string.agent_broker), getString(R.string.about_us_and_info)};

        int[] iconArray = new int[]{R.drawable.sidebar_icon_home, 0,
                R.drawable.sidebar_icon_latestnews, R.drawable.sidebar_icon_online_apply,
                R.drawable.sidebar_icon_individual_insurance, R.drawable.sidebar_icon_commercial_insurance, 0, R.drawable.sidebar_icon_doctor_search,
                R.drawable.sidebar_icon_downloads, R.drawable.sidebar_icon_report_claim, R.drawable.sidebar_icon_e_card, R.drawable.sidebar_icon_medical_enquiry, 0, R.drawable.sidebar_icon_agent, R.drawable.sidebar_icon_about_us};

        for (int i = 0; i < titleArray.length; i++) {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("title", titleArray[i]);
            data.put("image", iconArray[i]);
            dataList.add(data);
        }


        return dataList;
    }

    /**
     * Each page's menu button gets its own listener, and it only toggles the menu.
     */
    private View.OnClickListener getMenuButtonOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExpandOrCollapse();


            }
        };
    }


    @Override
    public void onBackPressed() {
        // While setWindowInteraction has turned interaction off, Back is ignored. With the menu
        // closed, Back replays the current type, which opens the menu for most pages. With it
        // open, Back leaves the activity as usual.
        Log.d(TAG, "clickable:" + mClickable);

        if (mClickable == false) {
            return;
        }

        if (!mIsExpanded) {
            performSliding(mPresentType);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Detaches the view held for a page type. Header types and unknown values match no case and do
     * nothing. Each field holds the latest view built for its type, so only that view is removed.
     */
    public void removeLastLayout(int type) {
        switch (type) {
            case HOME:
                mSlidingPanel.removeView(mHomeView);
                break;
            case NEWS:
                mSlidingPanel.removeView(mNewsListView);
                break;
            case ONLINE_INSURANCE:
                mSlidingPanel.removeView(mOnlineInsuranceView);
                break;
            case INDIVIDUAL_INSURANCE:
                mSlidingPanel.removeView(mIndividalProductView);
                break;
            case COMMERICAL_INSURANCE:
                mSlidingPanel.removeView(mBussnessProductView);
                break;
            case DOCTOR_NETWORK:
                mSlidingPanel.removeView(mDoctorSearchView);
                break;
            case FORM_CATEGORY_LIST:
                mSlidingPanel.removeView(mFormCategoryView);
                break;
            case REPORT_CLAIM:
                mSlidingPanel.removeView(mReportClaimView);
                break;
            case E_CARDS:
                mSlidingPanel.removeView(mECardsView);
                break;
            case MEDICAL_ENQUIRY_SYSTEM:
                mSlidingPanel.removeView(mMedicalEnquirySystemView);
                break;
            case AGENT_BROKER_INSURANCE:
                mSlidingPanel.removeView(mAgentBrokerProducView);
                break;
            case BOC_INFO:
                mSlidingPanel.removeView(mBOCInfoView);
                break;
        }
    }


    /**
     * Bound by ExpandOrCollapse to the type current when the menu opened; a tap on the cover
     * replays that type through performSliding.
     */
    class OnClickSlideingListener implements View.OnClickListener {
        int type;

        public OnClickSlideingListener(int type) {
            Log.d("HIHI", "type : " + type);
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            performSliding(type);
        }
    }


    /**
     * The row position goes straight through as the page type, relying on the order of
     * getMenuData.
     */
    class ListItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int type, long id) {
            performSliding(type);
        }
    }

    /**
     * Loads the home page. onPreExecute inflates the page and swaps it in with a progress bar.
     * getNetworkContent fetches the ads and the news for each ad, and onPostExecute hands the
     * results to the ad strip's adapter. The five lists are parallel: one entry is added to each
     * per kept ad, so index i describes the same ad everywhere.
     */
    class SetHomePageTask extends CustomNetworkAsyncTask<String, String, Void> {
        private ProgressBar progressBar;
        HorizontalListView horizontalListView;
        TextView disclaimerAndRightsTextView;
        TextView privacyPolicyTextView;
        TextView securityPolicyTextView;
        Advertisement[] mAds;
        List<Map<String, Drawable>> drawableList = new ArrayList<Map<String, Drawable>>();
        List<Map<String, News>> newsList = new ArrayList<Map<String, News>>();
        ArrayList<String> purchaseTypeList = new ArrayList<String>();
        ArrayList<Boolean> isStaticList = new ArrayList<Boolean>();
        ArrayList<String> externalWebviewUrlList = new ArrayList<String>();
        AdvertisementHorizontalListViewAdapter mHorizontalListViewAdapter;
        RelativeLayout headerLayout;
        LinearLayout bottomLayout;


        public SetHomePageTask(Context context) {
            super(context);
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mHomeView = mFactory.inflate(R.layout.home, null);
            progressBar = (ProgressBar) mHomeView.findViewById(R.id.progress_bar);
            Utils.setProgressBar(progressBar, true);
            disclaimerAndRightsTextView = (TextView) mHomeView.findViewById(R.id.disclaimer_and_rights);
            privacyPolicyTextView = (TextView) mHomeView.findViewById(R.id.privacy_policy);
            securityPolicyTextView = (TextView) mHomeView.findViewById(R.id.security_policy);
            disclaimerAndRightsTextView.setOnClickListener(new OnPdfLinkClickListener());
            privacyPolicyTextView.setOnClickListener(new OnPdfLinkClickListener());
            securityPolicyTextView.setOnClickListener(new OnPdfLinkClickListener());
            ImageButton directoryButton = (ImageButton) mHomeView.findViewById(R.id.directory);
            directoryButton.setOnClickListener(getMenuButtonOnClickListener());
            horizontalListView = (HorizontalListView) mHomeView.findViewById(R.id.horizontalListview);
            headerLayout = (RelativeLayout) mHomeView.findViewById(R.id.header);
            bottomLayout = (LinearLayout) mHomeView.findViewById(R.id.bottom);
            Log.d("Home", "size:" + HomePageActivity.sAdvertisementImageWidth + ", " + HomePageActivity.sAdvertisementImageHeight);
            mHorizontalListViewAdapter = new AdvertisementHorizontalListViewAdapter(HomePageActivity.this);

            mSlidingPanel.addView(mHomeView);

            // At start-up both types are HOME, and mHomeView already points at the view just
            // inflated. Removing HOME here would detach it, so the check skips that case.
            if (mLastType != mPresentType) {
                removeLastLayout(mLastType);
            }

            // At start-up and after a reset the menu is already closed, so it is left alone and
            // mIsInit is cleared. Otherwise home was picked from the open menu, and this closes
            // it.
            if (!mIsInit) {
                ExpandOrCollapse();
            } else {
                mIsInit = false;
            }

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // drawableList and newsList always grow together, so indexing newsList by the drawable
            // index stays in range.
            for (int i = 0; i < drawableList.size(); i++) {
                mHorizontalListViewAdapter.addDrawableItem(drawableList.get(i));
                mHorizontalListViewAdapter.addNews(newsList.get(i));
            }

            mHorizontalListViewAdapter.setPurchaseTypeList(purchaseTypeList);
            mHorizontalListViewAdapter.setIsStaticList(isStaticList);
            mHorizontalListViewAdapter.setExternalWebviewUrlList(externalWebviewUrlList);
            horizontalListView.setAdapter(mHorizontalListViewAdapter);

            Utils.setProgressBar(progressBar, false);
        }

        @Override
        protected Void getNetworkContent(String... params) {
            // Only params[0] is read; the nulls passed to execute are unused.
            Advertisements advertisements = (Advertisements) Utils.IO.getJsonData(params[0], new Advertisements());
            mAds = advertisements == null ? null : advertisements.getAds();

            // A failed request or a missing ad list leaves every list empty, so the strip shows
            // nothing.
            if (mAds != null) {
                for (Advertisement ad : mAds) {
                    String url = ad.getImageUrlString();

                    Map<String, Drawable> imageMap = new HashMap<String, Drawable>();
                    Map<String, News> newsMap = new HashMap<String, News>();

                    // One extra request per ad, with the ad's id formatted into the news address.
                    NewsStatus newsStatus = (NewsStatus) Utils.IO.getJsonData(String.format(Constant.GET_ONE_NEWS_API, ad.getId()), new NewsStatus());
                    // An ad whose news cannot be had has nothing to show, so it is left out.
                    if (newsStatus == null || newsStatus.getNews() == null) {
                        continue;
                    }
                    News news = newsStatus.getNews();
                    newsMap.put("id", news);

                    // Static ads store a null image and load nothing, and the adapter gets
                    // isStaticList to tell them apart.
                    if (ad.isStatic()) {
                        imageMap.put("image", null);
                    } else {
                        imageMap.put("image", AsyncDrawableGetter.getDrawable(url));
                    }

                    drawableList.add(imageMap);
                    newsList.add(newsMap);
                    purchaseTypeList.add(ad.getPurchaseType());
                    isStaticList.add(ad.isStatic());
                    externalWebviewUrlList.add(ad.getExternalWebviewUrl());
                }
            }
            return null;
        }


        /**
         * One listener class serves the three footer links. The view tapped picks the PDF address,
         * and any view other than the first two gets the security policy. The link's text becomes
         * the viewer's title.
         */
        class OnPdfLinkClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                String url;

                if (v.equals(disclaimerAndRightsTextView)) {
                    url = Constant.DISCLAIMER_AND_RIGHTS_API;
                } else if (v.equals(privacyPolicyTextView)) {
                    url = Constant.PRIVACY_POLICY_API;
                } else {
                    url = Constant.SECURITY_POLICY_API;
                }


                Intent intent = new Intent(HomePageActivity.this, PdfLinksActivity.class);
                intent.putExtra(Constant.TITLE, ((TextView) v).getText().toString());
                intent.putExtra(Constant.URL, url);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
            }

        }

    }


    /**
     * Loads one insurance list into a grid. The list comes from the address passed to execute,
     * while the title and the field that keeps the view come from mPresentType, already set by
     * performSliding.
     */
    class GetInsuranceList extends CustomNetworkAsyncTask<String, String, Void> {
        private ProgressBar progressBar;
        GridView gridView;
        ArrayList<HashMap<String, Object>> productList = new ArrayList<HashMap<String, Object>>();


        public GetInsuranceList(Context context) {
            super(context);
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mProductView = mFactory.inflate(R.layout.insurance_product, null);
            progressBar = (ProgressBar) mProductView.findViewById(R.id.progress_bar);
            Utils.setProgressBar(progressBar, true);
            CustomNavigationBar navigationBar = (CustomNavigationBar) mProductView.findViewById(R.id.navigation);

            // Keeping the view in its page's field is what lets removeLastLayout detach it later.
            if (mPresentType == INDIVIDUAL_INSURANCE) {
                navigationBar.setTitle(R.string.individual_insurance);
                mIndividalProductView = mProductView;
            } else if (mPresentType == COMMERICAL_INSURANCE) {
                navigationBar.setTitle(R.string.commerical_insurance);
                mBussnessProductView = mProductView;
            } else if (mPresentType == AGENT_BROKER_INSURANCE) {
                navigationBar.setTitle(R.string.agent_broker_insurance);
                mAgentBrokerProducView = mProductView;
            } else if (mPresentType == ONLINE_INSURANCE) {
                navigationBar.setTitle(R.string.insurance_online);
                mOnlineInsuranceView = mProductView;
            }
            navigationBar.setLeftButton(R.drawable.button_menu, getMenuButtonOnClickListener());
            gridView = (GridView) mProductView.findViewById(R.id.gridview);

            mSlidingPanel.addView(mProductView);
            removeLastLayout(mLastType);
            ExpandOrCollapse();


        }


        @Override
        protected Void getNetworkContent(String... params) {
            Insurances insurances = (Insurances) Utils.IO.getJsonData(params[0], new Insurances());
            // A failed request or an answer with no list leaves the grid empty.
            if (insurances == null || insurances.getInsurances() == null) {
                return null;
            }
            Insurance[] insurance = insurances.getInsurances();

            // Each product's image is fetched here one after another, before the grid is shown;
            // each entry also holds the name and the Insurance object.
            for (int i = 0; i < insurance.length; i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                Drawable image = AsyncDrawableGetter.getDrawable(insurance[i].getImage());
                map.put(PRODUCT_IMAGE, image);
                map.put(PRODUCT_TITLE, insurance[i].getName());
                map.put(PRODUCT, insurance[i]);
                productList.add(map);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // mPresentType tells the adapter which kind of list it shows.
            ProductGridViewSimpleAdapter gridViewAdapter = new ProductGridViewSimpleAdapter(HomePageActivity.this, productList, mPresentType);
            gridView.setAdapter(gridViewAdapter);
            Utils.setProgressBar(progressBar, false);
        }
    }


    /**
     * Loads the downloadable-form categories. The names fill the list, and categorys is kept so
     * that a tap at position i opens category i.
     */
    class GetFormCategoryListTask extends
            CustomNetworkAsyncTask<Void, String, Void> {
        ListView formCategoryListView;
        FormCategory[] categorys;
        List<String> list = new ArrayList<String>();
        ProgressBar progressBar;

        public GetFormCategoryListTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mFormCategoryView = mFactory.inflate(R.layout.activity_form_category_list, null);
            progressBar = (ProgressBar) mFormCategoryView.findViewById(R.id.progress_bar);
            Utils.setProgressBar(progressBar, true);
            CustomNavigationBar navigationBar = (CustomNavigationBar) mFormCategoryView.findViewById(R.id.navigation_bar);
            navigationBar.setTitle(R.string.download_file);
            navigationBar.setLeftButton(R.drawable.button_menu, getMenuButtonOnClickListener());
            formCategoryListView = (ListView) mFormCategoryView.findViewById(R.id.form_category_listview);

            mSlidingPanel.addView(mFormCategoryView);

            removeLastLayout(mLastType);
            ExpandOrCollapse();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // With a failed request the list is empty, so no row can be tapped and categorys is
            // never indexed.
            FormAdapter formAdapter = new FormAdapter(HomePageActivity.this, list);
            formCategoryListView.setAdapter(formAdapter);
            formCategoryListView
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            Intent intent = new Intent(HomePageActivity.this, FormCategoryListingActivity.class);
                            // The name list was built from categorys in the same order, so the
                            // position indexes both.
                            intent.putExtra(Constant.ID, categorys[position].getId());
                            intent.putExtra(Constant.NAME, categorys[position].getName());

                            startActivity(intent);
                            overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                        }
                    });
            Utils.setProgressBar(progressBar, false);

        }

        @Override
        protected Void getNetworkContent(Void... params) {
            FormCategoryList formCategoryList = (FormCategoryList) Utils.IO.getJsonData(Constant.GET_FORM_CATEGORY_LIST_API, new FormCategoryList());
            categorys = formCategoryList == null ? null : formCategoryList.getForms();
            // A failed request or a null category list leaves the list empty.
            if (categorys != null) {
                for (FormCategory form : categorys) {
                    list.add(form.getName());
                }
            }
            return null;
        }
    }


    /**
     * The slot index comes from the button the listener was built for: 0, 1 or 2. A tag of 0 means
     * the slot is empty, so a tap takes a photo. Any other tag means it holds one, so a tap opens
     * the viewer.
     */
    class OnClickPhotoListener implements View.OnClickListener {
        private ImageButton mButton;

        public OnClickPhotoListener(ImageButton button) {
            mButton = button;
        }

        @Override
        public void onClick(View v) {
            int id = 0;

            if (mButton == mPhoto2ImageButton) {
                id = 1;
            } else if (mButton == mPhoto3ImageButton) {
                id = 2;
            }

            if ((Integer) (mButton.getTag()) == 0) {
                takePhoto(id);
            } else {
                showPhoto(id);
            }
        }

    }


    /**
     * Sends the claim. onPreExecute shows progress and packs the five fields under the keys the
     * upload uses. getNetworkContent uploads them with every path in mPhotoPaths and keeps the
     * returned reference number. onPostExecute re-enables submit whatever the outcome.
     */
    class SaveReportClaimTask extends CustomNetworkAsyncTask<Void, Void, Void> {
        String policyNumber;
        String name;
        String phone;
        String email;
        String info;
        String referenceNo;
        Map<String, String> map = new HashMap<String, String>();

        ProgressBar progressBar;
        Button button;


        public SaveReportClaimTask(Context context, String policyNumber,
                                   String name, String phone, String email, String info, ProgressBar progressBar, Button button) {
            super(context);
            this.policyNumber = policyNumber;
            this.name = name;
            this.phone = phone;
            this.email = email;
            this.info = info;
            this.progressBar = progressBar;
            this.button = button;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.setProgressBar(progressBar, true);
            map.put("policyNumber", policyNumber);
            map.put("name", name);
            map.put("phoneNumber", phone);
            map.put("email", email);
            map.put("info", info);

        }

        @Override
        protected Void getNetworkContent(Void... params) {

            referenceNo = Utils.IO.uploadUserPhoto(HomePageActivity.this, Constant.SAVE_REPORT_CLAIM, mPhotoPaths, map);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Utils.setProgressBar(progressBar, false);
            button.setEnabled(true);

            // With no reference number the form stays as filled and submit is enabled again, so it
            // can be sent once more.
            if (referenceNo == null) {
                return;
            }

            Intent intent = new Intent(HomePageActivity.this, ReportClaimConfirmationActivity.class);

            intent.putExtra(REFERENCE_NO, referenceNo);

            // Started under REPORT_CLAIM so that onActivityResult resets to home on return.
            startActivityForResult(intent, REPORT_CLAIM);

            overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
        }

    }


    // set page interaction
    private boolean mClickable = true;

    /**
     * Turns Back handling on or off; it starts on.
     */
    public void setWindowInteraction(boolean clickable) {
        this.mClickable = clickable;
    }


}
