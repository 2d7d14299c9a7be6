// Stand-in for Firebase Remote Config's RemoteConfigComponent (obfuscated as b.d.d.v.n).
package b.d.d.v;

public class n {

    private final f_2 remoteConfig = new f_2();

    /** get(): the default FirebaseRemoteConfig */
    public f_2 a() {
        return remoteConfig;
    }
}
