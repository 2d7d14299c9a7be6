/*
 * Callback interface with onStart and onStop hooks for a tab action.
 */
package app.tab;

public interface TabActionListener {

    void onStart();

    void onStop();

}
