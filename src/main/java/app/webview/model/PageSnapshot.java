/*
 * Holds a page title and URL, with an enabled flag that starts true.
 */
package app.webview.model;

import android.graphics.Bitmap;

public class PageSnapshot {
    public String title;
    public String url;
    public boolean enabled = true;

    public PageSnapshot(String title, String url, String tag, Bitmap icon) {
        this.title = title;
        this.url = url;
    }
}
