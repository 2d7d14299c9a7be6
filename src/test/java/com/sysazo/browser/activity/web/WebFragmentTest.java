package com.sysazo.browser.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.sysazo.browser.activity.BrowserActivity;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.webcore.MixedWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.tab.TabManager;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {
    private ActivityController<BrowserActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        TabManager.instance = null;
    }

    @Test
    public void anAddressLoadsInTheCurrentTabWithTitleLoadingViewAndProgressThenBackReturns() {
        TabManager.instance = null;
        controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        BrowserActivity activity = controller.get();
        WebFragment web = (WebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.gj);

        // As SearchActivity hands over a typed address.
        EventUtil.post(4003, "https://a.example/");
        ShadowLooper.idleMainLooper();
        MixedWebView page = TabManager.getInstance(activity).getCurrentWebView();
        WebView engine = page.webView;
        assertEquals("https://a.example/", shadowOf(engine).getLastLoadedUrl());
        assertTrue(page.isEnabled());
        assertFalse(web.isHidden());

        shadowOf(engine).getWebViewClient().onPageStarted(engine, "https://a.example/", null);
        shadowOf(engine).getWebChromeClient().onProgressChanged(engine, 60);
        shadowOf(engine).getWebChromeClient().onReceivedTitle(engine, "Page A");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, web.web_loading_view.getVisibility());
        assertEquals(60, web.pb_progress.progress);
        assertEquals(1, web.address_bar.getTag());
        assertEquals("Page A", web.address_bar.getWebTitle());

        shadowOf(engine).getWebViewClient().onPageFinished(engine, "https://a.example/");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(web.web_loading_view.hideStarted);
        assertEquals(2, web.address_bar.getTag());

        // Back goes one entry back in the page and shows it in the address bar.
        shadowOf(engine).pushEntryToHistory("https://a.example/");
        shadowOf(engine).pushEntryToHistory("https://b.example/");
        EventUtil.post(4018);
        ShadowLooper.idleMainLooper();
        assertEquals("https://a.example/", engine.getUrl());
        assertEquals("https://a.example/", web.address_bar.getWebTitle());
    }
}
