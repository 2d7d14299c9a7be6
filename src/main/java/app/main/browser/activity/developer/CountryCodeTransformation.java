/*
 * Maps each lowercase ASCII letter to its capital for display only; the EditText's text keeps the
 * letters as typed.
 */
package app.main.browser.activity.developer;

import android.text.method.ReplacementTransformationMethod;

import com.sysazo.browser.activity.settings.DeveloperActivity;

/**
 * Shows the typed country code in capitals.
 */
public class CountryCodeTransformation extends ReplacementTransformationMethod {

    /**
     * LOWER and UPPER are paired by index, so both must keep the same length and order.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    public CountryCodeTransformation(DeveloperActivity activity) {
    }

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
