/*
 * Launches the video player on a local file with the interstitial switch on and no interstitial
 * held, then checks that no interstitial appears. It also checks that the player's finish() takes
 * effect only after the main looper has run for 200 ms.
 */
package com.sysazo.browser.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import app.ads.interstitial.InterstitialHolder;

import org.junit.Rule;
import org.junit.Test;
import com.sysazo.browser.TestBrowser;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HotVideoPlayerActivityTest {
    @Rule
    public final TestBrowser browser = new TestBrowser();

    @Test
    public void interstitialWithoutFillLeavesNoAdAndThePlayerStillCloses() {
        TestBrowser.remote("ad_interstitial_switch", true);
        InterstitialHolder.interstitialAd = null;
        HotVideoPlayerActivity player = Robolectric.buildActivity(HotVideoPlayerActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/Download/clip.mp4"))).setup().get();
        // Runs the work posted to the main thread during setup, such as any ad-load callback,
        // before the holder is checked.
        ShadowLooper.idleMainLooper();
        assertNull(InterstitialHolder.interstitialAd);

        player.finish();
        // Right after finish() the activity is not yet finishing, so closing waits on posted or
        // delayed main-thread work.
        assertFalse(player.isFinishing());
        // Advances the main looper's clock by 200 ms, which runs that delayed work.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(player.isFinishing());
    }
}
