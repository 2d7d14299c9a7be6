// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigValue (obfuscated as
// b.d.d.v.p.p): one value; the developer screen lists only the keys.
package b.d.d.v.p;

public class p {
}
