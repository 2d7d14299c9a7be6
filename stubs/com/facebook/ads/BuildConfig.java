/* Stand-in for Facebook Audience Network (com.facebook.ads): the SDK's build flags. */
package com.facebook.ads;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
