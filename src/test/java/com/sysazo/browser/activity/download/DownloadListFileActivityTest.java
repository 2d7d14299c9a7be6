package com.sysazo.browser.activity.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.core.download.DownloadManager;

import com.sun.net.httpserver.HttpServer;
import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.DownloadRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class DownloadListFileActivityTest {

    HttpServer server;
    final byte[] body = "0123456789abcdef".getBytes();
    File dir;

    @Before
    public void letButterKnifeTakeClicks() throws Exception {
        // ButterKnife drops clicks until a runnable it posts has run (a static flag): a test that
        // ended before that must not swallow this test's first click.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        Context app = RuntimeEnvironment.getApplication();
        // FileProvider keeps the folders of the first app it served in a static cache; each test has new ones.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        dir = new File(app.getFilesDir(), "dl");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The app sets the engine up at start, on a worker thread: wait for it (a second engine would
        // share its database), then send this test's downloads to its own folder.
        for (int i = 0; i < 250 && DownloadManager.getInstance().config == null; i++) {
            Thread.sleep(20);
        }
        DownloadManager.getInstance().config.savePath = dir.getAbsolutePath();
        // Two finished downloads of different kinds, straight through the engine.
        for (String[] file : new String[][]{{"clip.mp4", "video/mp4"}, {"doc.txt", "text/plain"}}) {
            DownloadRequest request = new DownloadRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/" + file[0]);
            request.setMimeType(file[1]);
            DownloadManager.getInstance().add(request);
        }
        for (int i = 0; i < 200 && !(new File(dir, "clip.mp4").length() == body.length
                && new File(dir, "doc.txt").length() == body.length); i++) {
            Thread.sleep(20);
        }
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void videoTileCountsOpensItsListWhereFilesOpenRenameAndDelete() throws Exception {
        DownLoadActivity downloads = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
        DownloadListFragment list = (DownloadListFragment) downloads.getPagerAdapter().getItem(0);
        DownloadFileFragment files = (DownloadFileFragment) downloads.getPagerAdapter().getItem(1);
        for (int i = 0; i < 200 && list.getDownloadList().stream().filter(b -> b.getStatus() == 200).count() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        downloads.vp_download.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 files", files.tv_num2.getText().toString());
        assertEquals("1 files", files.tv_num1.getText().toString());
        assertEquals("0 files", files.tv_num4.getText().toString());

        files.layout2.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(downloads).getNextStartedActivity();
        DownloadListFileActivity activity = Robolectric.buildActivity(DownloadListFileActivity.class, intent).setup().get();
        assertEquals(downloads.getString(R.string.download_file_video), ((TextView) activity.findViewById(R.id.zc)).getText().toString());
        assertEquals(1, activity.lv_download_list.getAdapter().getCount());

        // A tap opens the file in another app.
        activity.lv_download_list.performItemClick(null, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("video/mp4", open.getType());

        // Edit mode: select the video, Rename.
        activity.findViewById(R.id.lf).performClick();
        activity.lv_download_list.performItemClick(null, 0, 0);
        assertTrue(activity.tv_rename.isEnabled());
        activity.tv_rename.performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.f9)).setText("movie.mp4");
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        File renamed = new File(dir, "movie.mp4");
        assertArrayEquals(body, Files.readAllBytes(renamed.toPath()));
        assertFalse(new File(dir, "clip.mp4").exists());

        // Delete it with its file; the list is empty and the download list forgets the task.
        activity.tv_delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.a06).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(renamed.exists());
        assertEquals(0, activity.lv_download_list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.a07).getVisibility());
        for (int i = 0; i < 100 && list.getDownloadList().size() != 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("doc.txt", list.getDownloadList().get(0).getFileName());
        assertEquals(DownloadBean.STATUS_SUCCESS, list.getDownloadList().get(0).getStatus());
    }
}
