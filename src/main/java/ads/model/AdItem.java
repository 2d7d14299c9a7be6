/*
 * Serializable value holder that pairs three int fields with a package name string; the
 * constructor assigns all four fields directly.
 */
package ads.model;

import java.io.Serializable;

public class AdItem implements Serializable {
    public int title;
    public int dec;
    public int icon;
    public String packageName;

    public AdItem(int title, int dec, int ic, String pkg) {
        this.title = title;
        this.dec = dec;
        this.icon = ic;
        this.packageName = pkg;
    }
}
