/*
 * Tests the launcher's StartActivity flow: permission answer, version check, update dialog,
 * start-page image download, countdown, and the jump to MainActivity. Tests point the server at
 * other records through the standin.www5.* system properties, and tearDown clears them and
 * destroys the last controller. Answers arrive on OkHttp threads, so await advances the main
 * looper in 100 ms steps while real time passes. The controller field holds whichever
 * StartActivity the test built last.
 */
package com.welmenix.insurance.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import app.callback.CheckUpCallback;
import app.callback.CheckUpTypeToken;
import app.common.FileUtil;
import app.common.PrefStore;
import app.webview.CheckUpdateDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanritro.boc.insurance.R;
import com.selmedor.dynamic.base.ContentResponse;
import com.welmenix.insurance.bean.CheckUpInfo;
import com.selmedor.okhttplibrary.util.HttpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Call;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * The folder the server reads from; tests compare version.json and the start-page images
     * against it.
     */
    static final File SERVER_DATA = new File("stubs/server/data/www5");

    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<StartActivity> controller;

    @After
    public void tearDown() {
        // Clears the record overrides so the next test reads the default records.
        System.clearProperty("standin.www5.version.json");
        System.clearProperty("standin.www5.startpage.json");
        // a finished splash is destroyed on a device: that stops its timers
        if (controller != null) {
            controller.destroy();
        }
    }

    /** The launcher as a device starts it, its permissions granted beforehand or not. */
    ActivityController<StartActivity> launcher(boolean granted) throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (granted) {
            // Grants every permission the manifest requests before create, so the splash has
            // nothing to ask.
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        }
        // Keeps the controller so that tearDown, or the test itself, can destroy the activity.
        return controller = Robolectric.buildActivity(StartActivity.class, launch);
    }

    StartActivity launch(boolean granted) throws Exception {
        return launcher(granted).setup().get();
    }

    /** Runs the main looper with real time passing (answers come on OkHttp threads) until done, at most 15 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 150 × 100 ms = 15 s. On timeout it simply returns, and the caller's assertions
        // report the failure.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    Intent nextScreen() throws InterruptedException {
        Intent[] next = new Intent[1];
        // Reading started activities from the application catches screens started by any activity.
        // next stays null if nothing starts within 15 s.
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    void assertOpensTheTabs(StartActivity activity) throws InterruptedException {
        Intent next = nextScreen();
        assertNotNull("the splash stays", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** The stand-in answers from this start-page record instead of its own. */
    static void startPages(String json) throws Exception {
        // The temporary file is deleted when the JVM exits, and its absolute path goes to the
        // server through the property.
        File record = File.createTempFile("startpage", ".json");
        record.deleteOnExit();
        Files.write(record.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.www5.startpage.json", record.getAbsolutePath());
    }

    static JSONObject versionRecord() throws Exception {
        // The "AOS" object holds the url and the whatsnew texts that the update dialog shows.
        return JSON.parseObject(new String(Files.readAllBytes(new File(SERVER_DATA, "version.json").toPath()),
                StandardCharsets.UTF_8)).getJSONObject("AOS");
    }

    /** Launches the app as this version, in this language, until the update dialog shows. */
    CheckUpdateDialog updateDialog(String versionName, String language) throws Exception {
        // The version name is set in the package info before launch, so the version check compares
        // this name with the server's record.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;
        PrefStore.put("localLanguage", language);
        launch(true);
        await(() -> ShadowDialog.getLatestDialog() instanceof CheckUpdateDialog);
        CheckUpdateDialog dialog = (CheckUpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The launcher checks the version, shows the start page from the stand-in, counts down and opens the tabs. */
    @Test
    public void launcherShowsTheStartPageThenOpensTheTabs() throws Exception {
        StartActivity activity = launch(true);

        Intent next = nextScreen();
        assertNotNull(activity.imgStartPage.getDrawable());
        // With no language saved, the image kept is start_en.png.
        assertTrue(new File(FileUtil.getAppDirPath(), "start_en.png").isFile());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionAnswerStartsTheVersionCheckOrClosesTheSplash() throws Exception {
        StartActivity granted = launch(false);
        assertArrayEquals(granted.permissions, shadowOf(granted).getLastRequestedPermission().requestedPermissions);
        // jumpTask stays null until the permission answer, so no version check has started.
        assertNull(granted.jumpTask);
        // 0 is PERMISSION_GRANTED for each entry.
        int[] all = {0, 0, 0, 0, 0};
        granted.onRequestPermissionsResult(StartActivity.REQUEST_PERMISSIONS, granted.permissions, all);
        assertNotNull("no version check", granted.jumpTask);
        assertFalse(granted.isFinishing());
        controller.destroy();

        StartActivity denied = launch(false);
        // A denial in the first entry alone is enough to close the splash.
        int[] firstDenied = {PackageManager.PERMISSION_DENIED, 0, 0, 0, 0};
        denied.onRequestPermissionsResult(StartActivity.REQUEST_PERMISSIONS, denied.permissions, firstDenied);
        assertTrue(denied.isFinishing());
        assertNull("version check after a denial", denied.jumpTask);
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndOpensTheStoreOrTheBrowser() throws Exception {
        // Version 0.9 in CN gets a dialog that cannot be cancelled and shows the whatsnewsc text.
        CheckUpdateDialog dialog = updateDialog("0.9", "CN");
        StartActivity activity = controller.get();
        JSONObject record = versionRecord();

        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.cancelButton.getVisibility());
        assertEquals(record.getString("whatsnewsc"), dialog.contentView.getText().toString());
        // no store app: the browser opens the store URL
        dialog.confirmButton.performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(record.getString("url"), browser.getDataString());
        // With no package set, any app that handles the URL can open it, and the
        // loading_google_play toast is shown.
        assertNull(browser.getPackage());
        assertEquals(activity.getString(R.string.loading_google_play), ShadowToast.getTextOfLatestToast());

        // Installing a package named com.android.vending, with its ApplicationInfo, makes the
        // confirm click target that package directly.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(app.getPackageManager()).installPackage(store);
        dialog.confirmButton.performClick();
        Intent storeApp = shadowOf(app).getNextStartedActivity();
        assertEquals(store.packageName, storeApp.getPackage());
        assertEquals(record.getString("url"), storeApp.getDataString());
        // After either click, the dialog stays open and the splash does not finish.
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void optionalUpdateCancelledLeadsToTheStartPage() throws Exception {
        // Version 2.2.1 in TW gets a dialog with a visible cancel button and the whatsnewtc text.
        CheckUpdateDialog dialog = updateDialog("2.2.1", "TW");
        StartActivity activity = controller.get();

        assertEquals(View.VISIBLE, dialog.cancelButton.getVisibility());
        assertEquals(versionRecord().getString("whatsnewtc"), dialog.contentView.getText().toString());
        dialog.cancelButton.performClick();
        assertFalse(dialog.isShowing());
        // the picture is put on screen by Glide, after the countdown shows
        await(() -> activity.countDownText.getVisibility() == View.VISIBLE && activity.imgStartPage.getDrawable() != null);
        assertNotNull(activity.imgStartPage.getDrawable());
    }

    /** An update flag the app does not know leads on as "0": the start page, then the tabs. */
    @Test
    public void unknownUpdateFlagLeadsOnToTheStartPage() throws Exception {
        startPages("[]");
        // not granted: the splash asks (the request is the screen it starts) and checks nothing itself
        StartActivity activity = launch(false);
        // Takes the permission request's start off the queue so it is not read as the next screen.
        shadowOf(app).getNextStartedActivity();
        activity.initHttp();
        ContentResponse<CheckUpInfo> answer = new ContentResponse<>();
        answer.setRtnCode("000000");
        answer.setContent(new CheckUpInfo());
        answer.getContent().setIsUpdate("3");
        // Feeds the version callback an answer built in code, with rtnCode "000000" and isUpdate
        // "3", instead of one from the network.
        new CheckUpCallback(activity, new CheckUpTypeToken(activity)).onSuccess(answer);
        assertOpensTheTabs(activity);
    }

    /** The image of the saved language is downloaded into the app folder, reused next time, and skip opens the tabs. */
    @Test
    public void startPageOfTheSavedLanguageIsKeptReusedAndSkipped() throws Exception {
        // With CN saved, the image kept is start_sc.png.
        PrefStore.put("localLanguage", "CN");
        StartActivity first = launch(true);
        await(() -> first.countDownText.getVisibility() == View.VISIBLE);
        File image = new File(FileUtil.getAppDirPath(), "start_sc.png");
        assertArrayEquals(Files.readAllBytes(new File(SERVER_DATA, "FileStatic/startpage/start_sc.png").toPath()),
                Files.readAllBytes(image.toPath()));
        controller.destroy();

        // Setting the time to 1000 ms makes any rewrite on the second launch visible.
        image.setLastModified(1000);
        StartActivity again = launch(true);
        await(() -> again.countDownText.getVisibility() == View.VISIBLE && again.imgStartPage.getDrawable() != null);
        // A null imageTask and an unchanged time show that the image was reused without
        // downloading.
        assertNull("downloaded again", again.imageTask);
        assertEquals(1000, image.lastModified());
        // The countdown text is android_pass formatted with a single digit.
        assertTrue(again.countDownText.getText().toString()
                .matches(String.format(again.getString(R.string.android_pass), "\\d")));
        // Clicking the countdown skips the rest of it and opens the tabs at once.
        again.countDownText.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void aPictureOfTheScreensSizeIsScaledToIt() {
        // A 1080 × 1920 picture scaled to 1080 × 1920 keeps that size.
        Bitmap zoomed = StartActivity.zoomImg(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888), 1080, 1920);
        assertEquals(1080, zoomed.getWidth());
        assertEquals(1920, zoomed.getHeight());
    }

    @Test
    public void noStartPageOpensTheTabs() throws Exception {
        // An empty start-page list leads straight to the tabs.
        startPages("[]");
        assertOpensTheTabs(launch(true));
    }

    @Test
    public void startPageImageThatCannotBeDownloadedOpensTheTabs() throws Exception {
        // The record's image path is absent from the server, so the download fails, the tabs open
        // and no gone.png is saved.
        startPages("[{\"id\":\"9\",\"showFlag\":\"1\",\"imgPathEn\":\"startpage/gone.png\"}]");
        assertOpensTheTabs(launch(true));
        assertFalse(new File(FileUtil.getAppDirPath(), "gone.png").exists());
    }

    /** The server fails both calls (its records are gone): the version check leads to the start page, that to the tabs. */
    @Test
    public void failedCallsOpenTheTabs() throws Exception {
        // gone.json is absent from the server data, so both the version and start-page calls fail.
        System.setProperty("standin.www5.version.json", "gone.json");
        System.setProperty("standin.www5.startpage.json", "gone.json");
        assertOpensTheTabs(launch(true));
    }

    @Test
    public void nothingAnsweredWithin30sCancelsThePendingCallsAndOpensTheTabs() throws Exception {
        // created only: the main looper, which would hand on the answers, does not run
        StartActivity activity = launcher(true).create().get();
        // The list is copied first, because the task empties callList when it cancels the calls.
        List<Call> pending = new ArrayList<>(HttpUtil.getInstance().callList);
        assertFalse(pending.isEmpty());

        // the guard's Timer runs in real time: run the task it holds now, 30 s early
        activity.jumpTask.run();
        // Every call that was pending is cancelled, callList is left empty, and the tabs open.
        for (Call call : pending) {
            assertTrue(call.isCanceled());
        }
        assertTrue(HttpUtil.getInstance().callList.isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
