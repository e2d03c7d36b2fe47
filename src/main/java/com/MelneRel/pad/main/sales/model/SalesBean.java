/*
 * Describes one goods item: its ids, names, pictures, barcode, prices, stock, unit, category pairs
 * and flags, each with a plain getter and setter. No field is derived from another and none is
 * checked, so any rule linking them, such as a price range or a stock limit, has to be kept by the
 * caller.
 */
package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;

/**
 * 极速下单商品搜索接口
 */

public class SalesBean extends BaseModel {

    /**
     * Numeric ids default to 0 when not set, so 0 also stands for a missing id.
     */
    private int goodsId;
    private String goodsName;                   //商品名称
    /**
     * goodsPicUrl and goodsOriginalPicUrl are separate strings; neither is filled from the other
     * when one is missing.
     */
    private String goodsPicUrl;
    private String goodsOriginalPicUrl;
    private String goodsBarcode;                //商品条码
    /**
     * Prices are doubles, so sums carry binary rounding error; for example 0.1 + 0.2 gives
     * 0.30000000000000004, so round to cents before showing or comparing.
     */
    private double goodsPrice;                 //商品价格
    private double goodsCostPrice;
    private String goodsSpecifications;         //规格描述
    private int unitId;                        //单位id
    /**
     * goodsMaxId with goodsMaxName and goodsMinId with goodsMinName form two independent id-name
     * pairs; setting an id here does not update its name.
     */
    private int goodsMaxId;                     // 商品类别
    private String goodsMaxName;                //商品类别名称
    private int goodsMinId;
    private String goodsMinName;
    private boolean producePoints;
    private String unit;                        //商品单位
    private boolean isExtend;
    private boolean isService;
    private boolean allowNegativeQuantity;
    /**
     * A double, so fractional stock such as 2.5 can be held.
     */
    private double goodsQuantity;              //商品库存
    /**
     * Only stored here; code that branches on this value must handle any value outside the listed
     * codes itself.
     */
    private int goodsType;                      //0普通商品 1拆分父子商品  3多规格商品 4多规格商品统一规格 5多规格商品非统一规格
    /**
     * Both bounds default to 0.0 when unset, and nothing in this class keeps goodsPrice between
     * goodsMinPrice and goodsMaxPrice.
     */
    private double goodsMaxPrice;                 //销售价上限
    private double goodsMinPrice;                 //销售价下限

    public boolean isProducePoints() {
        return producePoints;
    }

    public void setProducePoints(boolean producePoints) {
        this.producePoints = producePoints;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsBarcode() {
        return goodsBarcode;
    }

    public void setGoodsBarcode(String goodsBarcode) {
        this.goodsBarcode = goodsBarcode;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public double getGoodsCostPrice() {
        return goodsCostPrice;
    }

    public void setGoodsCostPrice(double goodsCostPrice) {
        this.goodsCostPrice = goodsCostPrice;
    }

    public double getGoodsQuantity() {
        return goodsQuantity;
    }

    public void setGoodsQuantity(double goodsQuantity) {
        this.goodsQuantity = goodsQuantity;
    }

    public String getGoodsSpecifications() {
        return goodsSpecifications;
    }

    public void setGoodsSpecifications(String goodsSpecifications) {
        this.goodsSpecifications = goodsSpecifications;
    }

    public String getGoodsPicUrl() {
        return goodsPicUrl;
    }

    public void setGoodsPicUrl(String goodsPicUrl) {
        this.goodsPicUrl = goodsPicUrl;
    }

    public String getGoodsOriginalPicUrl() {
        return goodsOriginalPicUrl;
    }

    public void setGoodsOriginalPicUrl(String goodsOriginalPicUrl) {
        this.goodsOriginalPicUrl = goodsOriginalPicUrl;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getGoodsMaxId() {
        return goodsMaxId;
    }

    public void setGoodsMaxId(int goodsMaxId) {
        this.goodsMaxId = goodsMaxId;
    }

    public String getGoodsMaxName() {
        return goodsMaxName;
    }

    public void setGoodsMaxName(String goodsMaxName) {
        this.goodsMaxName = goodsMaxName;
    }

    public int getGoodsMinId() {
        return goodsMinId;
    }

    public void setGoodsMinId(int goodsMinId) {
        this.goodsMinId = goodsMinId;
    }

    public String getGoodsMinName() {
        return goodsMinName;
    }

    public void setGoodsMinName(String goodsMinName) {
        this.goodsMinName = goodsMinName;
    }

    /**
     * The getter is isExtend() and the setter setExtend(), so the bean property name is extend
     * even though the field is isExtend; isService follows the same pattern.
     */
    public boolean isExtend() {
        return isExtend;
    }

    public void setExtend(boolean extend) {
        isExtend = extend;
    }

    public boolean isService() {
        return isService;
    }

    public void setService(boolean service) {
        isService = service;
    }

    /**
     * A stored flag only; this class never compares goodsQuantity against zero, so blocking
     * negative stock is up to the caller.
     */
    public boolean isAllowNegativeQuantity() {
        return allowNegativeQuantity;
    }

    public void setAllowNegativeQuantity(boolean allowNegativeQuantity) {
        this.allowNegativeQuantity = allowNegativeQuantity;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public double getGoodsMaxPrice() {
        return goodsMaxPrice;
    }

    public void setGoodsMaxPrice(double goodsMaxPrice) {
        this.goodsMaxPrice = goodsMaxPrice;
    }

    public double getGoodsMinPrice() {
        return goodsMinPrice;
    }

    public void setGoodsMinPrice(double goodsMinPrice) {
        this.goodsMinPrice = goodsMinPrice;
    }
}
