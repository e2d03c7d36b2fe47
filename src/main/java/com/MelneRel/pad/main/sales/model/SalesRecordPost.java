/*
 * Request body for booking a sale: header fields for ticket, member, salesman, remark, pinauth,
 * sale time, total amounts and an SMS flag, then a list of ItemsBean lines and an equities map.
 * Getters exist only for ticketId, memberId, memberName, pinauth and amounts; the rest are
 * set-only. EquitiesBean describes one equity entry, but the map's values are typed Object, so the
 * caller decides what goes under each key.
 */
package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;
import java.util.List;
import java.util.Map;

/**
 * A sale to be booked: its lines and the equities used, keyed by type; money in minor units.
 */
public class SalesRecordPost extends BaseModel {

    private String ticketId;
    private String memberId;
    private String memberName;
    private int salesman;
    private String remark;
    private String pinauth;
    private String saleTime;
    /**
     * A Long, so it stays null until set, whereas the line-level amounts in ItemsBean is a
     * primitive long that defaults to 0.
     */
    private Long amounts;
    private boolean sendSms;
    private List<ItemsBean> items;
    /**
     * Values are typed Object, so nothing here checks what is stored under a key.
     */
    private Map<String, Object> equities;

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setSalesman(int salesman) {
        this.salesman = salesman;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPinauth() {
        return pinauth;
    }

    public void setPinauth(String pinauth) {
        this.pinauth = pinauth;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    public Long getAmounts() {
        return amounts;
    }

    public void setAmounts(Long amounts) {
        this.amounts = amounts;
    }

    public void setSendSms(boolean sendSms) {
        this.sendSms = sendSms;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setEquities(Map<String, Object> equities) {
        this.equities = equities;
    }

    /**
     * One booked line. remark, isPoints, kes, timeCardSelect and holders have the same names and
     * types as in SalesGoods, and price is a Long in both, so these values can be passed across
     * unchanged.
     */
    public static class ItemsBean extends BaseModel {

        private int itemId;
        private int skuId;
        private String display;
        private String spec;
        private Long price;
        /**
         * quantity is a double and allows fractional counts, while measures and amounts are
         * whole-number longs.
         */
        private double quantity;
        private long measures;
        private long amounts;
        private String remark;
        private int isPoints;
        private String kes;
        private int timeCardSelect;
        /**
         * setHolders stores the list it is given, not a copy.
         */
        private List<Integer> holders;

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public void setPrice(Long price) {
            this.price = price;
        }

        public void setQuantity(double quantity) {
            this.quantity = quantity;
        }

        public void setMeasures(long measures) {
            this.measures = measures;
        }

        public void setAmounts(long amounts) {
            this.amounts = amounts;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setIsPoints(int isPoints) {
            this.isPoints = isPoints;
        }

        public void setKes(String kes) {
            this.kes = kes;
        }

        public void setTimeCardSelect(int timeCardSelect) {
            this.timeCardSelect = timeCardSelect;
        }

        public void setHolders(List<Integer> holders) {
            this.holders = holders;
        }
    }

    /**
     * One equity used: card or coupon id, count, worth and the key of its cart line.
     */
    public static class EquitiesBean extends BaseModel {

        /**
         * All six fields are set through their setters; tailer and type have no getters here.
         */
        private String kid;
        private double ct;
        /**
         * wa is a Long and may be null, unlike the primitive ct, which defaults to 0.0.
         */
        private Long wa;
        private String tailer;
        private String type;
        private String kes;

        public String getKid() {
            return kid;
        }

        public void setKid(String kid) {
            this.kid = kid;
        }

        public double getCt() {
            return ct;
        }

        public void setCt(double ct) {
            this.ct = ct;
        }

        public Long getWa() {
            return wa;
        }

        public void setWa(Long wa) {
            this.wa = wa;
        }

        public void setTailer(String tailer) {
            this.tailer = tailer;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getKes() {
            return kes;
        }

        public void setKes(String kes) {
            this.kes = kes;
        }
    }
}
