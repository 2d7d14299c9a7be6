// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (obfuscated as b.d.d.v.f_2).
// It holds the in-app defaults; there is no server, so every fetch fails (b.d.d.v.p.k), nothing is
// ever activated and every value comes from the defaults.
package b.d.d.v;

import b.d.d.v.p.e;
import b.d.d.v.p.k;
import b.d.d.v.p.m;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

public class f_2 {

    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

    /** executor: runs each task on the calling thread */
    public final Executor b_4 = Runnable::run;
    /** fetched configs */
    public final e c = new e();
    /** activated configs */
    public final e d = new e();
    /** defaults */
    final e e = new e();
    /** fetch handler */
    public final k f = new k(c, b_4);
    /** get handler */
    public final m g = new m(d, e);

    /** setDefaults: each value is kept as its string form. */
    public void a(Map<String, Object> defaults) {
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        e.a(new b.d.d.v.p.f_2(values));
    }

    /** getString: the activated value, else the default, else "". */
    public String b(String key) {
        String value = m.b(g.c, key);
        if (value == null) {
            value = m.b(g.d, key);
        }
        if (value == null) {
            m.a(key, "String");
            return "";
        }
        return value;
    }

    /** getBoolean: the activated value, else the default, else false. */
    public boolean a(String key) {
        String value = m.b(g.c, key);
        if (value == null) {
            value = m.b(g.d, key);
        }
        if (value == null) {
            m.a(key, "Boolean");
            return false;
        }
        return TRUE.matcher(value).matches();
    }
}
