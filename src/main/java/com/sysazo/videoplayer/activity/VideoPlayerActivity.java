/*
 * Plays one video full screen with the system media controls, building its layout in code: a
 * VideoView fills a FrameLayout and has a MediaController attached. Playback of the "videoUrl"
 * extra starts once at creation and is stopped when the activity is destroyed.
 */
package com.sysazo.videoplayer.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video of the starting intent's "videoUrl" extra full screen, with the system media controls.
 */
public class VideoPlayerActivity extends Activity {
    public VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
        setContentView(root);
        videoView.setMediaController(new MediaController(this));
        String url = getIntent().getStringExtra("videoUrl");
        // Without the extra the player is shown empty and nothing plays.
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the activity finishes tearing down.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
