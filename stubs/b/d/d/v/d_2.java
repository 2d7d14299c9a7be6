// Stand-in for the Callable behind FirebaseRemoteConfig.setConfigSettingsAsync (obfuscated as
// b.d.d.v.d_2). The settings only steer fetching, which always fails here, so storing them is all
// it does.
package b.d.d.v;

import java.util.concurrent.Callable;

public class d_2 implements Callable<Void> {

    private final f_2 config;
    private final k settings;

    public d_2(f_2 config, k settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        return null;
    }
}
