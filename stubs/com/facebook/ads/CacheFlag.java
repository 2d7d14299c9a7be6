/* Stand-in for Facebook Audience Network (com.facebook.ads): what an interstitial caches before it is shown. */
package com.facebook.ads;

public enum CacheFlag {
    VIDEO
}
