/*
 * Reports whether the remote config's upgrade_version JSON names a version above the installed
 * version code. For example, 120 against 118 gives true. Any read or parse failure, including a
 * missing field, gives false.
 */
package app.promo.dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.settings.RemoteConfig;
import app.core.util.AppVersion;

public class UpgradeChecker {

    public static boolean isUpgradeAvailable() {
        try {
            String json = RemoteConfig.getInstance().getString2("upgrade_version");
            JSONObject jsonObject = JSON.parseObject(json);
            int version = jsonObject.getInteger("version");
            return version > AppVersion.getVersionCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
