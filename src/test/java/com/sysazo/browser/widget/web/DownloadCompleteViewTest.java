/*
 * Follows a finished video download from the download listener to the in-app player. With the
 * remote download_complete_type set to B, a finished status shows the page's completion view with
 * a play action. Tapping play starts the video intent, which resolves to HotVideoPlayerActivity.
 * The player then gets the file's content URI, and the completion view hides. A short file in app
 * storage and registered media info for its URI let the player open it.
 */
package com.sysazo.browser.widget.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import app.settings.RemoteConfig;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.activity.BrowserActivity;
import com.sysazo.browser.activity.HotVideoPlayerActivity;
import com.sysazo.browser.activity.web.WebFragment;
import com.sysazo.browser.utils.DownloadUtil;
import com.sysazo.downloader.DownloadBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class DownloadCompleteViewTest {
    @Rule
    public final TestBrowser browser = new TestBrowser();

    @Test
    public void playOnAFinishedVideoOpensTheInAppPlayerWithItsUri() throws Exception {
        RemoteConfig.defaults.put("download_complete_type", "B");
        // Clearing the cached RemoteConfig instance makes the next read see the changed default.
        RemoteConfig.instance = null;
        BrowserActivity activity = browser.start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/")));
        File file = new File(activity.getFilesDir(), "dl/clip.mp4");
        file.getParentFile().mkdirs();
        // Four bytes are enough, because playback comes from ShadowMediaPlayer and not from
        // decoding the file.
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24});
        // The last check expects the player to receive exactly this URI.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName(), file);
        // Registers a 1000 ms duration for this URI so the player can prepare it as a data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));

        // The engine reports the download finished: the page's completion view shows it.
        DownloadBean bean = new DownloadBean();
        bean.setPath(file.getAbsolutePath());
        bean.setFileName("clip.mp4");
        bean.setMimeType("video/mp4");
        // Status 200 marks the download finished for the listener.
        bean.setStatus(200);
        DownloadUtil.getGlobalDownloadListener(activity).onDownloadStatusChanged(bean);
        ShadowLooper.idleMainLooper();
        WebFragment web = (WebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.web_fragment);
        DownloadCompleteView view = web.download_complete_view;
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(activity.getString(R.string.base_play), view.actionView.getText().toString());

        view.actionView.performClick();
        // Runs 300 ms of main-looper time, so the work posted after the click happens.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Intent play = shadowOf(activity).getNextStartedActivity();
        // The intent is implicit, with a custom action, so the package manager is asked which
        // activity answers it.
        assertEquals("phx.hot.browser.video", play.getAction());
        assertEquals(HotVideoPlayerActivity.class.getName(),
                activity.getPackageManager().resolveActivity(play, 0).activityInfo.name);
        // Launching the player with the same intent shows which URI it passes to its video view.
        HotVideoPlayerActivity player = browser.launch(HotVideoPlayerActivity.class, play).get();
        assertEquals(uri.toString(), shadowOf(player.videoView).getVideoURIString());
        assertEquals(View.GONE, view.getVisibility());
    }
}
