/*
 * Runs a splash screen. It first requires five runtime permissions, finishing if any is denied,
 * then sets up session request parameters and asks the server for a version check. A 30-second
 * StartTimeoutTask is armed at the same time. Callback classes then drive requestStartPage,
 * showPage, startCountDown, goMain and openStore. showPage picks a language-specific start image
 * and shows a cached copy when its size matches the stored "fileLength". Otherwise it downloads
 * the image through writeResponseToFile and schedules a StartLoadTimerTask three seconds later.
 * Tapping the countdown text skips straight to MainActivity, and onDestroy cancels every timer and
 * task.
 */
package com.welmenix.insurance.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.CheckUpCallback;
import app.callback.CheckUpTypeToken;
import app.callback.StartBitmapTarget;
import app.callback.StartCountdownTimer;
import app.callback.StartLoadTimerTask;
import app.callback.StartPageCallback;
import app.callback.StartPageResponseCallback;
import app.callback.StartPageTypeToken;
import app.callback.StartTimeoutTask;
import app.common.DeviceUtil;
import app.common.FileUtil;
import app.common.GlideHelper;
import app.util.ToastHelper;
import app.common.PermissionUtils;
import app.common.PrefStore;
import app.http.ApiClient;
import dynamic.http.callback.SessionManager;

import com.welmenix.insurance.base.BaseActivity;
import com.welmenix.insurance.base.BaseApplication;
import com.welmenix.insurance.bean.StartPageInfo;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.lanritro.boc.insurance.R;

import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class StartActivity extends BaseActivity implements View.OnClickListener {

    public ShimmerFrameLayout shimmerLayout;
    public ImageView imgStartPage;
    public TextView countDownText;
    public CountDownTimer countDownTimer;
    /**
     * Runs jumpTask, the 30-second timeout set in requestConfig.
     */
    public Timer timer;
    /**
     * Runs imageTask, scheduled three seconds after a start-image download begins.
     */
    public Timer taskTimer;
    public TimerTask imageTask;
    public TimerTask jumpTask;

    /**
     * The number shown first. startCountDown increments it before computing the duration, so the
     * default 3 shows "3" and runs a 4000 ms timer that ticks every 1000 ms.
     */
    public int countDownSeconds = 3;
    public boolean loaded = false;
    /**
     * Set to true only after the image bytes are fully written. A failed write leaves it false.
     */
    public boolean downloadDone = false;

    public static final int REQUEST_PERMISSIONS = 0;
    /**
     * Each of these must be granted. A single denial in onRequestPermissionsResult finishes the
     * activity.
     */
    public String[] permissions = new String[]{
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
    }

    @Override
    public void findViewById() {
        imgStartPage = findViewById(R.id.img_start_page);
        countDownText = findViewById(R.id.tvCountDownTimer);
        countDownText.setOnClickListener(this);
        shimmerLayout = findViewById(R.id.shimmerLayout);
        timer = new Timer();
        taskTimer = new Timer();
    }

    @Override
    public void initData() {
        // With permissions already held, setup starts at once. Otherwise it waits for
        // onRequestPermissionsResult.
        if (PermissionUtils.hasPermissions(this, permissions)) {
            initHttp();
            requestConfig();
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void initView() {
        shimmerLayout.useDefaults();
        shimmerLayout.setDuration(1500);
        shimmerLayout.startShimmerAnimation();
    }

    @Override
    public void initListener() {

    }

    /**
     * 初始化网络请求参数
     */
    public void initHttp() {
        // Registers common parameters for every session request: device type "1", device id,
        // Android release, app version name, and API code "API0114".
        SessionManager.RequestBuilder
                .create(BaseApplication.instance, "https://www5.insurer.example", "/Bocgiapi/api")
                .addParam("deviceType", String.valueOf(1))
                .addParam("deviceId", DeviceUtil.getDeviceId(BaseApplication.instance))
                .addParam("systemVersion", Build.VERSION.RELEASE)
                .addParam("appVersion", DeviceUtil.getVersionName(BaseApplication.instance))
                .setApiCode("API0114").init(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancels the countdown first so it cannot fire later after this manual jump to the
            // main screen.
            case R.id.tvCountDownTimer:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                goMain();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Both Timer objects own background threads. Cancelling them and their tasks stops timeout
        // or image callbacks from reaching a finished activity.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (jumpTask != null) {
            jumpTask.cancel();
            jumpTask = null;
        }
        if (taskTimer != null) {
            taskTimer.cancel();
            taskTimer = null;
        }
        if (imageTask != null) {
            imageTask.cancel();
            imageTask = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            // The loop stops at the first denial. If grantResults is empty, as when the request is
            // cancelled, allGranted stays false and nothing further happens.
            boolean allGranted = false;
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    allGranted = true;
                } else {
                    allGranted = false;
                    finish();
                    return;
                }
            }
            if (allGranted) {
                initHttp();
                requestConfig();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void requestConfig() {
        // timer is null after onDestroy, so no timeout is scheduled then.
        if (timer != null) {
            jumpTask = new StartTimeoutTask(this);
            timer.schedule(jumpTask, 30 * 1000);
        }

        Map<String, String> params = new HashMap<>();
        params.put("version", DeviceUtil.getVersionName(StartActivity.this));
        params.put("os", "AOS");

        ApiClient.checkVersion(params, null,
                new CheckUpCallback(StartActivity.this, new CheckUpTypeToken(StartActivity.this)));
    }

    /**
     * Shows the starting number and then runs the countdown timer. For example, 3 becomes a 4000
     * ms run, with the increment leaving countDownSeconds at 4.
     */
    public void startCountDown() {
        countDownText.setVisibility(View.VISIBLE);
        countDownText.setText(String.format(getString(R.string.android_pass), String.valueOf(countDownSeconds)));
        countDownTimer = new StartCountdownTimer(this, (++countDownSeconds) * 1000, 1000);
        countDownTimer.start();
    }

    public void requestStartPage() {
        ApiClient.getStartPage(null, null,
                new StartPageCallback(StartActivity.this, new StartPageTypeToken(StartActivity.this)));
    }

    /**
     * The scale is newHeight/height when width ≥ newWidth, and newWidth/width otherwise. Both axes
     * use it, so the aspect ratio is kept. Example: 1080×1920 to 720×1280 gives 0.667 and a
     * 720×1280 result. 500×1000 to 720×1280 gives 1.44 and a 720×1440 result.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scale = 0f;
        if (height >= newHeight && width >= newWidth) {
            scale = ((float) newHeight) / height;
        } else if (height >= newHeight && width < newWidth) {
            scale = ((float) newWidth) / width;
        } else if (height < newHeight && width >= newWidth) {
            scale = ((float) newHeight) / height;
        } else if (height < newHeight && width < newWidth) {
            scale = ((float) newWidth) / width;
        }
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height,
                matrix, true);
    }

    public void goMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void showPage(StartPageInfo result) {
        String language = PrefStore.get("localLanguage", String.class);
        String fileUrl;
        // A null result goes straight to the main screen. Otherwise the countdown restarts from 3.
        if (result != null) {
            countDownSeconds = 3;
            String imgPath;
            // "EN" selects English and "CN" Simplified. Any other stored language falls back to
            // the Tc path.
            switch (language) {
                case "EN":
                    imgPath = result.getImgPathEn();
                    break;
                case "CN":
                    imgPath = result.getImgPathSc();
                    break;
                default:
                    imgPath = result.getImgPathTc();
                    break;
            }
            fileUrl = "https://www5.insurer.example/" + "FileStatic/" + imgPath;
            // The local cache name is the last path segment of the image path, e.g.
            // "img/start/a.png" gives "a.png".
            String fileName = imgPath.substring(imgPath.lastIndexOf("/") + 1);
            // The cached image is used only when its size equals the length stored from the last
            // image download.
            if (FileUtil.findFileAndSavePath(fileName)
                    && FileUtil.getFileSize(fileName) == PrefStore.get("fileLength", Long.class)) {
                GlideHelper.loadFileIntoTarget(StartActivity.this,
                        Objects.requireNonNull(FileUtil.findFile(fileName)),
                        new StartBitmapTarget(this)
                );
                startCountDown();
            } else {
                // A stale or partial file is removed before downloading again. imageTask runs
                // three seconds later, whether or not the download has finished.
                FileUtil.deleteFile(fileName);
                downloadImage(fileUrl, fileName);
                if (taskTimer != null) {
                    imageTask = new StartLoadTimerTask(this, fileName);
                    taskTimer.schedule(imageTask, 3 * 1000);
                }
            }
        } else {
            goMain();
        }
    }

    /**
     * 下载启动页图片
     */
    private void downloadImage(String url, final String fileName) {
        ApiClient.download(url, new StartPageResponseCallback(this, fileName));
    }

    /**
     * 将Response写入到文件
     */
    public void writeResponseToFile(Response response, String fileName) {
        // Unlike the PDF screen, names are not sanitised here, and failures are only printed,
        // leaving downloadDone false.
        byte[] buf = new byte[2048];
        String appDirPath = FileUtil.getAppDirPath();
        File fileCreate = new File(appDirPath);
        if (!fileCreate.exists()) {
            fileCreate.mkdirs();
        }

        File file = new File(fileCreate, fileName);
        InputStream is = null;
        int len = 0;
        FileOutputStream out = null;
        try {
            is = response.body().byteStream();
            long total = response.body().contentLength();
            // This declared length, -1 when unknown, is what showPage compares with the cached
            // file size later.
            PrefStore.put("fileLength", total);

            out = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                out.write(buf, 0, len);
            }

            downloadDone = true;
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When the Play Store package is present, the link opens through DeviceUtil. Otherwise the URL
     * is sent to any ACTION_VIEW handler and a toast is shown.
     */
    public void openStore(String url) {
        boolean installed = DeviceUtil
                .isAppInstalled(getApplicationContext(), "com.android.vending");
        if (installed) {
            DeviceUtil.openAppStore(getApplicationContext(), url, null);
        } else {
            Uri uri = Uri.parse(url);
            Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(mIntent);
            ToastHelper.getInstance().show(getApplicationContext(), getString(R.string.loading_google_play));
        }
    }

}
