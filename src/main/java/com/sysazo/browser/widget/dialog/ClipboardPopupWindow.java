/*
 * Lists saved clipboard entries in a full-width popup at the top of the screen. initView finds the
 * list and wires two close views. Each call to show builds a new ClipboardAdapter from
 * ClipboardManager's list, so the entries are current, and then shows the popup over the
 * activity's root view. Row clicks go to the listener given through
 * setClipListItemOnClickListener, and each row takes whatever listener is set when it is drawn.
 */
package com.sysazo.browser.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.popup.BasePopupWindow;

import app.core.util.ActivityUtil;
import app.core.util.ResourceUtil;

import com.sysazo.browser.utils.ClipboardManager;

import java.util.List;

import phx.hot.browser.R;

public class ClipboardPopupWindow extends BasePopupWindow implements View.OnClickListener {

    public ListView listView;
    public Context context2;

    public View.OnClickListener clipItemClickListener;

    public ClipboardPopupWindow(Context context) {
        super(context, R.style.sk);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View getContentView(Context context) {
        return ResourceUtil.inflate(R.layout.e0);
    }

    @Override
    public void initView(View parentView) {
        // Copies the context field inherited from BasePopupWindow. show later casts this copy to
        // Activity, so the popup needs an Activity context.
        context2 = context;
        listView = (ListView) parentView.findViewById(R.id.ob);
        parentView.findViewById(R.id.k1).setOnClickListener(this);
        parentView.findViewById(R.id.rh).setOnClickListener(this);
    }

    public class ClipboardAdapter extends BaseAdapter {

        public Context context;
        public List<String> clipboardList;

        public ClipboardAdapter(Context context){
            super();
            this.context = context;
            this.clipboardList = ClipboardManager.getClipboardList();
        }

        @Override
        public int getCount() {
            return clipboardList!=null?clipboardList.size():0;
        }

        @Override
        public String getItem(int i) {
            // Carriage returns and line feeds are removed so each entry fits on one line; for
            // example, "a\nb" displays as "ab".
            return clipboardList.get(i).replaceAll("\r|\n","");
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (convertView == null){
                // Inflated with a null parent, so the root layout params of the row layout are not
                // taken from the list.
                convertView = LayoutInflater.from(context).inflate(R.layout.dz, null);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.x_);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(getItem(i));
            // Every row gets the same listener, which receives the row view rather than its index
            // or text.
            convertView.setOnClickListener(clipItemClickListener);
            return convertView;
        }
    }

    public static class ViewHolder{
        public TextView textView;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void show() {
        ClipboardAdapter clipboardAdapter = new ClipboardAdapter(context2);
        listView.setAdapter(clipboardAdapter);
        // Shown at the top of the activity's root view with no offset; the popup's width and
        // height come from the constructor.
        showAtLocation(ActivityUtil.getRootView((Activity) context2), Gravity.TOP, 0,0);
    }

    @Override
    public void onClick(View view) {
        // Both close views only dismiss the popup.
        switch (view.getId()){
            case R.id.rh:
            case R.id.k1:
                dismiss();
                break;
        }
    }

    public void setClipListItemOnClickListener(View.OnClickListener onClickListener){
        clipItemClickListener = onClickListener;
    }
}
