/*
 * Holds one goods record as plain mutable state: sale price range, price, cost price, discount,
 * stock quantity, category ids and names, supplier, pictures and a specification id. It has only
 * getters and setters plus three constructors. Aside from the copying constructor, no method
 * derives one field from another. The copying constructor merges a base record with one
 * specification entry, giving a per-specification copy that keeps the base record's category and
 * service data.
 */
package com.MelneRel.pad.main.goods.model;

import com.MelneRel.pad.base.BaseModel;

import java.util.List;

public class GoodsInfoModel extends BaseModel implements Cloneable{
    /**
     * 最大售价
     */
    private double MaxPrice;
    /**
     * 最小售价
     */
    private double MinPrice;
    /**
     * Gid names the goods record itself. Objects built by the copying constructor from one base
     * record share this Gid but can differ in SkuId, Price and Discount.
     */
    private int Gid;
    private String GoodsName;
    /**
     * Quantity and all prices are doubles, so fractional stock and amounts are kept. GoodsSkuBean
     * copies Quantity into its own stock value.
     */
    private double Quantity;
    private double Discount;
    private String Specification;
    private double Price;
    private double CostPrice;
    private String AddTime;
    private String Barcode;
    private String Remark;
    /**
     * IsService, IsDown and IsExtend are stored as ints rather than booleans, and nothing in this
     * class interprets their values.
     */
    private int IsService;
    private int IsDown;
    private int MaxClassId;
    private String MaxClassName;
    private int MinClassId;
    private String MinClassName;
    private String PicUrl;
    /**
     * CheckDate, SupplierName and GoodAttributeItem are typed Object, so whatever value is
     * assigned is held as is and callers must cast before using it.
     */
    private Object CheckDate;
    private int IsExtend;
    private int SupplierId;
    private Object SupplierName;
    /**
     * Its accessors are named isShowCostPrice and setShowCostPrice, without the leading Is of the
     * field name.
     */
    private boolean IsShowCostPrice;
    private Object GoodAttributeItem;
    private List<String> PicUrls;
    /**
     * 商品货号
     */
    private int SkuId;

    public double getMaxPrice() {
        return MaxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        MaxPrice = maxPrice;
    }

    public double getMinPrice() {
        return MinPrice;
    }

    public void setMinPrice(double minPrice) {
        MinPrice = minPrice;
    }

    public int getGid() {
        return Gid;
    }

    public void setGid(int gid) {
        Gid = gid;
    }

    public int getIsService() {
        return IsService;
    }

    public void setIsService(int isService) {
        IsService = isService;
    }

    public int getIsDown() {
        return IsDown;
    }

    public void setIsDown(int isDown) {
        IsDown = isDown;
    }

    public int getMaxClassId() {
        return MaxClassId;
    }

    public void setMaxClassId(int maxClassId) {
        MaxClassId = maxClassId;
    }

    public String getMaxClassName() {
        return MaxClassName;
    }

    public void setMaxClassName(String maxClassName) {
        MaxClassName = maxClassName;
    }

    public int getMinClassId() {
        return MinClassId;
    }

    public void setMinClassId(int minClassId) {
        MinClassId = minClassId;
    }

    public String getMinClassName() {
        return MinClassName;
    }

    public void setMinClassName(String minClassName) {
        MinClassName = minClassName;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public double getQuantity() {
        return Quantity;
    }

    public void setQuantity(double quantity) {
        Quantity = quantity;
    }

    public double getDiscount() {
        return Discount;
    }

    public void setDiscount(double discount) {
        Discount = discount;
    }

    public String getSpecification() {
        return Specification;
    }

    public void setSpecification(String specification) {
        Specification = specification;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public double getCostPrice() {
        return CostPrice;
    }

    public void setCostPrice(double costPrice) {
        CostPrice = costPrice;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getBarcode() {
        return Barcode;
    }

    public void setBarcode(String barcode) {
        Barcode = barcode;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public Object getCheckDate() {
        return CheckDate;
    }

    public void setCheckDate(Object checkDate) {
        CheckDate = checkDate;
    }

    public int getIsExtend() {
        return IsExtend;
    }

    public void setIsExtend(int isExtend) {
        IsExtend = isExtend;
    }

    public int getSupplierId() {
        return SupplierId;
    }

    public void setSupplierId(int supplierId) {
        SupplierId = supplierId;
    }

    public Object getSupplierName() {
        return SupplierName;
    }

    public void setSupplierName(Object supplierName) {
        SupplierName = supplierName;
    }

    public boolean isShowCostPrice() {
        return IsShowCostPrice;
    }

    public void setShowCostPrice(boolean showCostPrice) {
        IsShowCostPrice = showCostPrice;
    }

    public Object getGoodAttributeItem() {
        return GoodAttributeItem;
    }

    public void setGoodAttributeItem(Object goodAttributeItem) {
        GoodAttributeItem = goodAttributeItem;
    }

    public List<String> getPicUrls() {
        return PicUrls;
    }

    /**
     * The passed list itself is stored, not a copy, so later changes to that list show through
     * this object.
     */
    public void setPicUrls(List<String> picUrls) {
        PicUrls = picUrls;
    }

    /**
     * Leaves every number at 0, every reference null and the flag false until the setters fill
     * them.
     */
    public GoodsInfoModel() {
    }

    /**
     * Sets only id, name, discount and price. Quantity, barcode, categories and the remaining
     * fields keep their defaults.
     */
    public GoodsInfoModel(int gid, String goodsName, double discount, double price) {
        Gid = gid;
        GoodsName = goodsName;
        Discount = discount;
        Price = price;
    }

    /**
     * Both goodsInfoModel and gDataBean must be non-null, or a NullPointerException is thrown.
     * Only id, extend flag, specification, both category levels, remark and service flag are
     * copied from the base record. Quantity, barcode, cost price, pictures, supplier and the price
     * range stay at their defaults.
     */
    public GoodsInfoModel(GoodsInfoModel goodsInfoModel, GoodExtentInfoBean.DataBean gDataBean, String goodsName) {
        this.setGid(goodsInfoModel.getGid());
        this.setIsExtend(goodsInfoModel.getIsExtend());
        this.setSpecification(goodsInfoModel.getSpecification());
        this.setMaxClassId(goodsInfoModel.getMaxClassId());
        this.setMaxClassName(goodsInfoModel.getMaxClassName());
        this.setMinClassId(goodsInfoModel.getMinClassId());
        this.setMinClassName(goodsInfoModel.getMinClassName());
        this.setRemark(goodsInfoModel.getRemark());
        this.setIsService(goodsInfoModel.getIsService());

        /*额外赋值*/
        this.setDiscount(gDataBean.getGsDiscount());
        // Price and discount come from the specification entry, not the base record, so each
        // specification carries its own amounts.
        this.setPrice(gDataBean.getGsPrice());
        this.setSkuId(gDataBean.getGsId());
        // The name comes from the caller rather than the base record, so the caller decides the
        // name of each specification copy.
        this.setGoodsName(goodsName);
    }

    public int getSkuId() {
        return SkuId;
    }

    public void setSkuId(int skuId) {
        SkuId = skuId;
    }
}
