/*
 * Drives the personal zone screen: a header with the member's name and photo, and five grids of
 * service entries built from a bundled JSON asset. The stored "loginState" and the static
 * refreshEnabled flag decide, in onResume and onHiddenChanged, whether to reset the header or
 * fetch member info from the server. An avatar change runs from the picker or camera, through the
 * system crop activity, to compression and upload, with each step driven by request codes in
 * onActivityResult. Several header views and the service adapter are static, so other classes
 * reach them without holding this fragment.
 */
package app.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.AppConstants;
import app.common.FileUtil;
import app.common.GlideHelper;
import app.common.ImageCompressor;
import app.common.ImagePicker;
import app.util.ToastHelper;
import app.common.PrefStore;
import app.common.WebCacheHelper;
import app.http.ApiClient;
import app.login.WebFragment;
import app.mine.adapter.MineAdapter;
import dynamic.http.callback.SessionManager;
import app.lib.fingerprint.FingerprintIdentify;

import com.welmenix.insurance.action.JsAction;
import com.welmenix.insurance.base.BaseApplication;
import com.welmenix.insurance.bean.MemberInfo;
import com.welmenix.insurance.bean.OptionContent;
import com.welmenix.insurance.bean.ServiceOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanritro.boc.insurance.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyZoneFragment extends WebFragment {

    public NestedScrollView scrollView;
    /**
     * These header views are static, so they point at the views of whichever instance last ran
     * setupViews.
     */
    public static ImageView editMemberButton;
    public static ImageView photoImage;
    public static TextView userNameText;
    public static TextView registerText;
    public static View dividerLine;
    public static TextView loginOutButton;
    public RecyclerView policyRecycler;
    /**
     * Shared by all instances. initViews replaces it when its context is not the current host
     * activity.
     */
    public static MineAdapter serviceAdapter;
    public MineAdapter policyAdapter;

    public RecyclerView memberServicesRecycler;
    public RecyclerView serviceSupportRecycler;
    public MineAdapter supportAdapter;
    public RecyclerView otherInfoRecycler;
    public MineAdapter memberAdapter;
    public RecyclerView setUpRecycler;
    public MineAdapter setUpAdapter;

    /**
     * True while the fragment is shown. onHiddenChanged sets it, and onResume checks it before
     * refreshing.
     */
    public boolean resumed = false;
    /**
     * File system path of the picked or captured picture, recorded before cropping.
     */
    public String picturePath = null;
    public static final String tempPhotoUrl = "file:///" + FileUtil.getAppDirPath() + "/temp" + ".jpg";
    public FingerprintIdentify fingerprintIdentify;
    public static final int REFRESH_REQUEST_CODE = 99;
    /**
     * Output file of the crop. When the crop returns with request code 10001, it is compressed and
     * uploaded.
     */
    public File tempFile;
    // Static so other screens can switch refreshing on and off
    public static boolean refreshEnabled = true;

    /**
     * Receives the messages posted by resetToLoggedOut (what 1) and by sendPolicyInfoMessage (what
     * 3, carrying the member services group).
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new HomeMessageHandler(this);

    /**
     * Rebuilds the member services grid from asset group 1 with any "Biometric" entry taken out.
     * It reuses the static adapter when one exists.
     */
    public void loadServiceOptions() {
        String content = FileUtil.readAssetText(BaseApplication.instance, "my_zone_service_info.json");
        List<ServiceOptions> serviceInfoList = new Gson().fromJson(content, new TypeToken<List<ServiceOptions>>() {
        }.getType());
        if (serviceInfoList == null) {
            return;
        }
        ServiceOptions serviceOptions = serviceInfoList.get(1);
        for (int j = 0; j < serviceOptions.getContent().size(); j++) {
            OptionContent optionContent = serviceOptions.getContent().get(j);
            if ("Biometric".equals(optionContent.getPath())) {
                serviceOptions.getContent().remove(j);
            }
        }
        // An existing adapter gets the new data. It is then reattached to the recycler, or only
        // notified if the recycler is not bound.
        if (serviceAdapter != null) {
            serviceAdapter.setExtraData(serviceOptions);
            if (memberServicesRecycler != null) {
                memberServicesRecycler.setAdapter(serviceAdapter);
            }else{
                serviceAdapter.notifyDataSetChanged();
            }
        } else {
            // An adapter made here gets no header view, unlike the one built in initViews.
            serviceAdapter = new MineAdapter(hostActivity, R.layout.item_rv_my_zone, serviceOptions, 1);
            memberServicesRecycler.setAdapter(serviceAdapter);
        }
    }

    /**
     * Sends asset group 1 to the handler as message 3 instead of updating the views here. The list
     * needs at least two groups, because get(1) is called.
     */
    public void sendPolicyInfoMessage() {
        String content = FileUtil.readAssetText(hostActivity, "my_zone_service_info.json");
        List<ServiceOptions> serviceInfoList = new Gson().fromJson(content, new TypeToken<List<ServiceOptions>>() {}.getType());
        if (serviceInfoList != null && serviceInfoList.get(1) != null) {
            Message msg = new Message();
            msg.what = 3;
            msg.obj = serviceInfoList.get(1);
            handler.sendMessage(msg);
        }
    }

    /**
     * Shows a loading indicator and sets the API authorization from the stored token with its
     * double quotes stripped, so "\"abc\"" becomes "abc". It then requests member info, and
     * MemberInfoCallback receives the result.
     */
    public void fetchUserInfo() {
        showLoading(R.string.home_my_get_user_info);
        ApiClient.authorization = PrefStore.get("token", String.class).replace("\"", "");
        ApiClient.getMemberInfo(null, null, new MemberInfoCallback(this,
                new MemberInfoResponseType(this))
        );
    }



    /**
     * Builds the five grids from asset groups 0 to 4, so the list needs at least five entries.
     * Group 0 goes to policyRecycler, 1 to memberServicesRecycler, 2 to serviceSupportRecycler
     * through memberAdapter, 3 to otherInfoRecycler through supportAdapter, and 4 to
     * setUpRecycler. A null group hides its recycler, and an adapter that already exists is only
     * notified. The last constructor argument passes the group index to the adapter.
     */
    @Override
    public void initViews() {
        String content = FileUtil.readAssetText(hostActivity, "my_zone_service_info.json");
        List<ServiceOptions> serviceInfoList = new Gson().fromJson(content, new TypeToken<List<ServiceOptions>>() {
        }.getType());
        if (serviceInfoList == null) {
            return;
        }
        // Each adapter gets its own header view, which shows its section's title.
        LayoutInflater inflater = LayoutInflater.from(hostActivity);
        if (policyAdapter == null) {
            if (serviceInfoList.get(0) != null) {
                policyAdapter = new MineAdapter(hostActivity, R.layout.item_rv_my_zone, serviceInfoList.get(0), 0);
                policyAdapter.addHeaderView(inflater.inflate(R.layout.item_rv_headview_my_zone, null, false));
                policyRecycler.setAdapter(policyAdapter);
            }else{
                policyRecycler.setVisibility(View.GONE);
            }
        } else {
            policyAdapter.notifyDataSetChanged();
        }

        // serviceAdapter is static: one made for an earlier activity's tabs is replaced, so this list gets one.
        if (serviceAdapter == null || serviceAdapter.context != hostActivity) {
            if (serviceInfoList.get(1) != null) {
                // The biometric entry is only kept when fingerprint is available and the user is logged in
                if (fingerprintIdentify.isFingerprintEnable() && "1".equals(PrefStore.get("loginState",String.class))) {

                } else {
                    // Walks group 1 and takes out entries whose path is "Biometric".
                    int i = 0;
                    while (i < serviceInfoList.get(1).getContent().size()) {
                        OptionContent optionContent = serviceInfoList.get(1).getContent().get(i);
                        if ("Biometric".equals(optionContent.getPath())) {
                            serviceInfoList.get(1).getContent().remove(i);
                        }
                        i++;
                    }
                }
                serviceAdapter = new MineAdapter(hostActivity, R.layout.item_rv_my_zone, serviceInfoList.get(1), 1);
                serviceAdapter.addHeaderView(inflater.inflate(R.layout.item_rv_headview_my_zone, null, false));
                memberServicesRecycler.setAdapter(serviceAdapter);
            }else{
                memberServicesRecycler.setVisibility(View.GONE);
            }

        } else {
            serviceAdapter.notifyDataSetChanged();
        }

        if (memberAdapter == null) {
            if (serviceInfoList.get(2) != null) {
                memberAdapter = new MineAdapter(hostActivity, R.layout.item_rv_my_zone, serviceInfoList.get(2), 2);
                memberAdapter.addHeaderView(inflater.inflate(R.layout.item_rv_headview_my_zone, null, false));
                serviceSupportRecycler.setAdapter(memberAdapter);
            }else{
                serviceSupportRecycler.setVisibility(View.GONE);
            }

        } else {
            memberAdapter.notifyDataSetChanged();
        }

        if (supportAdapter == null) {
            if (serviceInfoList.get(3) != null) {
                supportAdapter = new MineAdapter(hostActivity, R.layout.item_rv_my_zone, serviceInfoList.get(3), 3);
                supportAdapter.addHeaderView(inflater.inflate(R.layout.item_rv_headview_my_zone, null, false));
                otherInfoRecycler.setAdapter(supportAdapter);
            }else{
                otherInfoRecycler.setVisibility(View.GONE);
            }

        } else {
            supportAdapter.notifyDataSetChanged();
        }

        if (setUpAdapter == null) {
            if (serviceInfoList.get(4) != null) {
                setUpAdapter = new MineAdapter(hostActivity, R.layout.item_rv_my_zone, serviceInfoList.get(4), 4);
                setUpAdapter.addHeaderView(inflater.inflate(R.layout.item_rv_headview_my_zone, null, false));
                setUpRecycler.setAdapter(setUpAdapter);
            }else{
                setUpRecycler.setVisibility(View.GONE);
            }

        } else {
            setUpAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void initData() {
        // The views are static fields bound in setupViews, so that method must already have run
        // for this instance.
        editMemberButton.setOnClickListener(new PersonalSettingsClickListener(this));
        photoImage.setOnClickListener(new EditMemberInfoClickListener(this));
        loginOutButton.setOnClickListener(new PopupClickListener(this));
        userNameText.setOnClickListener(new FingerprintLoginClickListener(this));
        registerText.setOnClickListener(new RegisterClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_zone;
    }


    /**
     * Returns the screen to the logged-out look. It scrolls both the page and the policy grid to
     * the top, clears the header, turns refreshing back on, clears the session and posts message
     * 1. updateUserView(null) shows the logged-out header only when loginState is no longer "1";
     * otherwise it shows the login prompt next to the logged-in buttons.
     */
    public void resetToLoggedOut() {
        if (null != scrollView){
            scrollView.smoothScrollTo(0, 0);
        }
        if (null != policyRecycler){
            policyRecycler.smoothScrollToPosition(0);
        }
        updateUserView(null);
        refreshEnabled=true;
        SessionManager.getInstance().clear();
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    @Override
    public void onHiddenView(){
        // Clears the web cache and turns refreshing back on, so that the next show fetches member
        // info again.
        super.onHiddenView();
        WebCacheHelper.clearCache();
        refreshEnabled=true;
    }

    @Override
    public void onResume(){
        super.onResume();
        // A logged-out state resets the header and the member services grid. Otherwise member info
        // is fetched only when refreshing is allowed and the fragment is currently shown.
        if ("0".equals(PrefStore.get("loginState",String.class))) {
            updateUserView(null);
            loadServiceOptions();
            PrefStore.put("loginState", "0");
        }else if (refreshEnabled && resumed) {
            //可以刷新
            fetchUserInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            resumed=true;
            // On show, the logged-out case is handled as in onResume. When refreshing is off but
            // the name still shows the login prompt while logged in, member info has never loaded,
            // so it is fetched anyway.
            if ("0".equals(PrefStore.get("loginState",String.class))) {
                updateUserView(null);
                loadServiceOptions();
            }else if (refreshEnabled) {
                //可以刷新
                fetchUserInfo();
            }else{
                //不能刷新
                if (userNameText.getText().toString().equals(getResources().getString(R.string.home_my_login))){
                    //没有刷新  文字还没加载出来
                    if ("1".equals(PrefStore.get("loginState",String.class))){
                        fetchUserInfo();
                    }
                }
            }
        }else {
            resumed=false;
        }
    }

    /**
     * The stored loginState decides the layout, not the argument alone. With "1", the edit and
     * logout buttons show and register is hidden, and memberInfo fills the name and avatar; a null
     * memberInfo gives the login prompt and default photo. Any other state shows the logged-out
     * header and makes the photo unclickable.
     */
    public void updateUserView(MemberInfo memberInfo) {
        if ("1".equals(PrefStore.get("loginState",String.class))) {
            editMemberButton.setVisibility(View.VISIBLE);
            loginOutButton.setVisibility(View.VISIBLE);
            registerText.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            if (null != memberInfo) {
                userNameText.setText(memberInfo.getUserName());
                // The avatar URL is the download base, then the member's file name, then a purpose
                // query. It is loaded as a circle without caching, with the default photo as
                // placeholder.
                GlideHelper.loadCircleUncached(getActivity(), new StringBuilder("https://files.example/FileServer/download").append(memberInfo.getFileName()).append("?purpose='DL'").toString(), photoImage, R.mipmap.photo_my);
            } else {
                userNameText.setText(R.string.home_my_login);
                photoImage.setImageResource(R.mipmap.photo_my);
            }
        } else {
            editMemberButton.setVisibility(View.GONE);
            loginOutButton.setVisibility(View.GONE);
            userNameText.setText(R.string.home_my_login);
            registerText.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            photoImage.setImageResource(R.mipmap.photo_my);
            photoImage.setClickable(false);
        }

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Returns the shared static adapter.
     */
    public static MineAdapter getServiceAdapter() {
        return serviceAdapter;
    }

    /**
     * Returns the static photo view from the last setupViews.
     */
    public static ImageView getPhotoImage() {
        return photoImage;
    }

    public static void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    /**
     * Binds the views and gives each of the five recyclers a two-column vertical grid. Nested
     * scrolling is off, so the recyclers move with the outer NestedScrollView. It also creates
     * fingerprintIdentify, which initViews reads.
     */
    @Override
    public void setupViews(View view,Bundle savedInstanceState) {
        scrollView = view.findViewById(R.id.nestedScrollView);
        editMemberButton = view.findViewById(R.id.img_edit_member_info);
        photoImage = view.findViewById(R.id.img_my_photo);
        userNameText = view.findViewById(R.id.tv_user_name);
        registerText = view.findViewById(R.id.tv_register);
        dividerLine = view.findViewById(R.id.line);
        loginOutButton = view.findViewById(R.id.btn_login_out);
        policyRecycler = view.findViewById(R.id.rv_policy_management);
        policyRecycler.setNestedScrollingEnabled(false);
        memberServicesRecycler = view.findViewById(R.id.rv_member_services);
        memberServicesRecycler.setNestedScrollingEnabled(false);
        serviceSupportRecycler = view.findViewById(R.id.rv_service_support);
        serviceSupportRecycler.setNestedScrollingEnabled(false);

        otherInfoRecycler = view.findViewById(R.id.rv_other_info);
        otherInfoRecycler.setNestedScrollingEnabled(false);
        setUpRecycler = view.findViewById(R.id.rv_set_up);
        setUpRecycler.setNestedScrollingEnabled(false);
        policyRecycler.setLayoutManager(new GridLayoutManager(hostActivity,2, GridLayoutManager.VERTICAL,false));
        memberServicesRecycler.setLayoutManager(new GridLayoutManager(hostActivity,2, GridLayoutManager.VERTICAL,false));
        serviceSupportRecycler.setLayoutManager(new GridLayoutManager(hostActivity,2, GridLayoutManager.VERTICAL,false));
        otherInfoRecycler.setLayoutManager(new GridLayoutManager(hostActivity,2, GridLayoutManager.VERTICAL,false));
        setUpRecycler.setLayoutManager(new GridLayoutManager(hostActivity,2, GridLayoutManager.VERTICAL,false));

        fingerprintIdentify = new FingerprintIdentify(hostActivity);
        fingerprintIdentify.selectStrategy();
        jsAction = new JsAction();

    }

    /**
     * Starts the system crop activity on photoUri with a 1:1 frame and 300 by 300 JPEG output,
     * returning as request code 10001. From Android 11 the output goes to a new MediaStore entry
     * under Pictures, and tempFile comes from that entry's DATA column. Earlier versions write
     * temp.jpg in the external cache directory.
     */
    private void cropPhoto(Uri photoUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R) {//适配安卓11分区存储
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/BOC_insurance");
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "temp.jpg");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            Uri uri = hostActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // tempFile is null if the insert or the query yields nothing, and onActivityResult
            // then skips the upload.
            tempFile = getFilePathFromUri(hostActivity, uri);
        }else {
            tempFile = new File(getActivity().getExternalCacheDir(), "temp.jpg");
            intent.putExtra("output", Uri.fromFile(tempFile));
        }
        intent.setDataAndType(photoUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);// 输出图片大小
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", false);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, 10001);
    }
    /**
     * Returns the DATA column of the first row, or null when the insert gave no uri, or the query
     * no cursor or no row.
     */
    private File getFilePathFromUri(Context context, Uri uri) {
        String[] columns = {MediaStore.Images.Media.DATA};
        Cursor cursor = uri == null ? null : context.getContentResolver().query(uri, columns, null, null, null);
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String filePath = cursor.getString(columnIndex);
            // The cursor is closed on both the found and the empty path before returning.
            cursor.close();
            return new File(filePath);
        }
        cursor.close();
        return null;
    }

    /**
     * Runs the avatar flow. A picked file (REQUEST_FILE_CHOOSER, which needs data) or a captured
     * photo (REQUEST_IMAGE_CAPTURE) goes to cropping, and the crop result (10001) is compressed
     * and uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == REQUEST_FILE_CHOOSER) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                String path = ImagePicker.getPath(hostActivity, uri);
                // The suffix is the text after the last dot, so "/sdcard/a.b.PNG" gives "PNG",
                // which passes because the check ignores case. A path without a dot yields the
                // whole path, which fails the check and shows a format error toast.
                String[] pathArr = path.split("\\.");
                String suffix = "";
                if (pathArr.length > 0) {
                    suffix = pathArr[pathArr.length - 1];
                    if ("jpg".equalsIgnoreCase(suffix) || "png".equalsIgnoreCase(suffix) || "jpeg".equalsIgnoreCase(suffix)) {
                        picturePath = path;
                        cropPhoto(uri);
                    } else {
                        ToastHelper.getInstance().show(hostActivity, getString(R.string.picture_format_error));
                    }
                }
            }
        } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                // 通知媒体扫描器
                hostActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
                picturePath = photoUri.toString().replaceFirst("file:///", "/").trim();
                cropPhoto(photoUri);
            }
        } else if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK) {
                if (null != tempFile) {
                    // Compresses onto the same path, so the upload sends the compressed file under
                    // the form key "file".
                    ImageCompressor.compressImage(tempFile.getAbsolutePath(), tempFile.getAbsolutePath());
                    Map<String, File> fileMap = new HashMap<>();
                    fileMap.put("file", tempFile);
                    uploadImage(fileMap);
                }
            }
        } else if (requestCode == AppConstants.REQUEST_CODE_101) {
            PrefStore.get("loginState",String.class);
        }
        // A separate if, so this request code is checked whatever the chain above matched.
        if (requestCode == REFRESH_REQUEST_CODE) {
            checkCameraPermissionAndOpen();
        }
    }
    /**
     * Does nothing when no token is stored. Otherwise it sets the authorization from the token
     * with its quotes removed and uploads the files, passing the same map to PhotoUploadCallback.
     */
    public void uploadImage(Map<String, File> fileMap) {
        if(PrefStore.get("token",String.class)==null){//token失效
            return;
        }
        ApiClient.authorization = PrefStore.get("token", String.class).replace("\"", "");
        ApiClient.uploadFiles(fileMap, new PhotoUploadCallback(this,new StringResponseType(this),fileMap));
    }

}
