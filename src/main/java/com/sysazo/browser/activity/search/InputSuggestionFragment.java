/*
 * Shows search suggestions for the current input and a button that copies a clipboard URL.
 * updateSuggestions stores each input in pendingText and, once initView has built the
 * SuggestionsAdapter, asks the adapter to fetch suggestions. initView replays the stored input, so
 * text sent before the view exists is not lost. The copy button appears in initView only when
 * copyText, set earlier through setCopyText, is a valid URL, and it is hidden after a copy or once
 * the input differs from copyText.
 */
package com.sysazo.browser.activity.search;

import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.DeviceUtil;
import app.core.net.NetworkRequester;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.browser.base.ABaseFragment;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.widget.XToast;

import phx.hot.browser.R;

/**
 * 搜索联想列表
 */

public class InputSuggestionFragment extends ABaseFragment {
    @Bind(R.id.s6)
    public RecyclerView rv_input_suggestion;
    @Bind(R.id.yq)
    public TextView tv_search_copy;// 复制剪切板网址


    public SuggestionsAdapter adapter;
    // the latest input, fetched in initView when it came before the adapter
    public String pendingText;

    public void setOnSuggestionClickListener(SuggestionsAdapter.OnSuggestionListener itemClickListener) {
        this.suggestionListener = itemClickListener;
    }

    public SuggestionsAdapter.OnSuggestionListener suggestionListener;

    // 更新搜索列表数据
    public void updateSuggestions(String inputContent) {
        // The adapter exists only after initView, so input sent before then is kept for it.
        pendingText = inputContent;
        if (adapter != null) {
            if (!TextUtils.equals(copyText,inputContent)){
                tv_search_copy.setVisibility(View.GONE);
            }
            adapter.fetchSuggestions(getActivity(), inputContent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ce;
    }

    @Override
    public void initView(View self) {
        rv_input_suggestion.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_input_suggestion.setAdapter(adapter = new SuggestionsAdapter());
        // The listener is read only here, so setOnSuggestionClickListener must be called before
        // initView.
        adapter.setSuggestionListener(suggestionListener);
        if (!TextUtils.isEmpty(pendingText)) {
            adapter.fetchSuggestions(getActivity(), pendingText);
        }
        // 有合法网址时显示复制按钮
        if (!TextUtils.isEmpty(copyText) && URLUtil.isValidUrl(copyText)) {// 剪切板不为空
            tv_search_copy.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.yq})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yq:
                DeviceUtil.copyToClipboard(copyText);
                XToast.showToast(R.string.download_copy_success);
                tv_search_copy.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // copyText is reset, so a re-created view shows no copy button until setCopyText is called
        // again; pending requests under the host activity's class name are then cancelled.
        copyText = "";
        if (getActivity() != null) {
            // 取消该页面的网络请求
            NetworkRequester.getInstance().cancel(getActivity().getClass().getName());
        }
    }

    @Override
    public void onNightMode() {

    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }



    public String copyText = "";

    public void setCopyText(String copyText) {
        this.copyText = copyText;
    }
}
