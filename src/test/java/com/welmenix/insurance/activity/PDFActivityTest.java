/*
 * Tests how PDFActivity loads a PDF from its pdfUrl extra. open waits, using until from
 * RegisterTouchIDActivityTest, until the progress bar is no longer visible, which happens whether
 * the download succeeded or failed. The tests check four outcomes: a saved file the size of the
 * server's copy, reuse of that file on a second open, sharing through a FileProvider URI, and the
 * loading_fail toast when the host is unreachable or the body is cut short. setUp points the
 * session at AppConfig.SERVER_URL before each test.
 */
package com.welmenix.insurance.activity;

import static com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.common.FileUtil;
import app.config.AppConfig;
import app.url.AppUrls;

import com.lanritro.boc.insurance.R;

import dynamic.http.callback.SessionManagerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PDFActivityTest {

    @Before
    public void setUp() {
        SessionManagerTest.configure(AppConfig.SERVER_URL);
    }

    static PDFActivity open(String pdfUrl) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFActivity.class).putExtra("pdfUrl", pdfUrl);
        PDFActivity activity = Robolectric.buildActivity(PDFActivity.class, intent).setup().get();
        until(() -> activity.progressBar.getVisibility() != View.VISIBLE);
        return activity;
    }

    @Test
    public void aPolicyPdfIsDownloadedShownReusedAndShared() throws Exception {
        // The URL ends in "&purpose=DL", yet the file is saved as policy_terms.pdf, so the part
        // after the name is not used as the file name.
        String url = AppUrls.DOWNLOAD_URL + "/policy_terms.pdf&purpose=DL";
        PDFActivity activity = open(url);
        File saved = new File(FileUtil.getAppDirPath(), "policy_terms.pdf");
        // The saved size must equal that of the file the server serves from its FileServer folder.
        assertEquals(Files.size(new File("stubs/server/data/www5/FileServer/policy_terms.pdf").toPath()), saved.length());
        // the viewer was given the saved file: its error listener logged nothing
        assertTrue(ShadowLog.getLogsForTag("OpenPdfViewerPresenter").isEmpty());

        long written = saved.lastModified();
        // Moving the modification time back 60 s and opening again shows whether the file is
        // written a second time.
        saved.setLastModified(written - 60000);
        PDFActivity again = Robolectric.buildActivity(PDFActivity.class, activity.getIntent()).setup().get();
        assertTrue(ShadowLog.getLogsForTag("OpenPdfViewerPresenter").isEmpty());
        // The time is unchanged, so the second open reused the saved file without downloading it.
        assertEquals(written - 60000, saved.lastModified());

        again.rightTitle.performClick();
        // The share button starts a chooser, and the ACTION_SEND intent travels inside its
        // EXTRA_INTENT.
        Intent send = shadowOf(again).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lanritro.boc.insurance.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/policy_terms.pdf"));
    }

    @Test
    public void aFailedDownloadSaysLoadingFailed() throws Exception {
        // The host does not resolve, so the download fails before any bytes arrive.
        PDFActivity activity = open("https://nohost.insurer.example/FileServer/download/terms.pdf&purpose=DL");
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(activity.getString(R.string.loading_fail), ShadowToast.getTextOfLatestToast());
        // No file is left behind after the failure.
        assertFalse(new File(FileUtil.getAppDirPath(), "terms.pdf").exists());
    }

    @Test
    public void aDownloadCutOffSaysLoadingFailed() throws Exception {
        // Listens on the loopback address on a free port, with a backlog of 1 for the single
        // connection.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket answer = server.accept()) {
                // Reads the request before answering, so the client has finished sending when the
                // reply comes.
                answer.getInputStream().read(new byte[8192]);
                // The header promises 5000 bytes but only 9 follow ("%PDF-1.4\n").
                // try-with-resources then closes the socket, so the body ends early.
                answer.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 5000\r\n\r\n%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
            } catch (Exception ignored) {
            }
        }).start();
        PDFActivity activity = open("http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/cut.pdf");
        // The download has already ended by the time open returns, so closing the server here
        // cannot affect it.
        server.close();
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(activity.getString(R.string.loading_fail), ShadowToast.getTextOfLatestToast());
    }
}
