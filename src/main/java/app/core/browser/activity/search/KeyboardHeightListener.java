package app.core.browser.activity.search;

/**
 * Told the height the soft keyboard takes from the window, each time it changes.
 */
public interface KeyboardHeightListener {
    void onKeyboardHeightChanged(int height);
}
