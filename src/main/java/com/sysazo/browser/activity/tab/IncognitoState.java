package com.sysazo.browser.activity.tab;

/**
 * The switcher's incognito look: DEFAULT is off, IGNORE is on. The order is read by ordinal.
 */
public enum IncognitoState {
    DEFAULT, IGNORE
}
