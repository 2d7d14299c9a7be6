package com.sysazo.browser.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.bean.AdBlockItem;
import com.sysazo.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.database.AdBlockDao;
import app.settings.BrowserSettings;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class AAdBlockActivityTest {
    @Rule
    public final TestBrowser browser = new TestBrowser();

    @Test
    public void counterCountsUpToTheStoredTotalAndClearsToZeroAndTheSwitchFlipsAdBlock() {
        SPUtils.put("settings_ad_block_num", 50);
        boolean wasOn = BrowserSettings.isAdBlockEnabled();
        AAdBlockActivity activity = Robolectric.buildActivity(AAdBlockActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TextView count = activity.findViewById(R.id.wu);
        assertEquals("50", count.getText().toString());

        activity.findViewById(R.id.tp).performClick();
        assertEquals(!wasOn, BrowserSettings.isAdBlockEnabled());
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.x9).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("0", count.getText().toString());
        assertEquals(0, SPUtils.getInt("settings_ad_block_num", -1));
    }

    @Test
    public void listShowsOneRowPerHostWithItsCountAndDeletesTheSelection() {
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
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.wy).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.custom_dialog_positive).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(0, rows.getAdapter().getItemCount());
        assertTrue(AdBlockDao.getInstance().queryHostCounts().isEmpty());
    }
}
