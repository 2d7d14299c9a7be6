/*
 * Tests DownloadUtil end to end against a local HTTP server that TestBrowser serves with a
 * 50,000-byte body. Downloads go into a "dl" folder under the app's files directory, set both as
 * the download_path preference and through TestBrowser.downloadsTo. Each test builds
 * DownLoadActivity, takes the list fragment at pager position 0, queues a request, confirms
 * dialogs by clicking their positive or negative buttons, and waits in waitDone until the list
 * shows the file done. Downloads run off the main thread, so the tests both idle the main looper
 * and sleep in real time.
 */
package com.sysazo.browser.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.activity.download.DownLoadActivity;
import com.sysazo.browser.activity.download.DownloadListFragment;
import com.sysazo.downloader.DownloadBean;
import com.sysazo.utils.SPUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class DownloadUtilTest {

    @Rule
    public final TestBrowser browser = new TestBrowser();
    private String base;
    /**
     * Filled with (byte) (i * 7), which wraps: i = 37 gives 259, stored as 3. Varying bytes make
     * any offset or truncation fail the byte compare.
     */
    byte[] body = new byte[50000];
    File dir;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 7);
        }
        // serve returns the server's base address; url() appends "/files/" and a file name to it.
        base = browser.serve("/files/", body);
        Context app = RuntimeEnvironment.getApplication();
        dir = new File(app.getFilesDir(), "dl");
        dir.mkdirs();
        SPUtils.put("download_path", dir.getAbsolutePath());
        TestBrowser.downloadsTo(dir);
    }

    String url(String name) {
        return base + "/files/" + name;
    }

    /**
     * Polls up to 200 times, about five seconds of sleeps: it idles the main looper, returns the
     * first bean with the name whose status equals 200, then sleeps 25 ms. On timeout it fails
     * with each bean's id, name and status.
     */
    static DownloadBean waitDone(DownloadListFragment list, String name) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (DownloadBean bean : list.getDownloadList()) {
                if (name.equals(bean.getFileName()) && bean.getStatus() == 200) {
                    return bean;
                }
            }
            Thread.sleep(25);
        }
        StringBuilder state = new StringBuilder();
        for (DownloadBean bean : list.getDownloadList()) {
            state.append(' ').append(bean.getId()).append(':').append(bean.getFileName()).append(':').append(bean.getStatus());
        }
        throw new AssertionError("not downloaded: " + name + ";" + state);
    }

    @Test
    public void linkDownloadIsConfirmedSavedListedAndOverwrittenOnRequest() throws Exception {
        DownLoadActivity activity = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
        DownloadListFragment list = (DownloadListFragment) activity.getPagerAdapter().getItem(0);

        // The arguments are the URL, null, the MIME type and the referring page; idling shows the
        // confirm dialog, whose positive button starts the download.
        DownloadUtil.addRequest(activity, url("report.pdf"), null, "application/pdf", "http://example.test/page");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();

        DownloadBean bean = waitDone(list, "report.pdf");
        File file = new File(dir, "report.pdf");
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertEquals("application/pdf", bean.getMimeType());

        // The same name again: the confirm dialog, then the "file exists" dialog, whose Download overwrites.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        DownloadUtil.addRequest(activity, url("report.pdf"), null, "application/pdf", "http://example.test/page");
        shadowOf(Looper.getMainLooper()).idle();
        // The first positive click confirms the download; the second, after idling, is on the
        // file-exists dialog and chooses to overwrite.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();

        waitDone(list, "report.pdf");
        // Polls the file length up to 100 times, 25 ms apart, until it equals the body's 50,000
        // bytes before comparing.
        for (int i = 0; i < 100 && file.length() != body.length; i++) {
            Thread.sleep(25);
        }
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        List<DownloadBean> beans = list.getDownloadList();
        // Overwriting reuses the list entry rather than adding a second one.
        assertEquals(1, beans.size());
        assertTrue(DownloadUtil.customDialog == null);
    }

    @Test
    public void theSameNameAgainWhileTheFirstStillRunsAsksBeforeWritingToItsFile() throws Exception {
        DownLoadActivity activity = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
        DownloadListFragment list = (DownloadListFragment) activity.getPagerAdapter().getItem(0);
        // The server holds its answer, so the first download has not made its file yet.
        CountDownLatch hold = new CountDownLatch(1);
        // The latch holds the server's answer until countDown, so the first download cannot finish
        // and write its file before the second request.
        String held = browser.serve("/held/", body, hold);
        // Queues the same URL twice and confirms each time.
        for (int i = 0; i < 2; i++) {
            DownloadUtil.addRequest(activity, held + "/held/report.pdf", null, "application/pdf", "http://example.test/page");
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        }
        // The second confirm opens the file-exists dialog; Cancel leaves the first download alone.
        assertTrue(DownloadUtil.customDialog != null && DownloadUtil.customDialog.isShowing());
        DownloadUtil.customDialog.findViewById(R.id.custom_dialog_negative).performClick();
        // The latch is released only after the cancel, so the first download then completes with
        // the full body.
        hold.countDown();
        waitDone(list, "report.pdf");
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "report.pdf").toPath()));
        assertEquals(1, list.getDownloadList().size());
    }

    @Test
    public void onMobileDataTheDownloadWaitsForContinue() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is set to a connected mobile connection, which brings up the
        // mobile-data question.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        DownLoadActivity activity = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
        DownloadListFragment list = (DownloadListFragment) activity.getPagerAdapter().getItem(0);

        // An image skips the name dialog; the mobile-data question comes instead.
        DownloadUtil.startSimpleRequest(activity, url("photo.png"), null);
        // The dialog appears only after work off the main thread, so this polls up to 100 times,
        // idling and sleeping 20 ms, until one exists.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        File file = new File(dir, "photo.png");
        // Nothing is written until the user agrees to continue.
        assertTrue(!file.exists());
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();

        waitDone(list, "photo.png");
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
    }
}
