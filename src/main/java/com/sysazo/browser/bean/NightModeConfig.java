package com.sysazo.browser.bean;

/**
 * The night-mode config (JSON in SP night_mode_content): the sites left out of night mode.
 */
public class NightModeConfig {
    private NightModeConfigItem[] nightModeList;

    public NightModeConfigItem[] getNightModeList() {
        return nightModeList;
    }

    public void setNightModeList(NightModeConfigItem[] nightModeList) {
        this.nightModeList = nightModeList;
    }
}
