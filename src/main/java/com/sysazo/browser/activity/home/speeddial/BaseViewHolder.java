/*
 * A RecyclerView view holder that looks up a title, an icon and a divider in its item view, hides
 * the icon as soon as it is built, and recolours them from theme resources when updateTheme is
 * called.
 */
package com.sysazo.browser.activity.home.speeddial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.DeviceUtil;
import app.core.util.ResourceUtil;

import phx.hot.browser.R;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public ImageView iconView;
    public View dividerView;


    public BaseViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.i_);
        iconView = (ImageView) itemView.findViewById(R.id.i9);
        dividerView = itemView.findViewById(R.id.ia);
        itemView.findViewById(R.id.ib);
        if (iconView != null) {
            //默认gone掉箭头
            iconView.setVisibility(View.GONE);
            DeviceUtil.isArrowShown();
        }
    }

    /**
     * Each view is null-checked because findViewById returns null when the inflated layout has no
     * such id, so layouts lacking the icon or divider still work here.
     */
    public void updateTheme() {
        if (titleView != null) {
            titleView.setTextColor(ResourceUtil.getColor(R.color.home_color_black_3));
        }
        if (dividerView != null) {
            dividerView.setBackgroundColor(ResourceUtil.getColor(R.color.home_space_color));
        }
        if (iconView != null) {
            iconView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.menu_right_enable_a));
        }
    }
}
