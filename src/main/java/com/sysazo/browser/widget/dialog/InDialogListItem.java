package com.sysazo.browser.widget.dialog;

import java.io.Serializable;

/**
 * One row of a dialog list. A row shows as selected when selectId equals its own index.
 */
public class InDialogListItem implements Serializable {

    public int id;
    public String displayStr;
    public int selectId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDisplayStr() {
        return displayStr;
    }

    public void setDisplayStr(String displayStr) {
        this.displayStr = displayStr;
    }

    public int getSelectId() {
        return selectId;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }
}
