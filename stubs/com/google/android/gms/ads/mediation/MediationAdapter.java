/* Stand-in for Google Mobile Ads' mediation.MediationAdapter. */
package com.google.android.gms.ads.mediation;

public interface MediationAdapter {
}
