/* Stand-in for Google Mobile Ads' mediation.customevent.CustomEvent. */
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEvent {
}
