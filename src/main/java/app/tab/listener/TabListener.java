/*
 * Callback for tab removal, selection and change, each by position.
 */
package app.tab.listener;

public interface TabListener {

    public void onTabRemoved(int position);
    public void onTabSelected(int position);
    public void onTabChanged(int position);
}
