/*
 * Sets the download notice flag and then posts event 6013.
 */
package com.sysazo.browser.utils;

import com.sysazo.utils.SPUtils;

public class WebHelper {
    public static void notifyDownloadRedDot() {
        SPUtils.put("key_download_notice", true);
        EventUtil.post(6013);
    }
}
