/* Stand-in for Facebook Audience Network (com.facebook.ads): the media player state reported to MediaViewListener. */
package com.facebook.ads;

public enum PlayerState {
    PLAYING
}
