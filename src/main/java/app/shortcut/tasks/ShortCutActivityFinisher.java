/*
 * Finishes the host's activity only when its support fragment back stack holds exactly one entry;
 * zero, two or more entries leave it open.
 */
package app.shortcut.tasks;

import com.sysazo.browser.activity.home.shortcut.ShortCutActivity.ShortCutActivityHost;

/**
 * 只剩一个回退栈条目时关闭页面
 */
public class ShortCutActivityFinisher implements Runnable {
    public final ShortCutActivityHost owner;

    public ShortCutActivityFinisher(ShortCutActivityHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.getSupportFragmentManager().getBackStackEntryCount() == 1)
            owner.activity.finish();
    }
}
