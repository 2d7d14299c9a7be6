/*
 * Drives the folder picker through a real activity and checks that the chosen folder is stored and
 * then used by the download engine. Downloads first point at another folder. After the picker's
 * choice, a request naming only a file must land in the picked folder, so the stored choice has to
 * override that starting folder.
 */
package com.sysazo.browser.activity.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.core.download.DownloadManager;
import app.settings.BrowserSettings;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.utils.FileUtil;
import com.sysazo.downloader.DownloadRequest;
import com.sysazo.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class DSelectFileActivityTest {

    /**
     * Gives the adapter position of the entry with that name by scanning the listed files in
     * order, so clicks hit the right row however the picker sorts them. The first match wins, and
     * a missing name fails at once rather than clicking a wrong row.
     */
    int indexOf(DSelectFileActivity activity, String name) {
        for (int i = 0; i < activity.fileAdapter.getCount(); i++) {
            if (activity.fileAdapter.files.get(i).getName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError("not listed: " + name);
    }

    @Rule
    public final TestBrowser browser = new TestBrowser();

    @Test
    public void theChosenFolderIsStoredAndNewDownloadsGoThere() throws Exception {
        byte[] body = "saved here".getBytes();
        String base = browser.serve("/", body);
        TestBrowser.downloadsTo(new File(RuntimeEnvironment.getApplication().getFilesDir(), "first"));
        File movies = new File(FileUtil.getBasePath(), "Movies");
        new File(movies, "Old").mkdirs();

        // Into Movies, into Old, back out to Movies, OK.
        DSelectFileActivity activity = Robolectric.buildActivity(DSelectFileActivity.class).setup().get();
        activity.lv_filepath.performItemClick(null, indexOf(activity, "Movies"), 0);
        activity.lv_filepath.performItemClick(null, indexOf(activity, "Old"), 0);
        activity.findViewById(R.id.jt).performClick();
        // Going back from Old must leave the title on its parent folder.
        assertEquals("Movies", activity.tv_title_settings.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.yl).performClick();
        // Lets ButterKnife take clicks again (its debounce flag is static).
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        assertEquals(movies.getAbsolutePath(), SPUtils.getString("download_path"));
        assertEquals(movies.getAbsolutePath(), BrowserSettings.getDownloadPath().getAbsolutePath());
        // A request with a bare file name (as an image save makes) lands in the new folder.
        DownloadManager.getInstance().add(new DownloadRequest(base + "/note.txt"));
        File file = new File(movies, "note.txt");
        // Polls up to 200 times 20 ms apart, about 4 seconds, until the file holds the 10 bytes of
        // the body; a file not yet created reports length 0, so the loop keeps waiting.
        for (int i = 0; i < 200 && file.length() != body.length; i++) {
            Thread.sleep(20);
        }
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
    }
}
