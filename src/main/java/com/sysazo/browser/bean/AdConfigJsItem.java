package com.sysazo.browser.bean;

import java.io.Serializable;

/**
 * An entry of AdConfig's list of ad scripts.
 */
public class AdConfigJsItem implements Serializable {
}
