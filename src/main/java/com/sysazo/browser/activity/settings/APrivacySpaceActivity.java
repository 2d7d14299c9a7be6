/*
 * Reads a code from the text box when create is pressed and passes it to APrivacyDialog.checkUser.
 * The screen closes only when that call returns true.
 */
package com.sysazo.browser.activity.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.widget.dialog.APrivacyDialog;

import phx.hot.browser.R;

/**
 * Creates a private space: the code typed (4 to 10 letters or digits) becomes a new user and the
 * browser switches to it (APrivacyDialog.checkUser).
 */
public class APrivacySpaceActivity extends ABaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.privacy_space;
    }

    @Override
    public void initView(View view) {
        ((TextView) findViewById(R.id.zc)).setText(R.string.settings_privacy_space_create);
        // The title bar's left button closes the screen without creating anything.
        findViewById(R.id.jt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final EditText code = findViewById(R.id.privacy_space_code);
        findViewById(R.id.privacy_space_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is read at click time; a false result leaves the screen open with the
                // typed code still in place.
                if (APrivacyDialog.checkUser(code.getText().toString(), true)) {
                    finish();
                }
            }
        });
    }
}
