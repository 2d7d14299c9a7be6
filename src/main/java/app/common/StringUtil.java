/*
 * Thin static wrappers: three names for one SPUtils boolean lookup, plus small string-building
 * helpers.
 */
package app.common;

import com.sysazo.utils.SPUtils;

public class StringUtil {

    /**
     * A stored switch; the default comes first.
     */
    public static boolean getBoolean(boolean defValue, String key) {
        // The arguments are swapped here because SPUtils takes the key first.
        return SPUtils.getBoolean(key, defValue);
    }

    public static boolean getSwitch(boolean defValue, String key) {
        return getBoolean(defValue, key);
    }

    public static boolean isSelected(boolean defValue, String key) {
        return getBoolean(defValue, key);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String a, String b) {
        // Concatenation turns a null operand into "null", e.g. concat(null, "x") gives "nullx".
        return a + b;
    }
}
