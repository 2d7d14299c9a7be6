package com.sysazo.videoplayer;

/**
 * Set-up of the player library, called once by the application. The player keeps no shared state,
 * so there is nothing to prepare.
 */
public class VideoViewManager {

    public static void init() {
    }
}
