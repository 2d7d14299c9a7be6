package com.sysazo.browser.base;

import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.utils.BugPatchUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import phx.hot.browser.R;

/**
 * Base of the app's screens. onCreate: layout (getLayoutId) -> ButterKnife -> bus -> initView ->
 * initListener -> initData -> applyTheme. The subclasses take events in onEvent (posting thread)
 * and onEventMainThread (main thread), the EventBus 2 names; the annotations are here.
 */
public abstract class ABaseActivity extends AppCompatActivity {
    /**
     * Started and not yet stopped activities of the app; the clipboard overlay shows only at 0.
     */
    public static int activeCount = 0;
    public boolean swipeEnabled = true;

    /**
     * The screens build their fragments in initView (with constructor arguments), so the saved
     * fragments are not handed to the FragmentManager; onInit still gets the saved state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        onInit(savedInstanceState);
    }

    public void onInit(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        initListener();
        initData();
        applyTheme();
    }

    /**
     * The layout hook; three screens name it getLayoutResId.
     */
    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    public abstract void initView(View view);

    public void initListener() {
    }

    public void initData() {
    }

    public void onLoadData() {
    }

    public int getStatus() {
        return 0;
    }

    /**
     * The status bar colour; two screens name it getStatusBarColor.
     */
    public int getThemeColor() {
        return ContextCompat.getColor(this, R.color.base_background);
    }

    public int getStatusBarColor() {
        return getThemeColor();
    }

    public void applyTheme() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getStatusBarColor());
        }
    }

    public void onNightMode() {
    }

    public void onThemeChanged() {
    }

    public void setStatusBarVisible(boolean visible) {
        if (visible) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setStatusBarLight(boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * The swipe-back toggle, under its four names.
     */
    public void setSwipeBackEnable(boolean enable) {
        swipeEnabled = enable;
    }

    public void setSwipeEnabled(boolean enable) {
        setSwipeBackEnable(enable);
    }

    public void setFeatureEnabled(boolean enable) {
        setSwipeBackEnable(enable);
    }

    public void setFirstPageSelected(boolean enable) {
        setSwipeBackEnable(enable);
    }

    public void addFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    public void replaceFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    @Subscribe
    public void onEvent(EventInfo event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInfo event) {
        if (event.getId() == 5017) {
            onNightMode();
            onThemeChanged();
            applyTheme();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ABaseFragment && fragment.isVisible()) {
                ((ABaseFragment) fragment).onTouch(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onStart() {
        super.onStart();
        activeCount++;
    }

    @Override
    protected void onStop() {
        super.onStop();
        activeCount--;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        BugPatchUtil.fixInputMethodManagerLeaks(this);
        super.onDestroy();
    }
}
