/*
 * Carries a member id string, a CodeNo string and a Cart list of line entries, each holding item,
 * SKU and class ids and a Fee amount.
 */
package com.MelneRel.pad.main.member.model;

import java.util.List;

public class MemberCodeNoBean {
    private String MemberId;
    private String CodeNo;

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getCodeNo() {
        return CodeNo;
    }

    public void setCodeNo(String codeNo) {
        CodeNo = codeNo;
    }

    /**
     * Public and also reachable through getCart and setCart, so the list can be replaced either
     * way; the setter keeps the caller's list without copying it.
     */
    public List<items> Cart;

    /**
     * Lower-case class name kept as declared; Fee is a double, so summed fees can show rounding
     * error.
     */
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

    public List<items> getCart() {
        return Cart;
    }

    public void setCart(List<items> cart) {
        Cart = cart;
    }
}
