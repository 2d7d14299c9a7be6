package b.d.b.d.d.a;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import app.common.DeviceUtil;
import app.core.AppRuntime;
import b.d.b.d.f.h;

/**
 * Merged static helpers (files, keyboard, theme, packages, tasks) under their obfuscated name.
 */
public class ek1 {

    /**
     * The app's cache directory.
     */
    public static File b() {
        return AppRuntime.getInstance().context.getCacheDir();
    }

    /**
     * dir joined with the given path segments.
     */
    public static File a(File dir, String[] names) {
        File f = dir;
        for (String name : names) {
            f = new File(f, name);
        }
        return f;
    }

    /**
     * Deletes a file or a whole directory.
     */
    public static boolean a(File file) {
        return DeviceUtil.deleteFile(file);
    }

    /**
     * Copies src to dest.
     */
    public static boolean a(File src, File dest) {
        return DeviceUtil.copyFile(src, dest);
    }

    public static boolean a(File file, byte[] data) {
        return DeviceUtil.writeFile(file, data);
    }

    public static byte[] c(File file) {
        return DeviceUtil.readFile(file);
    }

    public static byte[] b(InputStream in) {
        return DeviceUtil.readStream(in);
    }

    /**
     * True when there are no bytes.
     */
    public static boolean c(byte[] data) {
        return data == null || data.length == 0;
    }

    /**
     * Text of an asset file.
     */
    public static String d(String assetPath) {
        return DeviceUtil.readAssetString(assetPath);
    }

    public static boolean e() {
        return DeviceUtil.isRtl();
    }

    /**
     * Status bar colour of the current theme.
     */
    public static int c() {
        return DeviceUtil.getThemeColor();
    }

    public static void b(View view) {
        DeviceUtil.hideKeyboard(view);
    }

    public static void c(EditText editText) {
        DeviceUtil.showKeyboard(editText);
    }

    public static void d(EditText editText) {
        DeviceUtil.showKeyboard(editText);
    }

    /**
     * Puts the text on the clipboard.
     */
    public static void c(String text) {
        Context context = AppRuntime.getInstance().context;
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /**
     * Whether the package is installed.
     */
    public static boolean g(String packageName) {
        try {
            AppRuntime.getInstance().context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A task holding the callable's result or its failure (Tasks.call). Tasks here are complete
     * when made, so the callable runs now.
     */
    public static <T> h<T> a(Executor executor, Callable<T> callable) {
        try {
            return new h<>(callable.call(), null);
        } catch (Exception e) {
            return new h<>(null, e);
        }
    }

    /**
     * A task that completes with the given tasks once all have completed (Tasks.whenAllComplete).
     */
    public static h<List<h<?>>> a(h<?>[] tasks) {
        return new h<List<h<?>>>(Arrays.asList(tasks), null);
    }
}
