/*
 * Holds one card as two nested holders, Material with three lists of CardItemInfo and CareManage
 * with the card id. Every class in that tree implements Serializable, so a whole card can be
 * written out as one object.
 */
package com.sysazo.browser.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * One home card as cached under "home_page_data_cache": its material (title and content items)
 * and its management info (card id).
 */
public class CardManageItem implements Serializable {
    /**
     * Stays null when the card has no material, so readers check it before reaching into the
     * lists.
     */
    public Material material;
    public CareManage careManage;

    public Material getMaterial() {
        return material;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    public CareManage getCareManage() {
        return careManage;
    }

    public void setCareManage(CareManage careManage) {
        this.careManage = careManage;
    }

    /**
     * Splits a card's entries into title, generalizedIcon and smallPicture lists. Each list stays
     * null until it is set.
     */
    public static class Material implements Serializable {
        public List<CardItemInfo> title;
        public List<CardItemInfo> generalizedIcon;
        public List<CardItemInfo> smallPicture;

        public List<CardItemInfo> getTitle() {
            return title;
        }

        public void setTitle(List<CardItemInfo> title) {
            this.title = title;
        }

        public List<CardItemInfo> getGeneralizedIcon() {
            return generalizedIcon;
        }

        public void setGeneralizedIcon(List<CardItemInfo> generalizedIcon) {
            this.generalizedIcon = generalizedIcon;
        }

        public List<CardItemInfo> getSmallPicture() {
            return smallPicture;
        }

        public void setSmallPicture(List<CardItemInfo> smallPicture) {
            this.smallPicture = smallPicture;
        }
    }

    /**
     * Holds only the card id. The name careManage is used as it stands.
     */
    public static class CareManage implements Serializable {
        public String cardId;

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }
    }
}
