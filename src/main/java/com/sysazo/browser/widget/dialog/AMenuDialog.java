package com.sysazo.browser.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.ui.popup.BasePopupWindow;

import java.util.List;

import phx.hot.browser.R;

/**
 * Popup list of strings. A tap on a row runs the given listener and closes the popup.
 */
public class AMenuDialog extends BasePopupWindow {

    public ListView listView;
    public View targetView;

    public AMenuDialog(Context context) {
        super(context);
        setOutsideTouchable(true);
    }

    @Override
    public View getContentView(Context context) {
        return View.inflate(context, R.layout.a_menu_dialog, null);
    }

    @Override
    public void initView(View v) {
        listView = v.findViewById(R.id.a_menu_dialog_list);
    }

    /**
     * The long-pressed view the menu belongs to: it shows as selected while the menu is open.
     */
    public void setTargetView(View view) {
        this.targetView = view;
    }

    public void setItems(List<String> items, final AdapterView.OnItemClickListener listener) {
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.ds, R.id.zj, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        if (targetView != null) {
            targetView.setSelected(true);
        }
    }

    public void showAsDropDown(View anchor, List<String> items, AdapterView.OnItemClickListener listener) {
        setItems(items, listener);
        showAsDropDown(anchor);
    }

    /**
     * Shows the menu at x, y inside the anchor (e.g. the touch point on the window's decor view).
     */
    public void showAsDropDown(View anchor, int x, int y, List<String> items, AdapterView.OnItemClickListener listener) {
        setItems(items, listener);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        showAtLocation(anchor, Gravity.TOP | Gravity.START, location[0] + x, location[1] + y);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (targetView != null) {
            targetView.setSelected(false);
        }
    }
}
