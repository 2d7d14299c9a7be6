/*
 * PrivilegedAction that makes one reflected field accessible when run and returns null;
 * BugPatchUtil runs it through AccessController.doPrivileged before reading private
 * InputMethodManager fields.
 */
package com.sysazo.browser.utils;

import java.lang.reflect.Field;
import java.security.PrivilegedAction;

public final class FieldAccessAction implements PrivilegedAction<Object> {
    public final Field targetField;

    public FieldAccessAction(Field targetField) {
        this.targetField = targetField;
    }

    @Override
    public Object run() {
        targetField.setAccessible(true);
        return null;
    }
}
