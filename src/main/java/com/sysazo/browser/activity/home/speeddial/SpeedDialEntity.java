/*
 * Describes speed dial entries: each DialType names its type, may carry a CardManageItem, has an
 * on/off switch and a sort position, and DialList keeps them in a Serializable list.
 */
package com.sysazo.browser.activity.home.speeddial;

import com.sysazo.browser.bean.home.CardManageItem;

import java.io.Serializable;
import java.util.ArrayList;

public class SpeedDialEntity {

    public static class DialType implements Serializable {
        /**
         * Starts true, so a dial from either constructor is on until changed.
         */
        public boolean isDialSwitch=true;
        public String dialType;
        public CardManageItem cardManageInfo;
        public int sortIndex;

        public DialType(String type) {
            dialType=type;
        }

        public DialType(String type, CardManageItem material) {
            dialType = type;
            cardManageInfo = material;
        }


    }

    public static class DialList extends ArrayList<DialType> implements Serializable {
    }
}
