/*
 * Holds a response whose payload is one DataBean of account and shop details, reached through
 * getData(). DataBean is a plain holder: each private field has a getter that returns it unchanged
 * and a setter that stores the argument with no check or conversion. Date-like values such as
 * RegDate, verBgDate and verEdDate, and identifiers such as EnterpriseId, are kept as raw Strings,
 * so any parsing or formatting is left to callers.
 */
package com.MelneRel.pad.main.mine.model;

import com.MelneRel.pad.base.BaseModel;
import com.MelneRel.pad.network.BaseResp;

public class ShopInfoBean extends BaseResp {

    /**
     * Payload of the response; it stays null until setData is called, so callers of getData() must
     * handle a missing payload.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Unset int and double fields read as 0 and unset Strings as null, so a 0 from a getter cannot
     * be told apart from a value that was never set.
     */
    public static class DataBean extends BaseModel {

        private int accID;
        private int accStatus;
        private String accName;
        private String accShortName;
        /**
         * Field names keep their existing spelling and mixed capitalisation, for example
         * accAdress, Avator and UserName, and the accessor names follow them, so renaming a field
         * means renaming its getter and setter too.
         */
        private String accAdress;
        private String UserName;
        private String RegDate;
        private String UserPhone;
        private String UserEmail;
        private String UserTel;
        private int accVer;
        private String accVerName;
        private String VerprefixName;
        /**
         * Start and end values are plain Strings; nothing here checks their format or that the
         * start comes before the end.
         */
        private String verBgDate;
        private String verEdDate;
        private int accSms;
        private int accMaxUser;
        private int accIntegral;
        /**
         * Both are doubles, so fractional amounts carry binary floating-point rounding; nothing in
         * this class relates them to accIntegral.
         */
        private double propIntegralVal;
        private double propIntegralMoney;
        private int AgentId;
        private int ShopTypeID;
        private String ShopType;
        private String businessLicenseURL;
        private String Avator;
        private String AccFullVersionName;
        private String EnterpriseId;

        /**
         * Getters return the stored value as is; a negative or out-of-range number passed to a
         * setter comes back unchanged.
         */
        public int getAccID() {
            return accID;
        }

        public void setAccID(int accID) {
            this.accID = accID;
        }

        public int getAccStatus() {
            return accStatus;
        }

        public void setAccStatus(int accStatus) {
            this.accStatus = accStatus;
        }

        public String getAccName() {
            return accName;
        }

        public void setAccName(String accName) {
            this.accName = accName;
        }

        public String getAccShortName() {
            return accShortName;
        }

        public void setAccShortName(String accShortName) {
            this.accShortName = accShortName;
        }

        public String getAccAdress() {
            return accAdress;
        }

        public void setAccAdress(String accAdress) {
            this.accAdress = accAdress;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getRegDate() {
            return RegDate;
        }

        public void setRegDate(String RegDate) {
            this.RegDate = RegDate;
        }

        public String getUserPhone() {
            return UserPhone;
        }

        public void setUserPhone(String UserPhone) {
            this.UserPhone = UserPhone;
        }

        public String getUserEmail() {
            return UserEmail;
        }

        public void setUserEmail(String UserEmail) {
            this.UserEmail = UserEmail;
        }

        public String getUserTel() {
            return UserTel;
        }

        public void setUserTel(String UserTel) {
            this.UserTel = UserTel;
        }

        public int getAccVer() {
            return accVer;
        }

        public void setAccVer(int accVer) {
            this.accVer = accVer;
        }

        public String getAccVerName() {
            return accVerName;
        }

        public void setAccVerName(String accVerName) {
            this.accVerName = accVerName;
        }

        public String getVerprefixName() {
            return VerprefixName;
        }

        public void setVerprefixName(String VerprefixName) {
            this.VerprefixName = VerprefixName;
        }

        public String getVerBgDate() {
            return verBgDate;
        }

        public void setVerBgDate(String verBgDate) {
            this.verBgDate = verBgDate;
        }

        public String getVerEdDate() {
            return verEdDate;
        }

        public void setVerEdDate(String verEdDate) {
            this.verEdDate = verEdDate;
        }

        public int getAccSms() {
            return accSms;
        }

        public void setAccSms(int accSms) {
            this.accSms = accSms;
        }

        public int getAccMaxUser() {
            return accMaxUser;
        }

        public void setAccMaxUser(int accMaxUser) {
            this.accMaxUser = accMaxUser;
        }

        public int getAccIntegral() {
            return accIntegral;
        }

        public void setAccIntegral(int accIntegral) {
            this.accIntegral = accIntegral;
        }

        public double getPropIntegralVal() {
            return propIntegralVal;
        }

        public void setPropIntegralVal(double propIntegralVal) {
            this.propIntegralVal = propIntegralVal;
        }

        public double getPropIntegralMoney() {
            return propIntegralMoney;
        }

        public void setPropIntegralMoney(double propIntegralMoney) {
            this.propIntegralMoney = propIntegralMoney;
        }

        public int getAgentId() {
            return AgentId;
        }

        public void setAgentId(int AgentId) {
            this.AgentId = AgentId;
        }

        public int getShopTypeID() {
            return ShopTypeID;
        }

        public void setShopTypeID(int ShopTypeID) {
            this.ShopTypeID = ShopTypeID;
        }

        public String getShopType() {
            return ShopType;
        }

        public void setShopType(String ShopType) {
            this.ShopType = ShopType;
        }

        public String getBusinessLicenseURL() {
            return businessLicenseURL;
        }

        public void setBusinessLicenseURL(String businessLicenseURL) {
            this.businessLicenseURL = businessLicenseURL;
        }

        public String getAvator() {
            return Avator;
        }

        /**
         * The parameter differs in case from the field, so the bare assignment reaches the field
         * Avator without this.; naming the parameter Avator would make the line assign the
         * parameter to itself and leave the field unchanged.
         */
        public void setAvator(String avator) {
            Avator = avator;
        }

        public String getAccFullVersionName() {
            return AccFullVersionName;
        }

        /**
         * Same pattern as setAvator: the lowercase parameter keeps the bare assignment pointing at
         * the field AccFullVersionName.
         */
        public void setAccFullVersionName(String accFullVersionName) {
            AccFullVersionName = accFullVersionName;
        }

        public String getEnterpriseId() {
            return EnterpriseId;
        }

        /**
         * EnterpriseId is stored as a String while accID and AgentId are ints, so it is kept and
         * passed on as text and never checked as a number.
         */
        public void setEnterpriseId(String enterpriseId) {
            EnterpriseId = enterpriseId;
        }
    }
}
