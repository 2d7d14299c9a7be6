/*
 * Lists the mounted external storage volumes by cutting each app-specific external files directory
 * back to its volume root. It also records the directory names of removable volumes in the shared
 * static SDCardMap. getVolume rebuilds that map on every call, so the map reflects only the most
 * recent call.
 */
package com.sysazo.browser.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StorageUtil {
    /**
     * Directory names of the removable volumes by number: 0 for the first, then 2, 3, ...
     */
    public static HashMap<Integer, String> SDCardMap = new HashMap<>();

    public static class Volume {
        private final String path;
        private final boolean removable;

        public Volume(String path, boolean removable) {
            this.path = path;
            this.removable = removable;
        }

        public String getPath() {
            return path;
        }

        public boolean isRemovable() {
            return removable;
        }
    }

    /**
     * The mounted storage volumes: the root of each app-specific external directory.
     */
    public static List<Volume> getVolume(Context context) {
        List<Volume> volumes = new ArrayList<>();
        // Clearing first keeps entries from an earlier call, such as an ejected card, out of the
        // new map.
        SDCardMap.clear();
        int removableCount = 0;
        // getExternalFilesDirs gives one entry per volume, and an entry can be null while its
        // volume is unavailable, hence the null check.
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                continue;
            }
            String path = dir.getAbsolutePath();
            int cut = path.indexOf("/Android/data/");
            // For example, /storage/1234-ABCD/Android/data/pkg/files becomes /storage/1234-ABCD.
            // When the marker is missing, the directory itself is used.
            File root = cut > 0 ? new File(path.substring(0, cut)) : dir;
            boolean removable = Environment.isExternalStorageRemovable(dir);
            volumes.add(new Volume(root.getAbsolutePath(), removable));
            if (removable) {
                // Key 1 is skipped: the first removable volume gets 0, the second 2 (1 + 1) and
                // the third 3, each mapped to a root name such as 1234-ABCD.
                SDCardMap.put(removableCount == 0 ? 0 : removableCount + 1, root.getName());
                removableCount++;
            }
        }
        return volumes;
    }
}
