/*
 * Binds the four view fields of PrivacyPolicyDetailActivity from the layout by id, and routes
 * clicks on the retry button to the activity's onClick. Each findRequiredView call names its
 * field, and Butter Knife uses that name in the exception it throws when the id is absent. unbind
 * clears the same four fields so the views are not kept after teardown.
 */
package com.sysazo.browser.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysazo.browser.widget.WebViewProgressBar;

import phx.hot.browser.R;

public class PrivacyPolicyDetailActivity$$ViewBinder<T extends PrivacyPolicyDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.pb_progress = (WebViewProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.qm, "field 'pb_progress'"), R.id.qm, "field 'pb_progress'");
        target.wv_web = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.a17, "field 'wv_web'"), R.id.a17, "field 'wv_web'");
        target.swiperefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.va, "field 'swiperefreshLayout'"), R.id.va, "field 'swiperefreshLayout'");
        // v_error is used as a plain View, so it is not passed through castView.
        target.v_error=(View) finder.findRequiredView(source,R.id.a08, "field 'v_error'");
        ((View) finder.findRequiredView(source, R.id.f6, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.pb_progress = null;
        target.wv_web = null;
        target.swiperefreshLayout = null;
        target.v_error=null;
    }
}
