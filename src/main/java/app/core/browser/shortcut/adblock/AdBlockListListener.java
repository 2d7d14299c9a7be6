package app.core.browser.shortcut.adblock;

/**
 * Told when the selection in the ad-block list changes.
 */
public interface AdBlockListListener {
    void onSelectionChanged();
}
