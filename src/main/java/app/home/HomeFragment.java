/*
 * Home tab fragment that shows the portal home page in one web view and an error page in a second
 * one, each wrapped in its own PageModel and JavaScript bridge. initViews builds the
 * language-specific home URL and wires the page, error, file-chooser, login and fingerprint
 * callbacks. It needs the views that setupViews looks up. onHiddenChanged reloads the page when
 * the stored login state changed or a reload was flagged, and toggles the back icon and bottom
 * bar. Static accessors let the listener classes in this package reach the fragment's fields.
 */
package app.home;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.PrefStore;
import app.login.WebFragment;
import app.webview.PageModel;

import com.welmenix.insurance.action.JsAction;
import com.welmenix.insurance.activity.MainActivity;
import com.welmenix.insurance.widget.MyWebView;
import com.lanritro.boc.insurance.R;

public class HomeFragment extends WebFragment {

    /**
     * Static, so every instance shares it. When it is false, initViews skips the first load, and
     * the next time the fragment is shown, onHiddenChanged loads the home URL and sets the flag
     * back to true.
     */
    public static boolean shouldLoadUrl = true;

    /**
     * Container of the web views, looked up in setupViews. Its id ll_webView is also the anchor
     * for file-chooser popups.
     */
    public LinearLayout webViewContainer;

    /**
     * Portal home address with the stored localLanguage appended, set in initViews. It is also the
     * target of the back button.
     */
    public String homeUrl;

    public String currentUrl;

    /**
     * Login state recorded on the last hide or show. It starts at "0", so a stored state other
     * than "0" triggers a reload the first time onHiddenChanged reports the fragment visible.
     */
    public String lastLoginState = "0";

    /**
     * Static flag that onHiddenChanged consumes: one reload, then it is cleared.
     */
    public static boolean needsReload;

    /**
     * Logs out through the JS bridge, and does nothing before the bridge
     * exists.
     */
    public void appLoginOut() {
        if (jsAction != null) {
            jsAction.appLoginOut();
        }
    }

    /**
     * Naming is crossed: secondaryModel drives the main page in webView, and primaryModel drives
     * the error page in secondaryWebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {
        // If localLanguage is not stored, StringBuilder.append(String) adds the text "null" to the
        // query.
        homeUrl = new StringBuilder("https://portal.example/index.html?language=")
                .append(PrefStore.get("localLanguage", String.class))
                .toString();
        // This bridge gets the home URL, and the finish, Touch ID and login-success callbacks
        // below are set on it.
        jsAction = new JsAction(hostActivity, homeUrl);
        // The tags tell the success page view apart from the error page view tagged FailWebView.
        webView.setTag("SuccessWebView");
        secondaryModel = new PageModel(hostActivity, webView, jsAction);
        // Each model's web view settings are applied right after the model is built, before any
        // URL loads into that view.
        secondaryModel.getWebViewConfig().apply();
        // When shouldLoadUrl is false, the first load is left to onHiddenChanged.
        if (shouldLoadUrl) {
            webView.loadUrl(homeUrl);
        }
        // The error page gets its own bridge, built with no activity or URL, separate from the
        // home page bridge.
        JsAction errorJsAction = new JsAction();
        secondaryWebView.setTag("FailWebView");
        primaryModel = new PageModel(hostActivity, secondaryWebView, errorJsAction);
        primaryModel.getWebViewConfig().apply();
        // The home model gets page-loaded, error and file-chooser callbacks; the error model gets
        // only a fail listener.
        secondaryModel.setPageLoadedCallback(new PolicyLoginStateListener2(this));
        secondaryModel.setWebViewCallback(new HomeErrorListener(this));
        primaryModel.setWebViewCallback(new HomeFailListener(this));
        // Bridge callbacks for page finish, Touch ID login and login success. The last two check
        // fingerprint enrollment before showing the fingerprint dialog.
        jsAction.setFinishCallBack(new HomeFinishCallBack(this));
        jsAction.setTouchIDLoginCallBack(new TouchIdLoginCallback(this));
        secondaryModel.setWebChromeCallback(new HomeFileChooserCallback(this));
        jsAction.setLoginSuccessCallBack(new LoginSuccessCallback(this));
    }

    /**
     * Only defers to the superclass.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Hides the left icon, which acts as the back button, and shows tv_more, which opens the more
     * menu; initData attaches both listeners.
     */
    @Override
    public void setupViews(View rootView, Bundle savedInstanceState) {
        TextView tvTitle = rootView.findViewById(R.id.tv_page_title);
        tvTitle.setText(getResources().getString(R.string.home_tab_title));
        logoImage = rootView.findViewById(R.id.img_left_icon);
        logoImage.setVisibility(View.GONE);
        titleText = rootView.findViewById(R.id.tv_more);
        titleText.setVisibility(View.VISIBLE);
        webView = rootView.findViewById(R.id.webView);
        secondaryWebView = rootView.findViewById(R.id.webView_error);
        webViewContainer = rootView.findViewById(R.id.ll_webView);
    }

    /**
     * The left icon returns to the home URL through HomeBackClickListener, and tv_more opens the
     * menu through HomeMoreClickListener.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initData() {
        logoImage.setOnClickListener(new HomeBackClickListener(this));
        titleText.setOnClickListener(new HomeMoreClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The first load deferred by initViews happens here, once, on the first show.
        if (!hidden && !shouldLoadUrl) {
            webView.loadUrl(homeUrl);
            shouldLoadUrl = true;
        }
        // Reload when the login state changed while the page was hidden
        if (!hidden && !lastLoginState.equals(PrefStore.get("loginState", String.class))) {
            // Reloading re-requests the current page so it renders for the new login state. The
            // back icon is hidden and the bottom bar restored.
            webView.reload();
            logoImage.setVisibility(View.GONE);
            mainActivity.showBottom();
            lastLoginState = PrefStore.get("loginState", String.class);
        } else {
            // This branch also runs on hiding, so needsReload can be consumed and lastLoginState
            // synced while hidden. A login change made after hiding is then caught on the next
            // show. Example: state "1" when hidden, a logout stores "0", and on show "1" differs
            // from "0", so the page reloads.
            if (needsReload) {
                webView.reload();
                needsReload = false;
            }
            lastLoginState = PrefStore.get("loginState", String.class);
        }
        // A page deeper than home, with history, shows the back icon and hides the bottom bar.
        // This runs after the reload branch, so it can override what that branch set.
        if (!hidden && webView != null && webView.canGoBack() && !webView.getUrl().equals(homeUrl)) {
            logoImage.setVisibility(View.VISIBLE);
            mainActivity.hiddenBottom();
        }
    }

    /**
     * Static accessors that the listener and callback classes use to read or write the fragment's
     * fields; several names return the same field.
     */
    public static ImageView getLogoImage(HomeFragment homeFragment) {
        return homeFragment.logoImage;
    }

    public static MainActivity getMainActivity(HomeFragment homeFragment) {
        return homeFragment.mainActivity;
    }

    public static ImageView getLogoImage2(HomeFragment homeFragment) {
        return homeFragment.logoImage;
    }

    public static MainActivity getMainActivity2(HomeFragment homeFragment) {
        return homeFragment.mainActivity;
    }

    public static String getHomeUrl(HomeFragment homeFragment) {
        return homeFragment.homeUrl;
    }

    public static ImageView getLogoImage3(HomeFragment homeFragment) {
        return homeFragment.logoImage;
    }

    public static MyWebView getErrorWebView(HomeFragment homeFragment) {
        return homeFragment.secondaryWebView;
    }

    public static LinearLayout getWebViewContainer(HomeFragment homeFragment) {
        return homeFragment.webViewContainer;
    }

    public static String getCurrentUrl(HomeFragment homeFragment) {
        return homeFragment.currentUrl;
    }

    public static MyWebView getErrorWebView2(HomeFragment homeFragment) {
        return homeFragment.secondaryWebView;
    }

    public static MyWebView getErrorWebView3(HomeFragment homeFragment) {
        return homeFragment.secondaryWebView;
    }

    public static MyWebView getErrorWebView4(HomeFragment homeFragment) {
        return homeFragment.secondaryWebView;
    }

    public static MyWebView getWebView(HomeFragment homeFragment) {
        return homeFragment.webView;
    }

    public static ImageView getLogoImage4(HomeFragment homeFragment) {
        return homeFragment.logoImage;
    }

    public static MainActivity getMainActivity3(HomeFragment homeFragment) {
        return homeFragment.mainActivity;
    }

    public static MainActivity getMainActivity4(HomeFragment homeFragment) {
        return homeFragment.mainActivity;
    }

    /**
     * Four entry points, onTouchIdRequired, onTouchIdEnabled, onFingerprintLogin and
     * onFingerprintLoginRetry, all end in showFingerprintDialog.
     */
    public static void onTouchIdRequired(HomeFragment homeFragment) {
        homeFragment.showFingerprintDialog();
    }

    public static void onTouchIdEnabled(HomeFragment homeFragment) {
        homeFragment.showFingerprintDialog();
    }

    public static ValueCallback getFilePathCallbackArray(HomeFragment homeFragment) {
        return homeFragment.filePathCallback;
    }

    public static ValueCallback getFilePathCallbackArray2(HomeFragment homeFragment) {
        return homeFragment.filePathCallback;
    }

    public static void onFingerprintLogin(HomeFragment homeFragment) {
        homeFragment.showFingerprintDialog();
    }

    public static void onFingerprintLoginRetry(HomeFragment homeFragment) {
        homeFragment.showFingerprintDialog();
    }

    public static ImageView getLogoImage5(HomeFragment homeFragment) {
        return homeFragment.logoImage;
    }

    public static MyWebView getWebView2(HomeFragment homeFragment) {
        return homeFragment.webView;
    }

    public static MyWebView getWebView3(HomeFragment homeFragment) {
        return homeFragment.webView;
    }

    public static MyWebView getErrorWebView5(HomeFragment homeFragment) {
        return homeFragment.secondaryWebView;
    }

    public static MyWebView getErrorWebView6(HomeFragment homeFragment) {
        return homeFragment.secondaryWebView;
    }

    public static MainActivity getMainActivity5(HomeFragment homeFragment) {
        return homeFragment.mainActivity;
    }

    public static MainActivity getMainActivity6(HomeFragment homeFragment) {
        return homeFragment.mainActivity;
    }

    /**
     * Setters return the value they store, so a caller can assign and use it in one expression.
     */
    public static String setCurrentUrl(HomeFragment homeFragment, String url) {
        homeFragment.currentUrl = url;
        return url;
    }

    public static String setLastLoginState(HomeFragment homeFragment, String loginState) {
        homeFragment.lastLoginState = loginState;
        return loginState;
    }

    /**
     * Changes the static flag for every HomeFragment instance.
     */
    public static void setShouldLoadUrl(boolean load) {
        shouldLoadUrl = load;
    }

    /**
     * setFilePathCallbackArray and setFilePathCallback both write the same filePathCallback field,
     * which both getFilePathCallbackArray accessors read.
     */
    public static ValueCallback setFilePathCallbackArray(HomeFragment homeFragment, ValueCallback callback) {
        homeFragment.filePathCallback = callback;
        return callback;
    }

    public static ValueCallback setFilePathCallback(HomeFragment homeFragment, ValueCallback callback) {
        homeFragment.filePathCallback = callback;
        return callback;
    }

    /**
     * Both popup helpers forward to showImagePicker with the caller's anchor view id, layout and
     * callback.
     */
    public static void showPopup(HomeFragment homeFragment, int anchorId, int layoutId, Object callback) {
        homeFragment.showImagePicker(anchorId, layoutId, callback);
    }

    public static void showFileChooserPopup(HomeFragment homeFragment, int anchorId, int layoutId, Object callback) {
        homeFragment.showImagePicker(anchorId, layoutId, callback);
    }

}
