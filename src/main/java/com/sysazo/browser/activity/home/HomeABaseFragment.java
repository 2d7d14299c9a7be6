/*
 * Base fragment for the home screens. It measures how long the page stays visible and logs that
 * time as a bucketed analytics event. It also schedules at most one startup popup: EU privacy
 * consent, rating, default browser or quick search. onResume and showMe start the stay timer and
 * call showPendingPopup. onPause and hideMe log the stay time, and hideMe also removes any posted
 * popup Runnable from the view's handler. The popups run as Runnables posted on the fragment's
 * view. Each one checks that the fragment is still attached, visible and resumed before it builds
 * its dialog, and records what happened in SPUtils preferences that later scheduling checks read
 * back.
 */
package com.sysazo.browser.activity.home;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import app.common.StringUtil;
import app.common.DeviceUtil;
import app.tab.TabManager;
import app.settings.BrowserSettings;
import app.settings.FeatureFlags;
import app.core.util.LogUtil;
import app.core.util.ResourceUtil;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.activity.PrivacyPolicyDetailActivity;
import com.sysazo.browser.activity.settings.ASettingsActivity;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.base.ABaseFragment;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.utils.ChannelUtil;
import com.sysazo.browser.utils.CommonUtil;
import com.sysazo.browser.utils.DefaultBrowserSetUtil;
import com.sysazo.browser.webcore.MixedWebView;
import com.sysazo.browser.widget.ClickColorSpan;
import com.sysazo.browser.widget.XToast;
import com.sysazo.browser.widget.dialog.ACustomDialog;
import com.sysazo.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;

import phx.hot.browser.R;

public abstract class HomeABaseFragment extends ABaseFragment {
    /**
     * Set when the fragment is built and reset by startStayTimer. A value of 0 makes logStayTime
     * skip logging.
     */
    public long startTime = System.currentTimeMillis();
    /**
     * True between startStayTimer and the next logStayTime, so hideMe followed by onPause logs
     * only once.
     */
    public boolean tracking;
    /**
     * A single shared instance, so removeCallbacks(ratePopup) can cancel whichever rating popup is
     * pending. Its forceShow and praiseMessage are set before posting and cleared again by each
     * run.
     */
    public RatePopup ratePopup = new RatePopup();
    /**
     * Set once a popup has been posted, and blocks showPendingPopup from scheduling another.
     * Nothing in this class sets it back to false.
     */
    public boolean dialogShowing;

    @Override
    public void onResume() {
        super.onResume();
        startStayTimer();
        showPendingPopup();
    }

    @CallSuper
    @Override
    public void onEvent(EventInfo info) {
        // Null when there is no current tab, so the 4001 branch can test the URL safely.
        MixedWebView webView = TabManager.getInstance(getContext()).getCurrentTab() != null ?
                TabManager.getInstance(getContext()).getCurrentTab().webView : null;
        // Event ids not listed here are ignored.
        switch (info.getId()) {
            case 3009:
                // Before the view is attached, or after it is destroyed, there is no handler, so
                // there is nothing to cancel.
                if (getView() == null || getView().getHandler() == null) break;
                getView().getHandler().removeCallbacks(ratePopup);
                break;
            case 4001:
                // Only reacts when the current tab shows the bundled start page. It calls
                // super.showMe, so this class's hideOthers and showPendingPopup steps are skipped
                // here.
                if (webView != null && "file:///android_asset/start.html".equals(webView.getUrl())) {
                    this.startStayTimer();
                    super.showMe();
                }
                break;
            case 5001:
                startStayTimer();
                super.showMe();
                break;
            case 5031:
                this.refreshHome();
                break;
            case 6014:
                // For example, blockNum=12 gives the ad-block string followed by ":12". Blocked
                // ads take precedence over downloads. With both counts at 0 the tip stays empty
                // and the dialog keeps its layout text.
                Bundle bundle = info.getBundle();
                if (bundle == null) break;
                int blockNum = bundle.getInt("blockNum", 0);
                int downNum = bundle.getInt("downNum", 0);
                String tip = "";
                if (blockNum > 0) {
                    tip = ResourceUtil.getString(R.string.adblock_toast_num) + ":" + blockNum;
                } else if (downNum > 0) {
                    tip = ResourceUtil.getString(R.string.download_complete);
                }
                // forceShow lets RatePopup run even while the fragment is hidden. If
                // tryShowRateDialog refuses, these values stay set until a later run clears them.
                ratePopup.forceShow = true;
                ratePopup.praiseMessage = tip;
                tryShowRateDialog(true);
                break;
        }
    }

    @CallSuper
    @Override
    public void showMe() {
        // The timer starts before the parent shows the page, and popups are scheduled only after
        // the other fragments are hidden.
        startStayTimer();
        super.showMe();
        hideOthers();
        showPendingPopup();
    }

    @CallSuper
    @Override
    public void hideMe() {
        // Logged before hiding so the interval ends at the moment the page leaves the screen.
        logStayTime();
        super.hideMe();
        if (getView() != null && getView().getHandler() != null) {
            // Cancels every popup that has not fired yet, so none appears over another page.
            // dialogShowing keeps its value.
            getView().getHandler().removeCallbacks(ratePopup);
            getView().getHandler().removeCallbacks(quickSearchTip);
            getView().getHandler().removeCallbacks(defaultBrowserTip);
            getView().getHandler().removeCallbacks(privacyTip);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Also called by hideMe. The tracking flag makes the second call a no-op.
        logStayTime();
    }

    @CallSuper
    @Override
    public void initView(View view) {
    }

    public abstract void refreshHome();

    /**
     * Colours the status bar for the shown page.
     */
    public void applyShowState(int color) {
        // Skipped while the fragment is detached and has no window.
        if (getActivity() != null) {
            getActivity().getWindow().setStatusBarColor(color);
        }
    }

    public void logStayTime() {
        // tracking is cleared before the startTime check, so each started interval is logged at
        // most once.
        if (!tracking)
            return;
        tracking = false;
        if (startTime == 0) return;
        long currentTime = System.currentTimeMillis();
        // Whole seconds, truncated. For example, 45,900 ms gives 45, which falls into "31s-60s".
        // 1,999 ms gives 1, which is "0s-1s".
        long period = (currentTime - startTime) / 1000;
        String type;
        if (period < 2) {
            type = "0s-1s";
        } else if (period < 6) {
            type = "2s-5s";
        } else if (period < 11) {
            type = "5s-10s";
        } else if (period < 31) {
            type = "11s-30s";
        } else if (period < 61) {
            type = "31s-60s";
        } else if (period < 181) {
            type = "61s-180s";
        } else if (period < 301) {
            type = "181s-300s";
        } else if (period < 601) {
            type = "301s-600s";
        } else {
            type = "600s+";
        }
        AnalyticsUtil.logEvent("homepage_stay_time", type);
    }

    public void startStayTimer() {
        // Restarts the interval on every call, so an interval that has not been logged is
        // discarded.
        startTime = System.currentTimeMillis();
        tracking = true;
    }

    public Runnable quickSearchTip = new Runnable() {
        @Override
        public void run() {
            // The check runs at fire time, because the Runnable is posted with a delay and the
            // fragment may be hidden, paused or detached by then.
            if (getActivity() != null && !isHidden() && isResumed()
                    && !FeatureFlags.isAnyFlagSet() && !FeatureFlags.blocked) {
                final HashMap<String, String> eventParams = new HashMap<>();
                eventParams.put("dialog_event_type", "DISPLAY");
                // DISPLAY is logged at once, and the map is then preset to CANCEL. The dismiss
                // listener logs whatever value the map holds when it runs, which is OK only if the
                // positive button changed it.
                AnalyticsUtil.logEventMap("quick_serach_dialog_show", eventParams);
                eventParams.put("dialog_event_type", "CANCEL");
                View dialogView = View.inflate(getContext(), R.layout.bz, null);
                new ACustomDialog.Builder(getActivity())
                        .setView(dialogView)
                        .setCustomStyle(1)
                        .setCancelable(false)
                        .setNegativeButton(getString(R.string.base_cancel), new ACustomDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(ACustomDialog dialog) {
                                dialog.forceDismiss();
                            }
                        })
                        .setPositiveButton(getString(R.string.base_ok), new ACustomDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(ACustomDialog dialog) {
                                eventParams.put("dialog_event_type", "OK");
                                dialog.forceDismiss();
                                BrowserSettings.setQuickSearch(true);
                                // -2 puts the counter below the threshold of 5 used by
                                // showPendingPopup, so the prompt needs fresh input counts to
                                // return.
                                SPUtils.put("quick_search_input_count", -2);
                                XToast.showToast(R.string.base_done);
                            }
                        })
                        .setDismissListener(new ACustomDialog.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                AnalyticsUtil.logEventMap("quick_serach_dialog_show", eventParams);
                            }
                        })
                        .create()
                        .show();
                // For example, a count of 15 is reset to -2. A count from 5 to 14 is left as is,
                // but the flag below stops that range from triggering again.
                int count = SPUtils.getInt("quick_search_input_count", 0);
                if (count >= 15) {
                    SPUtils.put("quick_search_input_count", -2);
                }
                SPUtils.put("quick_search_dialog", false);
            }
        }
    };

    public Runnable defaultBrowserTip = new Runnable() {
        @Override
        public void run() {
            // Re-checks visibility and state at fire time, because the Runnable runs 2 seconds
            // after it is posted.
            if (getActivity() != null && !isHidden() && isResumed()
                    && !FeatureFlags.isAnyFlagSet() && !FeatureFlags.blocked) {
                final HashMap<String, String> eventParams = new HashMap<>();
                eventParams.put("dialog_event_type", "DISPLAY");
                AnalyticsUtil.logEventMap("set_as_default_browser_dialog", eventParams);
                eventParams.put("dialog_event_type", "CANCEL");
                View view = ResourceUtil.inflate(R.layout.bx);
                View cancel = view.findViewById(R.id.k5);
                View hand = view.findViewById(R.id.k3);
                if (DeviceUtil.isRtl()) {
                    // Mirrors the hand image in right-to-left layouts.
                    hand.setScaleX(-1);
                }
                final ACustomDialog dialog = new ACustomDialog.Builder(getActivity())
                        .setView(view)
                        .setCustomStyle(1)
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.base_settings),
                                new ACustomDialog.OnDialogClickListener() {
                                    @Override
                                    public void onClick(ACustomDialog dialog) {
                                        eventParams.put("dialog_event_type", "OK");
                                        dialog.forceDismiss();
                                        DefaultBrowserSetUtil.setAsDefaultBrowser(getActivity());
                                        // The second setup step runs 200 ms later on the main
                                        // handler, after the first call has been made.
                                        BrowserApplication.mainHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                DefaultBrowserSetUtil.setDefaultBrowser(getActivity());
                                            }
                                        }, 200);
                                    }
                                })
                        .setDismissListener(new ACustomDialog.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                AnalyticsUtil.logEventMap("set_as_default_browser_dialog", eventParams);
                            }
                        })
                        .create();
                dialog.show();
                // The layout's own cancel view closes the dialog, because no negative button is
                // set.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.forceDismiss();
                    }
                });
                // These two values drive the 7-day and 10-day spacing and the limit of two prompts
                // in showPendingPopup.
                SPUtils.put("lastShowTime", System.currentTimeMillis());
                SPUtils.put("set_default_browser_tip_count",
                        SPUtils.getInt("set_default_browser_tip_count", 0) + 1);
            }
        }
    };

    public Runnable privacyTip = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null && !isHidden() && isResumed()
                    && !FeatureFlags.isAnyFlagSet() && !FeatureFlags.blocked) {
                View dialogView = View.inflate(getContext(), R.layout.by, null);
                // Makes the policy link inside the text clickable before the dialog is shown.
                setPrivacyText(dialogView);
                final HashMap<String, String> eventParams = new HashMap<>();
                eventParams.put("dialog_event_type", "DISPLAY");
                AnalyticsUtil.logEventMap("gdpr", eventParams);
                eventParams.put("dialog_event_type", "CANCEL");
                new ACustomDialog.Builder(getActivity())
                        .setView(dialogView)
                        .setCustomStyle(1)
                        .setCloseIcon()
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.dialog_guide_privacy_policy_content_agree),
                                new ACustomDialog.OnDialogClickListener() {
                                    @Override
                                    public void onClick(ACustomDialog dialog) {
                                        // Clearing this preference stops showPendingPopup from
                                        // posting the consent dialog again.
                                        SPUtils.put("privacy_policy_dialog", false);
                                        eventParams.put("dialog_event_type", "OK");
                                        dialog.forceDismiss();
                                    }
                                })
                        .setDismissListener(new ACustomDialog.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                AnalyticsUtil.logEventMap("gdpr", eventParams);
                                // Closing the dialog without agreeing leaves CANCEL in the map,
                                // and the whole process exits.
                                if (TextUtils.equals(eventParams.get("dialog_event_type"),
                                        "CANCEL")) {
                                    System.exit(0);
                                }
                            }
                        })
                        .create()
                        .show();
            }
        }
    };

    /**
     * Returns true only when ratePopup was actually posted. Forced and unforced calls share the
     * API level check and the two already-handled checks. Forced calls skip the timing rules.
     */
    public final boolean tryShowRateDialog(boolean force) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        // Set by RatePopup as soon as any star is tapped.
        if (StringUtil.getBoolean(false, "has_5_star")) {
            LogUtil.log("has 5 star, ignore pop");
            return false;
        }
        // RatePopup writes the same constant when it shows, so the dialog appears at most once
        // while that constant is unchanged.
        if (52 == SPUtils.getInt("5_star_version_v2", -1)) {
            LogUtil.log("5 star pop has showed, ignore until version updated");
            return false;
        }
        if (force) {
            if (getView() != null) {
                if (getView().getHandler() != null) {
                    // Removing the pending instance first keeps at most one rating popup queued.
                    getView().getHandler().removeCallbacks(ratePopup);
                }
                getView().postDelayed(ratePopup, 3000);
                return true;
            }
        } else {
            // If no upgrade time is stored it defaults to 0, so the whole epoch has elapsed and
            // this check passes.
            long upgradeTime = System.currentTimeMillis() - SPUtils.getLong(
                    "version_upgrade_time", 0L);
            // 48 hours is 172,800,000 ms. For example, an upgrade 30 hours ago gives 108,000,000
            // ms, so the popup is not scheduled.
            if (upgradeTime > 48 * 3600 * 1000L) {
                long days = SPUtils.getLong("usage_days");
                // Needs at least 3 recorded usage days as well as an attached view.
                if (days >= 3 && getView() != null) {
                    if (getView().getHandler() != null) {
                        getView().getHandler().removeCallbacks(ratePopup);
                    }
                    getView().postDelayed(ratePopup, 3000);
                    return true;
                }
            } else {
                LogUtil.log("5 star pop need to delay one day after upgrade");
            }
        }
        return false;
    }

    /**
     * Runnable that builds the rating dialog. The outer class reuses one instance, so its fields
     * carry state between posts.
     */
    public class RatePopup implements Runnable {
        public boolean forceShow = false;
        public String praiseMessage;
        /**
         * Index 0 to 4 of the last tapped star. The submit button stays disabled until a tap
         * overwrites it, so a value left from an earlier dialog is never submitted.
         */
        public int starRating;

        @SuppressLint("WrongConstant")
        @Override
        public void run() {
            // forceShow relaxes only the hidden check. The fragment must still be attached and
            // resumed.
            if (getActivity() != null && (!isHidden() || forceShow) && isResumed()
                    && !FeatureFlags.isAnyFlagSet() && !FeatureFlags.blocked) {
                // Recorded as soon as the dialog is built, so tryShowRateDialog refuses from now
                // on.
                SPUtils.put("5_star_version_v2", 52);
                AnalyticsUtil.logEvent("praise_dialog", "praise_pv");
                View dialogView = View.inflate(getContext(), R.layout.bw, null);
                TextView praiseText = dialogView.findViewById(R.id.xd);
                final TextView submitButton = dialogView.findViewById(R.id.v0);
                final ImageView mainImage = dialogView.findViewById(R.id.k4);
                // Submitting is only possible after a star has been chosen.
                submitButton.setEnabled(false);
                ImageView star1 = dialogView.findViewById(R.id.ln);
                ImageView star2 = dialogView.findViewById(R.id.lo);
                ImageView star3 = dialogView.findViewById(R.id.lp);
                ImageView star4 = dialogView.findViewById(R.id.lq);
                ImageView star5 = dialogView.findViewById(R.id.lr);
                final ArrayList<ImageView> stars = new ArrayList<>();
                stars.add(star1);
                stars.add(star2);
                stars.add(star3);
                stars.add(star4);
                stars.add(star5);
                // Pulses the fifth star endlessly. The dismiss listener cancels the animator so it
                // stops with the dialog.
                final ObjectAnimator st = ObjectAnimator.ofPropertyValuesHolder(star5,
                        PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1.1f, 0.9f),
                        PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1.1f, 0.9f));
                st.setRepeatMode(-1);
                st.setDuration(1000);
                st.setRepeatCount(ObjectAnimator.INFINITE);
                st.start();
                // An empty message keeps the text from the layout.
                if (!TextUtils.isEmpty(praiseMessage)) {
                    praiseText.setText(praiseMessage);
                }
                final ACustomDialog dialog = new ACustomDialog.Builder(getActivity())
                        .setView(dialogView)
                        .setButtonContainerVisible(View.GONE)
                        .setMargin(ResourceUtil.getDimen(R.dimen.gt))
                        .setCloseIcon()
                        .setCancelable(false)
                        .setDismissListener(new ACustomDialog.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                st.cancel();
                                AnalyticsUtil.logEvent("praise_dialog", "praise_close");
                            }
                        })
                        .create();
                dialog.show();
                for (int i = 0; i < stars.size(); i++) {
                    final int finalI = i;
                    // Each listener captures its own index. Tapping index i fills stars 0 to i
                    // orange and the rest white. For example, tapping the third star (i=2) fills
                    // three stars, shows the 3-star image and stores starRating=2.
                    stars.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Any rating, even one star, counts as rated and permanently stops
                            // tryShowRateDialog.
                            SPUtils.put("has_5_star", true);
                            submitButton.setEnabled(true);
                            for (int j = 0; j < stars.size(); j++) {
                                if (j <= finalI) {
                                    stars.get(j).setImageDrawable(ResourceUtil.getDrawable(
                                            R.drawable.dialog_guide_5_star_orange_c));
                                } else {
                                    stars.get(j).setImageDrawable(ResourceUtil.getDrawable(
                                            R.drawable.dialog_guide_5_star_white_c));
                                }
                            }
                            if (finalI < 2) {
                                // 1-2 star
                                mainImage.setImageDrawable(ResourceUtil.getDrawable(
                                        R.drawable.dialog_5_star_1_b));
                            } else if (finalI == 2) {
                                // 3 star
                                mainImage.setImageDrawable(ResourceUtil.getDrawable(
                                        R.drawable.dialog_5_star_3_b));
                            } else if (finalI == 3) {
                                // 4 star
                                mainImage.setImageDrawable(ResourceUtil.getDrawable(
                                        R.drawable.dialog_5_star_4_b));
                            } else if (finalI == 4) {
                                // 5 star
                                mainImage.setImageDrawable(ResourceUtil.getDrawable(
                                        R.drawable.dialog_5_star_5_b));
                            }
                            starRating = finalI;
                        }
                    });
                }
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Indexes 0 to 2 (one to three stars) open a feedback email. Indexes 3 and
                        // 4 (four or five stars) open the store rating.
                        if (starRating <= 2) {
                            ASettingsActivity.sendFeedbackEmail(getActivity(), "", "");
                        } else {
                            ChannelUtil.rateUs(getActivity());
                        }
                        dialog.forceDismiss();
                    }
                });
            }
            // Runs whether or not the dialog was shown, so a forced message applies only to one
            // attempt.
            forceShow = false;
            this.praiseMessage = "";
        }
    }

    // Schedules at most one pending popup, in order of priority
    public final void showPendingPopup() {
        // Each stage runs only if no earlier stage posted a popup, so at most one popup is queued
        // per call. Once dialogShowing is true, later calls do nothing.
        if (!dialogShowing) {
            // The consent dialog comes first and only for EU users who have not agreed yet. It is
            // posted with no delay.
            if (!dialogShowing && StringUtil.getBoolean(true, "privacy_policy_dialog")
                    && CommonUtil.isEU() && getView() != null) {
                if (getView().getHandler() != null) {
                    getView().getHandler().removeCallbacks(privacyTip);
                }
                getView().post(privacyTip);
                dialogShowing = true;
            }
            if (!dialogShowing) {
                // Rating is second. It is posted only when tryShowRateDialog's unforced rules
                // pass.
                dialogShowing = tryShowRateDialog(false);
            }
            if (!dialogShowing) {
                if (SPUtils.getInt("set_default_browser_tip_count", 0) >= 2) {
                    LogUtil.log("Set default browser pop has showed twice");
                } else {
                    // When no time is stored the default -11 is negative, so the first check
                    // stamps the current time. That starts the 7-day wait from the first visit.
                    if (SPUtils.getLong("lastShowTime", -11L) < 0) {
                        SPUtils.put("lastShowTime", System.currentTimeMillis());
                    }
                    // The first prompt needs more than 7 days since that stamp. The second needs
                    // more than 10 days since the first prompt, because defaultBrowserTip
                    // re-stamps lastShowTime when it shows.
                    boolean show = SPUtils.getInt("set_default_browser_tip_count", 0) == 0
                            && System.currentTimeMillis() - SPUtils.getLong("lastShowTime") > 7 * 24 * 3600 * 1000L;
                    boolean show2 = SPUtils.getInt("set_default_browser_tip_count", 0) == 1
                            && System.currentTimeMillis() - SPUtils.getLong("lastShowTime") > 10 * 24 * 3600 * 1000L;
                    // Skipped when this app is already the default browser.
                    if ((show || show2) && !DefaultBrowserSetUtil.isMyselfToDefault(BrowserApplication.getAppContext())
                            && getView() != null) {
                        if (getView().getHandler() != null) {
                            getView().getHandler().removeCallbacks(defaultBrowserTip);
                        }
                        getView().postDelayed(defaultBrowserTip, 2000);
                        dialogShowing = true;
                    }
                }
            }
            if (!dialogShowing) {
                int count = SPUtils.getInt("quick_search_input_count", 0);
                boolean open = StringUtil.getBoolean(true, "quick_search_dialog");
                // For example, a count of 7 shows the prompt only while the flag is still true,
                // and a count of 20 shows it regardless. quickSearchTip then resets counts of 15
                // or more to -2.
                if ((count >= 5 && count < 15 && open) || count >= 15) {
                    if (getView() != null) {
                        if (getView().getHandler() != null) {
                            getView().getHandler().removeCallbacks(quickSearchTip);
                        }
                        getView().postDelayed(quickSearchTip, 2000);
                        dialogShowing = true;
                    }
                }
            }
        }
    }

    public final void setPrivacyText(View dialogView) {
        TextView textView = dialogView.findViewById(R.id.xk);
        // LinkMovementMethod is required for the clickable spans to receive taps. The transparent
        // highlight hides the tap background.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(ResourceUtil.getColor(android.R.color.transparent));
        String text = ResourceUtil.getString(R.string.dialog_guide_privacy_policy_content);
        String privacyPolicyText = ResourceUtil.getString(R.string.dialog_guide_privacy_policy_link_text);
        SpannableStringBuilder key = new SpannableStringBuilder(text);
        // The search starts at index 0, so every occurrence of the link text in the message opens
        // the policy detail page and logs the click.
        applyClickSpans(text, privacyPolicyText, key, new ClickColorSpan.OnClickListener() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(getContext(), PrivacyPolicyDetailActivity.class));
                AnalyticsUtil.logEvent("gdpr", "dialog_event_type", "policy_detail");
            }
        }, 0);
        textView.setText(key);
    }

    // Makes every occurrence of the link text clickable
    public final void applyClickSpans(String text, String privacyPolicyText,
                                 SpannableStringBuilder key,
                                 ClickColorSpan.OnClickListener l, int startIndex) {
        // Each call finds the next match at or after startIndex, colours it and recurses from one
        // past the match start. For example, "A policy B policy" with "policy" spans 2 to 8, then
        // 11 to 17, then stops when indexOf returns -1.
        int startPrivacyPolicyIndex = text.indexOf(privacyPolicyText, startIndex);
        if (startPrivacyPolicyIndex != -1) {
            key.setSpan(new ClickColorSpan(ResourceUtil.getColor(R.color.base_theme_color), l),
                    startPrivacyPolicyIndex, startPrivacyPolicyIndex + privacyPolicyText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            applyClickSpans(text, privacyPolicyText, key, l, startPrivacyPolicyIndex + 1);
        }
    }
}
