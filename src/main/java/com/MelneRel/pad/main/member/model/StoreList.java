/*
 * Holds a list of ledger entries with getters only; getItems returns the held list as it is, which
 * is null if none was set.
 */
package com.MelneRel.pad.main.member.model;

import java.util.List;

/**
 * Page of a member's stored-value ledger; the values are in minor units.
 */
public class StoreList {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {

        private String itemType;
        private String itemTypeDesc;
        /**
         * The three amounts are longs in minor units; nothing here checks any relation between
         * them.
         */
        private long origVal;
        private long editVal;
        private long lastVal;
        private String logTime;
        private String operater;
        private String remark;

        public String getItemType() {
            return itemType;
        }

        public String getItemTypeDesc() {
            return itemTypeDesc;
        }

        public long getOrigVal() {
            return origVal;
        }

        public long getEditVal() {
            return editVal;
        }

        public long getLastVal() {
            return lastVal;
        }

        public String getLogTime() {
            return logTime;
        }

        public String getOperater() {
            return operater;
        }

        public String getRemark() {
            return remark;
        }
    }
}
