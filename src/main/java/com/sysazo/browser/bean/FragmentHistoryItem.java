package com.sysazo.browser.bean;

/**
 * A step back in BrowserActivity's page history (event 6004): the page class name that leaves and
 * the one shown again.
 */
public class FragmentHistoryItem {
    private String current;
    private String previous;

    public FragmentHistoryItem(String current, String previous) {
        this.current = current;
        this.previous = previous;
    }

    public String getCurrent() {
        return current;
    }

    public String getPrevious() {
        return previous;
    }
}
