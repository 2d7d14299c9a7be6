package com.sysazo.browser;

/**
 * The styleables of this package's views, taken from the app's generated R (FontSizeView reads
 * its attributes by index: the array is sorted as that view expects).
 */
public final class R$styleable {
    public static final int[] FontSizeView = phx.hot.browser.R.styleable.FontSizeView;
}
