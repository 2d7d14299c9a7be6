// Stand-in for com.google.firebase.FirebaseApp (obfuscated as b.d.d.c_2): the default app, whose only
// component is the Remote Config stand-in b.d.d.v.n.
package b.d.d;

import b.d.d.v.n;

public class c_2 {

    private static final c_2 INSTANCE = new c_2();

    private final n remoteConfigComponent = new n();

    /** getInstance */
    public static c_2 e() {
        return INSTANCE;
    }

    /** get(Class): the component of that type, or null. */
    public <T> T a(Class<T> type) {
        return type == n.class ? type.cast(remoteConfigComponent) : null;
    }
}
