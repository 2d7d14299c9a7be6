// Stand-in for the Continuation of FirebaseRemoteConfig.activate() (obfuscated as b.d.d.v.b_2).
// Nothing is ever fetched, so there is nothing to activate: the answer is false.
package b.d.d.v;

import b.d.b.d.f.a;
import b.d.b.d.f.h;

public class b_2<T> implements a<T, h<Boolean>> {

    private final f_2 config;

    public b_2(f_2 config, h<b.d.d.v.p.f_2> fetched, h<b.d.d.v.p.f_2> activated) {
        this.config = config;
    }

    @Override
    public h<Boolean> a(h<T> task) {
        return new h<>(false, null);
    }
}
