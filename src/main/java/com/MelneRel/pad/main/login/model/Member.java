/*
 * Models a login response: Member adds a Data payload to BaseResp, and the nested DataBean holds
 * account, login-user, configuration and version fields plus a UserRankCfgBean. Rank tiers arrive
 * as a JSON object keyed by names such as rank1 and are kept untyped in UserRankCfgBean. On its
 * first call, getRankItemsList turns them into a list of RankItems and caches it. Apart from that
 * conversion, every member is a plain field with a getter and setter, so these objects only carry
 * values.
 */
package com.MelneRel.pad.main.login.model;

import com.MelneRel.pad.base.BaseModel;
import com.MelneRel.pad.network.BaseResp;
import com.MelneRel.pad.utils.GsonUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Member extends BaseResp {

    /**
     * Null until setData runs or a deserializer fills it, so check it before chaining into
     * DataBean getters such as getToken.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Flat account record whose field names copy the capitalized keys in the sample comment just
     * inside the class letter for letter, so exact-name mapping lines them up without annotations.
     */
    public static class DataBean extends BaseModel{
        /**
         * AccId : 123
         * ShowAccId : 123
         * AccName : test
         * ManageName : test
         * LgUserId : 0
         * LgUserName :
         * LgUserRole : 0
         * ParentId : 1
         * PrefixName :
         * Status : 1
         * AgentId : 0
         * BbsUid : 0
         * Token : <TOKEN>
         * ConfigIntegral :
         * ConfigVersion : 1
         * ConfigVersionDesc :
         * LoginTimes:0
         */
        private String AccLogoUrl;
        private int AccId;
        private int ShowAccId;
        private String AccName;
        private String ManageName;
        private int LgUserId;
        private String LgAccount;
        private String LgUserName;
        private int LgUserRole;
        private int LgUserPower;
        private int ParentId;
        private String PrefixName;
        /**
         * The field is named StatusX but the key is Status, so this annotation alone ties them
         * together under Gson; renaming the field keeps the mapping, while dropping the annotation
         * breaks it.
         */
        @SerializedName("Status")
        private int StatusX;
        private int AgentId;
        private int BbsUid;
        private int LoginTimes;
        private String Token;
        private String ConfigIntegral;
        private int ConfigVersion;
        private String ConfigVersionDesc;
        private int BranchUser;
        private int BranchMaster;
        /**
         * 打印门店流水积分（预打印）
         */
        private int IsShowStoreTimeIntegral;
        private String AccFullVersionName;
        /**
         * An int despite the Is prefix, unlike the boolean IsShowNewAccountAdvanceCoupon below;
         * any int value round-trips unchanged, so callers decide which values count as set.
         */
        private int IsSpecialForNewVersion;
        /**
         * 新账号高级版赠送功能优惠券标识
         */
        private boolean IsShowNewAccountAdvanceCoupon;
        /**到期时间*/
        private String endtime;
        /**
         * Lower-case, unlike most fields here, so under exact-name mapping it matches the key
         * accountAvatar rather than AccountAvatar.
         */
        private String accountAvatar;

        public String getAccFullVersionName() {
            return AccFullVersionName;
        }

        public void setAccFullVersionName(String accFullVersionName) {
            AccFullVersionName = accFullVersionName;
        }

        public int getStatusX() {
            return StatusX;
        }

        public void setStatusX(int statusX) {
            StatusX = statusX;
        }

        public String getToken() {
            return Token;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }

        public int getAccId() {
            return AccId;
        }

        public void setAccId(int AccId) {
            this.AccId = AccId;
        }

        public int getShowAccId() {
            return ShowAccId;
        }

        public void setShowAccId(int ShowAccId) {
            this.ShowAccId = ShowAccId;
        }

        public String getAccName() {
            return AccName;
        }

        public void setAccName(String AccName) {
            this.AccName = AccName;
        }

        public String getManageName() {
            return ManageName;
        }

        public void setManageName(String ManageName) {
            this.ManageName = ManageName;
        }

        public String getAccLogoUrl() {
            return AccLogoUrl;
        }

        public void setAccLogoUrl(String accLogoUrl) {
            this.AccLogoUrl = accLogoUrl;
        }

        public int getParentId() {
            return ParentId;
        }

        public void setParentId(int ParentId) {
            this.ParentId = ParentId;
        }

        public String getPrefixName() {
            return PrefixName;
        }

        public void setPrefixName(String PrefixName) {
            this.PrefixName = PrefixName;
        }

        public int getAgentId() {
            return AgentId;
        }

        public void setAgentId(int AgentId) {
            this.AgentId = AgentId;
        }

        public int getBbsUid() {
            return BbsUid;
        }

        public void setBbsUid(int BbsUid) {
            this.BbsUid = BbsUid;
        }

        public int getLoginTimes() {
            return LoginTimes;
        }

        public void setLoginTimes(int loginTimes) {
            LoginTimes = loginTimes;
        }

        public int getLgUserId() {
            return LgUserId;
        }

        public void setLgUserId(int LgUserId) {
            this.LgUserId = LgUserId;
        }

        public String getLgAccount() {
            return LgAccount;
        }

        public void setLgAccount(String lgAccount) {
            LgAccount = lgAccount;
        }

        public String getLgUserName() {
            return LgUserName;
        }

        public void setLgUserName(String LgUserName) {
            this.LgUserName = LgUserName;
        }

        public int getLgUserRole() {
            return LgUserRole;
        }

        public void setLgUserRole(int LgUserRole) {
            this.LgUserRole = LgUserRole;
        }

        public int getLgUserPower() {
            return LgUserPower;
        }

        public void setLgUserPower(int lgUserPower) {
            LgUserPower = lgUserPower;
        }

        public String getConfigIntegral() {
            return ConfigIntegral;
        }

        public void setConfigIntegral(String ConfigIntegral) {
            this.ConfigIntegral = ConfigIntegral;
        }

        public int getConfigVersion() {
            return ConfigVersion;
        }

        public void setConfigVersion(int ConfigVersion) {
            this.ConfigVersion = ConfigVersion;
        }

        public String getConfigVersionDesc() {
            return ConfigVersionDesc;
        }

        public void setConfigVersionDesc(String ConfigVersionDesc) {
            this.ConfigVersionDesc = ConfigVersionDesc;
        }

        public int getBranchUser() {
            return BranchUser;
        }

        public void setBranchUser(int branchUser) {
            BranchUser = branchUser;
        }

        public int getBranchMaster() {
            return BranchMaster;
        }

        public void setBranchMaster(int branchMaster) {
            BranchMaster = branchMaster;
        }

        public int getIsShowStoreTimeIntegral() {
            return IsShowStoreTimeIntegral;
        }

        public void setIsShowStoreTimeIntegral(int isShowStoreTimeIntegral) {
            IsShowStoreTimeIntegral = isShowStoreTimeIntegral;
        }

        public int getIsSpecialForNewVersion() {
            return IsSpecialForNewVersion;
        }

        public void setIsSpecialForNewVersion(int isSpecialForNewVersion) {
            IsSpecialForNewVersion = isSpecialForNewVersion;
        }

        /**
         * Because the field itself starts with Is, the getter becomes isIsShow…, and bean-style
         * tools see a property named isShowNewAccountAdvanceCoupon.
         */
        public boolean isIsShowNewAccountAdvanceCoupon() {
            return IsShowNewAccountAdvanceCoupon;
        }

        public void setIsShowNewAccountAdvanceCoupon(boolean isShowNewAccountAdvanceCoupon) {
            IsShowNewAccountAdvanceCoupon = isShowNewAccountAdvanceCoupon;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        /**
         * Stays null when unset; getUserRankCfg returns it without creating a default.
         */
        private UserRankCfgBean UserRankCfg;

        public UserRankCfgBean getUserRankCfg() {
            return UserRankCfg;
        }

        public void setUserRankCfg(UserRankCfgBean userRankCfg) {
            this.UserRankCfg = userRankCfg;
        }

        public String getAccountAvatar() {
            return accountAvatar;
        }

        public void setAccountAvatar(String accountAvatar) {
            this.accountAvatar = accountAvatar;
        }

        public static class UserRankCfgBean extends BaseModel{
            /**
             * RankItems : {"rank1":{"rankID":1,"rankName":"普通会员","rankLv":1,"integralLow":0,"integralHigh":5000,"Discount":1},"rank2":{"rankID":2,"rankName":"银牌会员","rankLv":2,"integralLow":5000,"integralHigh":20000,"Discount":0.999},"rank3":{"rankID":3,"rankName":"金牌会员","rankLv":3,"integralLow":20000,"integralHigh":50000,"Discount":0.9999},"rank4":{"rankID":4,"rankName":"铂金会员","rankLv":4,"integralLow":50000,"integralHigh":100000,"Discount":0.999999},"rank5":{"rankID":5,"rankName":"钻石会员","rankLv":5,"integralLow":100000,"integralHigh":0,"Discount":0.9999999}}
             */

            private Object RankItems;
            /**
             * Cache behind getRankItemsList, where null means not built yet. It differs from the
             * raw field RankItems only by case, and the nested class is also named RankItems, so
             * check which one an edit touches.
             */
            private List<RankItems> rankItems;

            /**
             * Returns the raw tiers untyped, because they arrive as an object keyed by names like
             * rank1 and rank2 rather than as an array that could bind to a List.
             */
            public Object getRankItems() {
                return RankItems;
            }

            /**
             * Replaces only the raw tiers and does not reset a list already built by
             * getRankItemsList; call setRankItemsList(null) afterwards to have the next read
             * rebuild from the new data.
             */
            public void setRankItems(Object rankItems) {
                RankItems = rankItems;
            }

            /**
             * Builds the typed list once. The raw object is turned into JSON text and parsed as a
             * JSONObject, and each key whose value is itself an object becomes one RankItems. For
             * example, {"rank1":{"rankID":1,...},"rank2":{"rankID":2,...}} yields two entries with
             * rankID 1 and 2, while a key holding a number or a string is skipped. Later calls
             * return the same cached instance.
             */
            public List<RankItems> getRankItemsList() {
                // Only a null cache triggers parsing; an empty list, such as one left by a failed
                // parse, is returned as it is without retrying.
                if(rankItems == null){
                    // Assigned before parsing so that, if parsing throws, the field already holds
                    // a list and the method still returns non-null.
                    rankItems = new ArrayList<>();
                    try {
                        // Goes through JSON text because the raw value is whatever type was
                        // stored, not necessarily a JSONObject; if the text is not a JSON object,
                        // the constructor throws and the list stays empty.
                        JSONObject jo = new JSONObject(GsonUtils.toJson(getRankItems()));
                        // Entries follow the order keys() yields them; nothing here sorts them by
                        // rankID or rankLv.
                        Iterator<String> keys = jo.keys();
                        while(keys.hasNext()){
                            String key = keys.next();
                            Object o = jo.get(key);
                            if(o instanceof JSONObject){
                                // getString renders the nested object back to text, which
                                // GsonUtils.fromJson then binds onto the nested RankItems class.
                                rankItems.add(GsonUtils.fromJson(jo.getString(key), RankItems.class));
                            }
                        }
                    } catch (JSONException e) {
                        // A JSONException partway through leaves the tiers parsed so far in the
                        // list; the error is only printed and never reaches the caller.
                        e.printStackTrace();
                    }
                }
                // Returns the live cached list, so a caller that adds or removes entries changes
                // what every later call sees.
                return rankItems;
            }

            /**
             * Overrides the cache; passing null makes the next getRankItemsList rebuild from the
             * raw RankItems.
             */
            public void setRankItemsList(List<RankItems> rankItems) {
                this.rankItems = rankItems;
            }

            /**
             * One tier. In the sample, adjacent tiers share a bound: rank1 runs 0 to 5000 and
             * rank2 runs 5000 to 20000. The last tier has integralHigh 0, so a 0 high bound there
             * does not describe a range ending at 0.
             */
            public static class RankItems{

                /**
                 * rankID : 1
                 * rankName : 普通会员
                 * rankLv : 1
                 * integralLow : 0
                 * integralHigh : 5000
                 * Discount : 1.0
                 */

                private int rankID;
                private String rankName;
                private int rankLv;
                private int integralLow;
                private int integralHigh;
                /**
                 * Stored as a double; the sample values are 1 and fractions just below 1, such as
                 * 0.999.
                 */
                private double Discount;

                public int getRankID() {
                    return rankID;
                }

                public void setRankID(int rankID) {
                    this.rankID = rankID;
                }

                public String getRankName() {
                    return rankName;
                }

                public void setRankName(String rankName) {
                    this.rankName = rankName;
                }

                public int getRankLv() {
                    return rankLv;
                }

                public void setRankLv(int rankLv) {
                    this.rankLv = rankLv;
                }

                public int getIntegralLow() {
                    return integralLow;
                }

                public void setIntegralLow(int integralLow) {
                    this.integralLow = integralLow;
                }

                public int getIntegralHigh() {
                    return integralHigh;
                }

                public void setIntegralHigh(int integralHigh) {
                    this.integralHigh = integralHigh;
                }

                public double getDiscount() {
                    return Discount;
                }

                public void setDiscount(double Discount) {
                    this.Discount = Discount;
                }
            }
        }
    }
}
