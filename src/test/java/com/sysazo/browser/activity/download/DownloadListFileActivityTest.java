/*
 * Checks the per-kind file list reached from the downloads screen: tile counts, opening a file,
 * renaming it and deleting it with its file. Setup has the engine fetch one 16-byte body twice
 * under different MIME types, so the kinds come only from the requests' types. The test waits for
 * both tasks and follows the video tile to its list activity. It then checks that the download
 * list keeps only the other task.
 */
package com.sysazo.browser.activity.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.core.download.DownloadManager;

import com.sysazo.browser.TestBrowser;
import com.sysazo.downloader.DownloadBean;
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
import java.nio.file.Files;
import java.time.Duration;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class DownloadListFileActivityTest {

    final byte[] body = "0123456789abcdef".getBytes();
    File dir;

    @Rule
    public final TestBrowser browser = new TestBrowser();

    @Before
    public void setUp() throws Exception {
        String base = browser.serve("/", body);
        Context app = RuntimeEnvironment.getApplication();
        dir = new File(app.getFilesDir(), "dl");
        TestBrowser.downloadsTo(dir);
        // Two finished downloads of different kinds, straight through the engine.
        for (String[] file : new String[][]{{"clip.mp4", "video/mp4"}, {"doc.txt", "text/plain"}}) {
            DownloadRequest request = new DownloadRequest(base + "/" + file[0]);
            request.setMimeType(file[1]);
            DownloadManager.getInstance().add(request);
        }
        // Waits at most 200 times 20 ms, about 4 seconds, for both files to hold all 16 bytes; a
        // timeout is not an error here, and the test's own checks catch it.
        for (int i = 0; i < 200 && !(new File(dir, "clip.mp4").length() == body.length
                && new File(dir, "doc.txt").length() == body.length); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void videoTileCountsOpensItsListWhereFilesOpenRenameAndDelete() throws Exception {
        DownLoadActivity downloads = browser.launch(DownLoadActivity.class, null).get();
        DownloadListFragment list = (DownloadListFragment) downloads.getPagerAdapter().getItem(0);
        DownloadFileFragment files = (DownloadFileFragment) downloads.getPagerAdapter().getItem(1);
        // Each round also runs the main looper so engine updates reach the fragment; the loop
        // stops once two tasks report status 200.
        for (int i = 0; i < 200 && list.getDownloadList().stream().filter(b -> b.getStatus() == 200).count() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        downloads.vp_download.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // With one video and one text request, exactly one file lands in each of two counts and
        // the third count checked stays at 0.
        assertEquals("1 files", files.tv_num2.getText().toString());
        assertEquals("1 files", files.tv_num1.getText().toString());
        assertEquals("0 files", files.tv_num4.getText().toString());

        files.layout2.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records the started intent, so the list activity is built from it to
        // receive the same extras.
        Intent intent = shadowOf(downloads).getNextStartedActivity();
        DownloadListFileActivity activity = Robolectric.buildActivity(DownloadListFileActivity.class, intent).setup().get();
        assertEquals(downloads.getString(R.string.download_file_video), ((TextView) activity.findViewById(R.id.zc)).getText().toString());
        assertEquals(1, activity.lv_download_list.getAdapter().getCount());

        // A tap opens the file in another app.
        activity.lv_download_list.performItemClick(null, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The type matches the MIME type given to the request in setup.
        assertEquals("video/mp4", open.getType());

        // Edit mode: select the video, Rename.
        activity.findViewById(R.id.lf).performClick();
        activity.lv_download_list.performItemClick(null, 0, 0);
        assertTrue(activity.tv_rename.isEnabled());
        activity.tv_rename.performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.f9)).setText("movie.mp4");
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        File renamed = new File(dir, "movie.mp4");
        // The new name must hold the same 16 bytes, which shows the rename moved the file.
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
        // The fragment hears of the deletion asynchronously. This polls up to 100 times 20 ms
        // until one task is left, which must be the untouched text download.
        for (int i = 0; i < 100 && list.getDownloadList().size() != 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("doc.txt", list.getDownloadList().get(0).getFileName());
        assertEquals(DownloadBean.STATUS_SUCCESS, list.getDownloadList().get(0).getStatus());
    }
}
