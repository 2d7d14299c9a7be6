// Stand-in for the SuccessContinuation of FirebaseRemoteConfig.fetch() (obfuscated as b.d.d.v.c_2):
// turns a fetch response into a Void task. Reached only after a successful fetch, which never happens.
package b.d.d.v;

import b.d.b.d.f.g;
import b.d.b.d.f.h;

public final class c_2 implements g<Void, Void> {

    public static final c_2 a = new c_2();

    @Override
    public h<Void> a(Void response) {
        return new h<>(null, null);
    }
}
