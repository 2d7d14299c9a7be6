package app.promo.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.AppRuntime;
import app.core.util.AppVersion;
import app.settings.RemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckerTest {

    /** The remote "upgrade_version" value (the fetch fails, so RemoteConfig answers from its defaults). */
    public static void remoteUpgradeVersion(String json) {
        AppRuntime.getInstance().context = RuntimeEnvironment.getApplication();
        RemoteConfig.defaults.put("upgrade_version", json);
        RemoteConfig.instance = null;
    }

    @After
    public void tearDown() {
        RemoteConfig.defaults.remove("upgrade_version");
        RemoteConfig.instance = null;
    }

    @Test
    public void onlyANewerRemoteVersionIsAnUpgrade() {
        int installed = AppVersion.getVersionCode();
        remoteUpgradeVersion("{\"version\":" + (installed + 1) + "}");
        assertTrue(UpgradeChecker.isUpgradeAvailable());

        remoteUpgradeVersion("{\"version\":" + installed + "}");
        assertFalse(UpgradeChecker.isUpgradeAvailable());

        // No remote value at all: no upgrade.
        tearDown();
        assertFalse(UpgradeChecker.isUpgradeAvailable());
    }
}
