/*
 * Tests the My zone tab, fragment index 4 of MainActivity, against the HTTP server that
 * SessionManagerTest.configure points the client at. It also offers static helpers that other test
 * classes reuse for logging in, building tabs, reading grid titles and writing pictures. A typical
 * test logs in through the real ApiClient calls, builds the tabs with My zone clicked, waits with
 * until for the asynchronous answers, and then checks the grids, the member fields, the toasts and
 * the activities started for result. The photo tests follow the chain from the picker popup
 * through camera or album, crop, compression and upload to display, and feed each screen's result
 * back through ShadowActivity.receiveResult.
 */
package app.home;

import static com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivityTest.EMAIL;
import static com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivityTest.text;
import static com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivityTest.until;
import static dynamic.http.callback.SessionManagerTest.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.common.ClickThrottle;
import app.common.FingerprintSigner;
import app.common.PrefStore;
import app.config.AppConfig;
import app.http.ApiClient;
import app.http.ErrorMessages;
import app.mine.adapter.MineAdapter;
import app.url.AppUrls;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.lanritro.boc.insurance.R;
import com.selmedor.dynamic.base.ContentResponse;
import com.welmenix.insurance.action.JsAction;
import com.welmenix.insurance.activity.MainActivity;
import com.welmenix.insurance.activity.WebViewActivity;

import dynamic.http.callback.Outcome;
import dynamic.http.callback.SessionManagerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MyZoneFragmentTest {

    /** Test helper: the stand-in's answer to an API call. */
    public static Outcome<ContentResponse<JSONObject>> answer(Consumer<Outcome<ContentResponse<JSONObject>>> call) throws Exception {
        // The anonymous TypeReference subclass keeps the generic type ContentResponse<JSONObject>,
        // which erasure would otherwise drop, so fastjson can parse the answer into it.
        Outcome<ContentResponse<JSONObject>> outcome = new Outcome<>(new TypeReference<ContentResponse<JSONObject>>() {});
        // The lambda starts the API call with the outcome as its callback, and await then waits
        // for that call's answer.
        call.accept(outcome);
        return outcome.await();
    }

    /**
     * Test helper: builds the HTTP client as the splash does and logs the member in as the app does: the stand-in's
     * Touch ID login gives the token, which the page hands to the app through the bridge (JsAction's loginState).
     * revoked: the token is then logged out at the server, as by another device.
     */
    public static String logIn(boolean revoked) throws Exception {
        SessionManagerTest.configure(AppConfig.SERVER_URL);
        // The authorization is emptied first, so the wait below can only end once the fingerprint
        // login has set a token.
        ApiClient.authorization = "";
        // The server's public key is fetched first because the fingerprint value is signed with
        // it.
        String key = answer(cb -> ApiClient.getPublicKey(null, null, cb)).data.getContent().getString("publicKey");
        // The same parameters serve both registration and login, so the login presents the
        // fingerprint that was just registered for this device and email.
        Map<String, String> params = params("fingerprint", FingerprintSigner.sign("finger-1", key), "deviceid", "test-device",
                "email", EMAIL, "appLoginType", "touch");
        answer(cb -> ApiClient.registerFingerprint(params, null, cb));
        answer(cb -> ApiClient.fingerprintLogin(params, null, cb));
        // The login answer's token is observed through ApiClient.authorization becoming non-empty.
        until(() -> !ApiClient.authorization.isEmpty());
        String token = ApiClient.authorization;
        // With revoked set, the logout runs before the token is handed to the app, so the app
        // stores a token the server no longer accepts.
        if (revoked) {
            answer(cb -> ApiClient.logout(null, null, cb));
        }
        // The token reaches the app as a JSON string with loginState 1, passed through
        // JsAction.loginState, the same way the page would pass it.
        new JsAction().loginState("{\"loginState\":\"1\",\"token\":\"" + token + "\",\"email\":\"" + EMAIL + "\"}");
        return token;
    }

    /** Test helper: a device whose fingerprint sensor has a finger enrolled. */
    public static void enrolFinger() {
        // Shadow.extract gives the Robolectric shadow of the system FingerprintManager, whose
        // hardware flag and enrolled-finger count the app reads.
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
    }

    /** Test helper: the tabs, with tab tabId clicked. */
    public static ActivityController<MainActivity> tabs(int tabId) {
        // refreshEnabled is a static flag on MyZoneFragment, so it is set here before each new set
        // of tabs is built, whatever an earlier test left in it.
        MyZoneFragment.refreshEnabled = true;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The tab is clicked and the main looper drained, so the returned controller already shows
        // that tab.
        controller.get().findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    public static MyZoneFragment zone(MainActivity activity) {
        // Index 4 of the activity's fragment list is the My zone fragment.
        return (MyZoneFragment) activity.fragments.get(4);
    }

    /** Test helper: the title of each row of a section's grid (the section's own title first). */
    public static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Child 0 is the section's header, whose title has id tv_typeTitle, and each later
            // child is an item row with tv_title; only children currently attached to the
            // RecyclerView are read.
            TextView title = grid.getChildAt(i).findViewById(i == 0 ? R.id.tv_typeTitle : R.id.tv_title);
            titles.add(title.getText().toString());
        }
        return titles;
    }

    /** The picture Glide put in the photo view (cross-faded in from the placeholder, squared), else null. */
    static GlideBitmapDrawable photo() {
        Drawable drawable = MyZoneFragment.photoImage.getDrawable();
        // Glide may cross-fade from the placeholder with a TransitionDrawable, in which layer 1
        // holds the loaded picture and layer 0 the placeholder.
        drawable = drawable instanceof TransitionDrawable ? ((TransitionDrawable) drawable).getDrawable(1) : drawable;
        // Anything other than a GlideBitmapDrawable, such as the placeholder still showing, gives
        // null, and the until checks keep waiting past it.
        return drawable.getCurrent() instanceof GlideBitmapDrawable ? (GlideBitmapDrawable) drawable.getCurrent() : null;
    }

    @Before
    public void setUp() {
        // Each test points the HTTP client at the configured server URL before any activity is
        // built.
        SessionManagerTest.configure(AppConfig.SERVER_URL);
    }

    /**
     * A fresh install (no token) shows the five sections in two-column grids, logged out; login and register open the
     * web view for a result, and after the login the zone shows the member, with the Biometric item.
     */
    @Test
    public void loggedOutZoneShowsTheSectionsAndRefreshesAfterALogin() throws Exception {
        // A finger is enrolled first, so that after the login the member services grid gains a
        // sixth child, the Touch ID item.
        enrolFinger();
        ActivityController<MainActivity> controller = tabs(R.id.fiveLayout);
        MainActivity activity = controller.get();
        MyZoneFragment zone = zone(activity);
        // The grids and adapters are paired by array position, and the loop checks each pair's
        // grid and header.
        RecyclerView[] grids = {zone.policyRecycler, zone.memberServicesRecycler, zone.serviceSupportRecycler,
                zone.otherInfoRecycler, zone.setUpRecycler};
        MineAdapter[] adapters = {zone.policyAdapter, MyZoneFragment.serviceAdapter, zone.memberAdapter, zone.supportAdapter,
                zone.setUpAdapter};
        // Each count includes the header, so 4, 5, 6, 5, 3 are one header plus 3, 4, 5, 4 and 2
        // item rows.
        int[] rows = {4, 5, 6, 5, 3};
        for (int i = 0; i < 5; i++) {
            assertEquals(2, ((GridLayoutManager) grids[i].getLayoutManager()).getSpanCount());
            assertEquals(rows[i], grids[i].getChildCount());
            // assertSame requires the first child to be the adapter's own header view object, not
            // just a row that looks like it.
            assertSame(adapters[i].getHeaderView(), grids[i].getChildAt(0));
        }
        assertEquals("[Member services, Personal settings, Change password, My messages, My address]",
                titles(zone.memberServicesRecycler).toString());
        assertEquals("[Settings, Language, About]", titles(zone.setUpRecycler).toString());
        // Logged out, the name field shows the login prompt string instead of a member name, and
        // the logout button is GONE.
        assertEquals(text(R.string.home_my_login), MyZoneFragment.userNameText.getText().toString());
        assertEquals(View.GONE, MyZoneFragment.loginOutButton.getVisibility());

        ShadowActivity screen = shadowOf(activity);
        MyZoneFragment.registerText.performClick();
        ShadowActivity.IntentForResult register = screen.getNextStartedActivityForResult();
        // Register is started for result with request code 101 and the register URL as its
        // webViewUrl extra.
        assertEquals(101, register.requestCode);
        assertEquals(AppUrls.REGISTER_URL, register.intent.getStringExtra("webViewUrl"));
        MyZoneFragment.userNameText.performClick();
        ShadowActivity.IntentForResult login = screen.getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login page is the URL from buildLoginUrl(null, false, null), and the intent carries
        // the extra loginCallBack = 1.
        assertEquals(AppUrls.buildLoginUrl(null, false, null), login.intent.getStringExtra("webViewUrl"));
        assertEquals(1, login.intent.getIntExtra("loginCallBack", 0));

        // This mirrors a trip to the login page and back: the activity is paused during the login,
        // the login result is delivered, and then the activity is resumed.
        controller.pause();
        logIn(false);
        screen.receiveResult(login.intent, Activity.RESULT_OK, null);
        controller.resume();
        until(() -> "Chan Tai Man".equals(MyZoneFragment.userNameText.getText().toString()));
        until(() -> zone.memberServicesRecycler.getChildCount() == 6);
        // With a finger enrolled, the sixth member-services row is the Touch ID item.
        assertEquals("Touch ID", titles(zone.memberServicesRecycler).get(5));
        assertEquals(View.VISIBLE, MyZoneFragment.loginOutButton.getVisibility());
    }

    /** Logged in, the zone asks the stand-in for the member with the stored token: name, email, circle-cropped photo. */
    @Test
    public void memberInfoShowsTheNameAndPhoto() throws Exception {
        logIn(false);
        // The stored email is cleared, so the next assertion shows that the zone writes it back
        // from the member answer.
        PrefStore.put("email", "");
        MyZoneFragment zone = zone(tabs(R.id.fiveLayout).get());
        until(() -> "Chan Tai Man".equals(MyZoneFragment.userNameText.getText().toString()));
        assertEquals(EMAIL, PrefStore.get("email", String.class));
        // A logged-in member's photo is clickable, which opens the picker used in the photo tests.
        assertTrue(MyZoneFragment.photoImage.isClickable());
        // no fingerprint on this device: no Biometric item
        assertEquals(5, zone.memberServicesRecycler.getChildCount());
        until(() -> photo() != null);
        GlideBitmapDrawable photo = photo();
        // Equal width and height show that the bitmap was squared for the circle crop.
        assertEquals(photo.getBitmap().getWidth(), photo.getBitmap().getHeight());
        // the loading shown for the call goes 3 s after the answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(zone.loadingDialog.isShowing());
    }

    /**
     * A token the server no longer knows (000104), on tabs made anew (as a language change makes them): the
     * session-invalid message, the app is logged out, and My zone still shows its member services.
     */
    @Test
    public void revokedTokenShowsSessionInvalidAndLogsOut() throws Exception {
        // logIn(true) leaves the app holding a token the server has already logged out.
        logIn(true);
        // tabs sets the refresh flag; the fresh activity built next then plays the part of tabs
        // rebuilt after a language change, and only its My zone click sends the member request
        // with the revoked token.
        tabs(R.id.firstLayout);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.fiveLayout).performClick();
        // The wait ends when the session-invalid toast shows; after that the stored login state
        // must be 0 and the stored token the literal exit.
        until(() -> text(R.string.session_invalid).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("0", PrefStore.get("loginState", String.class));
        assertEquals("exit", PrefStore.get("token", String.class));
        assertFalse(MyZoneFragment.photoImage.isClickable());
        // Member services still shows its five logged-out rows after the forced logout.
        assertEquals(5, zone(activity).memberServicesRecycler.getChildCount());
    }

    /** Test helper: the file of the media store row that a camera or crop screen is asked to write. */
    public static String file(Intent screen) {
        // EXTRA_OUTPUT is the media store Uri the camera or crop screen is given; its DATA column
        // holds the file path, so the test can write the picture there itself. try-with-resources
        // closes the cursor.
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(
                screen.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT), new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            // The row must exist, otherwise the screen was given a Uri with nothing behind it.
            assertTrue(row.moveToFirst());
            return row.getString(0);
        }
    }

    /** Test helper: a picture of random pixels (so that it compresses badly) in the given format. */
    public static File picture(String path, String format, int size) throws Exception {
        // Random pixels leave little for PNG or JPEG to squeeze, so a 700 × 700 RGB image lands
        // well above 200 KB; seeding Random with size gives the same pixels for the same size in
        // every run.
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(size);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        File file = new File(path);
        // The parent folders are created first because ImageIO.write needs the folder to exist.
        file.getParentFile().mkdirs();
        ImageIO.write(image, format, file);
        return file;
    }

    /** The photo: camera, then crop; the cropped picture is compressed under 200 KB, uploaded and shown. */
    @Test
    public void takenPhotoIsCompressedUploadedAndShown() throws Exception {
        // The camera permission is granted up front so the camera choice is not stopped at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        logIn(false);
        MainActivity activity = tabs(R.id.fiveLayout).get();
        MyZoneFragment zone = zone(activity);
        until(() -> MyZoneFragment.photoImage.isClickable());
        // The static lastClickTime is reset to 0 before the click on the photo, so a click time
        // left from earlier cannot make this click count as too soon.
        ClickThrottle.lastClickTime = 0;
        MyZoneFragment.photoImage.performClick();
        assertTrue(zone.imagePicker.getPopup().isShowing());
        // The preview row of the picker popup is GONE here, leaving only the camera and album
        // choices in use.
        assertEquals(View.GONE, zone.imagePicker.contentView.findViewById(R.id.rlPreview).getVisibility());
        zone.imagePicker.contentView.findViewById(R.id.rlCamera).performClick();

        ShadowActivity screen = shadowOf(activity);
        ShadowActivity.IntentForResult camera = screen.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertFalse(zone.imagePicker.getPopup().isShowing());
        // The camera result carries an empty Intent, since the picture is taken to be at
        // EXTRA_OUTPUT; the zone then asks for a crop.
        screen.receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The test writes the cropped picture itself, as a 700 × 700 random JPEG over 200 KB, at
        // the path the crop screen was given.
        File cropped = picture(file(crop.intent), "jpg", 700);
        assertTrue(cropped.length() > 204800);
        screen.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        until(() -> text(R.string.change_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The cropped file is compressed in place, so after the change-success toast it is at most
        // 204800 bytes.
        assertTrue(cropped.length() <= 204800);
        // The most recently modified file in the server's upload folder is taken as this upload,
        // and equal lengths show that the compressed bytes were the ones sent.
        File[] uploads = new File("target/standin/www5/upload").listFiles();
        File latest = uploads[0];
        for (File upload : uploads) {
            latest = upload.lastModified() > latest.lastModified() ? upload : latest;
        }
        assertEquals(cropped.length(), latest.length());
        until(() -> photo() != null);
    }

    /**
     * Album: a picture that is no jpg/png/jpeg is refused with its message, and not cropped after an earlier pick; an
     * upload the server refuses shows its message.
     */
    @Test
    public void refusedPictureAndRefusedUploadShowTheirMessages() throws Exception {
        logIn(false);
        MainActivity activity = tabs(R.id.fiveLayout).get();
        MyZoneFragment zone = zone(activity);
        until(() -> MyZoneFragment.photoImage.isClickable());
        ShadowActivity screen = shadowOf(activity);
        // photo.JPG has an upper-case extension and is still accepted, while animation.gif is
        // refused; each pick goes through the popup again, with the throttle reset before the
        // click.
        String[] pictures = {"photo.JPG", "animation.gif"};
        for (String name : pictures) {
            ClickThrottle.lastClickTime = 0;
            MyZoneFragment.photoImage.performClick();
            zone.imagePicker.contentView.findViewById(R.id.rlAlbum).performClick();
            ShadowActivity.IntentForResult album = screen.getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, album.intent.getAction());
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM");
            row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            // The picked picture is a media store row the test inserts under DCIM, so the returned
            // Uri resolves to a real row with that display name.
            Uri picked = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            screen.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        }
        // Only the JPG pick led to a crop request; after the gif's format toast no further
        // activity was started, so the earlier pick is not cropped again.
        assertEquals(text(R.string.picture_format_error), String.valueOf(ShadowToast.getTextOfLatestToast()));
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertNull(screen.getNextStartedActivityForResult());

        // Logging the token out at the server before the crop returns makes the upload be refused,
        // and the server's message becomes the toast.
        answer(cb -> ApiClient.logout(null, null, cb));
        // A small 50 × 50 JPEG is written where the crop would have put it.
        picture(file(crop.intent), "jpg", 50);
        screen.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        until(() -> "the login has expired, please log in again".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** A picture gone before its upload (a crop that wrote none): the upload's failure is shown. */
    @Test
    public void uploadOfAMissingPictureShowsItsFailure() throws Exception {
        logIn(false);
        MyZoneFragment zone = zone(tabs(R.id.fiveLayout).get());
        until(() -> MyZoneFragment.photoImage.isClickable());
        Map<String, File> files = new HashMap<>();
        // The file under the key file does not exist, so the upload fails and the toast starts
        // with ErrorMessages.serverErrorMessage.
        files.put("file", new File("target/standin/gone.jpg"));
        zone.uploadImage(files);
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(ErrorMessages.serverErrorMessage));
    }

    /**
     * Album pictures handed over as documents: a download with a prefixed id ("msf:" and the media store id) is
     * cropped, a media document of no picture, video or audio type is refused with the format message.
     */
    @Test
    public void albumDocumentsAreCroppedOrRefused() throws Exception {
        logIn(false);
        MainActivity activity = tabs(R.id.fiveLayout).get();
        MyZoneFragment zone = zone(activity);
        until(() -> MyZoneFragment.photoImage.isClickable());
        // Both document authorities are registered with the shadow package manager, each with an
        // intent filter for DocumentsContract.PROVIDER_INTERFACE, so DocumentsContract treats
        // their Uris as document Uris.
        for (String authority : new String[]{"com.android.providers.downloads.documents", "com.android.providers.media.documents"}) {
            ProviderInfo provider = new ProviderInfo();
            provider.authority = authority;
            provider.packageName = activity.getPackageName();
            provider.name = authority;
            shadowOf(activity.getPackageManager()).addOrUpdateProvider(provider);
            shadowOf(activity.getPackageManager()).addIntentFilterForProvider(new ComponentName(provider.packageName, authority),
                    new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, "Download");
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, "photo.jpg");
        // A real media store row is inserted and its id parsed, so that the downloads document
        // built from it can be resolved back to this row.
        long id = ContentUris.parseId(activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row));
        ShadowActivity screen = shadowOf(activity);
        // %3A is the URL-encoded colon: the first id is msf: plus the row id, and the second is a
        // media document whose type, document, is not image, video or audio.
        String[] documents = {"content://com.android.providers.downloads.documents/document/msf%3A" + id,
                "content://com.android.providers.media.documents/document/document%3A" + id};
        for (String document : documents) {
            ClickThrottle.lastClickTime = 0;
            MyZoneFragment.photoImage.performClick();
            zone.imagePicker.contentView.findViewById(R.id.rlAlbum).performClick();
            ShadowActivity.IntentForResult album = screen.getNextStartedActivityForResult();
            screen.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(document)));
        }
        // Only the downloads document led to a crop, and the media document ends with the
        // format-error toast.
        assertEquals("com.android.camera.action.CROP", screen.getNextStartedActivityForResult().intent.getAction());
        assertEquals(text(R.string.picture_format_error), String.valueOf(ShadowToast.getTextOfLatestToast()));
    }
}
