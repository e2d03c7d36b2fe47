/*
 * Holds one response of member records: BaseResp carries the shared response part, and Data holds
 * the UserCnt count, the nowPage index, an untyped pageHtml value and the list of member entries.
 * Every class here only stores and returns values. Getters hand back the stored references, so a
 * caller that edits a returned list edits the bean. Fields never set keep Java defaults: null for
 * objects and lists, 0 for numbers and false for the flag.
 */
package com.MelneRel.pad.main.member.model;

import com.MelneRel.pad.base.BaseModel;
import com.MelneRel.pad.network.BaseResp;

import java.util.List;

public class Birth30DaysBean extends BaseResp {

    /**
     * Capital-D name kept as declared; if the bean is filled by reflection from a response, this
     * field name is what gets matched, so rename with care.
     */
    private DataBean Data;

    /**
     * Returns null when Data was never set, so callers must check it before reading the count or
     * the list.
     */
    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Container of one page of entries; nothing here checks that UserCnt matches the size of
     * UserItems.
     */
    public static class DataBean extends BaseModel {
        private int UserCnt;
        private int nowPage;
        /**
         * Declared Object, so any type can be stored here and callers must test the type before
         * casting.
         */
        private Object pageHtml;
        private List<UserItemsBean> UserItems;

        public int getUserCnt() {
            return UserCnt;
        }

        public void setUserCnt(int UserCnt) {
            this.UserCnt = UserCnt;
        }

        public int getNowPage() {
            return nowPage;
        }

        public void setNowPage(int nowPage) {
            this.nowPage = nowPage;
        }

        public Object getPageHtml() {
            return pageHtml;
        }

        public void setPageHtml(Object pageHtml) {
            this.pageHtml = pageHtml;
        }

        /**
         * Returns the list itself rather than a copy; null means it was never set, while an empty
         * list means the page holds no entries.
         */
        public List<UserItemsBean> getUserItems() {
            return UserItems;
        }

        public void setUserItems(List<UserItemsBean> UserItems) {
            this.UserItems = UserItems;
        }

        /**
         * One member entry; values are stored exactly as given, with no range or format checks, so
         * a negative uStoreMoney or an empty uPhone passes through unchanged.
         */
        public static class UserItemsBean extends BaseModel {
            private int uid;
            private int AccId;
            private String uNumber;
            private String uName;
            private int uSex;
            private String uNickName;
            private String uPhone;
            private String uQQ;
            private String uRemark;
            private int uRank;
            private Object uRankName;
            private int uGroup;
            private String uGroupName;
            private int uIntegral;
            /**
             * Money amounts are doubles, so sums can carry binary rounding error, for example 0.1
             * + 0.2 gives 0.30000000000000004; round before display or comparison.
             */
            private double uStoreMoney;
            private String accName;
            private int uBirthType;
            /**
             * uBirthDay and uBirthDiffDays are Object, so their runtime type depends on whatever
             * stored them; both are null until set.
             */
            private Object uBirthDay;
            private Object uBirthDiffDays;
            /**
             * The date is kept as a String and is never parsed here, so its format is whatever the
             * setter received.
             */
            private String uLastBuyDate;
            private String uPortrait;
            private double UnPaidMoney;
            private boolean IsHeadStore;
            private int TimeCardsCount;

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public int getAccId() {
                return AccId;
            }

            public void setAccId(int AccId) {
                this.AccId = AccId;
            }

            /**
             * Getter names capitalise the letter after get, as in getUNumber for uNumber, so code
             * that derives property names from getters sees these spellings.
             */
            public String getUNumber() {
                return uNumber;
            }

            public void setUNumber(String uNumber) {
                this.uNumber = uNumber;
            }

            public String getUName() {
                return uName;
            }

            public void setUName(String uName) {
                this.uName = uName;
            }

            public int getUSex() {
                return uSex;
            }

            public void setUSex(int uSex) {
                this.uSex = uSex;
            }

            public String getUNickName() {
                return uNickName;
            }

            public void setUNickName(String uNickName) {
                this.uNickName = uNickName;
            }

            public String getUPhone() {
                return uPhone;
            }

            public void setUPhone(String uPhone) {
                this.uPhone = uPhone;
            }

            public String getUQQ() {
                return uQQ;
            }

            public void setUQQ(String uQQ) {
                this.uQQ = uQQ;
            }

            public String getURemark() {
                return uRemark;
            }

            public void setURemark(String uRemark) {
                this.uRemark = uRemark;
            }

            public int getURank() {
                return uRank;
            }

            public void setURank(int uRank) {
                this.uRank = uRank;
            }

            public Object getURankName() {
                return uRankName;
            }

            public void setURankName(Object uRankName) {
                this.uRankName = uRankName;
            }

            public int getUGroup() {
                return uGroup;
            }

            public void setUGroup(int uGroup) {
                this.uGroup = uGroup;
            }

            public String getUGroupName() {
                return uGroupName;
            }

            public void setUGroupName(String uGroupName) {
                this.uGroupName = uGroupName;
            }

            public int getUIntegral() {
                return uIntegral;
            }

            public void setUIntegral(int uIntegral) {
                this.uIntegral = uIntegral;
            }

            public double getUStoreMoney() {
                return uStoreMoney;
            }

            public void setUStoreMoney(double uStoreMoney) {
                this.uStoreMoney = uStoreMoney;
            }

            public String getAccName() {
                return accName;
            }

            public void setAccName(String accName) {
                this.accName = accName;
            }

            public int getUBirthType() {
                return uBirthType;
            }

            public void setUBirthType(int uBirthType) {
                this.uBirthType = uBirthType;
            }

            public Object getUBirthDay() {
                return uBirthDay;
            }

            public void setUBirthDay(Object uBirthDay) {
                this.uBirthDay = uBirthDay;
            }

            public Object getUBirthDiffDays() {
                return uBirthDiffDays;
            }

            public void setUBirthDiffDays(Object uBirthDiffDays) {
                this.uBirthDiffDays = uBirthDiffDays;
            }

            public String getULastBuyDate() {
                return uLastBuyDate;
            }

            public void setULastBuyDate(String uLastBuyDate) {
                this.uLastBuyDate = uLastBuyDate;
            }

            public String getUPortrait() {
                return uPortrait;
            }

            public void setUPortrait(String uPortrait) {
                this.uPortrait = uPortrait;
            }

            public double getUnPaidMoney() {
                return UnPaidMoney;
            }

            public void setUnPaidMoney(double UnPaidMoney) {
                this.UnPaidMoney = UnPaidMoney;
            }

            /**
             * The boolean getter adds the is prefix to a field already named IsHeadStore, giving
             * isIsHeadStore; it returns false until set.
             */
            public boolean isIsHeadStore() {
                return IsHeadStore;
            }

            public void setIsHeadStore(boolean IsHeadStore) {
                this.IsHeadStore = IsHeadStore;
            }

            /**
             * The int count defaults to 0, so an unset value cannot be told apart from a real
             * zero.
             */
            public int getTimeCardsCount() {
                return TimeCardsCount;
            }

            public void setTimeCardsCount(int TimeCardsCount) {
                this.TimeCardsCount = TimeCardsCount;
            }
        }
    }
}
