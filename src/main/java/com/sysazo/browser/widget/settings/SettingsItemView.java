/*
 * Settings row inflated from a layout. The constructor shows or hides its parts from XML
 * attributes, and the setters later hide a text when it is empty. The switch is read and set
 * through the row. The choice names from siv_child_array or setItemChildArray feed getSelectName
 * and getItemChildList, which builds the rows for a single-choice dialog with the stored choice
 * marked.
 */
package com.sysazo.browser.widget.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.sysazo.browser.widget.dialog.InDialogListItem;
import com.sysazo.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import phx.hot.browser.R;

/**
 * A settings row: icon, title, sub text, red point, description and an optional switch. XML
 * attributes: siv_title, siv_icon, siv_switch (show the switch) and siv_child_array (the names of
 * the row's choices, a string-array).
 */
public class SettingsItemView extends LinearLayout {

    public ImageView iv_icon;
    public TextView tv_title;
    public TextView tv_sub;
    public View v_red_point;
    public TextView tv_desc;
    public SwitchButton switchButton;
    /**
     * Null until set from siv_child_array or setItemChildArray; the two choice methods below need
     * it.
     */
    public String[] itemChildArray;

    public SettingsItemView(Context context) {
        this(context, null);
    }

    public SettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.settings_item_view, this);
        iv_icon = findViewById(R.id.settings_item_icon);
        tv_title = findViewById(R.id.settings_item_title);
        tv_sub = findViewById(R.id.settings_item_sub);
        v_red_point = findViewById(R.id.settings_item_red_point);
        tv_desc = findViewById(R.id.settings_item_desc);
        switchButton = findViewById(R.id.settings_item_switch);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingsItemView);
        tv_title.setText(a.getString(R.styleable.SettingsItemView_siv_title));
        int icon = a.getResourceId(R.styleable.SettingsItemView_siv_icon, 0);
        // Without siv_icon the icon is gone rather than leaving an empty space.
        if (icon != 0) {
            iv_icon.setImageResource(icon);
        } else {
            iv_icon.setVisibility(View.GONE);
        }
        // The switch is hidden unless siv_switch is true.
        switchButton.setVisibility(a.getBoolean(R.styleable.SettingsItemView_siv_switch, false) ? View.VISIBLE : View.GONE);
        int childArray = a.getResourceId(R.styleable.SettingsItemView_siv_child_array, 0);
        if (childArray != 0) {
            itemChildArray = getResources().getStringArray(childArray);
        }
        // Recycled only after the last attribute, the child array id, is read.
        a.recycle();
    }

    /**
     * Sets the switch without playing its animation (and so without reporting a change).
     */
    public void changeSelectStatus(boolean checked) {
        switchButton.setEnableEffect(false);
        switchButton.setChecked(checked);
        // Turned back on so later taps by the user animate again.
        switchButton.setEnableEffect(true);
    }

    public boolean isChecked() {
        return switchButton.isChecked();
    }

    public void setOnCheckedChangeListener(SwitchButton.OnCheckedChangeListener listener) {
        switchButton.setOnCheckedChangeListener(listener);
    }

    public void setDescTxt(String desc) {
        tv_desc.setText(desc);
        // Null or empty text hides the view, so the row does not keep an empty line.
        tv_desc.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    }

    public void setSubText(String sub) {
        tv_sub.setText(sub);
        tv_sub.setVisibility(TextUtils.isEmpty(sub) ? View.GONE : View.VISIBLE);
    }

    public void setShowRedPoint(boolean show) {
        v_red_point.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTextSize(int unit, int dimenRes) {
        // getDimension returns pixels already, so unit should be TypedValue.COMPLEX_UNIT_PX for
        // the size to match the resource.
        tv_title.setTextSize(unit, getResources().getDimension(dimenRes));
    }

    public void setItemChildArray(String[] array) {
        this.itemChildArray = array;
    }

    public String getSelectName(int index) {
        // index must lie within the array, for example an index read back from the setting.
        return itemChildArray[index];
    }

    /**
     * The choices as dialog rows; the one whose index is stored under spKey shows as selected.
     */
    public List<InDialogListItem> getItemChildList(String spKey) {
        List<InDialogListItem> list = new ArrayList<>();
        // Every row gets the same stored index, and a row is marked when that index equals the
        // row's id. Example: choices A, B, C with 1 stored give ids 0, 1 and 2, each with selectId
        // 1, so B is marked.
        int selected = SPUtils.getInt(spKey);
        for (int i = 0; i < itemChildArray.length; i++) {
            InDialogListItem item = new InDialogListItem();
            item.setId(i);
            item.setDisplayStr(itemChildArray[i]);
            item.setSelectId(selected);
            list.add(item);
        }
        return list;
    }
}
