/*
 * Checks that UpgradeChecker.isUpgradeAvailable is true only when the remote upgrade_version names
 * a version code above the installed one. An equal version is no upgrade, and so is a missing
 * value.
 */
package app.promo.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.util.AppVersion;
import app.settings.RemoteConfig;

import org.junit.Rule;
import org.junit.Test;
import com.sysazo.browser.TestBrowser;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckerTest {

    @Rule
    public final TestBrowser browser = new TestBrowser();

    @Test
    public void onlyANewerRemoteVersionIsAnUpgrade() {
        int installed = AppVersion.getVersionCode();
        // Installed code plus one counts as an upgrade; the next check uses the same code and does
        // not.
        TestBrowser.remote("upgrade_version", "{\"version\":" + (installed + 1) + "}");
        assertTrue(UpgradeChecker.isUpgradeAvailable());

        TestBrowser.remote("upgrade_version", "{\"version\":" + installed + "}");
        assertFalse(UpgradeChecker.isUpgradeAvailable());

        // No remote value at all: no upgrade.
        RemoteConfig.defaults.remove("upgrade_version");
        // Removing the default alone is not enough; the cached RemoteConfig is cleared too, so the
        // next read does not use the instance that still held the old value.
        RemoteConfig.instance = null;
        assertFalse(UpgradeChecker.isUpgradeAvailable());
    }
}
