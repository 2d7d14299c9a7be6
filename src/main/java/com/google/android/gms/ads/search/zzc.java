/*
 * A chaining builder that collects mediation extras into its k1 field a and a string into b; each
 * setter returns this.
 */
package com.google.android.gms.ads.search;

import android.os.Bundle;

import b.d.b.d.d.a.k1;

import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;

public final class zzc {
    public String b;
    public final k1 a = new k1();

    public final zzc zzb(Class<? extends MediationAdapter> cls, Bundle bundle) {
        // Stores the bundle in a.b_4 under the adapter's fully qualified class name, so a second
        // call for the same class replaces the first bundle.
        a.b_4.putBundle(cls.getName(), bundle);
        return this;
    }

    public final zzc zzc(Class<? extends CustomEvent> cls, Bundle bundle) {
        a.a(cls, bundle);
        return this;
    }

    public final zzc zzd(String str) {
        this.b = str;
        return this;
    }

    public final zzc zza(NetworkExtras networkExtras) {
        a.a(networkExtras);
        return this;
    }
}
