/*
 * Builds the body of a held-order save: an optional id, a name, a member, a remark and a cart of
 * item lines. The outer fields have setters only, while most item fields also have getters,
 * because TicketList reuses CartBean when held orders are read back. Each item line carries its
 * item and SKU ids, display text, spec, prices, quantity, measures, amounts, remark and an
 * isPoints flag.
 */
package com.MelneRel.pad.main.ticket.model;

import java.util.List;

/**
 * A held order: name, member and cart; money in minor units.
 */
public class TicketAdd {

    /**
     * Left null when it is never set.
     */
    private String ticketid;
    private String ticketName;
    private String memberId;
    private String remark;
    private CartBean cart;

    public void setTicketid(String ticketid) {
        this.ticketid = ticketid;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCart(CartBean cart) {
        this.cart = cart;
    }

    public static class CartBean {

        /**
         * Null until setItems is called; an empty cart and an unset one are therefore different
         * values.
         */
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean {

            private int itemId;
            private int skuId;
            private String display;
            private String spec;
            /**
             * Boxed, so a line can have no price at all, unlike dctprice, which defaults to 0.
             */
            private Long price;
            private long dctprice;
            /**
             * A double, so the quantity can be fractional.
             */
            private double quantity;
            /**
             * Boxed like price and may be null; amounts beside it is a primitive and defaults to
             * 0.
             */
            private Long measures;
            private long amounts;
            private String remark;
            private int isPoints;

            public int getItemId() {
                return itemId;
            }

            public void setItemId(int itemId) {
                this.itemId = itemId;
            }

            public int getSkuId() {
                return skuId;
            }

            public void setSkuId(int skuId) {
                this.skuId = skuId;
            }

            public String getDisplay() {
                return display;
            }

            public void setDisplay(String display) {
                this.display = display;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public Long getPrice() {
                return price;
            }

            public void setPrice(Long price) {
                this.price = price;
            }

            public long getDctprice() {
                return dctprice;
            }

            public void setDctprice(long dctprice) {
                this.dctprice = dctprice;
            }

            public double getQuantity() {
                return quantity;
            }

            public void setQuantity(double quantity) {
                this.quantity = quantity;
            }

            public Long getMeasures() {
                return measures;
            }

            public void setMeasures(Long measures) {
                this.measures = measures;
            }

            public long getAmounts() {
                return amounts;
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
        }
    }
}
