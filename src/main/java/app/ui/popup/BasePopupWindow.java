/*
 * Base for popup windows that build their own content view. The constructor sets focus, touch, a
 * transparent background and an animation style, binds ButterKnife fields to the subclass's view,
 * then calls initView and measures the content. When dimBackground is set and the context is an
 * Activity, show dims the activity's window and dismiss restores it. show changes only the window
 * alpha.
 */
package app.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import phx.hot.browser.R;

/**
 * PopupWindow 的封装
 */
abstract public class BasePopupWindow extends PopupWindow {

    /**
     * Activity window alpha that show applies while the popup is up.
     */
    public static final float ALPHA_BG = 0.7f;
    public boolean dimBackground = false;
    
    public Context context;

    /**
     * Set background alpha
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        // Skips activities that are gone or finishing, so their window is not touched.
        if(activity == null || activity.isFinishing()) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // Full opacity also clears the dim-behind flag; any other alpha adds it.
        if (alpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    abstract public View getContentView(Context context);

    public BasePopupWindow(Context context) {
        this(context, R.style.fc);
    }
    
    /**
     * getContentView and initView are called from this constructor, so subclass overrides run
     * before the subclass's own field initializers and constructor body.
     */
    public BasePopupWindow(Context context, int repsId) {
        super(context);
        this.context = context;

        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(repsId);

        View view = getContentView(context);
        ButterKnife.bind(this, view);
        
        setContentView(view);
        
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        initView(getContentView());
        // Measuring with unspecified specs gives the content its natural size, readable through
        // the measured width and height before the popup is placed.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    public abstract void initView(View v);

    @Override
    public void dismiss() {
        super.dismiss();
        // Undoes the ButterKnife bind made in the constructor.
        ButterKnife.unbind(this);
        if(dimBackground && context instanceof Activity) {
            setBackgroundAlpha((Activity) context, 1f);
        }
    }

    public void show() {
        if(dimBackground && context instanceof Activity) {
            setBackgroundAlpha((Activity) context, ALPHA_BG);
        }
    }
}
