/*
 * Groups three lists for one response: PaymentBean entries, order-number wrappers and
 * ScavengRespBean entries. Two lists are public fields and the third is package-private, so the
 * accessors are not the only way to change them.
 */
package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;
import com.MelneRel.pad.main.member.model.PaymentBean;

import java.util.List;

public class FollowIDListBean extends BaseModel {
    public List<PaymentBean> followIDList;
    public List<OrderNo> getOrderNoList() {
        return OrderNoList;
    }

    public void setOrderNoList(List<OrderNo> orderNoList) {
        OrderNoList = orderNoList;
    }

    /**
     * Capitalised field name, used as it stands by both accessors; it starts null.
     */
    public List<OrderNo> OrderNoList;

    /**
     * Wraps a single order-number string in a public field, also named OrderNo.
     */
    public static class OrderNo extends BaseModel {
        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String orderNo) {
            OrderNo = orderNo;
        }

        public String OrderNo;
    }
    public List<PaymentBean> getFollowIDList() {
        return followIDList;
    }

    public void setFollowIDList(List<PaymentBean> followIDList) {
        this.followIDList = followIDList;
    }
    /**
     * Package-private rather than public like the other two lists; it is reached from outside the
     * package only through its accessors.
     */
    List<ScavengRespBean> scavengRespBeanList;

    public List<ScavengRespBean> getScavengRespBeanList() {
        return scavengRespBeanList;
    }

    public void setScavengRespBeanList(List<ScavengRespBean> scavengRespBeanList) {
        this.scavengRespBeanList = scavengRespBeanList;
    }

}
