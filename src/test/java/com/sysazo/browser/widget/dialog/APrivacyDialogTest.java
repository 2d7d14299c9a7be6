/*
 * Checks the privacy space dialog. On a fresh start it opens the privacy space screen. Once a name
 * is known, a name typed into the dialog is first checked for its form and then against known
 * users, and only a name that passes both switches the static FeatureFlags.userRole to it and
 * closes the dialog. userRole is global state, so setUp and tearDown put it back to admin around
 * every test.
 */
package com.sysazo.browser.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import app.settings.FeatureFlags;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.activity.settings.APrivacySpaceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class APrivacyDialogTest {
    @Rule
    public final TestBrowser browser = new TestBrowser();

    public Activity activity;

    @Before
    public void setUp() {
        // The plain Activity only hosts the dialog and the activities it starts.
        activity = browser.launch(Activity.class, null).get();
        FeatureFlags.userRole = "admin";
    }

    @After
    public void tearDown() {
        FeatureFlags.userRole = "admin";
    }

    @Test
    public void withoutAnySpaceItOpensThePrivacySpaceScreen() {
        APrivacyDialog.showCreatePrivacySpace(activity);

        assertEquals(APrivacySpaceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyAWellFormedKnownNameEntersItsSpace() {
        // This call returns true for alice1 and is followed by resetting userRole, so the dialog
        // checks below start from admin with alice1 as a known name.
        assertTrue(APrivacyDialog.checkUser("alice1", true));
        FeatureFlags.userRole = "admin";

        APrivacyDialog.showCreatePrivacySpace(activity);
        ACustomDialog dialog = (ACustomDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.getContentView().findViewById(R.id.ff);

        // al fails the form check and gets the input hint toast.
        name.setText("al");
        dialog.findViewById(R.id.custom_dialog_positive).performClick();
        assertEquals(activity.getString(R.string.menu_privacy_input_hint), ShadowToast.getTextOfLatestToast());

        // bob99 passes the form check but is not a known user. The dialog stays open and the role
        // is left unchanged.
        name.setText("bob99");
        dialog.findViewById(R.id.custom_dialog_positive).performClick();
        assertEquals(activity.getString(R.string.menu_privacy_user_not_exist), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("admin", FeatureFlags.userRole);

        name.setText("alice1");
        // A well-formed, known name switches the role and closes the dialog.
        dialog.findViewById(R.id.custom_dialog_positive).performClick();
        assertEquals("alice1", FeatureFlags.userRole);
        assertFalse(dialog.isShowing());
    }
}
