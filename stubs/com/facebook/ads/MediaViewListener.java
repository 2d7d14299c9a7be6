/* Stand-in for Facebook Audience Network (com.facebook.ads): the media view listener. */
package com.facebook.ads;

/**
 * Callbacks a MediaView reports: playback, volume, mute, fullscreen and errors.
 */
public interface MediaViewListener {
    void onVolumeChange(MediaView mediaView, float volume);

    void onPlay(MediaView mediaView);

    void onPause(MediaView mediaView);

    void onPlayerState(MediaView mediaView, PlayerState playerState);

    void onComplete(MediaView mediaView);

    void onFullscreenBackground(MediaView mediaView);

    void onFullscreenForeground(MediaView mediaView);

    void onExitFullscreen(MediaView mediaView);

    void onEnterFullscreen(MediaView mediaView);

    void onError(MediaView mediaView, Ad ad, AdError adError);

    void onMuted(MediaView mediaView, boolean muted);
}
