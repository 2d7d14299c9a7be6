// Stand-in for Firebase Remote Config's ConfigContainer (obfuscated as b.d.d.v.p.f_2): keys and
// their string values.
package b.d.d.v.p;

import java.util.Map;

public class f_2 {

    public final Map<String, String> b;

    public f_2(Map<String, String> configs) {
        this.b = configs;
    }
}
