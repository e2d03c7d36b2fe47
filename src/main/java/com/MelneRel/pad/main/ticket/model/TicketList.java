/*
 * Holds one page of held orders as read back: the orders on this page plus totalCounts. Each order
 * carries its id, name, member id and name, time text, amount and the same CartBean shape that
 * TicketAdd sends, so a held order's cart can be read back item by item.
 */
package com.MelneRel.pad.main.ticket.model;

import java.util.List;

/**
 * Page of held orders.
 */
public class TicketList {

    /**
     * Null if the answer had no items; callers must check before iterating.
     */
    private List<ItemsBeanX> items;
    private int totalCounts;

    public List<ItemsBeanX> getItems() {
        return items;
    }

    public int getTotalCounts() {
        return totalCounts;
    }

    public static class ItemsBeanX {

        private String id;
        private String ticketName;
        private String memberId;
        private String memberName;
        private String activeTime;
        private long amounts;
        /**
         * The same item type that TicketAdd saves.
         */
        private TicketAdd.CartBean cart;

        public String getId() {
            return id;
        }

        public String getTicketName() {
            return ticketName;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getActiveTime() {
            return activeTime;
        }

        public long getAmounts() {
            return amounts;
        }

        public TicketAdd.CartBean getCart() {
            return cart;
        }
    }
}
