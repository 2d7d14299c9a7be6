/*
 * Feeds the search-suggestion list. For each keyword it rebuilds the list from browsing history
 * and, once enabled, from fast links found for the keyword, then requests remote suggestions and
 * appends the returned terms. Each SuggestionItem's type picks both the row layout and how
 * onBindViewHolder fills it: typed-keyword and history rows share SuggestionViewHolder, and fast
 * links use FastLinkViewHolder. The items list is shared by the fetch callback, the local loader
 * and the click handlers, which index into it by adapter position.
 */
package com.sysazo.browser.activity.search;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.DeviceUtil;
import common.browser.app.shortcut.search.SuggestionClickHandler;
import app.core.net.NetworkRequester;
import app.core.net.RequestConfig;
import app.core.util.ActivityUtil;
import app.core.util.LogUtil;
import app.database.HistoryDao;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.bean.HistoryItem;
import com.sysazo.browser.utils.SearchEngineUtil;
import com.sysazo.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import phx.hot.browser.R;

public class SuggestionsAdapter extends RecyclerView.Adapter {

    /**
     * Shown in list order; local rows sit at the front and remote terms are appended after them.
     * Any code that changes it must call notifyDataSetChanged afterwards.
     */
    public List<SuggestionItem> items = new ArrayList<>();
    public OnSuggestionListener suggestionListener;
    /**
     * These item type codes double as the view types; none of them is 0.
     */
    private static final int FastLinkSuggestion = 2;
    private static final int InputSuggestion = 1;
    private static final int HistorySuggestion = 3;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An out-of-range position throws inside the try and is reported as the input type; a type
        // code outside the three constants falls through to the superclass result.
        try {
            if (items.get(position).type == InputSuggestion) {
                return InputSuggestion;
            } else if (items.get(position).type == FastLinkSuggestion) {
                return FastLinkSuggestion;
            } else if (items.get(position).type == HistorySuggestion) {
                return HistorySuggestion;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return InputSuggestion;
        }
        return super.getItemViewType(position);
    }


    /**
     * The listener must also be a SuggestionClickHandler, because both holders cast it to that
     * class before calling it.
     */
    public void setSuggestionListener(OnSuggestionListener suggestionListener) {
        this.suggestionListener = suggestionListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Input rows show only the title. History rows also show the URL line, which must be made
        // visible again because a recycled holder may have hidden it.
        if (holder instanceof SuggestionViewHolder) {
            SuggestionViewHolder holder1 = (SuggestionViewHolder) holder;
            if (items.get(position).type == InputSuggestion) {
                holder1.iv_suggestion_icon.setImageResource(R.drawable.search_suggestion_key_icon_a);
                holder1.tv_suggestion_title.setText(items.get(position).title);
                holder1.tv_suggest_url.setVisibility(View.GONE);
            } else {
                holder1.iv_suggestion_icon.setImageResource(R.drawable.search_history_web_icon_a);
                holder1.tv_suggestion_title.setText(items.get(position).title);
                holder1.tv_suggest_url.setText(items.get(position).url);
                holder1.tv_suggest_url.setVisibility(View.VISIBLE);
            }

        } else if (holder instanceof FastLinkViewHolder) {
            FastLinkViewHolder holder1 = (FastLinkViewHolder) holder;
            holder1.tv_search_fastlink_title.setText(items.get(position).title);
            holder1.tv_search_fastlink_url.setText(items.get(position).title);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Input and history rows inflate the same layout. The parent is passed for layout
        // parameters but not attached to, because RecyclerView attaches the row itself.
        if (viewType == InputSuggestion || viewType == HistorySuggestion) {
            view = LayoutInflater.from(BrowserApplication.getAppContext()).inflate(R.layout.el, parent, false);
            return new SuggestionViewHolder(view);
        } else if (viewType == FastLinkSuggestion) {
            view = LayoutInflater.from(BrowserApplication.getAppContext()).inflate(R.layout.ek, parent, false);
            return new FastLinkViewHolder(view);
        }
        return null;
    }

    /**
     * Does nothing when the activity is no longer alive. An empty or whitespace-only keyword
     * empties the list; otherwise local suggestions show at once and remote ones are fetched.
     */
    public void fetchSuggestions(Activity mActivity, final String keyword) {
        if (!ActivityUtil.isAlive((Context) mActivity)) {
            return;
        }
        if (TextUtils.isEmpty(keyword) || keyword.trim().length() == 0) {
            items.clear();
            notifyDataSetChanged();
            return;
        }
        loadLocalSuggestions(keyword);
        // Cancels requests tagged with this activity's class name, the same tag set on the new
        // request below, so earlier suggestion requests from this activity are dropped before the
        // new one starts.
        NetworkRequester.getInstance().cancelRequests(mActivity.getClass().getName());
        // The keyword fills the pattern's format specifier, encoded.
        String url = String.format(SearchEngineUtil.getSearchSuggestionUrl(), Uri.encode(keyword));
        RequestConfig config = new RequestConfig();
        config.url = url;
        config.params = null;
        config.listener = new RequestConfig.ResponseListener() {
            @Override
            public void onResult(boolean isSuccess, String content) {
                if (isSuccess) {
                    try {
                        LogUtil.log("!=!", "keyword---" + keyword);
                        // The list is rebuilt from local data before appending, so terms from an
                        // earlier response are not kept. For a body like ["ab",["abc","abd"]], the
                        // two terms are added after the history and fast-link rows.
                        loadLocalSuggestions(keyword);
                        // the suggested terms are the second element of the response array
                        JSONArray jsonArray = new JSONArray(content);
                        JSONArray subJsonArray = jsonArray.getJSONArray(1);
                        for (int i = 0; i < subJsonArray.length(); i++) {

                            items.add(new SuggestionItem(subJsonArray.getString(i), null, InputSuggestion));
                            LogUtil.log("!=!", "keyword=====" + keyword);
                        }
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        config.tag = mActivity.getClass().getName();
        config.useCache = false;
        config.extras = null;
        config.headers = null;
        config.body = null;
        NetworkRequester.getInstance().execute(config);
    }

    /**
     * Rebuilds the list from local data only. Each history match is inserted at index 0, which
     * reverses the DAO's order: results A, B end up as B, A. Fast links are inserted at index 0
     * afterwards, so they come before all history rows, also in reverse order.
     */
    public final void loadLocalSuggestions(String keyword) {
        try {
            items.clear();
            notifyDataSetChanged();
            List<HistoryItem> dataList = HistoryDao.getInstance().search(3L, keyword);
            for (int i = 0; i < dataList.size(); i++) {
                HistoryItem item = dataList.get(i);
                items.add(0, new SuggestionItem(item.getTitle(), item.getUrl(), HistorySuggestion));
            }
            notifyDataSetChanged();

            // FastLink
            if (SPUtils.getLong("search_fastlink_time") == 0) {
                // first time input.. add a inputTime when input
                SPUtils.put("search_fastlink_time", System.currentTimeMillis());
            }
            if (System.currentTimeMillis() - SPUtils.getLong("search_fastlink_time") > 5000) {
                // enable fast links once more than 5 seconds have passed since the first input
                SPUtils.put("search_fastlink_enable", true);
            }
            // The flag is only ever set to true here, so once it is enabled, fast-link lookup runs
            // for every later keyword.
            if (SPUtils.getBoolean("search_fastlink_enable", false)) {
                List<String> fastLinks = DeviceUtil.findFastLinks(keyword);
                // Without braces only the insert belongs to the loop, so the notify runs once
                // after all links are added.
                if (fastLinks.size() > 0) {
                    for (String link:fastLinks)
                    items.add(0, new SuggestionItem(link, link, FastLinkSuggestion));
                    notifyDataSetChanged();
                }
            }

        } catch (Exception e) {
            // Any failure during the lookup leaves the list empty rather than half-built.
            e.printStackTrace();
            items.clear();
        }
    }

    public interface OnSuggestionListener {
    }

    /**
     * Prefers the URL. History and fast-link items yield their URL; input items, whose URL is
     * null, yield their title.
     */
    public final String getDisplayText(SuggestionItem item) {
        String text = item.title;
        if (!TextUtils.isEmpty(item.url)) {
            text = item.url;
        }
        return text;
    }


    /**
     * type holds one of the three type constants; url is null for remote input terms.
     */
    public static class SuggestionItem {
        public String title;
        public String url;
        public int type;

        public SuggestionItem(String title, String url, int type) {
            this.title = title;
            this.url = url;
            this.type = type;
        }
    }

    public class SuggestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.lx)
        public ImageView iv_suggestion_icon;
        @Bind(R.id.z_)
        public TextView tv_suggestion_title;
        @Bind(R.id.z9)
        public TextView tv_suggest_url;
        @Bind(R.id.lw)
        public ImageView iv_suggestion_choose;

        public SuggestionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            iv_suggestion_choose.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // -1 is RecyclerView.NO_POSITION, returned while the row is being removed or before
            // the layout has caught up; indexing items with it would throw.
            if(getAdapterPosition()==-1){
                return;
            }
            // A click on the row passes the item to onSuggestionClick. A click on the choose icon
            // only copies the item's display text into the search box so the user can keep
            // editing.
            if (view == itemView) {
                if (suggestionListener != null) {
                    if (items.size() > getAdapterPosition()) {
                        ((SuggestionClickHandler) suggestionListener).onSuggestionClick(items.get(getAdapterPosition()));
                    }
                }
            } else if (view == iv_suggestion_choose) {
                // The text is written to the handler's host search field, and the cursor is placed
                // after its last character.
                if (suggestionListener != null&&items.size() > getAdapterPosition()) {
                        SuggestionItem it = items.get(getAdapterPosition());
                    String url = getDisplayText(it);
                    ((SuggestionClickHandler) suggestionListener).host.et_search.setText(url);
                    ((SuggestionClickHandler) suggestionListener).host.et_search.setSelection(url.length());
                }
            }
        }
    }

    /**
     * 快速输入
     */
    public class FastLinkViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.lh)
        public ImageView iv_search_fastlink;
        @Bind(R.id.yr)
        public TextView tv_search_fastlink_title;
        @Bind(R.id.ys)
        public TextView tv_search_fastlink_url;

        /**
         * Only the row itself is clickable here; a click passes the item to onFastLinkClick.
         */
        public FastLinkViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (suggestionListener != null) {
                        if (getAdapterPosition() == -1) {
                            return;
                        }
                        if (items.size() > getAdapterPosition()) {
                            ((SuggestionClickHandler) suggestionListener)
                                    .onFastLinkClick(outerAdapter().items.get(getLayoutPosition()));
                        }
                    }
                }
            });
        }

        /**
         * Lets code in the anonymous click listener reach the enclosing adapter's items.
         */
        final SuggestionsAdapter outerAdapter() {
            return SuggestionsAdapter.this;
        }

    }
}
