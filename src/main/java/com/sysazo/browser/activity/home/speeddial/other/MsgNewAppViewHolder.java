/*
 * Turns a home-screen card into a link to another app: a tap reads the JSON under the remote
 * config key "upgrade_new_app", takes its "package" field and passes it to ChannelUtil.rateUs. The
 * constructor looks up the flash image and background view once and wires the click, and
 * applyTheme and startFlashAnimation both work on those two fields. startFlashAnimation hides the
 * flash image and, in day mode only, schedules one sweep of it across the background two seconds
 * later.
 */
package com.sysazo.browser.activity.home.speeddial.other;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.BrowserSettings;
import app.settings.RemoteConfig;
import app.core.util.ResourceUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.utils.ChannelUtil;

import phx.hot.browser.R;

public class MsgNewAppViewHolder extends RecyclerView.ViewHolder {

    /**
     * Hidden by every startFlashAnimation call and visible only while its sweep animation is
     * running.
     */
    public ImageView flashImage;
    public View bgView;

    public MsgNewAppViewHolder(View itemView) {
        super(itemView);
        flashImage = itemView.findViewById(R.id.p9);
        bgView = itemView.findViewById(R.id.i8);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parse or lookup failures, such as a missing key or a missing "package" field,
                // end in the catch, which drops the exception, so the tap then has no visible
                // effect.
                try {
                    // Open the store page of the app named in the remote config
                    JSONObject rate_info_json = JSON.parseObject(RemoteConfig.getInstance().getString2("upgrade_new_app"));
                    String packageName = rate_info_json.getString("package");
                    ChannelUtil.rateUs(BrowserApplication.getAppContext(), packageName);

                } catch (Exception e) {
                    e.toString();
                }
            }
        });
    }

    public void applyTheme() {
        try {
            // The R.id.ia view gets the spacing colour in both modes; only bgView switches with
            // night mode.
            itemView.findViewById(R.id.ia).setBackgroundColor(ResourceUtil.getColor(R.color.home_space_color));

            if (BrowserSettings.isNightMode()) {
                bgView.setBackgroundColor(ResourceUtil.getColor(R.color.base_background));
            } else {
                bgView.setBackgroundColor(ResourceUtil.getColor(R.color.guide_entrance_bg));
            }

        } catch (Exception e) {
            // A missing view or colour is printed and skipped, so the views keep whatever colours
            // they had.
            e.printStackTrace();
        }
    }

    public void startFlashAnimation() {
        // Hiding first makes every call start from a hidden image; in night mode the method
        // returns here and the image stays hidden.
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
                // Widths are read inside the delayed runnable, after layout, because before layout
                // they are 0. Example: a 40 px image over a 300 px background moves from -40 to
                // 340, starting fully off the left edge and ending fully past the right.
                float fromXDelta = -flashImage.getWidth();
                float toXDelta = bgView.getWidth() + flashImage.getWidth();
                TranslateAnimation animation = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
                flashImage.setImageResource(R.drawable.video_guide_flash_yellow_c);
                animation.setDuration(1000);
                flashImage.startAnimation(animation);
                // The listener is attached in the same main-thread runnable as startAnimation,
                // before the first animation frame runs, so the start callback still arrives.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        flashImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hiding at the end stops the image from reappearing at its layout
                        // position once the translation is dropped.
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
