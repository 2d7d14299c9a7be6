// Stand-in for Firebase Remote Config's ConfigGetParameterHandler (obfuscated as b.d.d.v.p.m):
// reads values from the activated configs and the defaults.
package b.d.d.v.p;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class m {

    /** activated configs */
    public final e c;
    /** defaults */
    public final e d;

    public m(e activated, e defaults) {
        this.c = activated;
        this.d = defaults;
    }

    /** getAll: every key of the defaults and the activated configs, activated values first. */
    public Map<String, p> a() {
        Map<String, p> all = new TreeMap<>();
        for (e cache : new e[]{d, c}) {
            f_2 container = cache.a();
            if (container != null) {
                for (Map.Entry<String, String> entry : container.b.entrySet()) {
                    all.put(entry.getKey(), new p());
                }
            }
        }
        return all;
    }

    /** The string value of key in cache, or null. */
    public static String b(e cache, String key) {
        f_2 container = cache.a();
        return container == null ? null : container.b.get(key);
    }

    /** getDouble from one cache, or null. */
    public static Double a(e cache, String key) {
        String value = b(cache, key);
        if (value == null) {
            return null;
        }
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** getConfigsFromCache */
    public static f_2 a(e cache) {
        return cache.a();
    }

    /** callListeners: no listener is ever added. */
    public void a(String key, f_2 container) {
    }

    /** logParameterValueDoesNotExist */
    public static void a(String key, String type) {
        Log.w("FirebaseRemoteConfig", String.format("No value of type '%s' exists for parameter key '%s'.", type, key));
    }
}
