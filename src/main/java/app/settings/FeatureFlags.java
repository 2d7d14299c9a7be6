package app.settings;

//Feature Flags （特性标志）
public class FeatureFlags {

    public static boolean isAnyFlagSet() {
        return sharedFlagB || sharedFlagA;
    }
    public static boolean flagC=true;
    public static boolean flagD= false;
    public static boolean flagE =false;
    public static boolean flagF=false;
    public static boolean flagG=true;
    public static boolean flagH =false;
    public static boolean flagI =false;

    public static String userRole = "admin";
    public static boolean sharedFlagA = false;
    public static boolean sharedFlagB = false;

    // Page state shared between the home page, the web page and the video drawer.
    public static boolean blocked = false;
    public static boolean backLocked = false;
    public static boolean drawerOpen = false;
    public static boolean subPageShown = false;
    public static boolean webShown = false;
}
