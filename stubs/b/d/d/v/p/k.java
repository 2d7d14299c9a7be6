// Stand-in for Firebase Remote Config's ConfigFetchHandler (obfuscated as b.d.d.v.p.k). There is
// no Remote Config server, so every fetch fails.
package b.d.d.v.p;

import b.d.b.d.f.h;

import java.io.IOException;
import java.util.concurrent.Executor;

public class k {

    /** fetched configs */
    public final e f;
    /** executor */
    public final Executor c;

    public k(e fetched, Executor executor) {
        this.f = fetched;
        this.c = executor;
    }

    /** fetchIfCacheExpiredAndNotThrottled */
    public static h<Void> a(k handler, long minimumFetchIntervalSeconds, h<f_2> cachedFetch) {
        return new h<>(null, new IOException("no Remote Config server"));
    }
}
