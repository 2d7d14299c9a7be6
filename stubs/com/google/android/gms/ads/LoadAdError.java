/* Stand-in for Google Mobile Ads' LoadAdError: the message of a failed load. */
package com.google.android.gms.ads;

public class LoadAdError {
    public final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
