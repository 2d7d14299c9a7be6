/*
 * A serializable record for one promoted app; the no-argument constructor leaves every field null,
 * and the four-argument one leaves icon64 null.
 */
package market.apps;

import java.io.Serializable;

public class AppInfo implements Serializable {
    public String title;
    public String dec;
    public String icon;
    public String icon64;
    public String packageName;
    public AppInfo(){

    }
    public AppInfo(String title, String dec, String icon, String packageName) {
        this.title = title;
        this.dec = dec;
        this.icon = icon;
        this.packageName = packageName;
    }
}
