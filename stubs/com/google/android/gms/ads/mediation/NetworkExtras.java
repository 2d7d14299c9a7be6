/* Stand-in for Google Mobile Ads' mediation.NetworkExtras. */
package com.google.android.gms.ads.mediation;

public interface NetworkExtras {
}
