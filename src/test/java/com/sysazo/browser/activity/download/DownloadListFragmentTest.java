/*
 * Exercises the download list fragment against a local HTTP server that can stall mid-response, so
 * a task can be caught while running. A plain request gets 20000 of 50000 bytes and then waits on
 * the gate latch; a request with a Range header gets the rest at once with status 206. The tests
 * pause and resume by tapping the row, open the list from the browser menu with the ad switch on,
 * and rename and delete a finished task. waitFor runs the UI and row lays it out, so engine
 * updates are visible before each check.
 */
package com.sysazo.browser.activity.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.core.download.DownloadManager;

import com.sun.net.httpserver.HttpServer;
import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.activity.BrowserActivity;
import com.sysazo.browser.utils.DownloadUtil;
import com.sysazo.downloader.DownloadBean;
import com.sysazo.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class DownloadListFragmentTest {

    @Rule
    public final TestBrowser browser = new TestBrowser();
    HttpServer server;
    /**
     * Filled with (byte)(i * 13), a pattern that repeats only every 256 bytes. Data written at a
     * wrong offset therefore fails the whole-array comparisons, unless the shift is a multiple of
     * 256.
     */
    final byte[] body = new byte[50000];
    final CountDownLatch gate = new CountDownLatch(1);
    /**
     * Counted down when a plain response handler ends, whether it finished writing or its client
     * had gone, so a test can wait for the stalled connection to be over.
     */
    final CountDownLatch firstSent = new CountDownLatch(1);
    File dir;
    DownLoadActivity activity;
    DownloadListFragment list;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 13);
        }
        // The first answer stops after 20000 bytes until the gate opens; a Range request gets the rest.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            try (OutputStream out = exchange.getResponseBody()) {
                if (range != null) {
                    // The header is read as bytes=N-, cutting the six-character prefix and the
                    // trailing dash. So bytes=20000- gives from = 20000, a 206 reply of 30000
                    // bytes and Content-Range bytes 20000-49999/50000.
                    int from = Integer.parseInt(range.substring(6, range.length() - 1));
                    exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
                    exchange.sendResponseHeaders(206, body.length - from);
                    out.write(body, from, body.length - from);
                } else {
                    // Declares all 50000 bytes, then flushes 20000 so they reach the client before
                    // the handler blocks on the gate for up to 10 seconds.
                    exchange.sendResponseHeaders(200, body.length);
                    out.write(body, 0, 20000);
                    out.flush();
                    gate.await(10, TimeUnit.SECONDS);
                    out.write(body, 20000, body.length - 20000);
                }
            } catch (Exception e) {
                // The paused client went away.
            } finally {
                if (range == null) {
                    firstSent.countDown();
                }
            }
        });
        // A thread pool lets the Range request be served while the first handler is still blocked;
        // by default HttpServer runs handlers one at a time on its dispatch thread.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        Context app = RuntimeEnvironment.getApplication();
        dir = new File(app.getFilesDir(), "dl");
        dir.mkdirs();
        SPUtils.put("download_path", dir.getAbsolutePath());
        TestBrowser.downloadsTo(dir);
        activity = browser.launch(DownLoadActivity.class, null).get();
        list = (DownloadListFragment) activity.getPagerAdapter().getItem(0);
    }

    @After
    public void tearDown() {
        // Releases a handler still waiting on the gate so it does not hold its thread for 10
        // seconds; stop(0) closes at once.
        gate.countDown();
        server.stop(0);
    }

    /**
     * Runs the main looper and checks up to 200 times 25 ms apart, about 5 seconds, for exactly
     * one task in the given status, and returns it; a second task keeps it waiting.
     */
    DownloadBean waitFor(int status) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (list.getDownloadList().size() == 1 && list.getDownloadList().get(0).getStatus() == status) {
                return list.getDownloadList().get(0);
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no task with status " + status);
    }

    /** The row of the first task, as the list shows it. */
    View row() {
        // A ListView creates no children until measured and laid out, so it is given a fixed 1000
        // by 2000 pixel layout before the first child is taken.
        ListView listView = list.lv_download_list.getWrappedList();
        listView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 1000, 2000);
        return listView.getChildAt(0);
    }

    void tapRow() {
        ListView listView = list.lv_download_list.getWrappedList();
        // Passes the laid-out row and the adapter's id for position 0, as a real tap would.
        listView.performItemClick(row(), 0, listView.getItemIdAtPosition(0));
    }

    @Test
    public void aTapPausesAndResumesAndTheNotificationOpensTheList() throws Exception {
        DownloadUtil.startSimpleRequest(activity, "http://127.0.0.1:" + server.getAddress().getPort() + "/p.png", "http://page.test/");
        waitFor(DownloadBean.STATUS_RUNNING);
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        tapRow();
        waitFor(DownloadBean.STATUS_PAUSED);
        File file = new File(dir, "p.png");
        // The server stalled after 20000 bytes, so the paused file is shorter than the body.
        assertTrue(file.length() < body.length);

        // Resumed while the first connection still hangs: the rest comes by a Range request, and
        // the old connection, when it wakes up, writes nothing more.
        tapRow();
        DownloadBean bean = waitFor(DownloadBean.STATUS_SUCCESS);
        gate.countDown();
        // Waits for the old handler to end, then 200 ms more for that connection's client, so any
        // late write into the file would already show in the comparison.
        firstSent.await(5, TimeUnit.SECONDS);
        Thread.sleep(200);
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(body.length, list.getDownloadList().get(0).getDownloadedBytes());

        // The finished task's notification: tapping it starts BrowserActivity, which opens this screen.
        Notification notification = shadowOf(nm).getNotification(bean.getId());
        assertEquals(activity.getString(R.string.download_complete), shadowOf(notification).getContentText().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(BrowserActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("from_notification", false));
    }

    @Test
    public void withTheRemoteSwitchOnMenuDownloadLoadsTheListAdAndTheListGoesOnWithoutOne() throws Exception {
        TestBrowser.remote("ad_download_list", true);
        BrowserActivity home = browser.start(new Intent());
        // Item 3 of the menu grid starts the downloads screen; launch receives that recorded
        // intent.
        TestBrowser.tap(TestBrowser.openMenu(home).gv_table, 3);
        DownLoadActivity shown = browser.launch(DownLoadActivity.class, shadowOf(home).getNextStartedActivity()).get();
        DownloadListFragment page = (DownloadListFragment) shown.getPagerAdapter().getItem(0);
        // The stand-in loader finds no ad and tells the list's listener, which logs it.
        TestBrowser.waitUntil(() -> page.v_download_empty.getVisibility() == View.VISIBLE);
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            // Any one exact match of the event and its parameter map among the tag's entries is
            // enough.
            logged |= item.msg.equals("show_download_list_ad {show_download_list_ad=ad_request_error}");
        }
        assertTrue(logged);
    }

    @Test
    public void renameAndDeleteWithTheFile() throws Exception {
        // Opens the gate first so the whole body arrives in one response.
        gate.countDown();
        DownloadUtil.startSimpleRequest(activity, "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png", "http://page.test/");
        waitFor(DownloadBean.STATUS_SUCCESS);

        // "more" -> Rename -> new name -> OK.
        row().findViewById(R.id.download_item_more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = menu.getContentView().findViewById(R.id.a_menu_dialog_list);
        items.performItemClick(null, 0, 0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.f9)).setText("b.png");
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        // Waiting again returns the task as the list now holds it, carrying the new name.
        DownloadBean bean = waitFor(DownloadBean.STATUS_SUCCESS);
        assertEquals("b.png", bean.getFileName());
        assertFalse(new File(dir, "a.png").exists());
        File renamed = new File(dir, "b.png");
        assertArrayEquals(body, Files.readAllBytes(renamed.toPath()));

        // Edit mode, select the row, Delete, tick "delete the file too", confirm.
        activity.findViewById(R.id.lf).performClick();
        tapRow();
        list.getView().findViewById(R.id.xh).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.a06).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        // Runs 600 ms of main-looper time so work posted by the delete finishes before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(list.getDownloadList().isEmpty());
        assertEquals(View.VISIBLE, list.v_download_empty.getVisibility());
        assertFalse(list.editMode);
        assertFalse(renamed.exists());

        // The engine has no task left either.
        DownloadManager.getInstance().query(new com.sysazo.downloader.DownloadQuery());
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(list.getDownloadList().isEmpty());
    }
}
