/*
 * Shows a centred menu dialog for a web page. showItems stores the menu strings, the click
 * listener, a cleaned title and the url, then shows the dialog. initView then fills the header
 * views and hands the strings to MenuAdapter for the list. A tap on a row is passed to the
 * caller's listener and then closes the dialog, and onStart sizes the window to a fraction of the
 * screen width that depends on orientation.
 */
package com.sysazo.browser.widget.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.core.util.LogUtil;

import butterknife.Bind;

import com.sysazo.browser.base.ABaseDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import phx.hot.browser.R;

public class WebMenuDialog extends ABaseDialog {

    @Bind(R.id.og)
    public ListView mListView;
    @Bind(R.id.zk)
    public TextView tv_web_title;
    @Bind(R.id.zl)
    public TextView tv_web_url;
    public String title;
    public String url;
    public List<String> menuItems;
    public AdapterView.OnItemClickListener itemClickListener;
    public MenuAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.c6;
    }

    @Override
    public boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    public void initView(View rootView) {
        LogUtil.log("!=!","view");

        // An empty title hides the title view so only the url line shows; showItems turns a null
        // title into "", so this branch covers that case too.
        if (!TextUtils.isEmpty(title)) {
            tv_web_title.setVisibility(View.VISIBLE);
            tv_web_title.setText(title);
        } else{
            tv_web_title.setVisibility(View.GONE);
        }
        tv_web_url.setText(url);
        mListView.setDividerHeight(0);
        adapter = new MenuAdapter();
        // setData runs after the adapter is attached, and its notifyDataSetChanged makes the list
        // draw the rows.
        mListView.setAdapter(adapter);
        adapter.setData(menuItems);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }

                // The dialog closes on every row tap, whether or not a listener was given.
                dismiss();
            }
        });

    }

    @Override
    public void onStart() {
        try {

            super.onStart();
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();

            // Width is 3/5 of the screen in landscape and 4/5 in portrait; for example a 1080 px
            // wide portrait screen gives (int)(1080*4/5.0F) = 864 px.
            boolean isLandscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (isLandscape) {
                layoutParams.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 3 / 5.0F);
            } else {
                layoutParams.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5.0F);
            }
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showItems(Context context, List<String> menuItems, String url, String title, AdapterView.OnItemClickListener listener) {

        this.menuItems = menuItems;
        this.itemClickListener = listener;
        if (!TextUtils.isEmpty(title)) {
            // The pattern removes every whitespace character, so "My  Page\n" becomes "MyPage" and
            // the stored title has no spaces or line breaks at all.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(title);
            title = m.replaceAll("");
        } else {
            title = "";
        }
        this.title = title;
        this.url = url;

        // These fields must be set before the dialog's view is built, because initView reads them;
        // the class's simple name is passed as the tag.
        show(context, WebMenuDialog.class.getSimpleName());
    }

    /**
     * Adapter over its own copy of the menu strings; each row is the ds layout with its text set
     * from the string at that position.
     */
    public static class MenuAdapter extends BaseAdapter {

        public List<String> items = new ArrayList<>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the string, so callers of getItem get an Integer
            // index.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A holder is inflated and tagged only for a new row; recycled rows reuse the holder
            // stored in their tag and skip findViewById.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.ds, null);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.zj);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(items.get(position));
            return convertView;
        }

        public void setData(List<String> list) {
            // Clearing and then copying means the adapter keeps its own list, so later changes to
            // the caller's list do not reach the rows until setData is called again.
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        public class ViewHolder {
            public TextView textView;
        }
    }

}
