package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the application Context (set by BrowserApplication) and the app's one SharedPreferences file.
 */
public class AppRuntime {
    private static final AppRuntime INSTANCE = new AppRuntime();

    public Context context;
    // Same value as context, under the name some callers read.
    public Context appContext;

    public static AppRuntime getInstance() {
        INSTANCE.appContext = INSTANCE.context;
        return INSTANCE;
    }

    public static AppRuntime get() {
        return getInstance();
    }

    public static AppRuntime getRuntime() {
        return getInstance();
    }

    /**
     * The default preferences file of the package; SPUtils reads and writes the same file.
     */
    public SharedPreferences getPreferences() {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
