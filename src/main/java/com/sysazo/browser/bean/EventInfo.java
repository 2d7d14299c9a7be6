package com.sysazo.browser.bean;

import android.os.Bundle;

/**
 * The one event type on the bus: a code (see EEventConstants) with an optional text, object and bundle.
 */
public class EventInfo {
    private int id;
    private String msg;
    private Object obj;
    private Bundle bundle;

    public EventInfo(int id, String msg, Object obj, Bundle bundle) {
        this.id = id;
        this.msg = msg;
        this.obj = obj;
        this.bundle = bundle;
    }

    public int getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public Object getObj() {
        return obj;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
