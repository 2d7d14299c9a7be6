/*
 * Reads the top shortcuts on whatever thread runs it, then posts to the main handler to fill the
 * edit fragment's adapter, update its margins and reveal its root view.
 */
package app.shortcut.edit;

import android.view.View;

import app.database.ShortCutDao;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.activity.home.shortcut.edit.ShortCutEditFragment;
import com.sysazo.browser.bean.ShortCutItem;

import java.util.List;

/**
 * 后台读取快捷方式后在主线程刷新编辑页面
 */
public class ShortCutEditLoader implements Runnable {
    public final ShortCutEditFragment fragment;

    public ShortCutEditLoader(ShortCutEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List<ShortCutItem> shortCuts = ShortCutDao.getInstance().getTopShortCuts();
        BrowserApplication.mainHandler.post(() -> {
            fragment.adapter.setItems(shortCuts);
            ShortCutEditFragment.updateLayoutMargins(fragment);
            // The root view becomes visible 50 ms after the items and margins are applied, not in
            // the same pass.
            fragment.rootView.postDelayed(() -> fragment.rootView.setVisibility(View.VISIBLE), 50);
        });
    }
}
