/*
 * Shows one selectable list whose content depends on the "status" extra: mode 1 lists search
 * engines and ticks the current default, and mode 2 lists the device language, the saved language
 * and the other supported languages. initView reads the mode, sets the title and builds
 * SelectAdapter, which fills its item array once in its constructor. In mode 1 a click stores the
 * new default engine at once. In mode 2 a click on a language other than the saved one opens a
 * restart dialog. selectedPosition is shared by the activity, the adapter constructor and getView,
 * which marks the row at that index.
 */
package com.sysazo.browser.activity.settings;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.core.browser.activity.settings.LanguageCancelClickListener;
import app.core.browser.activity.settings.LanguageRestartClickListener;
import app.settings.BrowserSettings;

import app.core.util.ResourceUtil;

import butterknife.Bind;

import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.bean.LanguageItem;
import com.sysazo.browser.utils.ChangeLanguageUtil;
import com.sysazo.browser.utils.ImageUtil;
import com.sysazo.browser.utils.SearchEngineUtil;
import com.sysazo.browser.widget.dialog.ACustomDialog;

import java.util.ArrayList;
import java.util.List;

import phx.hot.browser.R;

/**
 * 编辑选择列表
 */
public class ASelectListActivity extends ABaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.jt)
    public ImageView iv_back;
    @Bind(R.id.zc)
    public TextView tv_title;
    @Bind(R.id.of)
    public ListView lv_select;
    public SelectAdapter adapter;
    /**
     * 1 selects the search-engine list and 2 selects the language list; any other value fills no
     * item array.
     */
    public int mode = 1;
    /**
     * Index of the row drawn as chosen; in mode 2 the adapter constructor sets it to 0 or 1.
     */
    public int selectedPosition; // 默认选中位置
    public ASelectListActivity() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.en;
    }

    @Override
    public void initView(View view) {
        mode = getIntent().getIntExtra("status", 1);
        // 根据mode确定list类型与标题
        if (mode == 1) {
            tv_title.setText(R.string.settings_item_default_search_engine);
            // 获取当前默认搜索引擎
            selectedPosition = BrowserSettings.getSearchEngines();
        } else if (mode == 2) {
            tv_title.setText(R.string.settings_language);
        }
        // This must follow the mode read above, because the adapter picks its items from mode once
        // and never reloads them.
        adapter = new SelectAdapter(this, mode);
        lv_select.setAdapter(adapter);
        lv_select.setOnItemClickListener(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onEvent(EventInfo info) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mode == 1) {
            // Updating the field before notifyDataSetChanged below moves the tick to the tapped
            // row.
            selectedPosition = position;
            // 将选中位置记录为默认搜索引擎
            SearchEngineUtil.setDefaultEngine(position);
        } else if (mode == 2) {
            // The item index matches the row position because the adapter shows items in array
            // order.
            final String language = adapter.items[position];
            // Tapping the language already saved only redraws the list. Any other language opens a
            // dialog whose listeners receive this activity and, for restart, the chosen name.
            if (!TextUtils.equals(language, BrowserSettings.getLanguageName())) {

            ACustomDialog dialog = new ACustomDialog.Builder(ASelectListActivity.this)
                    .setTitle(R.string.settings_language_restart_effect)
                    .setPositiveButton(R.string.settings_language_restart, new LanguageRestartClickListener(this, language))
                    .setNegativeButton(R.string.base_cancel, new LanguageCancelClickListener(this)).create();
            dialog.show();
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public class SelectAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public String[] items;

        /**
         * Builds the item array once; later only the marked row changes, never the row contents.
         */
        public SelectAdapter(Context context, int mode) {
            if (mode == 1) {
                items = SearchEngineUtil.getCurrentEnginesArrayName();
            } else if (ASelectListActivity.this.mode == 2) {
                String systemLanguage = ResourceUtil.getString(R.string.settings_language_device_language);
                String language = BrowserSettings.getLanguageName();
                List<LanguageItem> slist = ChangeLanguageUtil.getSupportLanguages();
                List<String> list = new ArrayList<>();
                list.add(systemLanguage);
                // Example: if device label X and saved name Y differ, the list is [X, Y, each
                // supported name except Y] and row 1 is marked. If the saved name equals X, the
                // list is [X, each supported name except X] and row 0 is marked.
                selectedPosition = 0;
                // 如果设备语言和已保存的语言相同，则在列表中取消
                if (!TextUtils.equals(systemLanguage, language)) {
                    list.add(language);
                    selectedPosition = 1;
                }
                for (int i = 0; i < slist.size(); i++) {
                    // 排除已保存中同样的语言
                    if (!language.equals(slist.get(i).name)) {
                        list.add(slist.get(i).name);
                    }
                }
                items = list.toArray(new String[list.size()]);
            }
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = inflater.inflate(R.layout.b3, parent, false);
            ImageView iv_logo = (ImageView) view.findViewById(R.id.lj);
            TextView tv_name = (TextView) view.findViewById(R.id.yu);
            ImageView iv_right = (ImageView) view.findViewById(R.id.k0);
            ImageView iv_checked = (ImageView) view.findViewById(R.id.lb);
            tv_name.setText(items[position]);
            if (mode == 1) {
                iv_logo.setVisibility(View.VISIBLE);
                // The icon is fetched by the same index as the name, so the icon source must keep
                // the engine array's order; a null result leaves the logo unset.
                byte[] bytes = SearchEngineUtil.getEngineIconByIndex(position);
                if (bytes != null) {
                    ImageUtil.loadBytes(iv_logo, bytes);
                }
                // 注意，列表默认选项是源数组的某个值，并不一定为0
                if (position == selectedPosition) {
                    iv_checked.setVisibility(View.VISIBLE);
                } else {
                    iv_checked.setVisibility(View.GONE);
                }
            } else if (mode == 2) { // 显示右侧选择按钮
                iv_right.setVisibility(View.VISIBLE);
                // Mode 2 shows the choice through the selected state of the right-hand image
                // instead of the check mark.
                iv_right.setSelected(position == selectedPosition);
            }
            return view;
        }
    }
}
