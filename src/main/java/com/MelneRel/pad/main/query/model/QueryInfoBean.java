/*
 * Holds one line of a sale. It records the product sold (ids, name, specification, classes, serial
 * number, picture), its quantity, price, discount and money amounts, the cashier, and its return
 * state and amounts. The nested FavoriteAndTasteJsonBean groups two lists of extras for the line,
 * GoodsFavoriteItemsBean and GoodsTasteItemsBean, each a plain value holder. Every method is a
 * getter or setter with no checks or arithmetic, so relations noted on the fields, such as
 * RealMoney against AbleMoney and FixMoney, hold only if whoever fills the object keeps them. A
 * QueryBean carries a list of these as its SalesList.
 */
package com.MelneRel.pad.main.query.model;

import com.MelneRel.pad.base.BaseModel;

import java.util.List;

/**
 * 销售详细记录
 */

public class QueryInfoBean extends BaseModel {

    public int getSaleListID() {
        return saleListID;
    }

    public void setSaleListID(int saleListID) {
        this.saleListID = saleListID;
    }

    public int getSaleID() {
        return saleID;
    }

    public void setSaleID(int saleID) {
        this.saleID = saleID;
    }

    public String getSaleNo() {
        return saleNo;
    }

    public void setSaleNo(String saleNo) {
        this.saleNo = saleNo;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getIsRetail() {
        return isRetail;
    }

    public void setIsRetail(int isRetail) {
        this.isRetail = isRetail;
    }

    public String getMaxClass() {
        return maxClass;
    }

    public void setMaxClass(String maxClass) {
        this.maxClass = maxClass;
    }

    public String getMinClass() {
        return minClass;
    }

    public void setMinClass(String minClass) {
        this.minClass = minClass;
    }

    public int getMaxClassID() {
        return maxClassID;
    }

    public void setMaxClassID(int maxClassID) {
        this.maxClassID = maxClassID;
    }

    public int getMinClassID() {
        return minClassID;
    }

    public void setMinClassID(int minClassID) {
        this.minClassID = minClassID;
    }

    public int getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(int goodsID) {
        GoodsID = goodsID;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public String getSpecification() {
        return Specification;
    }

    public void setSpecification(String specification) {
        Specification = specification;
    }

    public double getGoodsNum() {
        return GoodsNum;
    }

    public void setGoodsNum(double goodsNum) {
        GoodsNum = goodsNum;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public double getDiscount() {
        return Discount;
    }

    public void setDiscount(double discount) {
        Discount = discount;
    }

    public double getAbleMoney() {
        return AbleMoney;
    }

    public void setAbleMoney(double ableMoney) {
        AbleMoney = ableMoney;
    }

    public double getFixMoney() {
        return FixMoney;
    }

    public void setFixMoney(double fixMoney) {
        FixMoney = fixMoney;
    }

    public double getRealMoney() {
        return RealMoney;
    }

    public void setRealMoney(double realMoney) {
        RealMoney = realMoney;
    }

    public int getIsIntegral() {
        return isIntegral;
    }

    public void setIsIntegral(int isIntegral) {
        this.isIntegral = isIntegral;
    }

    public String getCashierName() {
        return CashierName;
    }

    public void setCashierName(String cashierName) {
        CashierName = cashierName;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    public String getSaleShortTime() {
        return saleShortTime;
    }

    public void setSaleShortTime(String saleShortTime) {
        this.saleShortTime = saleShortTime;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public int getReturnStatus() {
        return returnStatus;
    }

    public void setReturnStatus(int returnStatus) {
        this.returnStatus = returnStatus;
    }

    public int getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(int returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    public int getSerialNum() {
        return SerialNum;
    }

    public void setSerialNum(int serialNum) {
        SerialNum = serialNum;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public double getCostPrice() {
        return CostPrice;
    }

    public void setCostPrice(double costPrice) {
        CostPrice = costPrice;
    }

    public double getReturnNumber() {
        return ReturnNumber;
    }

    public void setReturnNumber(double returnNumber) {
        ReturnNumber = returnNumber;
    }

    public double getReturnAmount() {
        return ReturnAmount;
    }

    public void setReturnAmount(double returnAmount) {
        ReturnAmount = returnAmount;
    }

    public double getTemp_returnNum() {
        return temp_returnNum;
    }

    public void setTemp_returnNum(double temp_returnNum) {
        this.temp_returnNum = temp_returnNum;
    }

    public double getTemp_price() {
        return temp_price;
    }

    public void setTemp_price(double temp_price) {
        this.temp_price = temp_price;
    }

    public FavoriteAndTasteJsonBean getFavoriteAndTasteJson() {
        return FavoriteAndTasteJson;
    }

    /**
     * Stores the reference as given; passing null clears both extra lists at once as far as
     * getFavoriteAndTasteJson is concerned.
     */
    public void setFavoriteAndTasteJson(FavoriteAndTasteJsonBean favoriteAndTasteJson) {
        FavoriteAndTasteJson = favoriteAndTasteJson;
    }

    /**
     * Fields keep Java defaults until set: numeric ones start at 0, and String, list and nested
     * bean fields start at null.
     */
    private int saleListID;//	主键id
    private int saleID;//关联销售主表id
    private String saleNo;//	编号
    private int userID;
    private String userName;
    /** 收银员 **/
    private String CashierName;
    private int isRetail;//该笔销售为零售  1：是  0：否
    private String maxClass;
    private String minClass;
    /**
     * Each class id is stored apart from its name in maxClass and minClass, and no setter keeps a
     * name and its id in step.
     */
    private int maxClassID;
    private int minClassID;
    private String GoodsName;
    private String Specification;
    private int GoodsID;//商品id
    private int SerialNum;//商品编号
    private double GoodsNum; //商品数量
    private double Price;
    /**
     * On the scale noted here, Discount 90 means 90 out of 100, so a unit price of 20.00 at 90
     * comes to 18.00. This class never applies the discount; it only stores the number next to
     * Price and AbleMoney.
     */
    private double Discount;// 折扣,商品折扣，100代表无折扣，90代表9折 注意：不是整单折扣

    private double AbleMoney;     // * 应收，销售金额，此处代表商品折扣后金额
    private double FixMoney;     //  抹零金额，默认为0.00
    /**
     * A worked case of the relation in the comment below: AbleMoney 25.80 with FixMoney 0.80 gives
     * RealMoney 25.00. The setters do not enforce it, and by that comment it applies only when the
     * order was not paid by stored-value card.
     */
    private double RealMoney;    //  ** 实收,此处会是当订单为非储值卡支付的时候,实收金额=AbleMoney-FixMoney
    private int returnStatus;//0:可退货 1:不可退货状态展示不同的信息
    private String Remark;//备注
    private int isIntegral;
    private int returnFlag;//0:正常显示 1:已经全部退掉
    private String returnReason;
    private String returnTime;
    private String saleTime;
    private String saleShortTime;
    private String insertTime;
    private String PicUrl;
    private double CostPrice;  //  成本
    /**
     * Returned quantity and amount are doubles like GoodsNum, so fractional returns can be stored.
     * Nothing here limits ReturnNumber to GoodsNum or ReturnAmount to RealMoney.
     */
    private double ReturnNumber;
    private double ReturnAmount;
    /**
     * Stored separately from ReturnNumber and Price. No method here derives either one from those
     * fields, so a caller that sets one must keep it in step itself.
     */
    private double temp_returnNum;
    private double temp_price;

    /**
     * Null until set, so callers reading its lists must check both this field and each list for
     * null.
     */
    private FavoriteAndTasteJsonBean FavoriteAndTasteJson;

    /**
     * Holds two independent lists for one line item, favorite entries and taste entries. Either
     * list may be null or empty, and neither is derived from the other.
     */
    public static class FavoriteAndTasteJsonBean extends BaseModel {//商品口味
        private List<GoodsFavoriteItemsBean> GoodsFavoriteItems;
        private List<GoodsTasteItemsBean> GoodsTasteItems;

        public List<GoodsFavoriteItemsBean> getGoodsFavoriteItems() {
            return GoodsFavoriteItems;
        }

        public void setGoodsFavoriteItems(List<GoodsFavoriteItemsBean> GoodsFavoriteItems) {
            this.GoodsFavoriteItems = GoodsFavoriteItems;
        }

        public List<GoodsTasteItemsBean> getGoodsTasteItems() {
            return GoodsTasteItems;
        }

        public void setGoodsTasteItems(List<GoodsTasteItemsBean> GoodsTasteItems) {
            this.GoodsTasteItems = GoodsTasteItems;
        }

        /**
         * One favorite entry with a strategy id, its own id, a name and a price; the ids here are
         * Strings, unlike the int ids on the outer line item.
         */
        public static class GoodsFavoriteItemsBean extends BaseModel{

            private String StrategyId;
            private String FavoriteId;
            private String Name;
            private double Price;

            public String getStrategyId() {
                return StrategyId;
            }

            public void setStrategyId(String StrategyId) {
                this.StrategyId = StrategyId;
            }

            public String getFavoriteId() {
                return FavoriteId;
            }

            public void setFavoriteId(String FavoriteId) {
                this.FavoriteId = FavoriteId;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public double getPrice() {
                return Price;
            }

            public void setPrice(double Price) {
                this.Price = Price;
            }
        }

        /**
         * One taste entry with a strategy id, goods and SKU ids, price, name, picture, unit,
         * Quantity, Pieces and a RealMoney value.
         */
        public static class GoodsTasteItemsBean extends BaseModel{

            private String StrategyId;
            private String TasteGoodsId;
            private String TasteSkuId;
            private double TastePrice;
            private String TasteGoodsName;
            private String TasteGoodsPic;
            private String TasteGoodsUnit;
            private double Quantity;
            private double Pieces;
            /**
             * RealMoney is a String here, while TastePrice and the outer RealMoney are doubles.
             * Arithmetic on it needs parsing first, and parsing a null or non-numeric value throws
             * an exception.
             */
            private String RealMoney;

            public String getStrategyId() {
                return StrategyId;
            }

            public void setStrategyId(String StrategyId) {
                this.StrategyId = StrategyId;
            }

            public String getTasteGoodsId() {
                return TasteGoodsId;
            }

            public void setTasteGoodsId(String TasteGoodsId) {
                this.TasteGoodsId = TasteGoodsId;
            }

            public String getTasteSkuId() {
                return TasteSkuId;
            }

            public void setTasteSkuId(String TasteSkuId) {
                this.TasteSkuId = TasteSkuId;
            }

            public double getTastePrice() {
                return TastePrice;
            }

            public void setTastePrice(double TastePrice) {
                this.TastePrice = TastePrice;
            }

            public String getTasteGoodsName() {
                return TasteGoodsName;
            }

            public void setTasteGoodsName(String TasteGoodsName) {
                this.TasteGoodsName = TasteGoodsName;
            }

            public String getTasteGoodsPic() {
                return TasteGoodsPic;
            }

            public void setTasteGoodsPic(String TasteGoodsPic) {
                this.TasteGoodsPic = TasteGoodsPic;
            }

            public String getTasteGoodsUnit() {
                return TasteGoodsUnit;
            }

            public void setTasteGoodsUnit(String TasteGoodsUnit) {
                this.TasteGoodsUnit = TasteGoodsUnit;
            }

            public double getQuantity() {
                return Quantity;
            }

            public void setQuantity(double Quantity) {
                this.Quantity = Quantity;
            }

            public double getPieces() {
                return Pieces;
            }

            public void setPieces(double Pieces) {
                this.Pieces = Pieces;
            }

            public String getRealMoney() {
                return RealMoney;
            }

            public void setRealMoney(String RealMoney) {
                this.RealMoney = RealMoney;
            }
        }
    }
}
