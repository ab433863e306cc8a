/*
 * Base fragment for web-view screens; onCreateView calls the subclass hooks in order. It runs
 * three flows for the page. Fingerprint login goes prompt, scan, public-key request, signed login,
 * each step a listener or callback class re-entering through static bridges. Logout goes confirm
 * dialog, spinner, request. Image picking goes through a camera/album popup whose result comes
 * back in onActivityResult to the stored chooser callback. uriCallback and filePathCallback are
 * single-use: every path that answers one also nulls it.
 */
package app.login;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.lib.fingerprint.FingerprintIdentify;
import app.http.ApiClient;
import app.common.DialogUtils;
import app.common.FingerprintSigner;
import app.common.ImagePickerDialog;
import app.common.PermissionUtils;
import app.common.PrefStore;
import app.common.UriResolver;
import app.webview.PageModel;

import app.http.ApiClient;

import com.welmenix.insurance.action.JsAction;
import com.welmenix.insurance.activity.MainActivity;
import com.welmenix.insurance.base.BaseActivity;
import com.welmenix.insurance.widget.MyWebView;
import com.lanritro.boc.insurance.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public abstract class WebFragment extends Fragment {
    /**
     * Built by showFingerprintDialog; its show listener starts the scan, and its dismiss and
     * cancel listeners stop it.
     */
    public Dialog fingerprintDialog;
    public View rootView;
    public ImageView iconImage;
    public TextView titleText;
    public MyWebView webView;
    public MyWebView secondaryWebView;
    public MainActivity mainActivity;
    public BaseActivity hostActivity;
    public ValueCallback<Uri> uriCallback;
    /**
     * Set by showImagePickerDialog; when both callbacks are set, this array form is answered
     * first.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public ProgressDialog loadingDialog;
    /**
     * Nulled in onDestroy, which is why its button listeners check for null.
     */
    public AlertDialog confirmDialog;
    public ImageView logoImage;
    public String[] cameraPermissions = {Manifest.permission.CAMERA};
    /**
     * Replaced on every scan start and null before the first one, hence the null checks in the
     * dialog listeners and onDestroy.
     */
    public FingerprintIdentify fingerprintManager;
    public PageModel primaryModel;
    public PageModel secondaryModel;
    /**
     * Also serves as the request code when asking for the camera permission.
     */
    public static final int MODE_DEFAULT = 0;
    public final String imageDirectory = "/ExampleCo_Image/";
    public ImagePickerDialog imagePicker;
    /**
     * Request codes told apart in onActivityResult; openCamera starts the camera with
     * REQUEST_IMAGE_CAPTURE.
     */
    public static final int REQUEST_FILE_CHOOSER = 188;
    public static final int REQUEST_IMAGE_CAPTURE = 100;
    /**
     * The camera's output target, set in openCamera and handed to the page after a successful
     * capture.
     */
    public Uri photoUri;
    public File photoFile;
    public JsAction jsAction;

    /**
     * On Android 11 and later the photo target is a new MediaStore entry under Pictures/ExampleCo;
     * before that it is temp.jpg in the app's external cache directory. The picker popup is closed
     * after the camera starts.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/ExampleCo");
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "temp.jpg");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            photoUri = hostActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            File imageFile = new File(getContext().getExternalCacheDir(), "temp.jpg");
            photoUri = Uri.fromFile(imageFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        if (imagePicker.getPopup() != null) {
            imagePicker.dismiss(2);
        }
    }

    /**
     * PublicKeyCallback takes the reply and, on success, goes on to submitFingerprintLogin.
     */
    private void fetchPublicKey() {
        ApiClient.getPublicKey(null,
                null,
                new PublicKeyCallback(this, new PublicKeyTypeRef(this)));
    }

    /**
     * Each call builds a new manager and starts a scan; 5 is passed to start unchanged along with
     * FingerprintAuthCallback.
     */
    private void startFingerprintAuth() {
        fingerprintManager = new FingerprintIdentify(hostActivity);
        fingerprintManager.selectStrategy();
        fingerprintManager.start(5, new FingerprintAuthCallback(this));
    }

    /**
     * These static bridges let the listener and callback classes reach the fragment's private
     * steps.
     */
    public static void beginFingerprintAuth(WebFragment webFragment) {
        webFragment.startFingerprintAuth();
    }

    public static FingerprintIdentify getFingerprintManager(WebFragment webFragment) {
        return webFragment.fingerprintManager;
    }

    public static void requestPublicKey(WebFragment webFragment) {
        webFragment.fetchPublicKey();
    }

    public static void loginWithFingerprint(WebFragment webFragment, String publicKey) {
        webFragment.submitFingerprintLogin(publicKey);
    }

    /**
     * When the permission is missing it is only requested, and this method does not open the
     * camera afterwards.
     */
    public void checkCameraPermissionAndOpen() {
        if (PermissionUtils.hasPermissions(hostActivity, cameraPermissions)) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(hostActivity, cameraPermissions, MODE_DEFAULT);
        }
    }

    /**
     * The show listener is set before show() so the scan starts as the dialog appears; the dismiss
     * and cancel listeners are added after show.
     */
    public void showFingerprintDialog() {
        fingerprintDialog = DialogUtils.createPromptDialog(hostActivity, new FingerprintDialogDismisser(this));
        fingerprintDialog.setOnShowListener(new FingerprintShowListener(this));
        fingerprintDialog.show();
        fingerprintDialog.setOnDismissListener(new FingerprintDismissListener(this));
        fingerprintDialog.setOnCancelListener(new FingerprintCancelListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (fingerprintManager != null) {
            fingerprintManager.cancel();
        }
    }

    /**
     * Stored quotes are stripped before the token becomes the authorization, so a stored "\"abc\""
     * is sent as abc.
     */
    public void logout(int type) {
        ApiClient.authorization = PrefStore.get("token", String.class).replace("\"", "");
        ApiClient.logout(null, null, new LogoutCallback(this, new LogoutTypeRef(this), type));
    }

    /**
     * Kept in confirmDialog so either button and onDestroy can close it.
     */
    public void showLogoutConfirm(int logoutType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle(R.string.tips);
        builder.setMessage(R.string.is_login_out);
        builder.setPositiveButton(R.string.sure, new LogoutConfirmClickListener(this, logoutType));
        builder.setNegativeButton(R.string.to_cancel, new LogoutCancelClickListener(this));
        confirmDialog = builder.create();
        confirmDialog.show();
    }

    /**
     * One spinner is reused and created on first use. An Integer is read as a string resource id
     * and a String is used as the text. Any other type keeps the previous message.
     */
    public void showLoading(Object message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(hostActivity);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (message instanceof Integer) {
            loadingDialog.setMessage(getString((Integer) message));
        } else if (message instanceof String) {
            loadingDialog.setMessage((String) message);
        }
        loadingDialog.show();
    }

    /**
     * Drops the popup below the title text, 10 pixels higher than its default position; the reload
     * and call rows get their listeners.
     */
    public void showMoreMenu() {
        View popupView = LayoutInflater.from(hostActivity).inflate(R.layout.popu_more, null);
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(titleText, 0, -10);
        LinearLayout reloadLayout = (LinearLayout) popupView.findViewById(R.id.ll_refresh);
        LinearLayout contactLayout = (LinearLayout) popupView.findViewById(R.id.ll_phone);
        reloadLayout.setOnClickListener(new RefreshWebViewClickListener(this, popupWindow));
        contactLayout.setOnClickListener(new CallPhoneClickListener(hostActivity));
    }

    /**
     * Does nothing when the spinner was never created or is already hidden, so callbacks can call
     * it repeatedly.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_FILE_CHOOSER && filePathCallback != null) {
            Uri[] uris = null;
            if (resultCode == Activity.RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    uris = new Uri[clipData.getItemCount()];
                    for (int index = 0; index < clipData.getItemCount(); index++) {
                        uris[index] = clipData.getItemAt(index).getUri();
                    }
                }
                if (dataString != null) {
                    uris = new Uri[]{Uri.parse(dataString)};
                }
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(uris);
                filePathCallback = null;
            }
        }
    }

    /**
     * requireNonNull makes a null signature throw before any request is sent; the stored device id
     * and email travel with it.
     */
    private void submitFingerprintLogin(String publicKey) {
        Map<String, String> params = new HashMap<>();
        String fingerprintId = PrefStore.get("fingerprintId", String.class);
        params.put("fingerprint", Objects.requireNonNull(FingerprintSigner.sign(fingerprintId, publicKey)));
        String deviceId = PrefStore.get("fingerprintDeviceId", String.class);
        params.put("deviceid", deviceId);

        String email = PrefStore.get("fingerprintEmail", String.class);
        params.put("email", email);

        ApiClient.fingerprintLogin(params,
                null,
                new FingerprintLoginCallback(this, new FingerprintLoginTypeRef(this), publicKey));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fragment restored from saved state builds no view and skips every hook.
        if (savedInstanceState != null) {
            return null;
        }

        // The hooks run in the order setupViews, initViews, initData, and mainActivity is set only
        // after them, so they cannot use it.
        rootView = inflater.inflate(getLayoutId(), container, false);
        setupViews(rootView, savedInstanceState);
        initViews();
        initData();
        mainActivity = (MainActivity) getActivity();
        return rootView;
    }

    public void showImagePicker(int anchorViewId, int layoutRes, Object imageRef) {
        // A new picker is built on each call; a non-null imageRef shows it with that preview.
        imagePicker = new ImagePickerDialog(hostActivity, layoutRes, anchorViewId, 3, 1);

        if (imageRef != null) {
            imagePicker.showWithPreview(imageRef);
        } else {
            imagePicker.show();
        }

        View pickerView = imagePicker.contentView;
        RelativeLayout cameraLayout = (RelativeLayout) pickerView.findViewById(R.id.rlCamera);
        RelativeLayout albumLayout = (RelativeLayout) pickerView.findViewById(R.id.rlAlbum);
        RelativeLayout previewLayout = (RelativeLayout) pickerView.findViewById(R.id.rlPreview);
        RelativeLayout cancelLayout = (RelativeLayout) pickerView.findViewById(R.id.rlCancle);

        cameraLayout.setOnClickListener(new CameraClickListener(this));

        // The preview row is hidden without an image reference, though its listener is still
        // attached.
        if (imageRef == null) {
            previewLayout.setVisibility(View.GONE);
        }

        previewLayout.setOnClickListener(new PhotoPreviewClickListener(this));
        albumLayout.setOnClickListener(new AlbumClickListener(this));
        cancelLayout.setOnClickListener(new CancelPickerClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILE_CHOOSER) {
            if (uriCallback == null && filePathCallback == null) {
                return;
            }

            Uri result = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;

            // media store file URIs are resolved before they are handed to the page
            if (result != null && result.toString().contains("content://media/external/file")) {
                // The resolved URI goes to filePathCallback when set, otherwise to uriCallback.
                Uri uri = UriResolver.resolve(hostActivity, result);
                Uri[] uris = new Uri[]{uri};
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(uris);
                    filePathCallback = null;
                } else {
                    uriCallback.onReceiveValue(uri);
                    uriCallback = null;
                }
            } else if (filePathCallback != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (uriCallback != null) {
                uriCallback.onReceiveValue(result);
                uriCallback = null;
            }
        } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (uriCallback == null && filePathCallback == null) {
                return;
            }


            if (resultCode == Activity.RESULT_OK) {
                if (filePathCallback != null) {
                    Uri[] receivedValue = new Uri[]{photoUri};
                    filePathCallback.onReceiveValue(receivedValue);
                    filePathCallback = null;
                } else if (uriCallback != null) {
                    uriCallback.onReceiveValue(photoUri);
                    uriCallback = null;
                }
            } else {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(new Uri[]{});
                    filePathCallback = null;
                } else if (uriCallback != null) {
                    uriCallback.onReceiveValue(Uri.EMPTY);
                    uriCallback = null;
                }
            }
        }
    }

    /**
     * Subclass hooks called by onCreateView, in the order setupViews, initViews, initData.
     */
    public abstract void setupViews(View v, Bundle bundle);

    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }

    public abstract void initData();

    /** Set by the tabs when shown; the hooks below are for the tabs to fill. */
    public boolean visible;

    public void onVisible() {
    }

    public void onHiddenView() {
    }

    /** Lets the page's chooser pick a picture through the photo popup. */
    public void showImagePickerDialog(ValueCallback<Uri[]> callback) {
        // The callback is also passed as the picker's image reference, so for any non-null
        // callback the preview row stays visible.
        filePathCallback = callback;
        showImagePicker(R.id.ll_webView, R.layout.popu_photochange, callback);
    }
}
