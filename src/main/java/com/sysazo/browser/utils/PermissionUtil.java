/*
 * Requests Android runtime permissions for an Activity and gives one granted or denied answer to a
 * PermissionListener. requestPermission narrows the asked list to permissions not yet held,
 * skipping the storage pair on Android 11 and later and skipping all checks below Android 6. The
 * missing names and the listener are set as fields on a new RequestFragment, which is added
 * without a view. That fragment requests the permissions in onCreate, then removes itself and
 * reports the verdict.
 */
package com.sysazo.browser.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests. The answer comes to the listener: at once when everything is
 * already granted, else from a headless fragment that receives the request's result.
 */
public class PermissionUtil {
    /**
     * On API 30 and later requestPermission drops both entries, so passing this array alone there
     * calls onGranted immediately.
     */
    public static final String[] PERMISSION_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private static final String FRAGMENT_TAG = "permission_request";
    /**
     * The code lets onRequestPermissionsResult ignore results that belong to other requests on the
     * same fragment.
     */
    private static final int REQUEST_CODE = 0x4d;

    public interface PermissionListener {
        void onGranted();

        void onDenied();
    }

    /**
     * Both permissions and listener must be non-null. onGranted can run before this method
     * returns.
     */
    public static void requestPermission(Activity activity, String[] permissions, PermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (isStorage(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Scoped storage: these permissions grant nothing any more.
                continue;
            }
            // Below API 23 nothing is checked or added, so the loop leaves missing empty and the
            // caller gets onGranted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        // The fields are plain assignments, not fragment arguments, so a fragment the system
        // recreates arrives with them null; onCreate handles that case.
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.listener = listener;
        FragmentManager fm = activity.getFragmentManager();
        // commitAllowingStateLoss lets the request start even after the activity has saved its
        // state.
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private static boolean isStorage(String permission) {
        return Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission);
    }

    /**
     * The class is public and static with the default constructor, which the framework needs to
     * recreate the fragment.
     */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionListener listener;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system without a request: nothing to ask.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // An empty result array, as from an interrupted request, counts as denied. Otherwise
            // every entry must be granted, so [GRANTED, DENIED] leads to onDenied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            // The fragment manager is null once the fragment is detached, and then there is
            // nothing to remove.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            // A recreated fragment has no listener, so its result reaches no one.
            if (listener != null) {
                if (granted) {
                    listener.onGranted();
                } else {
                    listener.onDenied();
                }
            }
        }
    }
}
