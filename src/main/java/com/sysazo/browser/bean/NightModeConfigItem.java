/*
 * A plain holder with one domain string, used as an element of NightModeConfig's array.
 */
package com.sysazo.browser.bean;

/**
 * One site of the night-mode config.
 */
public class NightModeConfigItem {
    private String nightModeDomain;

    public String getNightModeDomain() {
        return nightModeDomain;
    }

    public void setNightModeDomain(String nightModeDomain) {
        this.nightModeDomain = nightModeDomain;
    }
}
