/*
 * Carries a member id string and the ChooseGoods list of line entries, each holding item, SKU and
 * class ids and a Fee amount. Its entry class is separate from MemberCodeNoBean.items, so a list
 * of one cannot be assigned to the other without converting.
 */
package com.MelneRel.pad.main.member.model;

import java.util.List;

public class MemberCouponsBean {
    private String MemberId;

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }


    /**
     * Public as well as reachable through the accessors; null until set, and the setter keeps the
     * caller's list itself.
     */
    public List<items> ChooseGoods;

    public static class items {
        private int ItemId;
        private int SkuId;
        private int ClassId;
        private double Fee;

        public int getItemId() {
            return ItemId;
        }

        public void setItemId(int itemId) {
            ItemId = itemId;
        }

        public int getSkuId() {
            return SkuId;
        }

        public void setSkuId(int skuId) {
            SkuId = skuId;
        }

        public int getClassId() {
            return ClassId;
        }

        public void setClassId(int classId) {
            ClassId = classId;
        }

        public double getFee() {
            return Fee;
        }

        public void setFee(double fee) {
            Fee = fee;
        }
    }

    public List<items> getChooseGoods() {
        return ChooseGoods;
    }

    public void setChooseGoods(List<items> chooseGoods) {
        ChooseGoods = chooseGoods;
    }
}
