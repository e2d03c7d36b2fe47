/*
 * Describes one sale for display and refund: the order number, sale time, member and saler names,
 * totals, and lists of payments, adjustments and sold lines. The order-level fields have getters
 * only. Of the nested beans, only ItemsBean offers setters, for the refund state the refund screen
 * keeps on each line. The refund screen reads the whole object back as a Serializable fragment
 * argument, so everything it holds is serialized along with it.
 */
package com.MelneRel.pad.main.query.model;

import com.MelneRel.pad.base.BaseModel;
import java.util.List;

/**
 * One sale with its lines, payments and adjustments; money in minor units.
 */
public class QueryDetail extends BaseModel {

    private String orderNo;
    private String saleTime;
    private String memberId;
    private String memberName;
    private String salerName;
    private String remark;
    /**
     * Totals are long while line quantities are double, so a line can sell a fractional quantity
     * but money is never fractional.
     */
    private long payable;
    private long receives;
    private long profits;
    private int shipState;
    private List<PayinfosBean> payinfos;
    private List<AdjustsBean> adjusts;
    private List<ItemsBean> items;

    public String getOrderNo() {
        return orderNo;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getSalerName() {
        return salerName;
    }

    public String getRemark() {
        return remark;
    }

    public long getPayable() {
        return payable;
    }

    public long getReceives() {
        return receives;
    }

    public long getProfits() {
        return profits;
    }

    public int getShipState() {
        return shipState;
    }

    public List<PayinfosBean> getPayinfos() {
        return payinfos;
    }

    public List<AdjustsBean> getAdjusts() {
        return adjusts;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class PayinfosBean extends BaseModel {

        private String payTypeDesc;
        private long amounts;

        public String getPayTypeDesc() {
            return payTypeDesc;
        }

        public long getAmounts() {
            return amounts;
        }
    }

    /**
     * A discount, rounding or other change of the amount.
     */
    public static class AdjustsBean extends BaseModel {

        private String desc;
        /**
         * QueryDetailHeadAdapter prints this with a minus sign in front, so it is shown as an
         * amount taken off.
         */
        private long amounts;

        public String getDesc() {
            return desc;
        }

        public long getAmounts() {
            return amounts;
        }
    }

    public static class ItemsBean extends BaseModel {

        private long itemId;
        private long skuId;
        private String display;
        /**
         * Sold quantity: the refund screen divides realMoney by it to get a unit price, and
         * subtracts hasRefundQuantity from it to get what can still be returned.
         */
        private double quantity;
        private long price;
        /**
         * Money actually paid for the line, as opposed to price; refunds are priced from it, not
         * from price.
         */
        private long realMoney;
        private List<String> images;
        private ItemRetnBean itemRetn;
        private ItemDataBean itemData;
        private ItemHolderBean itemHolder;
        /**
         * Quantity chosen for return on the refund screen; it is changed through the setter and
         * sent as the refund item's quantity.
         */
        private double willRefundQuantity;
        /**
         * Quantity already returned before; the refund screen's add step keeps willRefundQuantity
         * within quantity minus this value.
         */
        private double hasRefundQuantity;
        /**
         * A line with refunded set counts toward neither the refund total nor the posted items,
         * whatever selected says.
         */
        private boolean refunded;
        /**
         * Set by tapping 退款 on the line, and cleared when its quantity is stepped below one.
         */
        private boolean selected;

        public long getItemId() {
            return itemId;
        }

        public long getSkuId() {
            return skuId;
        }

        public String getDisplay() {
            return display;
        }

        public double getQuantity() {
            return quantity;
        }

        public long getPrice() {
            return price;
        }

        public long getRealMoney() {
            return realMoney;
        }

        public List<String> getImages() {
            return images;
        }

        public ItemRetnBean getItemRetn() {
            return itemRetn;
        }

        public ItemDataBean getItemData() {
            return itemData;
        }

        public ItemHolderBean getItemHolder() {
            return itemHolder;
        }

        public double getWillRefundQuantity() {
            return willRefundQuantity;
        }

        public void setWillRefundQuantity(double willRefundQuantity) {
            this.willRefundQuantity = willRefundQuantity;
        }

        public double getHasRefundQuantity() {
            return hasRefundQuantity;
        }

        public void setHasRefundQuantity(double hasRefundQuantity) {
            this.hasRefundQuantity = hasRefundQuantity;
        }

        public boolean isRefunded() {
            return refunded;
        }

        public void setRefunded(boolean refunded) {
            this.refunded = refunded;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * What was returned of the line.
         */
        public static class ItemRetnBean extends BaseModel {

            private double quantity;

            public double getQuantity() {
                return quantity;
            }
        }

        public static class ItemDataBean extends BaseModel {

            private String measures;

            public String getMeasures() {
                return measures;
            }
        }

        /**
         * The salespeople of the line.
         */
        public static class ItemHolderBean extends BaseModel {

            private List<HolderModel> holders;

            public List<HolderModel> getHolders() {
                return holders;
            }

            public static class HolderModel extends BaseModel {

                private String holderName;

                public String getHolderName() {
                    return holderName;
                }
            }
        }
    }
}
