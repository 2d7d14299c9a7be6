package com.sysazo.browser.bean;

/**
 * One Google Trends feed item (stored as JSON in SP hot_google_word_content).
 */
public class GoogleTrendsItem {
    public String title;
}
