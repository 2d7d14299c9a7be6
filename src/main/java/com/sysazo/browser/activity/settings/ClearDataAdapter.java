/*
 * Builds the list items for the clear-data dialog and toggles an item's selection when its row is
 * tapped. The constructor picks labels from one of two string arrays, depending on where the
 * dialog was opened, and gives each label its index as id. Selection lives in each item's
 * selectId: a value equal to the item's position means selected, and any other value means
 * unselected. onClick finds the tapped item by the Integer tag on its view.
 */
package com.sysazo.browser.activity.settings;

import android.content.Context;
import android.view.View;

import app.settings.BrowserSettings;
import app.common.StringUtil;
import app.core.util.ResourceUtil;

import com.sysazo.browser.widget.dialog.CommonRecyclerAdapter;
import com.sysazo.browser.widget.dialog.InDialogListItem;

import java.util.ArrayList;
import java.util.List;

import phx.hot.browser.R;

/**
 * @func 清除数据对话框Adapter
 */

public class ClearDataAdapter extends CommonRecyclerAdapter implements View.OnClickListener {

    /**
     * MENU_CLEAR takes labels from array b; SETTING_CLEAR, and a null source, take array d.
     */
    public enum ClearDataSource {MENU_CLEAR, SETTING_CLEAR}

    public ClearDataAdapter(
            Context context, ClearDataSource source
    ) {
        super(context, buildItems(source));
    }

    /**
     * Static so it can run inside the super(...) call, before the adapter instance exists.
     */
    private static List<InDialogListItem> buildItems(ClearDataSource source) {
        String[] clearArr = ResourceUtil.getStringArray(R.array.d);
        if (source == ClearDataSource.MENU_CLEAR) {
            clearArr = ResourceUtil.getStringArray(R.array.b);
        }
        List<InDialogListItem> clearDataItems = new ArrayList<>();
        if (clearArr != null) {
            String str = "";
            // Each label index is also an index into BrowserSettings.clearDataItems, so that array
            // needs at least as many entries as there are labels, and at least three for the
            // checks below.
            for (int i = 0; i < clearArr.length; i++) {
                InDialogListItem itemBean = new InDialogListItem();
                itemBean.setDisplayStr(clearArr[i]);
                itemBean.setId(i);
                str = BrowserSettings.clearDataItems[i];
                // True for i from 0 to 2; for later entries, true only when their text equals one
                // of the first three entries.
                boolean matched = BrowserSettings.clearDataItems[0].equals(str)
                        || BrowserSettings.clearDataItems[1].equals(str)
                        || BrowserSettings.clearDataItems[2].equals(str);
                // Starting state follows the same rule as onClick: i means selected, and -1 means
                // unselected.
                itemBean.setSelectId(StringUtil.isSelected(matched, str) ? i : -1);
                clearDataItems.add(itemBean);
            }
        }
        return clearDataItems;
    }

    @Override
    public int layoutID() {
        return R.layout.dy;
    }

    @Override
    public boolean isNeedDefaultIcon() {
        return true;
    }

    @Override
    public View.OnClickListener getClickListenser() {
        return this;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Taps on views without an Integer tag are ignored.
        if (tag instanceof Integer) {
            int pos = (Integer) tag;
            if (getListData() != null) {
                InDialogListItem dialogItem = getListData().get(pos);
                // Deselecting stores ~pos, which is -(pos + 1) and can never equal pos; for
                // example, pos 2 becomes -3 and pos 0 becomes -1, the same value buildItems uses.
                if (dialogItem.getSelectId() == pos) {
                    dialogItem.setSelectId(~dialogItem.getSelectId());
                } else {
                    dialogItem.setSelectId(pos);
                }
                // The whole list is redrawn, not just the tapped row.
                notifyDataSetChanged();
            }
        }
    }

}
