/*
 * A bottom banner that announces a finished download, offers a play or open action chosen by MIME
 * type, and slides away on its own. show binds a DownloadBean, restarts a 5-second auto-hide timer
 * and slides the banner up. It also bumps a persisted counter that diverts the third call into a
 * rating event. The action button routes videos through a MediaPlayer probe before the in-app
 * player, sends audio and images to their viewer actions, and sends everything else to the
 * download list. Both the close button and the action button end in hide, which fades the banner
 * out and sets it GONE.
 */
package com.sysazo.browser.widget.web;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import lib.core.download.ByteFormatter;
import app.core.util.ActivityUtil;
import app.core.util.LogUtil;
import app.core.util.ResourceUtil;

import com.sysazo.browser.activity.download.DownLoadActivity;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.downloader.DownloadBean;
import com.sysazo.utils.SPUtils;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import phx.hot.browser.R;

/**
 * 下载完毕
 */

public class DownloadCompleteView extends FrameLayout implements View.OnClickListener{

    public View         divider;
    public ImageView    thumbView;
    public TextView     titleView;
    public TextView     actionView;
    public ImageView    closeView;

    /**
     * The item last passed to show. onClick reads it, so it is null until show runs with a
     * non-null bean.
     */
    public DownloadBean downloadBean;

    /**
     * Only the two-argument constructor inflates the layout and looks up the child views. With
     * this one, the view fields stay null.
     */
    public DownloadCompleteView(Context context) {
        super(context);
    }

    public DownloadCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.e6, this);
        // Starts GONE; show makes it visible.
        setVisibility(GONE);
        setBackgroundColor(ResourceUtil.getColor(R.color.base_background));

        divider     = findViewById(R.id.a0o);
        thumbView   = findViewById(R.id.mb);
        titleView   = findViewById(R.id.zf);
        actionView  = findViewById(R.id.ze);
        closeView   = findViewById(R.id.ma);

        actionView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    /**
     * Posted by show with a 5-second delay. The activity check and the catch keep a late callback
     * from acting on a finished screen.
     */
    public Runnable autoHideTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (ActivityUtil.isActivityAlive(getContext())) {
                    hideView(DownloadCompleteView.this);
                }
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }
    };

    /**
     * Static form of hide, used by both delayed runnables.
     */
    public static void hideView(DownloadCompleteView d){
        d.hide();
    }

    /**
     * Fades alpha from 1 to 0 over 250 ms and then sets GONE, whether the animation ends or is
     * cancelled. The alpha stays at 0, which is why show resets it to 1.
     */
    public final void hide(){
        ObjectAnimator animation = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        animation.setDuration(250);
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(View.GONE);
            }
        });
        animation.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The close icon hides at once, without the 250 ms delay the action path uses.
            case R.id.ma:
                hide();
                break;
            case R.id.ze:
                // Dispatch needs a bound bean with a MIME type. Without one, nothing opens, but
                // the banner still hides below.
                if (null != downloadBean && !TextUtils.isEmpty(downloadBean.getMimeType())){
                    String mime = downloadBean.getMimeType();
                    if (mime.contains("video/")){//视频
                        try {
                            // A generic open intent, built up front as the fallback whenever the
                            // probe below fails.
                            final Intent intent = ByteFormatter.buildOpenIntent(getContext(), downloadBean);
                            final File file = new File(new URI(downloadBean.getFileUri()));
                            Uri uri = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), file);
                            } else {
                                uri = Uri.fromFile(file);
                            }
                            // Probes whether the file is playable before the in-app player is
                            // launched.
                            MediaPlayer player = new MediaPlayer();
                            try {
                                player.setDataSource(getContext(), uri);
                            } catch (Exception e) {
                                player.release();
                                getContext().startActivity(intent);
                                // After the fallback has been launched, the exception is rethrown
                                // so the outer catch skips preparing the player.
                                throw e;
                            }
                            final Uri finalUri = uri;
                            // When preparation succeeds, the in-app video action is started with
                            // the file name, the URI and the current orientation. The probe player
                            // is then released.
                            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    try {
                                        Intent i = new Intent("phx.hot.browser.video");
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        i.putExtra("videoTitle", file.getName());
                                        i.putExtra("videoUrl", finalUri.toString());
                                        i.putExtra("fromOrientation", getResources().getConfiguration().orientation);
                                        getContext().startActivity(i);
                                        mp.release();
                                    } catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                            // When preparation fails, the generic open intent is used instead and
                            // the probe player is released.
                            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    try {
                                        getContext().startActivity(intent);
                                        mp.release();
                                    } catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    return false;
                                }
                            });
                            // Asynchronous, so exactly one of the two listeners above decides what
                            // opens; the click handler returns before then.
                            player.prepareAsync();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (mime.contains("audio/")){//音频
                        List<String> urls = new ArrayList<>();
                        urls.add(downloadBean.getFileUri());
                        // The audio player gets a one-element list of file URIs and starts at
                        // index 0.
                        Intent intent = new Intent("phx.hot.browser.audio");
                        intent.putExtra("index", 0);
                        intent.putExtra("array", (ArrayList<String>)urls);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    } else if (mime.contains("image/")){//图像
                        ArrayList<DownloadBean> list = new ArrayList<>();
                        list.add(downloadBean);
                        Intent intent = new Intent("phx.hot.browser.gallery");
                        intent.putParcelableArrayListExtra("info", list);
                        // FLAG_ACTIVITY_NEW_TASK is added only when the context is not an
                        // Activity, because starting an activity from any other context requires
                        // it.
                        if (!(getContext() instanceof Activity)){
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        getContext().startActivity(intent);
                    } else {
                        // Other types open the download list screen at tab index 0.
                        Intent intent = new Intent(getContext(), DownLoadActivity.class);
                        intent.putExtra("index", 0);
                        getContext().startActivity(intent);
                    }
                }
                // Every action click hides the banner 250 ms later, even when nothing was opened.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideView(DownloadCompleteView.this);
                    }
                }, 250);
                break;
        }
    }

    /**
     * Reapplies the theme-dependent colors after a day/night switch.
     */
    public void onNightMode(){
        divider.setBackgroundColor(ResourceUtil.getColor(R.color.bottom_bar_line_color));
        setBackgroundColor(ResourceUtil.getColor(R.color.base_background));
        titleView.setTextColor(ResourceUtil.getColor(R.color.base_text_color));
    }

    public void show(DownloadBean bean){
        // The persisted counter is read before the branch and written back as the read value plus
        // one. For example, a read of 0 stores 1, and a read of 3 stores 4.
        int download_num = SPUtils.getInt("download_num");
        // On exactly the fourth counted call (stored value 3), the banner is hidden and event 6014
        // is posted with the count instead. Later calls read 4 or more and show normally.
        if (download_num == 3) {
            hide();
            Bundle bundle = new Bundle();
            bundle.putInt("downNum", download_num);
            EventUtil.post(6014, bundle);
            LogUtil.logInfo("please give us five stars", new Object[0]);
        } else {
            // A null bean hides the banner and returns before the counter is incremented.
            if (null == bean){
                hide();
                return;
            }
            downloadBean = bean;
            String title = bean.getTitle();
            titleView.setText(title);
            String mime = bean.getMimeType();

            // With an empty MIME type, the thumbnail and action label keep whatever the previous
            // show set.
            if (!TextUtils.isEmpty(mime)){
                if (mime.contains("video/")){//视频
                    Glide.with(getContext()).load(bean.getFileUri()).apply(new RequestOptions().placeholder(R.drawable.download_video_icon)).into(thumbView);
                    actionView.setText(R.string.base_play);
                } else if (mime.contains("audio/")){//音频
                    Glide.with(getContext()).load(bean.getFileUri()).apply(new RequestOptions().placeholder(R.drawable.download_mp3_icon)).into(thumbView);
                    actionView.setText(R.string.base_play);
                } else if (mime.contains("image")){//图像
                    Glide.with(getContext()).load(bean.getFileUri()).apply(new RequestOptions().placeholder(R.drawable.download_image_icon_d)).into(thumbView);
                    actionView.setText(R.string.base_open);
                } else {//其它
                    Glide.with(getContext()).load(bean.getFileUri()).apply(new RequestOptions().placeholder(R.drawable.download_unknow_icon)).into(thumbView);
                    actionView.setText(R.string.base_open);
                }
            }
            // Removing the pending task before reposting makes each show restart the 5-second
            // timer instead of stacking hides.
            removeCallbacks(autoHideTask);
            postDelayed(autoHideTask, 5000);
            // Undoes the alpha of 0 that a previous hide left behind.
            setAlpha(1);
            setVisibility(VISIBLE);
            // Slides up from an offset of one dimension resource to its resting position over 250
            // ms.
            ObjectAnimator o = ObjectAnimator.ofFloat(this, "translationY", ResourceUtil.getDimensionPixelSize(R.dimen.f2), 0);
            o.setDuration(250);
            o.start();
        }
        SPUtils.put("download_num", download_num + 1);
    }
}
