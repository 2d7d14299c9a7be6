/*
 * Flips the selected state of the view given at construction, not of the clicked view; the
 * activity argument is not kept.
 */
package app.gallery.action;

import android.view.View;

import com.sysazo.browser.activity.gallery.GalleryActivity;

/**
 * 选中状态切换监听器
 */
public class ToggleSelectListener implements View.OnClickListener {
    public final View view;

    public ToggleSelectListener(GalleryActivity activity, View view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setSelected(!view.isSelected());
    }
}
