/*
 * Caches the icon, title and badge views of one recommendation row, so each bind does not repeat
 * findViewById.
 */
package com.sysazo.browser.activity.home.shortcut.add.pager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import phx.hot.browser.R;

public class ShortCutViewHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;
    public TextView titleView;
    public ImageView badgeView;

    public ShortCutViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.tf);
        titleView = itemView.findViewById(R.id.tg);
        badgeView = itemView.findViewById(R.id.t9);
    }
}
