// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings and its Builder
// (obfuscated as b.d.d.v.k and k.b_2). No setting is read: nothing is fetched.
package b.d.d.v;

public class k {

    public k(b_2 builder, Object unused) {
    }

    public static class b_2 {
    }
}
