/*
 * Tests BrowserSettings. setQuickSearch stores its flag under "quick_search" and posts exactly one
 * EventInfo on the default EventBus, which Receiver collects by id. getToolbarStyle clamps any
 * stored index into 0 or 1.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysazo.browser.bean.EventInfo;
import com.sysazo.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowserSettingsTest {

    public static class Receiver {
        final List<Integer> ids = new ArrayList<>();

        @Subscribe
        public void onEvent(EventInfo event) {
            ids.add(event.getId());
        }
    }


    @Test
    public void quickSearchIsStoredAndAnnounced() {
        Receiver receiver = new Receiver();
        // The receiver is registered only around the setter, and unregistered in finally so the
        // default bus does not keep it for other tests.
        EventBus.getDefault().register(receiver);
        try {
            BrowserSettings.setQuickSearch(true);
        } finally {
            EventBus.getDefault().unregister(receiver);
        }

        assertTrue(SPUtils.getBoolean("quick_search"));
        assertTrue(BrowserSettings.isQuickSearch());
        assertEquals(1, receiver.ids.size());
        // The event id expected for a quick-search change is 5030.
        assertEquals(5030, (int) receiver.ids.get(0));
    }

    @Test
    public void toolbarStyleIsClampedToTheTwoStyles() {
        SPUtils.put("toolbar_style_index", 3);
        // Out-of-range values are clamped to the nearest style: 3 gives 1 and -2 gives 0.
        assertEquals(1, BrowserSettings.getToolbarStyle());
        SPUtils.put("toolbar_style_index", -2);
        assertEquals(0, BrowserSettings.getToolbarStyle());
    }
}
