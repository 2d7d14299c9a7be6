/*
 * Maps the ORMLite table browseruseritem: one user name per row, with an id that the database
 * generates on insert.
 */
package com.sysazo.browser.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class BrowserUserItem {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String userName;

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
