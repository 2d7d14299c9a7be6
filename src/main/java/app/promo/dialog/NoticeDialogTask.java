/*
 * Shows a promotion dialog for another app, described by a JSON payload with force, package,
 * message and icon fields. run parses the payload and stops when the package is blank, or when the
 * user already closed this package's dialog and force is not set. Otherwise it fills the layout
 * and builds the dialog. Both buttons store a per-package closed flag in SPUtils, and only OK also
 * calls ChannelUtil.rateUs. Any exception is printed and no dialog shows.
 */
package app.promo.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sysazo.browser.utils.ChannelUtil;
import com.sysazo.browser.utils.ImageUtil;
import com.sysazo.browser.widget.dialog.ACustomDialog;
import com.sysazo.utils.SPUtils;

import app.core.util.ActivityUtil;
import app.core.util.ResourceUtil;
import phx.hot.browser.R;

public final class NoticeDialogTask implements Runnable {
    public final Context context;
    public final String payload;

    public NoticeDialogTask(Context context, String payload) {
        this.context = context;
        this.payload = payload;
    }
    @Override
    public void run() {
        // Nothing is parsed or shown when the context fails isContextValid.
        if (!ActivityUtil.isContextValid(context)) {
            return;
        }
        try {
            JSONObject json = JSON.parseObject(payload);
            boolean force = json.getBoolean("force");
            final String packageName = json.getString("package");
            String message = json.getString("message");
            String iconUrl = json.getString("icon");
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            // The flag key is per package. For example, com.example.app gives
            // new_app_close_com.example.app, so closing one promotion does not hide the others.
            final String key = "new_app_close_" + packageName;
            boolean isClosed = SPUtils.getBoolean(key);
            // With force true, the dialog shows even after the user has closed it before.
            if (isClosed && !force) {
                return;
            }
            View dialogView = ResourceUtil.inflateLayout(R.layout.c5);
            TextView textMessage = (TextView) dialogView.findViewById(R.id.xl);
            ImageView imageIcon = (ImageView) dialogView.findViewById(R.id.k6);
            if (!TextUtils.isEmpty(message)) {
                textMessage.setText(message);
            }
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageUtil.loadUrl(imageIcon, iconUrl);
            }

            final ACustomDialog dialog = new ACustomDialog.Builder(context)
                    .setView(dialogView)
                    .setPositiveButton(R.string.base_ok, new ACustomDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(ACustomDialog dialog) {
                            dialog.forceDismiss();
                            SPUtils.put(key, true);
                            // The context is checked again because the tap can come long after
                            // run, when it may no longer be valid.
                            if (ActivityUtil.isContextValid(context)) {
                                ChannelUtil.rateUs(context, packageName);
                            }
                        }
                    })
                    .setCancelable(false)
                    .create();
            // The close view dismisses the dialog and records the flag without calling rateUs.
            dialogView.findViewById(R.id.k2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.forceDismiss();
                    SPUtils.put(key, true);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
