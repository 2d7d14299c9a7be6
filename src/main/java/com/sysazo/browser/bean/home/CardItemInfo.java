/*
 * A Serializable holder for one card entry. Fields are public with accessors, so code may read
 * them either way.
 */
package com.sysazo.browser.bean.home;

import java.io.Serializable;

/**
 * One item of a home card (title entry or content entry). titleType: 1 games, 2 life, 7 apps.
 */
public class CardItemInfo implements Serializable {
    /**
     * Text, not a number, so ids are compared as strings.
     */
    public String id;
    /**
     * An int that defaults to 0, which is none of the listed types 1, 2 or 7 when the value is
     * absent.
     */
    public int titleType;
    /**
     * Kept apart from iconLink: one link for the title entry's more action, the other for the
     * content entry's icon.
     */
    public String moreLink;
    public String iconUrl;
    public String iconLink;
    public String multiDescription;
    public String selfName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public String getMoreLink() {
        return moreLink;
    }

    public void setMoreLink(String moreLink) {
        this.moreLink = moreLink;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconLink() {
        return iconLink;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

    public String getMultiDescription() {
        return multiDescription;
    }

    public void setMultiDescription(String multiDescription) {
        this.multiDescription = multiDescription;
    }

    public String getSelfName() {
        return selfName;
    }

    public void setSelfName(String selfName) {
        this.selfName = selfName;
    }
}
