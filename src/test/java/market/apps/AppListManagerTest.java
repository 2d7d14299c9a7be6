package market.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import app.tab.TabManager;

import com.sysazo.browser.activity.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListManagerTest {

    @Test
    public void browserStartDropsDownloadersWhoseHostAppIsMissing() {
        TabManager.instance = null;
        ActivityController<BrowserActivity> controller =
                Robolectric.buildActivity(BrowserActivity.class, new Intent(Intent.ACTION_MAIN)).setup();

        List<String> packages = new ArrayList<>();
        for (AppInfo app : AppListManager.apps) {
            packages.add(app.packageName);
        }
        assertFalse(packages.contains("com.starmakerinteractive.starmaker.downloader"));
        assertFalse(packages.contains("smule.downloader.sing.downloader.forsmule"));
        assertEquals(9, packages.size());
        controller.pause().stop().destroy();
    }
}
