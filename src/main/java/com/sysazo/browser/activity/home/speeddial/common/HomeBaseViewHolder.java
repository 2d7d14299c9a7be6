/*
 * Base holder for a home-page section with a title, count and hint text, a divider, an arrow and a
 * horizontal RecyclerView. The constructor tags the item view with the night-mode flag current at
 * creation. applyTheme compares that tag with the current setting, and only when they differ does
 * it recolor, rebind the inner list and call the onThemeApplied hook. A newly built holder
 * therefore keeps its layout colors until the mode changes.
 */
package com.sysazo.browser.activity.home.speeddial.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.DeviceUtil;
import app.settings.BrowserSettings;
import app.core.util.ResourceUtil;

import phx.hot.browser.R;

public abstract class HomeBaseViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView countText;
    public TextView hintText;
    public RecyclerView list;
    public ImageView arrowIcon;
    public View divider;

    public HomeBaseViewHolder(View v) {
        super(v);
        v.setTag(R.id.jb, BrowserSettings.isNightMode());
        title = v.findViewById(R.id.i_);
        arrowIcon = v.findViewById(R.id.i9);
        arrowIcon.setVisibility(View.GONE);
        divider = v.findViewById(R.id.ia);
        v.findViewById(R.id.ib);

        // In right-to-left layouts the arrow is turned half a circle to point the other way.
        if (DeviceUtil.isRtl()) {
            arrowIcon.setRotation(180);
        }
        countText = v.findViewById(R.id.cv);

        hintText = v.findViewById(R.id.cw);
        hintText.setVisibility(View.GONE);

        list = v.findViewById(R.id.s3);
        // Lays the inner list out as a horizontal strip, kept out of focus and without an
        // overscroll effect.
        list.setLayoutManager(new LinearLayoutManager(v.getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setFocusable(false);
        list.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public void applyTheme() {

        // Skip when the view was already styled for the current mode
        if (itemView.getTag(R.id.jb) != null
                && ((Boolean) itemView.getTag(R.id.jb)) == BrowserSettings.isNightMode()) {
            return;
        }
        // Recorded before recoloring, so the tag marks the mode now applied and a repeat call
        // returns early.
        itemView.setTag(R.id.jb, BrowserSettings.isNightMode());
        title.setTextColor(ResourceUtil.getColor(R.color.home_color_black_3));
        divider.setBackgroundColor(ResourceUtil.getColor(R.color.home_space_color));
        arrowIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.menu_right_enable_a));
        countText.setTextColor(ResourceUtil.getColor(R.color.home_color_black_3));
        hintText.setTextColor(ResourceUtil.getColor(R.color.home_color_black_3));

        // Rebinds the inner rows so their adapter can pick up the new colors; subclasses then
        // restyle their own views in onThemeApplied.
        if (list.getAdapter() != null) {
            list.getAdapter().notifyDataSetChanged();
        }
        onThemeApplied();
    }

    /**
     * Empty hook for subclasses, run last in applyTheme.
     */
    public void onThemeApplied() {

    }
}
