/*
 * Checks that starting the browser filters the static AppListManager.apps list. The two downloader
 * entries whose host apps are not installed in the test environment are removed.
 */
package market.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.activity.BrowserActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListManagerTest {
    @Rule
    public final TestBrowser browser = new TestBrowser();

    @Test
    public void browserStartDropsDownloadersWhoseHostAppIsMissing() {
        browser.launch(BrowserActivity.class, new Intent(Intent.ACTION_MAIN));

        List<String> packages = new ArrayList<>();
        for (AppInfo app : AppListManager.apps) {
            packages.add(app.packageName);
        }
        assertFalse(packages.contains("com.starmakerinteractive.starmaker.downloader"));
        assertFalse(packages.contains("smule.downloader.sing.downloader.forsmule"));
        // Nine entries remain after the two are dropped, and this count moves whenever the
        // built-in list changes.
        assertEquals(9, packages.size());
    }
}
