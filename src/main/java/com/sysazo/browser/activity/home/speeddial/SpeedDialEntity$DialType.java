package com.sysazo.browser.activity.home.speeddial;

import com.sysazo.browser.bean.home.CardManageItem;

import java.io.Serializable;

/**
 * One home row. cardManageInfo is read for card rows (10001), and sortIndex is set from the saved
 * order.
 */
public class SpeedDialEntity$DialType implements Serializable {
    public boolean isDialSwitch=true;
    public String dialType;
    public CardManageItem cardManageInfo;
    public int sortIndex;

    public SpeedDialEntity$DialType(String type) {
        dialType=type;
    }

    public SpeedDialEntity$DialType(String type, CardManageItem material) {
        dialType = type;
        cardManageInfo = material;
    }


}
