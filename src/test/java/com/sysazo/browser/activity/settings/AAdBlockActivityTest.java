/*
 * Covers the ad-blocking settings screen, the per-host list of blocked requests and switching on
 * list-based blocking. Tests seed SPUtils and AdBlockDao directly, drive the screens with clicks
 * and advance the main looper by set amounts, because the counter and list changes show only after
 * looper time has run. The last test swaps the process-wide ProxySelector and restores it in
 * finally, so later tests do not inherit it.
 */
package com.sysazo.browser.activity.settings;

import static com.sysazo.browser.TestBrowser.waitFor;
import static com.sysazo.browser.TestBrowser.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.bean.AdBlockItem;
import com.sysazo.browser.utils.FileUtil;
import com.sysazo.browser.widget.settings.SettingsItemView;
import com.sysazo.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.adblock.AdBlockManager;
import app.database.AdBlockDao;
import app.settings.BrowserSettings;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class AAdBlockActivityTest {
    @Rule
    public final TestBrowser browser = new TestBrowser();

    @Test
    public void rowsAreTitledAndCounterCountsUpToTheStoredTotalAndClearsToZeroAndTheSwitchFlipsAdBlock() {
        // A stored total of 50 for the counter to count up to.
        SPUtils.put("settings_ad_block_num", 50);
        // The starting state is captured so the test holds whichever default is in effect.
        boolean wasOn = BrowserSettings.isAdBlockEnabled();
        AAdBlockActivity activity = Robolectric.buildActivity(AAdBlockActivity.class).setup().get();
        // rows and titles are matched by index.
        int[] rows = {R.id.tp, R.id.ts, R.id.tt, R.id.b5};
        int[] titles = {R.string.settings_row_ad_block_switch, R.string.settings_row_ad_block_plus,
                R.string.settings_row_ad_block_tips, R.string.settings_row_ad_block_list};
        for (int i = 0; i < rows.length; i++) {
            SettingsItemView row = activity.findViewById(rows[i]);
            assertEquals(activity.getString(titles[i]), row.tv_title.getText().toString());
            // The three switch rows show their switch; the list row has none.
            assertEquals(i < 3, row.switchButton.getVisibility() == View.VISIBLE);
        }
        assertEquals(activity.getString(R.string.settings_clear_default), ((TextView) activity.findViewById(R.id.x9)).getText().toString());
        // Two seconds of looper time let the counter finish climbing to the stored 50.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TextView count = activity.findViewById(R.id.wu);
        assertEquals("50", count.getText().toString());

        // Clicking the first row flips both the setting and the switch it shows.
        activity.findViewById(R.id.tp).performClick();
        assertEquals(!wasOn, BrowserSettings.isAdBlockEnabled());
        assertEquals(!wasOn, activity.siv_ad_block_switch.isChecked());
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.x9).performClick();
        // Stored at once, so leaving before the countdown ends keeps the clear.
        assertEquals(0, SPUtils.getInt("settings_ad_block_num", -1));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("0", count.getText().toString());

        // The last row opens the list activity.
        activity.findViewById(R.id.b5).performClick();
        assertEquals(AAdBlockListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listShowsOneRowPerHostWithItsCountAndDeletesTheSelection() {
        // The same host stored twice becomes one row whose text reports a count of 2.
        for (String host : new String[]{"h.example", "h.example"}) {
            AdBlockItem item = new AdBlockItem();
            item.setHostName(host);
            AdBlockDao.getInstance().add(item);
        }
        AAdBlockListActivity activity = Robolectric.buildActivity(AAdBlockListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView rows = activity.findViewById(R.id.s0);
        assertEquals(1, rows.getAdapter().getItemCount());
        TextView info = rows.getChildAt(0).findViewById(R.id.ww);
        assertEquals(activity.getString(R.string.settings_ad_block) + ": 2", info.getText().toString());
        assertEquals("h.example", ((TextView) rows.getChildAt(0).findViewById(R.id.wv)).getText().toString());

        // Edit mode selects every row; delete asks first.
        activity.findViewById(R.id.title_bar_right).performClick();
        // One second lets edit mode take effect before the delete click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.wy).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.custom_dialog_positive).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Both the screen and storage end empty after confirmation.
        assertEquals(0, rows.getAdapter().getItemCount());
        assertTrue(AdBlockDao.getInstance().queryHostCounts().isEmpty());
    }

    @Test
    public void plusBlockingWithoutTheListFetchesItSwitchesOnAndBlocksByItsRules() throws Exception {
        // Ad blocking is on first, while plus blocking still starts off.
        BrowserSettings.setAdBlock(true);
        AAdBlockActivity activity = Robolectric.buildActivity(AAdBlockActivity.class).setup().get();
        assertFalse(BrowserSettings.isAdPlusBlock());
        // Kept so the finally block can put the process-wide default back.
        ProxySelector direct = ProxySelector.getDefault();
        // Nothing leaves the machine: the request goes to a port where nothing listens, and the
        // list is put in place as if the download had written it.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Returns the same single proxy for every URI, so no request takes a direct route.
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        try {
            // Switches plus blocking on while the list file is still absent, which starts the
            // fetch.
            activity.findViewById(R.id.ts).performClick();
            // One rule for ads.example, then 15-character comment lines; the rule line is also 15
            // characters, so the loop stops after 66 comment lines at 1005 characters, the first
            // length over 1000.
            StringBuilder list = new StringBuilder("||ads.example^\n");
            while (list.length() <= 1000) {
                list.append("! comment line\n");
            }
            Files.write(new File(FileUtil.getAdBlockPath("easylist.txt")).toPath(), list.toString().getBytes());
            // The switch is polled until it shows as on.
            waitFor(() -> activity.siv_block_plus_switch.isChecked());
        } finally {
            ProxySelector.setDefault(direct);
        }
        assertTrue(BrowserSettings.isAdPlusBlock());
        // Polled until the rule takes effect; a host the list does not name stays allowed.
        waitUntil(() -> AdBlockManager.getInstance().isAdUrl("https://ads.example/banner.js"));
        assertFalse(AdBlockManager.getInstance().isAdUrl("https://news.example/"));
    }
}
