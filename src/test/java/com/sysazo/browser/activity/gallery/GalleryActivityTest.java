/*
 * Follows downloaded images from the downloads screen into the gallery and checks paging, sharing
 * and deleting. Setup has the engine fetch the same image body twice, as one.png and two.png with
 * type image/png, and the test waits for both before navigating. Deleting in the gallery must
 * remove only the shown file and shrink the pager and title. The download list must keep the other
 * task, whose file is still on disk.
 */
package com.sysazo.browser.activity.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.core.download.DownloadManager;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.activity.download.DownLoadActivity;
import com.sysazo.browser.activity.download.DownloadFileFragment;
import com.sysazo.browser.activity.download.DownloadListFileActivity;
import com.sysazo.browser.activity.download.DownloadListFragment;
import com.sysazo.downloader.DownloadRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    File dir;

    @Rule
    public final TestBrowser browser = new TestBrowser();

    @Before
    public void setUp() throws Exception {
        byte[] png = java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
        String base = browser.serve("/", png);
        Context app = RuntimeEnvironment.getApplication();
        dir = new File(app.getFilesDir(), "dl");
        TestBrowser.downloadsTo(dir);
        // There is no wait here; the test's first loop waits for both tasks.
        for (String name : new String[]{"one.png", "two.png"}) {
            DownloadRequest request = new DownloadRequest(base + "/" + name);
            request.setMimeType("image/png");
            DownloadManager.getInstance().add(request);
        }
    }

    @Test
    public void downloadedImagesShowPageByPageAndDeleteRemovesTheFile() throws Exception {
        // Downloads -> Files -> Images -> the second picture of the grid.
        DownLoadActivity downloads = browser.launch(DownLoadActivity.class, null).get();
        DownloadListFragment list = (DownloadListFragment) downloads.getPagerAdapter().getItem(0);
        // Each round runs the main looper so engine updates reach the list; the loop ends once two
        // tasks report status 200, or after 200 rounds.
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
        // Position 1 is the second image in the list. Which file that is depends on the list's
        // order, so the test reads the shown name from the gallery.
        images.lv_download_list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(images).getNextStartedActivity();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, gallery.pagerAdapter.getCount());
        // Two pages with the second one showing read 2/2.
        assertEquals("2/2", gallery.mTitle.getText().toString());
        String shown = gallery.downloadBeans.get(gallery.mGalleryViewPager.getCurrentItem()).getFileName();

        gallery.mBottomBarLeft.performClick();
        Intent share = shadowOf(gallery).getNextStartedActivity();
        // The started intent wraps the send intent under EXTRA_INTENT, as a chooser does, so the
        // action is read from the inner intent.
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
        // The message names the remaining task, the deleted file and the folder's contents; the
        // check itself is that the remaining task's file still exists.
        assertTrue(list.getDownloadList().get(0).getFileName() + " deleted " + shown + " in " + java.util.Arrays.toString(dir.list()),
                new File(dir, list.getDownloadList().get(0).getFileName()).exists());
    }
}
