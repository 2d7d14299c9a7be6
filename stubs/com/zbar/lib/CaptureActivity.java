/* Stand-in for the ZBar QR scanner activity (com.zbar.lib.CaptureActivity): there is no camera scanner in this build, so it closes at once as cancelled; a scan would return its text as the result extra "decodeString". */
package com.zbar.lib;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
