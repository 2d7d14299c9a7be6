package com.sysazo.browser.activity.tab;

/**
 * The list panel's incognito mode: DEFAULT is off, IGNORE is on. TabListFragment switches on the
 * ordinal, so the order matters.
 */
public enum IncognitoMode {
    DEFAULT, IGNORE
}
