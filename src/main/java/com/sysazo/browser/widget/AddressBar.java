/*
 * Builds all its children in code: icon, title, action button, then a hidden find row that takes
 * the same weighted slot as the title. Every button drives one MixedWebView, which comes from
 * setMixedWebView and may be null, so each handler checks it first. The bar's own tag holds the
 * stop or refresh state that the action click reads. While the find row is visible the bar is the
 * web view's find listener, and showing or hiding the row or swapping the web view moves that
 * registration.
 */
package com.sysazo.browser.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.browser.activity.search.SearchActivity;
import com.sysazo.browser.webcore.MixedWebView;

import app.common.DeviceUtil;
import app.core.util.ResourceUtil;
import app.settings.BrowserSettings;

import phx.hot.browser.R;

/**
 * The bar over the page: site icon, title (a tap opens the search screen with the address), and
 * a stop (tag 1) or refresh (tag 2) button. Find in page replaces them with a query field, the
 * match count and previous/next/close buttons.
 */
public class AddressBar extends LinearLayout implements WebView.FindListener {

    /**
     * Null until setMixedWebView is called; every handler tests it before use.
     */
    public MixedWebView mixedWebView;
    public ImageView iv_icon;
    public TextView tv_title;
    public ImageView iv_action;
    public LinearLayout ll_find;
    public EditText et_find;
    public TextView tv_find_count;
    /**
     * Holds the icon visibility last asked for, so hideFindInPageView can restore it after the
     * find row forced the icon off.
     */
    private boolean mWebsiteIconShown;

    public AddressBar(Context context) {
        this(context, null);
    }

    public AddressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Hidden until showWebsiteIcon(true) is called.
        iv_icon = addIcon(android.R.drawable.ic_menu_search);
        iv_icon.setVisibility(GONE);
        tv_title = new TextView(context);
        tv_title.setSingleLine();
        tv_title.setEllipsize(TextUtils.TruncateAt.END);
        tv_title.setPadding(dp(12), 0, dp(12), 0);
        // Zero width with weight 1 gives the title all the space the two 40 dp icons leave;
        // ll_find uses the same params, so it fills that slot while the title is gone.
        addView(tv_title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tv_title.setGravity(Gravity.CENTER_VERTICAL);
        tv_title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can start the search screen; in any other context the
                // tap does nothing.
                if (mixedWebView != null && getContext() instanceof Activity) {
                    SearchActivity.startWithUrl((Activity) getContext(), mixedWebView.getUrl());
                }
            }
        });
        iv_action = addIcon(android.R.drawable.ic_menu_rotate);
        iv_action.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mixedWebView == null) {
                    return;
                }
                // getTag() here is the bar's tag. Tag 1, set by setCloseState, means a load is
                // running, so the click stops it and switches to refresh. Any other tag, including
                // none, reloads.
                if (Integer.valueOf(1).equals(getTag())) {
                    mixedWebView.stopLoading();
                    setRefreshState();
                } else {
                    mixedWebView.reload();
                }
            }
        });

        ll_find = new LinearLayout(context);
        ll_find.setGravity(Gravity.CENTER_VERTICAL);
        ll_find.setVisibility(GONE);
        addView(ll_find, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        et_find = new EditText(context);
        et_find.setSingleLine();
        et_find.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        ll_find.addView(et_find, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Each edit restarts the search with the whole text. Results reach onFindResultReceived
        // only while the bar is the find listener.
        et_find.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mixedWebView != null) {
                    mixedWebView.findAllAsync(s.toString());
                }
            }
        });
        tv_find_count = new TextView(context);
        tv_find_count.setPadding(dp(6), 0, dp(6), 0);
        ll_find.addView(tv_find_count);
        // findNext(false) moves to the previous match and findNext(true) to the next.
        addFindButton(android.R.drawable.arrow_up_float, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mixedWebView != null) {
                    mixedWebView.findNext(false);
                }
            }
        });
        addFindButton(android.R.drawable.arrow_down_float, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mixedWebView != null) {
                    mixedWebView.findNext(true);
                }
            }
        });
        addFindButton(android.R.drawable.ic_menu_close_clear_cancel, new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFindInPageView();
            }
        });
        // Sets the colours at construction from the current incognito and night-mode settings.
        notifyHeaderBackgroundChanged();
    }

    private int dp(int v) {
        // The fraction is truncated: at density 2.5, dp(12) gives 30 and dp(6) gives 15.
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    private ImageView addIcon(int res) {
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(res);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Each view is appended at the end, so the order of calls fixes the order from left to
        // right: icon, title, action.
        addView(iv, new LayoutParams(dp(40), LayoutParams.MATCH_PARENT));
        return iv;
    }

    private void addFindButton(int res, OnClickListener l) {
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(res);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv.setOnClickListener(l);
        ll_find.addView(iv, new LayoutParams(dp(40), LayoutParams.MATCH_PARENT));
    }

    /**
     * Unhooks the old web view so it stops reporting to this bar. The new one is hooked only while
     * find is showing, as showFindInPageView does.
     */
    public void setMixedWebView(MixedWebView webView) {
        if (mixedWebView != null && mixedWebView != webView) {
            mixedWebView.setFindListener(null);
        }
        mixedWebView = webView;
        if (isShowFindInPageView()) {
            mixedWebView.setFindListener(this);
        }
    }

    public void setWebTitle(String title) {
        tv_title.setText(title);
    }

    public String getWebTitle() {
        return tv_title.getText().toString();
    }

    /**
     * Tag 1 tells the action click to stop loading.
     */
    public void setCloseState() {
        setTag(1);
        iv_action.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
    }

    /**
     * Tag 2 tells the action click to reload.
     */
    public void setRefreshState() {
        setTag(2);
        iv_action.setImageResource(android.R.drawable.ic_menu_rotate);
    }

    public void showWebsiteIcon(boolean show) {
        mWebsiteIconShown = show;
        iv_icon.setVisibility(show ? VISIBLE : GONE);
    }

    public void showFindInPageView() {
        tv_title.setVisibility(GONE);
        iv_action.setVisibility(GONE);
        iv_icon.setVisibility(GONE);
        ll_find.setVisibility(VISIBLE);
        tv_find_count.setText("");
        if (mixedWebView != null) {
            // Registering here starts count updates for the queries typed next.
            mixedWebView.setFindListener(this);
        }
        et_find.requestFocus();
    }

    public void hideFindInPageView() {
        // Makes repeated closes harmless and skips clearing matches when find was never open.
        if (!isShowFindInPageView()) {
            return;
        }
        ll_find.setVisibility(GONE);
        tv_title.setVisibility(VISIBLE);
        iv_action.setVisibility(VISIBLE);
        iv_icon.setVisibility(mWebsiteIconShown ? VISIBLE : GONE);
        // Clearing the text fires afterTextChanged, which runs findAllAsync with an empty query
        // before the matches are cleared and the listener removed.
        et_find.setText("");
        if (mixedWebView != null) {
            mixedWebView.clearMatches();
            mixedWebView.setFindListener(null);
        }
    }

    public boolean isShowFindInPageView() {
        return ll_find.getVisibility() == VISIBLE;
    }

    @Override
    public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        // The ordinal is zero-based, so ordinal 2 of 5 shows "3/5". Zero matches shows "0/0". The
        // count may be rewritten several times while matching is still counting.
        tv_find_count.setText(numberOfMatches == 0 ? "0/0" : (activeMatchOrdinal + 1) + "/" + numberOfMatches);
    }

    /**
     * Incognito tabs get their own header colour.
     */
    public void notifyHeaderBackgroundChanged() {
        if (BrowserSettings.isIncognito()) {
            setBackgroundColor(ResourceUtil.getColor(R.color.tab_incognito_bg_color));
            tv_title.setTextColor(ResourceUtil.getColor(R.color.global_white));
        } else {
            setBackgroundColor(DeviceUtil.getThemeColor());
            tv_title.setTextColor(ResourceUtil.getColor(DeviceUtil.isNightMode() ? R.color.global_white : R.color.base_text_color));
        }
    }

    public void onNightMode() {
        // The title colour is recomputed first and then copied, so the find field and count match
        // the title.
        notifyHeaderBackgroundChanged();
        int text = tv_title.getCurrentTextColor();
        et_find.setTextColor(text);
        tv_find_count.setTextColor(text);
    }
}
