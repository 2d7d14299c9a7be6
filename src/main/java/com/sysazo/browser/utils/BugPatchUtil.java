/*
 * Stops InputMethodManager from holding views of an activity that is going away. It first calls
 * the hidden windowDismissed method by reflection with the decor view's window token. It then sets
 * three private view fields to null if they point at a view of this activity. Each reflective step
 * catches Throwable and only prints it, so missing hidden members fail quietly.
 */
package com.sysazo.browser.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.AccessController;

public class BugPatchUtil {
    public static void fixInputMethodManagerLeaks(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = null;
        try {
            imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            Class<?> imClass = InputMethodManager.class;
            Method windowDismissedMethod = imClass.getDeclaredMethod("windowDismissed",
                    IBinder.class);
            windowDismissedMethod.invoke(imm, activity.getWindow().getDecorView()
                    .getWindowToken());
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // imm is null only if getSystemService threw or returned null, in which case no field is
        // touched.
        if (imm == null) {
            return;
        }
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field field = null;
        Object obj_get = null;
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                field = imm.getClass().getDeclaredField(param);
                // getDeclaredField throws rather than returns null for a missing name, so that
                // case lands in the catch and the loop goes on.
                if (field == null) {
                    continue;
                }
                if (!field.isAccessible()) {
                    //setAccessible
                    AccessController.doPrivileged(new FieldAccessAction(field));
                }
                obj_get = field.get(imm);
                // A view with another context ends the loop, so the later fields are left alone; a
                // null or non-View value just moves on. If mCurRootView belongs to another
                // activity, mServedView and mNextServedView are not checked.
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == activity) {
                        field.set(imm, null);
                    } else {
                        break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
