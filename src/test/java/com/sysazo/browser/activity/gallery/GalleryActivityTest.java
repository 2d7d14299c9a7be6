package com.sysazo.browser.activity.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import app.core.download.DownloadManager;

import com.sun.net.httpserver.HttpServer;
import com.sysazo.browser.activity.download.DownLoadActivity;
import com.sysazo.browser.activity.download.DownloadFileFragment;
import com.sysazo.browser.activity.download.DownloadListFileActivity;
import com.sysazo.browser.activity.download.DownloadListFragment;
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
import java.time.Duration;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    HttpServer server;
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
        byte[] png = java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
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
        for (String name : new String[]{"one.png", "two.png"}) {
            DownloadRequest request = new DownloadRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/" + name);
            request.setMimeType("image/png");
            DownloadManager.getInstance().add(request);
        }
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void downloadedImagesShowPageByPageAndDeleteRemovesTheFile() throws Exception {
        // Downloads -> Files -> Images -> the second picture of the grid.
        DownLoadActivity downloads = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
        DownloadListFragment list = (DownloadListFragment) downloads.getPagerAdapter().getItem(0);
        for (int i = 0; i < 200 && list.getDownloadList().stream().filter(b -> b.getStatus() == 200).count() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        downloads.vp_download.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        ((DownloadFileFragment) downloads.getPagerAdapter().getItem(1)).layout4.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadListFileActivity images = Robolectric.buildActivity(DownloadListFileActivity.class,
                shadowOf(downloads).getNextStartedActivity()).setup().get();
        images.lv_download_list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(images).getNextStartedActivity();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, gallery.pagerAdapter.getCount());
        assertEquals("2/2", gallery.mTitle.getText().toString());
        String shown = gallery.downloadBeans.get(gallery.mGalleryViewPager.getCurrentItem()).getFileName();

        gallery.mBottomBarLeft.performClick();
        Intent share = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // Delete (the "file too" box starts ticked): the file goes, one page is left.
        gallery.mBottomBarRight.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(new File(dir, shown).exists());
        assertEquals(1, gallery.pagerAdapter.getCount());
        assertEquals("1/1", gallery.mTitle.getText().toString());
        // The download list hears of it (event 9001) and drops the task.
        for (int i = 0; i < 100 && list.getDownloadList().size() != 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getDownloadList().size());
        assertTrue(list.getDownloadList().get(0).getFileName() + " deleted " + shown + " in " + java.util.Arrays.toString(dir.list()),
                new File(dir, list.getDownloadList().get(0).getFileName()).exists());
    }
}
