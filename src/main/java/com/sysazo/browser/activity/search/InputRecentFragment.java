/*
 * Shows the saved search inputs as a list and offers a URL copied to the clipboard. initView wires
 * an InputRecentAdapter and starts a background load from InputRecentDao; its RecentDataCallback
 * appends the rows and a clear-history footer, and 50 ms later the clipboard is checked. A long
 * press opens a one-entry delete menu at the position of the last event seen by onTouch. Clipboard
 * text is offered only when it differs from the last text seen (kept in SPUtils under
 * recent_clip_string) and from the current tab's URL, and only when it is a valid URL; tapping it
 * calls SearchActivity.search.
 */
package com.sysazo.browser.activity.search;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.InputRecentDao;
import core.app.browser.ui.search.RecentItemMenuListener;
import app.tab.TabManager;
import app.core.task.AsyncTaskManager;
import app.core.util.ActivityUtil;
import app.core.util.ResourceUtil;
import app.core.util.ScreenUtil;

import butterknife.Bind;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.base.ABaseFragment;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.bean.InputRecentItem;
import com.sysazo.browser.widget.dialog.ACustomDialog;
import com.sysazo.browser.widget.dialog.AMenuDialog;
import com.sysazo.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import phx.hot.browser.R;

/**
 * 搜索输入记录
 */

public class InputRecentFragment extends ABaseFragment {
    @Bind(R.id.s5)
    public RecyclerView rv_input_recent;
    @Bind(R.id.ir)
    public ViewStub inputClipViewStub;// 剪切板


    public View footerView =null;

    /**
     * Inner class: it uses the passed fragment only for the liveness check and writes the outer
     * adapter and footerView fields directly.
     */
    public class RecentDataCallback extends AsyncTaskManager.TaskCallback {
        private final InputRecentFragment fragment;

        public RecentDataCallback(InputRecentFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPostExecute(Object data) {
            List<InputRecentItem> inputRecentItems = (List<InputRecentItem>) data;
            // Results that arrive after the activity is gone, or a null list, are dropped without
            // touching the adapter.
            if (!ActivityUtil.isAlive((Context) fragment.getActivity()) || inputRecentItems == null) {
                return;
            }
            adapter.addAll(inputRecentItems);

            // The footer is built on the first load only, and the same view is set again on every
            // later load, such as the one after clearing history.
            if (footerView == null) {
                footerView = createClearFooter();
            }
            adapter.setFooterView(footerView);


        }

        @Override
        public Object doInBackground() {
            // The value returned here reaches onPostExecute as data, where it is cast to
            // List<InputRecentItem>.
            return InputRecentDao.getInstance().findRecent();
        }
    }

    public InputRecentAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.cd;
    }

    @Override
    public void initView(View self) {
        clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Because the last seen clip is restored from preferences, a clip already offered, even in
        // an earlier session, is not offered again.
        lastClipText= SPUtils.getString("recent_clip_string","");
        rv_input_recent.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_input_recent.setNestedScrollingEnabled(false);
        // The adapter starts empty; rows appear only when RecentDataCallback delivers them.
        rv_input_recent.setAdapter(adapter = new InputRecentAdapter(new ArrayList<InputRecentItem>()));
        // The fragment's listener is copied into the adapter here, so
        // setOnInputRecentItemClickListener must be called before initView for taps to work.
        adapter.setOnInputRecentItemClickListener(itemClickListener);
        adapter.setOnInputRecentItemLongClickListener(new InputRecentAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(InputRecentItem item) {
                // 在最后触摸的位置弹出删除菜单
                if (lastTouchEvent != null) {
                    AMenuDialog dialog = new AMenuDialog(getActivity());
                    List<String> list = new ArrayList<>();
                    list.add(getString(R.string.base_delete));
                    // The menu's only entry is the delete string; RecentItemMenuListener receives
                    // that list and the pressed item and acts on the choice.
                    dialog.showAsDropDown(getActivity().getWindow().getDecorView(), (int) lastTouchEvent.getX(),
                            (int) lastTouchEvent.getY(), list, new RecentItemMenuListener(InputRecentFragment.this, list, item));
                }
            }
        });
        AsyncTaskManager.getInstance().execute(new RecentDataCallback(InputRecentFragment.this));

        // 延时检测剪切板
        BrowserApplication.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ActivityUtil.isAlive((Context) getActivity())) {// 如果页面还存在则检测剪切板内容
                    checkClipboardUrl();
                }
            }
        }, 50L);
    }

    public ClipboardManager clipboardManager;

    public String lastClipText;
    /**
     * 读取剪切板数据
     */
    public final String readClipboardText() {
        // Returns the first clip item's text when it is new, and an empty string otherwise.
        // Example: with lastClipText "a", a clip "a" gives "", while a clip "b" is saved to
        // preferences and returned; after that, "b" gives "" until the clipboard changes. An empty
        // clipboard gives "" either way.
        String clip = "";
        try {
            if (clipboardManager != null && clipboardManager.getPrimaryClip() != null && clipboardManager.getPrimaryClip().getItemCount() > 0) {
                // getText() is null for non-text clips; the resulting exception is caught below,
                // and the method returns "" without updating lastClipText.
                clip = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
            }
            if (clip.equals(lastClipText)) {// 如果数据相同，则不更新
                return "";
            }
            SPUtils.put("recent_clip_string",clip);
            lastClipText=clip;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clip;
    }

    /**
     * 检测剪切板内容， 并弹出提示框样式
     */
    public final void checkClipboardUrl() {
        try {
            String clipTitle = readClipboardText();
            // If there is no current tab or WebView, the exception is caught below and the whole
            // check is skipped.
            String realWebUrl = TabManager.getInstance(getActivity()).getCurrentTab().webView.getUrl();
            // Clipboard text equal to the page already open is neither saved nor offered.
            if (TextUtils.equals(clipTitle,realWebUrl)){
                return;
            }
            // Runs before the URL test, so non-URL text is saved as well.
            com.sysazo.browser.utils.ClipboardManager.saveClipboardText(clipTitle);// 保存剪切板内容
            // 只处理合法网址
            if (!TextUtils.isEmpty(clipTitle.trim()) && URLUtil.isValidUrl(clipTitle.trim())) {
                // 把剪切板里定格的page展开，并填充数据
                final String clipText = clipTitle;
                // A ViewStub can be inflated only once: the inflated layout takes the stub's
                // place, and a second inflate throws, which the catch absorbs. The trimmed text is
                // used only for the test; the untrimmed clip is what is shown and searched.
                View rootView = inputClipViewStub.inflate();
                // 填充网址并设置点击事件
                ((TextView) rootView.findViewById(R.id.y7)).setText(clipText);

                rootView.findViewById(R.id.ku).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // The host must be a SearchActivity; the clip row and its button both open
                       // and record the same URL (search does both).
                       if (ActivityUtil.isAlive((Context) getActivity())) {
                            ((SearchActivity) getActivity()).search(clipText);
                        }
                    }
                });

                // 条目加载本页的点击事件
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActivityUtil.isAlive((Context) getActivity())) {
                            ((SearchActivity) getActivity()).search(clipText);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载搜索记录
     */
    public final void loadRecentList() {
        AsyncTaskManager.getInstance().execute(new RecentDataCallback(this));
    }

    @Override
    public void onNightMode() {

    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }

    public InputRecentAdapter.OnItemClickListener itemClickListener;


    /**
     * 清空搜索记录选择布局
     */
    public View createClearFooter() {
        // Builds a full-width, 50 dp tall row in code, with the clear icon followed by the label
        // at a 2 dp start margin, both centred.
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setGravity(Gravity.CENTER);

        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.most_visit_clear_icon);
        linearLayout.addView(imageView);


        TextView textView = new TextView(getContext());
        textView.setText(R.string.input_btn_clear_search_history);
        // The dimension resource is applied as raw pixels, which is why the unit is
        // COMPLEX_UNIT_PX.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.qv));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ResourceUtil.getColor(R.color.search_btn_clear_color));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginStart(ScreenUtil.dp2px(2.0f));
        linearLayout.addView(textView,layoutParams);

        linearLayout.setBackgroundResource(R.drawable.base_item_selector_a);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(50.0f)));

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ACustomDialog.Builder(getActivity())
                        .setTitle(ResourceUtil.getString(R.string.input_clear_search_history))
                        .setNegativeButton(ResourceUtil.getString(R.string.base_cancel), null)
                        .setPositiveButton(ResourceUtil.getString(R.string.base_ok), new ACustomDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(ACustomDialog dialog) {
                                dialog.dismiss();
                                // The records are cleared before the reload is queued; Cancel has
                                // no listener and only closes the dialog.
                                InputRecentDao.getInstance().clearAll();
                                loadRecentList();
                            }
                        })
                        .setGravity(Gravity.CENTER)
                        .create()
                        .show();
            }
        });
        return linearLayout;
    }

    /**
     * Null until the first touch; while it is null, a long press shows no menu.
     */
    public MotionEvent lastTouchEvent;

    @Override
    public boolean onTouch(MotionEvent view) {
        // Every touch is kept so that a later long press can place its menu at the finger's
        // position.
        // A copy: the activity recycles its event after dispatching it.
        lastTouchEvent = MotionEvent.obtain(view);
        return super.onTouch(view);
    }


    /**
     * Must be called before initView, the only place this listener is handed to the adapter, and
     * the listener must also implement RecentItemClickHandler.
     */
    public void setOnInputRecentItemClickListener(InputRecentAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
