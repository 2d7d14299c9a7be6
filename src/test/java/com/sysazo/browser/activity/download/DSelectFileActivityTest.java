package com.sysazo.browser.activity.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import app.core.download.DownloadManager;
import app.settings.BrowserSettings;

import com.sun.net.httpserver.HttpServer;
import com.sysazo.browser.utils.FileUtil;
import com.sysazo.downloader.DownloadRequest;
import com.sysazo.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class DSelectFileActivityTest {

    int indexOf(DSelectFileActivity activity, String name) {
        for (int i = 0; i < activity.fileAdapter.getCount(); i++) {
            if (activity.fileAdapter.files.get(i).getName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError("not listed: " + name);
    }

    @Before
    public void letButterKnifeTakeClicks() throws Exception {
        // ButterKnife drops clicks until a runnable it posts has run (a static flag): a test that
        // ended before that must not swallow this test's first click.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Test
    public void theChosenFolderIsStoredAndNewDownloadsGoThere() throws Exception {
        byte[] body = "saved here".getBytes();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            // The app sets the engine up at start, on a worker thread: wait for it (a second engine would
            // share its database), then send this test's downloads to its own folder.
            for (int i = 0; i < 250 && DownloadManager.getInstance().config == null; i++) {
                Thread.sleep(20);
            }
            DownloadManager.getInstance().config.savePath = new File(app.getFilesDir(), "first").getAbsolutePath();
            File movies = new File(FileUtil.getBasePath(), "Movies");
            new File(movies, "Old").mkdirs();

            // Into Movies, into Old, back out to Movies, OK.
            DSelectFileActivity activity = Robolectric.buildActivity(DSelectFileActivity.class).setup().get();
            activity.lv_filepath.performItemClick(null, indexOf(activity, "Movies"), 0);
            activity.lv_filepath.performItemClick(null, indexOf(activity, "Old"), 0);
            activity.findViewById(R.id.jt).performClick();
            assertEquals("Movies", activity.tv_title_settings.getText().toString());
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.yl).performClick();
            // Lets ButterKnife take clicks again (its debounce flag is static).
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());

            assertEquals(movies.getAbsolutePath(), SPUtils.getString("download_path"));
            assertEquals(movies.getAbsolutePath(), BrowserSettings.getDownloadPath().getAbsolutePath());
            // A request with a bare file name (as an image save makes) lands in the new folder.
            DownloadManager.getInstance().add(new DownloadRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/note.txt"));
            File file = new File(movies, "note.txt");
            for (int i = 0; i < 200 && file.length() != body.length; i++) {
                Thread.sleep(20);
            }
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        } finally {
            server.stop(0);
        }
    }
}
