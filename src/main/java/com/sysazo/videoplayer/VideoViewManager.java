package com.sysazo.videoplayer;

import android.widget.VideoView;

/**
 * Keeps one video playing at a time: a player that starts stops the one before it.
 */
public class VideoViewManager {
    private static VideoView current;

    public static void init() {
        current = null;
    }

    public static void play(VideoView view) {
        if (current != null && current != view) {
            current.stopPlayback();
        }
        current = view;
        view.start();
    }

    public static void release(VideoView view) {
        if (current == view) {
            current = null;
        }
        view.stopPlayback();
    }
}
