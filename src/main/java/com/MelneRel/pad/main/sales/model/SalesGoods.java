/*
 * Models a goods entry and, once picked, a cart line, with ids, prices, stock, the quantity bought
 * and per-line extras such as remark, salesName, holders and kes. The SKU constructor turns a
 * goods into a new line and replaces its identity and prices with the SKU's. The position
 * constructor copies an existing line, extras included, and records where it came from. Both start
 * with copy, which carries only the goods-level fields; equals and hashCode use goods id, SKU id
 * and list price, so lines that differ only in number or remark compare equal.
 */
package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;
import com.MelneRel.pad.main.goods.model.GoodsSkuBean;
import java.util.List;

/**
 * A goods of the cashier and, once picked, a cart line; price and dctprice (member price) in minor units, number is the quantity bought.
 */
public class SalesGoods extends BaseModel {

    private int goodsId;
    private int skuId;
    private String name;
    private String barcode;
    private Long price;
    private long dctprice;
    private double quantity;
    private double number;
    private String picture;
    private List<String> pictures;
    private int isExtend;
    private int isPoints;
    private int type;
    private boolean timeCard;
    private List<SkusBean> skus;
    private String remark;
    private String salesName;
    private List<Integer> holders;
    private String kes;
    private int timeCardSelect;
    private boolean receivables;
    /**
     * -1 marks a line not made by the position constructor; only that constructor sets another
     * value, and there is no setter.
     */
    private int postionPlace = -1;

    public SalesGoods() {
    }

    /**
     * A new cart line of the goods; with a SKU its id, name, stock and prices take the place of the
     * goods' own.
     */
    public SalesGoods(SalesGoods goods, SkusBean sku) {
        // copy runs first so the SKU values below overwrite the goods' own. With a null sku the
        // result is a plain goods-level copy whose number is 0.0 and whose postionPlace is -1.
        copy(goods);
        if (sku != null) {
            this.skuId = sku.getSkuId();
            this.name = sku.getSkuName();
            this.quantity = sku.getSkuQuantity();
            // The SKU's Long price may be null; setPrice is not used here, so dctprice keeps the
            // SKU's own value instead of mirroring price.
            this.price = sku.getPrice();
            this.dctprice = sku.getDctprice();
        }
    }

    /**
     * A copy of the cart line at postionPlace, to be edited and put back there.
     */
    public SalesGoods(SalesGoods goods, int postionPlace) {
        // The per-line fields copied below are the ones copy leaves out; skus is not carried to
        // the edited copy.
        copy(goods);
        this.number = goods.getNumber();
        this.remark = goods.getRemark();
        this.salesName = goods.getSalesName();
        // holders becomes the same List object as in goods, so changing its contents through
        // either line shows in both; copy shares pictures the same way.
        this.holders = goods.getHolders();
        this.kes = goods.getKes();
        this.timeCardSelect = goods.getTimeCardSelect();
        this.postionPlace = postionPlace;
    }

    /**
     * Reads goods.receivables directly because the field has no getter; a null goods throws
     * NullPointerException on the first call.
     */
    private void copy(SalesGoods goods) {
        this.goodsId = goods.getGoodsId();
        this.skuId = goods.getSkuId();
        this.name = goods.getName();
        this.barcode = goods.getBarcode();
        this.price = goods.getPrice();
        this.dctprice = goods.getDctprice();
        this.quantity = goods.getQuantity();
        this.picture = goods.getPicture();
        this.pictures = goods.getPictures();
        this.isExtend = goods.getIsExtend();
        this.isPoints = goods.getIsPoints();
        this.type = goods.getType();
        this.timeCard = goods.isTimeCard();
        this.receivables = goods.receivables;
    }

    /**
     * The same goods: same goods id, SKU id and list price.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SalesGoods)) {
            return false;
        }
        SalesGoods p = (SalesGoods) obj;
        // Example: a line with goodsId 5, skuId 0 and price 1200 equals any other line with those
        // three values, whatever their number, remark or dctprice. A null price matches only a
        // null price.
        return goodsId == p.getGoodsId() && skuId == p.getSkuId()
                && (price == null ? p.getPrice() == null : price.equals(p.getPrice()));
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal lines hash equally; goodsId 2, skuId 3
        // and price null give 31 * (31 * 2 + 3) + 0 = 2015.
        return 31 * (31 * goodsId + skuId) + (price == null ? 0 : price.hashCode());
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBarcode() {
        return barcode;
    }

    public Long getPrice() {
        return price;
    }

    /**
     * A new list price is also the selling price until a selling price is set (the quick sale sets
     * only this).
     */
    public void setPrice(Long price) {
        this.price = price;
        // Precondition: price is non-null, since it is unboxed into the primitive dctprice and a
        // null throws NullPointerException.
        this.dctprice = price;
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

    public double getNumber() {
        return number;
    }

    public void setNumber(double number) {
        this.number = number;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public int getIsExtend() {
        return isExtend;
    }

    public int getIsPoints() {
        return isPoints;
    }

    public void setIsPoints(int isPoints) {
        this.isPoints = isPoints;
    }

    public int getType() {
        return type;
    }

    public boolean isTimeCard() {
        return timeCard;
    }

    public List<SkusBean> getSkus() {
        return skus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSalesName() {
        return salesName;
    }

    public void setSalesName(String salesName) {
        this.salesName = salesName;
    }

    public List<Integer> getHolders() {
        return holders;
    }

    public void setHolders(List<Integer> holders) {
        this.holders = holders;
    }

    public String getKes() {
        return kes;
    }

    public void setKes(String kes) {
        this.kes = kes;
    }

    public int getTimeCardSelect() {
        return timeCardSelect;
    }

    public void setTimeCardSelect(int timeCardSelect) {
        this.timeCardSelect = timeCardSelect;
    }

    public void setReceivables(boolean receivables) {
        this.receivables = receivables;
    }

    public int getPostionPlace() {
        return postionPlace;
    }

    /**
     * A specification of the goods with its own prices in minor units.
     */
    public static class SkusBean extends GoodsSkuBean {

        /**
         * There are no setters here; these are the values the SKU constructor of SalesGoods reads
         * into price and dctprice.
         */
        private Long price;
        private long dctprice;

        public Long getPrice() {
            return price;
        }

        public long getDctprice() {
            return dctprice;
        }
    }
}
