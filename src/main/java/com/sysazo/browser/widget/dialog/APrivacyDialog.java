/*
 * Handles choosing or creating a private-space user name. showCreatePrivacySpace opens
 * APrivacySpaceActivity when no user is stored. Otherwise it shows a dialog with a name field, and
 * both its OK button and the Enter key pass the text to checkUser. checkUser validates the name,
 * then accepts an existing user or registers a new one. On success it sets FeatureFlags.userRole,
 * posts event 6008 and returns true, and only a true result closes the dialog.
 */
package com.sysazo.browser.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.database.BrowserUserDao;
import app.settings.FeatureFlags;

import app.common.DeviceUtil;

import com.sysazo.browser.activity.settings.APrivacySpaceActivity;
import com.sysazo.browser.bean.BrowserUserItem;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.widget.XToast;

import java.util.List;

import phx.hot.browser.R;

public class APrivacyDialog {

    /**
     * Returns false with a toast when the name fails the pattern, when registering a name already
     * stored, or when signing in with an unknown name. Otherwise it sets userRole to the name,
     * posts 6008 and returns true, also creating the stored user when registering.
     */
    public static boolean checkUser(String userName, boolean isRegister) {
        // A new name takes letters and digits only; a name stored earlier may also hold '|'.
        String pattern = isRegister ? "[0-9a-zA-Z]{4,10}" : "[0-9|a-z|A-Z]{4,10}";
        // matches() checks the whole string, and both patterns need 4 to 10 characters. "ab1"
        // fails on length, "ab_12" fails on the underscore, and "ab12" passes.
        if (TextUtils.isEmpty(userName) || userName.matches(pattern) == false) {
            XToast.showToast(R.string.menu_privacy_input_hint);
            return false;
        }
        // hasUser decides the branch: an existing name is an error when registering but a sign-in
        // otherwise.
        if (BrowserUserDao.getInstance().hasUser(userName)) {
            if (isRegister) {
                XToast.showToast(R.string.menu_privacy_user_exist);
                return false;
            }
            FeatureFlags.userRole = userName;
            EventUtil.post(6008);
            return true;
        } else {
            if (!isRegister) {
                XToast.showToast(R.string.menu_privacy_user_not_exist);
                return false;
            }
            BrowserUserItem user = new BrowserUserItem();
            user.setUserName(userName);
            BrowserUserDao.getInstance().create(user);

            FeatureFlags.userRole = userName;
            EventUtil.post(6008);
            XToast.showToast(R.string.add_bookmark_success);
            return true;
        }
    }

    public static void showCreatePrivacySpace(final Context context) {
        List<BrowserUserItem> userList = BrowserUserDao.getInstance().getAllUsers();
        // isRegister is fixed when this method runs and is true only for an empty user list. In
        // that case the activity opens and the method returns before building the dialog.
        final boolean isRegister = userList.isEmpty();
        if (isRegister) {
            context.startActivity(new Intent(context, APrivacySpaceActivity.class));
            return;
        }
        ACustomDialog dialog = new ACustomDialog.Builder(context)
                .setTitleMaxLines(2)
                .setTitle(context.getString(R.string.menu_privacy_create_title))
                .setView(R.layout.f5)
                .setNegativeButton(R.string.base_cancel, new ACustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(ACustomDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.base_ok, new ACustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(ACustomDialog dialog) {
                        // The field is read at click time; a rejected name leaves the dialog open
                        // so the user can retry.
                        EditText editText = (EditText) dialog.getContentView().findViewById(R.id.ff);
                        String name = editText.getText().toString();
                        if (checkUser(name, isRegister)) {
                            dialog.dismiss();
                        }
                    }
                })
                .setContentViewCreateListener(new ACustomDialog.OnContentViewCreateListener() {
                    @Override
                    public void onContentViewCreate(final ACustomDialog dialog, final View view) {
                        final EditText editText = (EditText) view.findViewById(R.id.ff);
                        View add = view.findViewById(R.id.x2);
                        TextView message = (TextView) view.findViewById(R.id.yn);
                        // Under a right-to-left layout, the R.id.l9 view is turned 180 degrees to
                        // mirror it.
                        if (DeviceUtil.isRtl() == true) {
                            view.findViewById(R.id.l9).setRotation(180);
                        }
                        // The add view leaves the dialog for APrivacySpaceActivity so a new space
                        // can be created there.
                        add.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                context.startActivity(new Intent(context, APrivacySpaceActivity.class));
                                dialog.dismiss();
                            }
                        });
                        editText.setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
                                // Only Enter's key-up submits and consumes the event, so one press
                                // submits once. Key-down and every other key return false, so the
                                // field still handles them.
                                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                                        EditText editText = (EditText) view.findViewById(R.id.ff);
                                        String name = editText.getText().toString();
                                        if (checkUser(name, isRegister)) {
                                            dialog.dismiss();
                                        }
                                        return true;
                                    }
                                }
                                return false;
                            }
                        });
                        // With a stored user, the add view shows and the hint asks for the code.
                        // Without one, the message shows and the add view hides.
                        if (!isRegister) {
                            add.setVisibility(View.VISIBLE);
                            message.setVisibility(View.GONE);
                            editText.setHint(R.string.menu_privacy_input_code);
                        } else {
                            message.setVisibility(View.VISIBLE);
                            add.setVisibility(View.GONE);
                            editText.setHint(R.string.menu_privacy_input_hint);
                        }
                        // Focuses the field and raises the soft keyboard as soon as the content
                        // view exists.
                        editText.requestFocus();
                        DeviceUtil.showSoftInput(editText);
                    }
                }).create();
        dialog.show();
    }
}
