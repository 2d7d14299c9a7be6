/*
 * Runs the quick-open screen where the user types a keyword or address, sees recent entries or
 * suggestions below the input, and submits it. Text changes flow from the edit field through
 * afterTextChanged into updateSearchIcon and switchInputFragment, which swaps a recent-items
 * fragment and a suggestion fragment in the R.id.is container, tracked by inputMode. Submitting by
 * the search icon, the keyboard action or the paste menu goes through search, which logs the
 * query, turns it into a URL, posts it as an event and then closes the activity. A keyboard-height
 * listener positions the input helper bar above the soft keyboard.
 */
package com.sysazo.browser.activity.search;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.common.DeviceUtil;
import app.core.AppRuntime;
import app.core.browser.activity.search.KeyboardHeightListener;
import app.core.browser.activity.search.KeyboardLayoutListener;
import app.core.browser.activity.search.SearchLogTask;
import app.settings.BrowserSettings;
import common.browser.app.shortcut.search.SuggestionClickHandler;
import core.app.browser.ui.search.RecentItemClickHandler;
import app.core.util.ActivityUtil;
import app.core.util.ResourceUtil;
import app.core.util.ScreenUtil;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.utils.CommonUtil;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.utils.ImageUtil;
import com.sysazo.browser.utils.SearchEngineUtil;
import com.sysazo.browser.utils.UrlUtil;
import com.sysazo.browser.widget.XToast;
import com.sysazo.browser.widget.dialog.AMenuDialog;
import com.sysazo.browser.widget.dialog.ASearchEnginePopupWindow;
import com.sysazo.browser.widget.dialog.ClipboardPopupWindow;
import com.sysazo.browser.widget.input.IInputHelperView;
import com.sysazo.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import phx.hot.browser.R;

/**
 * 快速打开页面
 */
public class SearchActivity extends ABaseActivity implements TextWatcher, TextView.OnEditorActionListener {

    @Bind(R.id.kw)
    public ImageView iv_input_search;
    @Bind(R.id.is)
    public View input_content_view;
    @Bind(R.id.fg)
    public AppCompatEditText et_search;
    @Bind(R.id.j4)
    public IInputHelperView input_helper_view;
    @Bind(R.id.kt)
    public View iv_input_clear;
    @Bind(R.id.lg)
    public ImageView iv_search_engine;
    @Bind(R.id.rl)
    public RelativeLayout rl_search_engine;
    @Bind(R.id.ny)
    public LinearLayout ll_search_bar;
    @Bind(R.id.g6)
    public FrameLayout fl_search_bar;

    /**
     * Which fragment fills the container: -1 before the first text change, 0 for the recent list,
     * 1 for suggestions. switchInputFragment compares against it, so a fragment is only replaced
     * when the mode changes, and the first call always commits one.
     */
    public int inputMode = -1;
    public GestureDetector gestureDetector = null;
    /**
     * Kept across mode switches, so returning to suggestions reuses the same fragment instead of
     * building a new one.
     */
    public InputSuggestionFragment suggestionFragment = null;
    /**
     * Text from the input_url extra; it becomes null when the extra is missing, and every check on
     * it uses TextUtils.isEmpty, which treats null as empty. When non-empty, the field starts with
     * it selected and search closes through onBackPressed instead of finish.
     */
    public String initialUrl = "";
    //记录长按时点击的位置
    public int touchX = 0;

    @Override
    public int getLayoutId() {
        return R.layout.as;
    }

    @Override
    public int getThemeColor() {
        return DeviceUtil.getThemeColor();
    }

    @Override
    public void onInit(Bundle bundle) {
        super.onInit(bundle);
        // Only a non-empty shortcut_extra is logged, so launches without the extra record nothing.
        String shortCut = getIntent().getStringExtra("shortcut_extra");
        if (!TextUtils.isEmpty(shortCut)) {
            AnalyticsUtil.logEvent("shortcut", "shortcut_search");
        }
    }

    @Override
    public void initView(View view) {
        setSwipeBackEnable(false);
        SearchEngineUtil.initSearchEngine();
        // Backgrounds come from DeviceUtil so they follow the current theme; onThemeChanged
        // repeats these two calls.
        ll_search_bar.setBackground(DeviceUtil.getSearchBarBackground());
        fl_search_bar.setBackgroundColor(DeviceUtil.getThemeColor());
        initialUrl = getIntent().getStringExtra("input_url");
        input_helper_view.setEditTextTag(et_search);
        // The activity itself is the text watcher and editor-action listener; onDestroy removes
        // the watcher again.
        et_search.addTextChangedListener(this);
        et_search.setOnEditorActionListener(this);
        KeyboardHeightListener listener = new KeyboardHeightListener() {

            @Override
            public void onKeyboardHeightChanged(int height) {
                // A height above the R.dimen.fw threshold is taken as the keyboard being open;
                // anything at or below it hides the helper bar.
                if (height > ResourceUtil.getDimen(R.dimen.fw)) {//有键盘
                    Activity activity = SearchActivity.this;
                    if (input_helper_view != null) {
                        // In portrait the helper bar fades in over 250 ms; in landscape it is
                        // hidden, though its margin below is still updated.
                        if (!ActivityUtil.isLandscape(activity)) {
                            input_helper_view.setVisibility(View.VISIBLE);
                            ObjectAnimator.ofFloat(input_helper_view, "alpha", 0f, 1f).setDuration(250).start();
                        } else {
                            input_helper_view.setVisibility(View.GONE);
                        }
                    }
                    // The bottom margin starts at the reported height and drops the navigation bar
                    // when one is found and the status bar when not full screen. Example: 900 px
                    // reported, a 126 px navigation bar and a 63 px status bar give a margin of
                    // 711 px.
                    int kbHeight = height;
                    boolean isLargeNavBar = false;
                    // Scans the decor view's children for one whose resource entry name is
                    // navigationBarBackground. Any exception, such as a child id without a
                    // resource name, is printed and leaves the flag as it was, so later children
                    // are not checked.
                    try {
                        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                        if (decorView != null) {
                            int decorViewChildCount = decorView.getChildCount();
                            final String androidNavRes = "navigationBarBackground";
                            for (int index = 0; index < decorViewChildCount; index++) {
                                final int id = decorView.getChildAt(index).getId();
                                final String packageName = decorView.getChildAt(index).getContext().getPackageName();
                                if (id != View.NO_ID
                                && androidNavRes.equals(activity.getResources().getResourceEntryName(decorView.getChildAt(index).getId()))) {
                                    isLargeNavBar = true;
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isLargeNavBar) {
                        Resources resources = ResourceUtil.getResources();
                        // Uses the platform's standard navigation_bar_height dimension in pixels,
                        // not the measured size of the bar found above.
                        int naviResId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                        int navBarStandard = resources.getDimensionPixelSize(naviResId);
                        kbHeight -= navBarStandard;
                    }
                    if (!BrowserSettings.isFullScreen()) {
                        int sbHeight = ScreenUtil.getStatusBarHeight();
                        kbHeight -= sbHeight;
                    }
                    // The helper bar is pinned to the parent's bottom and lifted by the computed
                    // margin, so it sits directly above the keyboard.
                    RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) input_helper_view.getLayoutParams();
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.bottomMargin = kbHeight;
                    input_helper_view.requestLayout();
                } else {
                    if (input_helper_view != null) {
                        input_helper_view.setVisibility(View.GONE);
                    }
                }
            }
        };
        // Stores the visible window height in DeviceUtil before attaching KeyboardLayoutListener
        // to the content root's global layout events; that listener receives the height callback
        // defined above.
        View root = findViewById(android.R.id.content);
        DeviceUtil.visibleHeight = DeviceUtil.getVisibleHeight(this);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(listener, this));
        // setText fires afterTextChanged, so the first fragment is chosen here: the recent list
        // for empty text, suggestions otherwise.
        et_search.setText(initialUrl);
        // Selecting the whole prefilled text lets the first keystroke replace it.
        if (!TextUtils.isEmpty(initialUrl)) {
            et_search.selectAll();
        }
        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false below leaves the event to normal editing; only the x position is
                // kept.
                touchX = (int) event.getX();
                return false;
            }
        });
        et_search.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The paste menu only opens on an empty field. Returning true consumes the long
                // click so the default text menu does not also appear; false keeps the default
                // behavior.
                if (TextUtils.isEmpty(et_search.getText())) {
                    if (showPasteMenu(touchX)) {
                        DeviceUtil.hideKeyboard(et_search);
                        return true;
                    }
                }
                return false;
            }
        });
        ImageUtil.loadBytes(iv_search_engine, SearchEngineUtil.getCurrentEngineIcon());
    }

    /**
     * Created the first time the clipboard entry is picked and reused afterwards;
     * onConfigurationChanged dismisses it.
     */
    public ClipboardPopupWindow clipboardPopupWindow;
    /**
     * Returns true only when the clipboard's first item coerces to non-empty text and the menu was
     * shown; an empty clipboard or any exception returns false, so the caller falls back to
     * default long-click handling.
     */
    public final boolean showPasteMenu(int xOffset) {
        try {
            Context context = AppRuntime.getInstance().context;
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            final ClipData clipData = cm.getPrimaryClip();
            CharSequence clipText = null;
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                clipText = item.coerceToText(context);
            }
            final String clipContent = (clipText != null) ? clipText.toString() : null;
            if (!TextUtils.isEmpty(clipContent)) {
                // Entries are matched back by label text, not position, so their order can change
                // freely; the select entry is only added when the field already has text.
                final List<String> items = new ArrayList<>();
                items.add(ResourceUtil.getString(R.string.input_dialog_paste));
                items.add(ResourceUtil.getString(R.string.input_dialog_paste_and_go));
                if (!TextUtils.isEmpty(et_search.getText().toString())) {
                    items.add(ResourceUtil.getString(R.string.input_dialog_select));
                }
                items.add(ResourceUtil.getString(R.string.input_dialog_clipboard));
                new AMenuDialog(SearchActivity.this).showAsDropDown(et_search,
                    xOffset, 0, items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Paste replaces the field's content and moves the cursor to the end;
                        // paste-and-go searches the clipboard text directly without putting it in
                        // the field.
                        if (items.get(position).equals(ResourceUtil.getString(R.string.input_dialog_paste))) {
                            et_search.setText(clipContent);
                            et_search.setSelection(et_search.getText().length());
                            AnalyticsUtil.logEvent("search_long_pop", "paste");
                        } else if (items.get(position).equals(ResourceUtil.getString(R.string.input_dialog_paste_and_go))) {
                            search(clipContent);
                            AnalyticsUtil.logEvent("search_long_pop", "paste_and_go");
                        } else if (items.get(position).equals(ResourceUtil.getString(R.string.input_dialog_select))) {
                            et_search.requestFocus();
                        } else if (items.get(position).equals(ResourceUtil.getString(R.string.input_dialog_clipboard))) {
                            if (clipboardPopupWindow == null) {
                                clipboardPopupWindow = new ClipboardPopupWindow(SearchActivity.this);
                                // Appends the tapped item's text, read from its R.id.x_ child, to
                                // the current input rather than replacing it, then closes the
                                // window.
                                clipboardPopupWindow.setClipListItemOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        View itemTv = v.findViewById(R.id.x_);
                                        if (itemTv != null && itemTv instanceof TextView) {
                                            String text = ((TextView) itemTv).getText().toString();
                                            et_search.setText(et_search.getText().toString() + text);
                                            et_search.setSelection(et_search.getText().length());
                                            clipboardPopupWindow.dismiss();
                                            AnalyticsUtil.logEvent("search_clipboard_item_click");
                                        }
                                    }
                                });
                            }
                            clipboardPopupWindow.show();
                            AnalyticsUtil.logEvent("search_long_pop", "clipboard");
                        }
                    }
                });
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onThemeChanged() {
        // Reapplies the two theme-dependent backgrounds first set in initView.
        ll_search_bar.setBackground(DeviceUtil.getSearchBarBackground());
        fl_search_bar.setBackgroundColor(DeviceUtil.getThemeColor());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both updates use trimmed text, so whitespace-only input counts as empty: the close icon
        // shows and the recent list returns. Exceptions from either update are swallowed and do
        // not leave the text watcher.
        try {
            updateSearchIcon(s.toString().trim());
            switchInputFragment(s.toString().trim());
        } catch (Exception e) {
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void setInputText(String text) {
        // setText also triggers afterTextChanged and the fragment switch; the cursor is moved to
        // the end only for non-empty text.
        if (this.et_search != null) {
            this.et_search.setText(text);
            if (!TextUtils.isEmpty(text)) {
                this.et_search.setSelection(text.length());
            }
        }
    }

    public final void updateSearchIcon(String content) {
        // Rotation is reset first so an earlier right-to-left turn does not carry over to another
        // icon.
        iv_input_search.setRotation(0);
        if (!TextUtils.isEmpty(content)) {
            // Text that UrlUtil does not classify as a keyword shows the visited icon, turned 180
            // degrees in right-to-left layouts; keywords show the search icon. Empty text shows
            // the close icon, which onClickView treats as finishing the activity.
            if (!UrlUtil.isKeyword(content)) {
                if (DeviceUtil.isRtl()) {
                    iv_input_search.setRotation(180);
                } else {
                    iv_input_search.setRotation(0);
                }
                iv_input_search.setImageResource(R.drawable.ic_visited);
            } else {
                iv_input_search.setImageResource(R.drawable.ic_search);
            }
            // The clear button is visible only while there is text.
            iv_input_clear.setVisibility(View.VISIBLE);
        } else {
            iv_input_search.setImageResource(R.drawable.ic_close);
            iv_input_clear.setVisibility(View.GONE);
        }
    }

    public final void switchInputFragment(String text) {
        // Emptying the field builds a new recent fragment on each switch into mode 0, while typing
        // more text in mode 1 only refreshes suggestions. commitAllowingStateLoss lets the replace
        // run even after the activity state has been saved.
        if (TextUtils.isEmpty(text)) {
            if (inputMode != 0) {
                inputMode = 0;
                InputRecentFragment fragment = new InputRecentFragment();
                fragment.setOnInputRecentItemClickListener(new RecentItemClickHandler(SearchActivity.this));
                getSupportFragmentManager().beginTransaction()
                    .replace(R.id.is, fragment).commitAllowingStateLoss();
            }
        } else {
            if (inputMode == 1) {
                if (suggestionFragment != null) {
                    suggestionFragment.updateSuggestions(text);
                }
            } else {
                inputMode = 1;
                if (suggestionFragment == null) {
                    suggestionFragment = new InputSuggestionFragment();
                    // With a prefilled URL, the new suggestion fragment gets the field's current
                    // text as its copy text.
                    if (!TextUtils.isEmpty(initialUrl)) {
                        suggestionFragment.setCopyText(et_search.getText().toString());
                    }
                    suggestionFragment.setOnSuggestionClickListener(new SuggestionClickHandler(SearchActivity.this));
                }
                getSupportFragmentManager().beginTransaction()
                    .replace(R.id.is, suggestionFragment).commitAllowingStateLoss();
                // Suggestions are refreshed for the current text right after the fragment is put
                // in place.
                suggestionFragment.updateSuggestions(text);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector only gets events when one is set; every event still goes on to the normal
        // dispatch.
        if (gestureDetector != null && ev != null) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @OnClick({R.id.kw, R.id.kt, R.id.rl})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.kw:
                // Empty trimmed text means the close icon is showing, so the tap finishes the
                // activity; otherwise it submits.
                if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
                    this.finish();
                } else {
                    submitSearch();
                }
                break;
            case R.id.kt:
                // Clearing the text triggers afterTextChanged, which brings back the recent list
                // and hides the clear button.
                et_search.setText("");
                break;
            case R.id.rl:
                // A new engine chooser is built on each tap and anchored to the engine area; the
                // keyboard is hidden so it does not cover the list.
                ASearchEnginePopupWindow popupWindow = new ASearchEnginePopupWindow(this);
                popupWindow.show(rl_search_engine);
                DeviceUtil.hideKeyboard(et_search);
                break;
        }
    }

    @Override
    public void onEvent(EventInfo info) {
        // Event 5014 reloads the engine icon so it matches the current search engine.
        if (info.getId() == 5014) {
            ImageUtil.loadBytes(iv_search_engine, SearchEngineUtil.getCurrentEngineIcon());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The clipboard window is dismissed on configuration changes that reach this activity,
        // such as a rotation it handles itself.
        if (clipboardPopupWindow != null) {
            clipboardPopupWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (et_search != null) {
            // The keyboard is shown 250 ms after resume; the null check is repeated inside the
            // task because the field can be unbound by the time it runs. onPause hides it again.
            et_search.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (et_search != null) {
                        DeviceUtil.showKeyboard(et_search);
                    }
                }
            }, 250);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (et_search != null) {
            DeviceUtil.hideKeyboard(et_search);
        }
    }

    @Override
    public void onDestroy() {
        // The watcher is removed before the base class tears down, so later text changes no longer
        // call afterTextChanged.
        if (this.et_search != null) {
            this.et_search.removeTextChangedListener(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Action 2 and IME_ACTION_DONE submit and are consumed; any other action returns false for
        // default handling.
        if ((actionId == 2) || (actionId == EditorInfo.IME_ACTION_DONE)) {
            submitSearch();
            return true;
        }
        return false;
    }

    public void submitSearch() {
        // Input that is empty after trimming shows a toast and stops; otherwise the untrimmed text
        // goes to search.
        String urlText = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(urlText)) {
            XToast.showToast(R.string.input_cannot_null);
            return;
        }
        search(et_search.getText().toString());
        final String QUICK_SEARCH = "quick_search_input_count";
        // Counts submitted searches in the quick_search_input_count preference, starting from 0; a
        // stored negative value is left unchanged.
        int count = SPUtils.getInt(QUICK_SEARCH, Integer.valueOf(0));
        if (count >= 0) {
            count += 1;
            SPUtils.put(QUICK_SEARCH, count);
        }
    }

    /**
     * Opens the screen prefilled with the given text through input_url, without a transition
     * animation.
     */
    public static void startWithUrl(Activity from, String title) {
        Intent intent = new Intent(from, SearchActivity.class);
        intent.putExtra("input_url", title);
        from.startActivity(intent);
        from.overridePendingTransition(0, 0);
    }

    public static void start2(Activity from) {
        // The launch is skipped when CommonUtil.canClick rejects it; the calling screen fades out.
        if (!CommonUtil.canClick())
            return;
        Intent intent = new Intent(from, SearchActivity.class);
        from.startActivity(intent);
        from.overridePendingTransition(0, android.R.anim.fade_out);
    }

    public void search(String url) {// 保存搜索记录到本地
        // History is saved on the background executor unless incognito mode is on or the url is
        // the bundled start page.
        if (!BrowserSettings.isIncognito() && !"file:///android_asset/start.html".equals(url)) {
            if (!BrowserSettings.isIncognito()) {
                SearchLogTask task = new SearchLogTask(this, url);
                BrowserApplication.executor.execute(task);
            }
        }
        AnalyticsUtil.logEvent("input_search_keyword", "input_search_keyword", url);
        AnalyticsUtil.logEvent("search_engine", SearchEngineUtil.getCurrentEngineName());
        if (UrlUtil.isKeyword(url)) {
            url = String.format(SearchEngineUtil.getCurrentEngineUrl(), Uri.encode(url));
        } else if (!URLUtil.isValidUrl(url)) {
            url = URLUtil.guessUrl(url);
        }
        // Event 4003 carries the final URL; the keyboard is hidden and the screen closes 100 ms
        // later.
        EventUtil.post(4003, url);
        DeviceUtil.hideKeyboard(et_search);
        BrowserApplication.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed close only runs while the activity is still alive; with a prefilled
                // URL it goes through onBackPressed, otherwise finish.
                if (ActivityUtil.isAlive((Context) SearchActivity.this)) {
                    if (TextUtils.isEmpty(initialUrl)) {
                        SearchActivity.this.finish();
                    } else {
                        SearchActivity.this.onBackPressed();
                    }
                }
            }
        }, 100);
    }

    @Override
    public void finish() {
        // Every finish, including those from search and the search icon, drops the exit animation.
        super.finish();
        overridePendingTransition(0, 0);
    }
}
