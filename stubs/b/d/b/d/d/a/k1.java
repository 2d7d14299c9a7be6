/* Stand-in for Play services' internal ad-request builder state (obfuscated b.d.b.d.d.a.k1), used by com.google.android.gms.ads.search.zzc: it only keeps the extras given to it. */
package b.d.b.d.d.a;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;

import java.util.ArrayList;
import java.util.List;

public class k1 {
    public final Bundle b_4 = new Bundle();
    public final Bundle customEventExtras = new Bundle();
    public final List<NetworkExtras> networkExtras = new ArrayList<>();

    public void a(Class<? extends CustomEvent> cls, Bundle bundle) {
        customEventExtras.putBundle(cls.getName(), bundle);
    }

    public void a(NetworkExtras extras) {
        networkExtras.add(extras);
    }
}
