/*
 * A new RemoteConfig with nothing fetched answers from its defaults. Keys with no default read as
 * "" or 0.0, and the default full-screen patterns decide isFullScreenUrl.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void answersFromItsDefaultsSinceTheFetchFails() {
        RemoteConfig config = new RemoteConfig();

        assertTrue(config.getBoolean2("home_page_switch_most_visited"));
        assertFalse(config.getBoolean2("app_exit_dialog"));
        assertEquals("A", config.getString2("ad_sniff_video_type"));
        // A key without a default reads as empty / zero.
        assertEquals("", config.getString2("upgrade_version"));
        assertEquals(0.0, config.getDouble("ad_sniff_video_gap"), 0.0);
        // With no upgrade_version value there is nothing to force.
        assertFalse(config.shouldForceUpgrade());
    }

    @Test
    public void fullScreenUrlsMatchTheDefaultPatterns() {
        RemoteConfig config = new RemoteConfig();

        // The 2048kg.com host matches a default pattern; example.com matches none.
        assertTrue(config.isFullScreenUrl("https://2048kg.com/play"));
        assertFalse(config.isFullScreenUrl("https://example.com/"));
    }
}
