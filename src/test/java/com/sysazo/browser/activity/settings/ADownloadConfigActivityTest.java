/*
 * Checks that the download task-count setting reaches a running download engine. A local HTTP
 * server sends one byte of each file and then blocks on a latch, so downloads stay running until
 * the test releases them. The test picks the first option in the task-count dialog, queues two
 * downloads and sees the second stay pending. A reset from the settings screen then raises the
 * stored value and the pending one starts. A listener records each file's latest status in a map,
 * and waitFor polls that map while pumping the main looper.
 */
package com.sysazo.browser.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.download.DownloadManager;
import app.settings.BrowserSettings;

import com.sun.net.httpserver.HttpServer;
import com.sysazo.browser.TestBrowser;
import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.DownloadRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import lib.core.download.DownloadListCallback;
import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class ADownloadConfigActivityTest {

    /**
     * Maps file name to the last status the download listener reported; waitFor reads it and it
     * can hold no entry yet for a file.
     */
    final Map<String, Integer> status = new ConcurrentHashMap<>();

    /**
     * Depth-first search that returns the first RecyclerView in a view tree, or null if there is
     * none. It reaches the list inside the dialog's decor view without needing its id.
     */
    static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Polls up to 500 times with 20 ms sleeps, about 10 seconds, idling the main looper each round
     * so posted callbacks can deliver status changes. Comparing through
     * Integer.valueOf(wanted).equals copes with a missing entry, and the file name is the assert
     * message, so a timeout names the stalled download.
     */
    void waitFor(String name, int wanted) throws InterruptedException {
        for (int i = 0; i < 500 && !Integer.valueOf(wanted).equals(status.get(name)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(name, Integer.valueOf(wanted), status.get(name));
    }

    @Rule
    public final TestBrowser browser = new TestBrowser();

    @Test
    public void taskNumberChoiceAndSettingsResetReachTheRunningEngine() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back later with
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Declares a 2-byte body, so the response stays incomplete until the second byte is
            // written.
            exchange.sendResponseHeaders(200, 2);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write('a');
                out.flush();
                // The first byte is flushed so the download can report running, then the handler
                // waits up to 10 seconds for the latch. This keeps downloads active while the task
                // limit is checked.
                gate.await(10, TimeUnit.SECONDS);
                out.write('b');
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        server.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            TestBrowser.downloadsTo(new File(app.getFilesDir(), "dl"));
            DownloadManager.getInstance().addListener(new DownloadListCallback() {
                @Override
                public void onDownloadStatusChanged(DownloadBean bean) {
                    status.put(bean.getFileName(), bean.getStatus());
                }
            });

            // Download settings: tasks -> "1".
            ADownloadConfigActivity downloads = Robolectric.buildActivity(ADownloadConfigActivity.class).setup().get();
            // Opens the task-number dialog; the idle lets it show before its list is searched.
            downloads.findViewById(R.id.jd).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView rows = recycler(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            rows.findViewHolderForAdapterPosition(0).itemView.performClick();
            // The first row stores 0 while the row text shows "1", so the stored value is an index
            // one below the task count.
            assertEquals(0, BrowserSettings.getDownloadTaskNum());
            assertEquals("1", downloads.item_settings_view_download_task_num.tv_desc.getText().toString());

            // Two downloads: one runs, one waits.
            for (String name : new String[]{"a.bin", "b.bin"}) {
                DownloadManager.getInstance().add(new DownloadRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/" + name));
            }
            waitFor("a.bin", DownloadBean.STATUS_RUNNING);
            // Gives b.bin time to start if the limit were ignored; with one task allowed it must
            // still be pending.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Integer.valueOf(DownloadBean.STATUS_PENDING), status.get("b.bin"));

            // Settings -> reset all: back to 3 tasks, and the waiting download starts at once.
            ASettingsActivity settings = Robolectric.buildActivity(ASettingsActivity.class).setup().get();
            settings.findViewById(R.id.u5).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
            // Stored index 2, i.e. 3 tasks by the same index-plus-one rule, which leaves room for
            // b.bin.
            assertEquals(2, BrowserSettings.getDownloadTaskNum());
            waitFor("b.bin", DownloadBean.STATUS_RUNNING);

            // Releasing the latch lets both handlers write their second byte so both downloads can
            // complete.
            gate.countDown();
            waitFor("a.bin", DownloadBean.STATUS_SUCCESS);
            waitFor("b.bin", DownloadBean.STATUS_SUCCESS);
        } finally {
            // Counted down again in finally so that a failed assertion does not leave handler
            // threads blocked before stop(0). countDown on a latch already at zero has no effect.
            gate.countDown();
            server.stop(0);
        }
    }
}
