// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigValue (obfuscated as
// b.d.d.v.p.p): one value, as listed by the developer screen.
package b.d.d.v.p;

public class p {

    private final String value;

    public p(String value) {
        this.value = value;
    }
}
