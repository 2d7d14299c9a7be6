package com.sysazo.browser.activity.home.speeddial;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable list of rows, so it can be passed as an Intent extra.
 */
public class SpeedDialEntity$DialList extends ArrayList<SpeedDialEntity$DialType> implements Serializable {
}
