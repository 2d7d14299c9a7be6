/*
 * Holds two public static values, a boolean that starts false and a string.
 */
package app.state;

public class AppFlags {
    public static boolean enabled = false;

    public static String tag = "";
}
