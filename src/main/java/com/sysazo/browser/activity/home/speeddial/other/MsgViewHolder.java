/*
 * Shows the home guide card and logs a "pv" analytics event each time a holder is constructed.
 * Taps on the whole card and on the R.id.i7 view both go through markGuideShown, which stores the
 * flag and posts event 1021. The two paths differ only in the analytics event they log and whether
 * it is logged before or after markGuideShown. applyTheme and startFlashAnimation use the
 * flashImage and bgView found in the constructor: the background colour follows night mode, and
 * the flash sweep is skipped at night.
 */
package com.sysazo.browser.activity.home.speeddial.other;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.BrowserSettings;
import app.core.util.ResourceUtil;

import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.utils.SPUtils;

import phx.hot.browser.R;

/**
 * Home guide card. A tap on the card or on its skip button records that the guide was shown and
 * posts event 1021, which removes the card.
 */
public class MsgViewHolder extends RecyclerView.ViewHolder {

    public ImageView flashImage;
    public View bgView;

    public MsgViewHolder(View itemView) {
        super(itemView);
        flashImage = itemView.findViewById(R.id.p9);
        bgView = itemView.findViewById(R.id.i8);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A card tap marks the guide first and logs "click" afterwards, the reverse of the
                // skip path below.
                markGuideShown();
                AnalyticsUtil.logEvent("guide","guide_pv","click");
            }
        });

        // This child gets its own listener, so taps on it run the skip path instead of the card's
        // click listener.
        itemView.findViewById(R.id.i7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtil.logEvent("guide","guide_skip","home_page_guide_skip");
                markGuideShown();
            }
        });
        // Logged from the constructor, so it counts holders created, not how often the card is
        // bound or scrolled into view.
        AnalyticsUtil.logEvent("guide","guide_pv","pv");

    }

    /**
     * Each call writes the flag again and posts event 1021 again. Nothing stops repeated calls.
     */
    public void markGuideShown(){
        SPUtils.put("home_guide_first_click",true);
        EventUtil.post(1021);
    }

    public void applyTheme() {
        try {
            // Only bgView depends on night mode; the R.id.ia view takes the spacing colour either
            // way.
            itemView.findViewById(R.id.ia).setBackgroundColor(ResourceUtil.getColor(R.color.home_space_color));

            if (BrowserSettings.isNightMode()) {
                bgView.setBackgroundColor(ResourceUtil.getColor(R.color.base_background));
            } else {
                bgView.setBackgroundColor(ResourceUtil.getColor(R.color.guide_entrance_bg));
            }

        } catch (Exception e) {
            // A missing view or colour is printed and skipped, leaving the earlier colours.
            e.printStackTrace();
        }
    }

    public void startFlashAnimation() {
        // Every call starts from a hidden image; in night mode the early return keeps it hidden.
        if (flashImage.getVisibility() != View.INVISIBLE) {
            flashImage.setVisibility(View.INVISIBLE);
        }
        if (BrowserSettings.isNightMode()) {
            return;
        }
        // Sweep the flash image across the background once, after a short delay
        flashImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Widths are read after the 2000 ms delay, once layout has run. Example: a 40 px
                // image over a 300 px background goes from -40 to 340, so it enters and leaves
                // fully off-screen within the background's span.
                float fromXDelta = -flashImage.getWidth();
                float toXDelta = bgView.getWidth() + flashImage.getWidth();
                TranslateAnimation animation = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
                flashImage.setImageResource(R.drawable.video_guide_flash_yellow_c);
                animation.setDuration(1000);
                flashImage.startAnimation(animation);
                // Attached before the first animation frame, in the same main-thread runnable, so
                // onAnimationStart still fires and shows the image.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        flashImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hidden again so the image does not sit at its layout position after the
                        // translation ends.
                        flashImage.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }, 2000);


    }


}
