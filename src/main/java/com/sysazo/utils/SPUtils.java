/*
 * Static wrappers over the SharedPreferences that AppRuntime returns. put picks the editor call
 * from the value's runtime type and saves with apply. The one-argument getters read with a default
 * of empty string, false, 0 or 0L when the key is absent.
 */
package com.sysazo.utils;

import android.content.SharedPreferences;

import app.core.AppRuntime;

/**
 * Static access to the app's preferences (the same file as AppRuntime.getPreferences()).
 */
public class SPUtils {

    private static SharedPreferences sp() {
        // Fetched from AppRuntime on every call rather than kept in a field.
        return AppRuntime.getInstance().getPreferences();
    }

    /**
     * Stores a String, Boolean, Integer, Long or Float; any other value is stored as its toString().
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        // The runtime class picks the call, e.g. Integer 5 is stored with putInt, but Double 1.5
        // falls through to toString and is stored as the string "1.5", so it must be read back
        // with getString.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        // apply updates memory at once and writes to disk in the background, so reads right after
        // this see the new value.
        editor.apply();
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * Reading a key stored under another type, e.g. a String, throws ClassCastException instead of
     * returning the default.
     */
    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    /**
     * Removes one key.
     */
    public static void clear(String key) {
        sp().edit().remove(key).apply();
    }
}
