/*
 * Keeps one shared set of easylist filter rules for the browser. requestAdConfig downloads the
 * list into the ad-block folder when the local copy is missing or too small. loadRules parses that
 * file on a background task into the rules field, and isAdUrl checks addresses against those
 * rules. The download listener turns the plus mode on once the file passes the size check and then
 * calls loadRules, so parsing follows the download. Loading and matching both depend on
 * BrowserSettings flags, and rules stay null until a parse completes.
 */
package app.adblock;

import android.content.Context;

import app.core.browser.shortcut.adblock.AdBlockDialog;
import app.settings.BrowserSettings;

import app.core.net.NetworkRequester;
import app.core.net.RequestConfig;
import app.core.task.AsyncTaskManager;
import app.core.util.ActivityUtil;
import app.core.util.LogUtil;

import com.sysazo.browser.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class AdBlockManager {

    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile AdBlockManager instance;

    /**
     * Written by the background parse in loadRules and read by isAdUrl.
     */
    public ArrayList<List<String[]>> rules;

    public static AdBlockManager getInstance() {
        if (instance == null) {
            synchronized (AdBlockManager.class) {
                if (instance == null) {
                    instance = new AdBlockManager();
                }
            }
        }
        return instance;
    }

    /**
     * A file counts as ready only if it exists and is over 1000 bytes, so an empty or near-empty
     * file is treated as missing; requestAdConfig uses the same threshold.
     */
    public boolean isRuleFileReady() {
        // 校验一下文件是否存在
        String path = FileUtil.getAdBlockPath("easylist.txt");
        File f = new File(path);
        return f.exists() && f.length() > 1000;
    }

    /**
     * Parses only when both the ad-block and plus-mode settings are on and no rules are held yet,
     * so calls after a non-empty parse do nothing.
     */
    public void loadRules() {
        if (BrowserSettings.isAdBlockEnabled() && BrowserSettings.isAdPlusBlock()) {
            if (rules == null || rules.size() <= 0) {
                AsyncTaskManager.getInstance().execute(new AsyncTaskManager.TaskCallback() {
                    @Override
                    public Object doInBackground() {
                        EasyListParser parser = new EasyListParser();
                        long before = System.currentTimeMillis();
                        File ruleFile = new File(FileUtil.getAdBlockPath("easylist.txt"));
                        FileInputStream inputStream = null;
                        // If the file cannot be opened, the error is printed and rules keep their
                        // previous value.
                        try {
                            inputStream = new FileInputStream(ruleFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (inputStream != null) {
                            rules = parser.parse(inputStream);
                            LogUtil.debug("parse easylist use time===" + (System.currentTimeMillis() - before));
                        }
                        ArrayList<ArrayList<List<String[]>>> list = new ArrayList<>();
                        list.add(rules);
                        return null;
                    }

                    @Override
                    public void onPostExecute(Object result) {

                    }
                });
            }
        }
    }

    /**
     * True when the loaded easylist rules block this address (only with the plus mode on).
     */
    public boolean isAdUrl(String url) {
        // The host comes from Uri.parse of the same url, and rules are passed as they are, even if
        // no parse has finished yet.
        return BrowserSettings.isAdPlusBlock() && EasyListParser.matches(rules, url, android.net.Uri.parse(url).getHost());
    }

    public interface AdConfigCallback {
    }

    /**
     * A non-null callback must be an AdBlockDialog, because the listener casts it to one.
     */
    public void requestAdConfig(final AdConfigCallback callback) {
        String path = FileUtil.getAdBlockPath("easylist.txt");
        File f = new File(path);
        // Downloads only when the file is absent or not longer than 1000 bytes (not ready);
        // otherwise nothing happens and the callback is never run.
        if (!f.exists() || f.length() <= 1000) {
            NetworkRequester requester = NetworkRequester.getInstance();
            RequestConfig.ResponseListener listener = new RequestConfig.ResponseListener() {
                @Override
                public void onComplete(boolean success, String s) {
                    LogUtil.debug("easylist.txt load success.");
                    if (callback != null) {
                        AdBlockDialog dialog = (AdBlockDialog) callback;
                        // The dialog and its switch are touched only while their activity is still
                        // valid, since the download can finish after it has closed.
                        if (ActivityUtil.isValidContext((Context) dialog.activity)) {
                            dialog.loadingDialog.dismiss();
                            if (getInstance().isRuleFileReady()) {
                                BrowserSettings.setAdPlusBlock(true);
                                dialog.activity.siv_block_plus_switch.changeSelectStatus(true);
                            }
                        }
                    }
                    // After the plus mode is switched on, so the new list is parsed.
                    loadRules();
                }
            };
            RequestConfig config = new RequestConfig();
            config.url = "https://easylist.to/easylist/easylist.txt";
            config.params = null;
            config.listener = listener;
            config.progressListener = null;
            config.useCache = false;
            config.tag = null;
            config.headers = null;
            // Writes to the same path that isRuleFileReady and loadRules read, so the next check
            // and parse see the downloaded file.
            config.destFile = f;
            requester.request(config);
        }
    }
}
