/*
 * Creates home-screen shortcuts that open a URL in BrowserActivity. It picks an icon from the
 * given bitmap, a bundled asset or a default resource. Before adding a shortcut it checks the
 * launcher's favorites table for an entry with the same title. On Android O and later it sends a
 * pin request through ShortcutManager. On older versions it broadcasts the launcher install intent
 * and shows a success toast.
 */
package com.sysazo.browser.utils;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import app.common.DeviceUtil;
import app.core.AppRuntime;
import app.core.util.LogUtil;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.activity.BrowserActivity;
import com.sysazo.browser.widget.XToast;

import java.io.InputStream;

import phx.hot.browser.R;

public class ShortcutUtil {
    public static Bitmap Bytes2Bitmap(byte[] icon) {
        try {
            // A null array throws here and is caught, so both null and empty input return null.
            if (icon.length != 0) {
                return BitmapFactory.decodeByteArray(icon, 0, icon.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void addShortcut(String name, String url, Bitmap pic) {
        try {
            Context context = AppRuntime.getInstance().context;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClass(context, BrowserActivity.class);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setData(Uri.parse(url));
            // Duplicates are matched by title only, so two different URLs saved under one name
            // count as the same shortcut.
            boolean shortCutExist = isShortCutExist(context, name);
            if (shortCutExist) {
                XToast.showToast(R.string.shortcut_has_existed);
            } else {
                if (pic == null) {
                    addShortcut(context, name, intent, R.mipmap.d, false);
                } else {
                    // Bitmaps at least 64 pixels wide are used as they are; a narrower one, such
                    // as a 32-pixel favicon, is replaced by a bundled asset icon for the URL when
                    // one exists, otherwise by the default resource.
                    if (pic.getWidth() >= 64) {
                        addShortcut(context, name, intent, pic, false);
                    } else {
                        byte[] bytes = getBitmapDrawable(url);
                        if (bytes == null) {
                            addShortcut(context, name, intent, R.mipmap.d, false);
                        } else {
                            addShortcut(context, name, intent, Bytes2Bitmap(bytes), false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static byte[] getBitmapDrawable(String url) {
        byte[] bytes = null;
        try {
            // The asset path comes from the URL; a missing asset is logged and the method returns
            // null.
            String bus = CommonUtil.getLocalIconRelativePath(url);
            InputStream open = BrowserApplication.getAppContext().getAssets().open(bus);
            bytes = DeviceUtil.readStream(open);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        return bytes;
    }

    public static boolean isShortCutExist(Context context, String title) {
        boolean result = false;
        try {
            ContentResolver cr = context.getContentResolver();

            StringBuilder uriStr = new StringBuilder();
            // The authority comes from LauncherUtil's default first, then from the current
            // launcher package; for example, a launcher package "x.launcher" is looked up with
            // "x.launcher.permission.READ_SETTINGS".
            String launcherAuthority = LauncherUtil.getAuthorityFromPermissionDefault(context);
            if (launcherAuthority == null || launcherAuthority.trim().equals("")) {
                String launchPackageName = LauncherUtil.getCurrentLauncherPackageName(context);
                launcherAuthority = LauncherUtil.getAuthorityFromPermission(context, launchPackageName + ".permission.READ_SETTINGS");
            }
            uriStr.append("content://");
            // Falls back to the launcher3 settings authority when neither lookup gives a name.
            if (TextUtils.isEmpty(launcherAuthority)) {
                uriStr.append("com.android.launcher3.settings");
            } else {
                uriStr.append(launcherAuthority);
            }
            uriStr.append("/favorites?notify=true");
            Uri uri = Uri.parse(uriStr.toString());
            // Asks for rows in the launcher's favorites table whose title equals the shortcut
            // name; any row means the shortcut exists.
            Cursor cursor = cr.query(uri, new String[]{
                    "title"}, "title=? ", new String[]{title}, null);
            if (cursor != null && cursor.getCount() > 0) {
                result = true;
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            // Any failure, such as a missing provider, leaves the result false, so the caller goes
            // on to add the shortcut.
            e.printStackTrace();
        }
        return result;
    }

    public static void addShortcut(Context context, String name, Intent intent, int icon, boolean isDuplicate) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
            if (shortcutManager.isRequestPinShortcutSupported()) {
                // The shortcut id is the name, so pinning the same name again reuses the same id.
                ShortcutInfo pinShortcutInfo =
                        new ShortcutInfo.Builder(context, name)
                                .setIcon(Icon.createWithResource(context, R.mipmap.d))
                                .setShortLabel(name)
                                .setIntent(intent)
                                .build();
                // The callback PendingIntent is built from the same launch intent with request
                // code 0.
                PendingIntent pinnedShortcutCallbackIntent =
                        PendingIntent.getBroadcast(context, /* request code */ 0,
                                intent, /* flags */ PendingIntent.FLAG_UPDATE_CURRENT);
                // If pinning is not supported, nothing is requested and no toast is shown.
                shortcutManager.requestPinShortcut(pinShortcutInfo,
                        pinnedShortcutCallbackIntent.getIntentSender());
            }
        } else {
            //添加快捷方式
            Intent addShortCut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // Pre-O launchers read "duplicate" to decide whether a second shortcut with the same
            // name may be created.
            addShortCut.putExtra("duplicate", isDuplicate);
            addShortCut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            Parcelable iconResource = Intent.ShortcutIconResource.fromContext(context, icon);
            addShortCut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
            // 设置关联程序
            addShortCut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            // 发送广播
            context.sendBroadcast(addShortCut);
            // The toast is shown right after the broadcast is sent, without any confirmation from
            // the launcher.
            XToast.showToast(R.string.add_bookmark_success);
        }
    }

    /**
     * Same flow as the resource-icon overload, but the icon is the given bitmap, both in the pin
     * request and in the EXTRA_SHORTCUT_ICON extra.
     */
    public static void addShortcut(Context context, String name, Intent intent, Bitmap pic, boolean isDuplicate) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
            if (shortcutManager.isRequestPinShortcutSupported()) {
                ShortcutInfo pinShortcutInfo =
                        new ShortcutInfo.Builder(context, name)
                                .setIcon(Icon.createWithBitmap(pic))
                                .setShortLabel(name)
                                .setIntent(intent)
                                .build();
                PendingIntent pinnedShortcutCallbackIntent =
                        PendingIntent.getBroadcast(context, /* request code */ 0,
                                intent, /* flags */ PendingIntent.FLAG_UPDATE_CURRENT);
                shortcutManager.requestPinShortcut(pinShortcutInfo,
                        pinnedShortcutCallbackIntent.getIntentSender());
            }
        } else {
            //添加快捷方式
            Intent addShortCut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            addShortCut.putExtra("duplicate", isDuplicate);
            addShortCut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            addShortCut.putExtra(Intent.EXTRA_SHORTCUT_ICON, pic);
            // 设置关联程序
            addShortCut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            // 发送广播
            context.sendBroadcast(addShortCut);
            XToast.showToast(R.string.add_bookmark_success);
        }
    }
}
