/*
 * Represents one checkout cart line: product identity, prices, quantity, discounts and a stored
 * line total in effectFee. The total is not computed on read; the one- and two-argument
 * setTempPrice and setQuantity each rewrite it from the tempPrice and quantity held at that
 * moment, so the order of setter calls decides the result. A line is built empty, from a sales
 * record plus an optional SKU, or as a partial copy of another line. equals treats lines with the
 * same price, item id and SKU id as one, and clone makes a deep copy through Java serialization.
 */
package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;
import com.MelneRel.pad.main.goods.model.GoodsSkuBean;
import com.blankj.utilcode.util.EmptyUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * 收银--商品详情
 */

public class BuyCartGoodsBean extends BaseModel {
    private FavoriteWithTaste favoriteWithTaste;

    private String favoriteString;

    private String tasteString;
    private double price;
    private double priceFavorite;
    private boolean productPoint;
    /**
     * When true, the sales-record constructor takes name, stock, price and SKU id from the SKU
     * instead of the record.
     */
    private boolean isExtend;
    private double goodsQuantity;

    private int itemId;
    private double quantity;
    //原价或者会员价（取决于isExtend）
    private double tempPrice;
    private int categoryId;
    private String picUrl;
    private String cartItemName;
    private String specification;
    private int skuId;
    private int salerId;
    private String remark;

    private int subCategoryId;
    private boolean allowNegativeQuantity;
    private double quantityReturn;
    private boolean isSelected;
    /**
     * Starts at -1 and changes only through the copy constructor or setPostionPlace.
     */
    private int postionPlace = -1;
    public double getGoodsQuantity() {
        return goodsQuantity;
    }

    public void setGoodsQuantity(double goodsQuantity) {
        this.goodsQuantity = goodsQuantity;
    }

    public double getTempPrice() {
        return tempPrice >0?tempPrice:tempPrice;
    }

    /**
     * Sets tempPrice and rewrites effectFee from the quantity already stored, so quantity should
     * be set first or the total uses the old count.
     */
    public void setTempPrice(double tempPrice){
        this.tempPrice = tempPrice;
        // Reads the raw discount field, not getDiscount, so tempDiscount has no effect here.
        // Example: tempPrice 10, quantity 2, discount 0.8 gives effectFee 16; with discount 0 it
        // gives 20.
        if (EmptyUtils.isNotEmpty(discount)&&discount>0){
            setEffectFee(this.tempPrice * quantity * discount);
        }else{
            setEffectFee(this.tempPrice * quantity );
        }
    }


    public String getFavoriteString() {
        return favoriteString;
    }

    public void setFavoriteString(String favoriteString) {
        this.favoriteString = favoriteString;
    }

    public String getTasteString() {
        return tasteString;
    }

    public void setTasteString(String tasteString) {
        this.tasteString = tasteString;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public double getQuantityReturn() {
        return quantityReturn;
    }

    public void setQuantityReturn(double quantityReturn) {
        this.quantityReturn = quantityReturn;
    }

    public int getPostionPlace() {
        return postionPlace;
    }

    public void setPostionPlace(int postionPlace) {
        this.postionPlace = postionPlace;
    }

    public BuyCartGoodsBean() {
    }

    /**
     * Copies identity, prices, quantity and flags from another line and assigns a new position.
     * Discount, tempDiscount, tempPriceFavorite, remark, salerId, the favourite and taste fields
     * and effectFee are not copied; they start at their defaults, so effectFee is 0 until a price
     * or quantity setter runs.
     */
    public BuyCartGoodsBean(BuyCartGoodsBean buyCartGoodsBean,int postionPlace) {
        this.quantity = buyCartGoodsBean.getQuantity();
        this.productPoint = buyCartGoodsBean.isProductPoint();
        this.picUrl = buyCartGoodsBean.getPicUrl();
        this.itemId = buyCartGoodsBean.getItemId();
        this.categoryId = buyCartGoodsBean.getCategoryId();
        this.subCategoryId = buyCartGoodsBean.getSubCategoryId();
        this.isExtend = buyCartGoodsBean.isExtend();
        this.allowNegativeQuantity = buyCartGoodsBean.isAllowNegativeQuantity();
        this.specification = buyCartGoodsBean.getSpecification();
        this.cartItemName = buyCartGoodsBean.getCartItemName();
        this.goodsQuantity = buyCartGoodsBean.getGoodsQuantity();
        this.price = buyCartGoodsBean.getPrice();
        // Takes the source's current tempPrice, which may differ from its price.
        this.tempPrice = buyCartGoodsBean.getTempPrice();
        this.postionPlace = postionPlace;
        this.skuId = buyCartGoodsBean.getSkuId();
    }

    /**
     * Builds a line from a sales record at the given quantity, with tempPrice starting at the
     * record's price; effectFee is not set here and stays 0 until a setter recomputes it.
     */
    public BuyCartGoodsBean(SalesBean datasBean, GoodsSkuBean skuBean, double quantity) {
        this.quantity = quantity;
        this.productPoint = datasBean.isProducePoints();
        this.picUrl = datasBean.getGoodsPicUrl();
        this.itemId = datasBean.getGoodsId();
        this.categoryId = datasBean.getGoodsMaxId();
        this.subCategoryId = datasBean.getGoodsMinId();
        this.isExtend = datasBean.isExtend();
        this.allowNegativeQuantity = datasBean.isAllowNegativeQuantity();
        this.cartItemName = datasBean.getGoodsName();
        this.goodsQuantity = datasBean.getGoodsQuantity();
        this.price = datasBean.getGoodsPrice();
        this.tempPrice = datasBean.getGoodsPrice();
        this.specification = datasBean.getGoodsSpecifications();

        // skuBean is read only when the record's isExtend is true, so it may be null otherwise,
        // and skuId then stays 0.
        if (datasBean.isExtend()) {
            this.skuId = skuBean.getSkuId();
            this.cartItemName = skuBean.getSkuName();
            this.goodsQuantity = skuBean.getSkuQuantity();
            this.price = skuBean.getSkuPrice();
            this.tempPrice = skuBean.getSkuPrice();
        }
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPriceFavorite() {
        return priceFavorite;
    }

    public void setPriceFavorite(double priceFavorite) {
        this.priceFavorite = priceFavorite;
    }



    public double getTempPriceFavorite() {
        return tempPriceFavorite;
    }

    public void setTempPriceFavorite(double tempPriceFavorite) {
        this.tempPriceFavorite = tempPriceFavorite;
    }

    /**
     * Added on top of tempPrice times quantity by the two-argument setTempPrice and setQuantity.
     */
    private double tempPriceFavorite;

    public double getQuantity() {
        return quantity;
    }

    /**
     * Rewrites effectFee as tempPrice times quantity with no discount or tempPriceFavorite; for
     * example, tempPrice 5 and quantity 3 give 15.
     */
    public void setQuantity(double quantity) {
        this.quantity = quantity;
        setEffectFee(this.tempPrice * this.quantity);
    }
    /**
     * effectFee becomes tempPrice times the stored quantity plus tempPriceFavorite, with no
     * discount; for example, 10 × 3 + 2 = 32.
     */
    public void setTempPrice(double tempPrice,double tempPriceFavorite) {
        this.tempPrice = tempPrice;
        this.tempPriceFavorite = tempPriceFavorite;
        setEffectFee(this.tempPrice * quantity + this.tempPriceFavorite);
    }

    /**
     * Changes tempPrice without touching effectFee, so the total keeps its old value until a
     * recomputing setter runs.
     */
    public void setTempPrices(double tempPrice) {
        this.tempPrice = tempPrice;
    }

    /**
     * Same formula as the two-argument setTempPrice but with a new quantity and the stored
     * tempPrice: tempPrice 4, quantity 5 and tempPriceFavorite 1 give 21.
     */
    public void setQuantity(double quantity,double tempPriceFavorite) {
        this.quantity = quantity;
        this.tempPriceFavorite = tempPriceFavorite;
        setEffectFee(this.tempPrice * this.quantity + this.tempPriceFavorite);
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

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

    public int getSalerId() {
        return salerId;
    }

    public void setSalerId(int salerId) {
        this.salerId = salerId;
    }

    public boolean isProductPoint() {
        return productPoint;
    }

    public void setProductPoint(boolean productPoint) {
        this.productPoint = productPoint;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCartItemName() {
        return cartItemName;
    }

    public void setCartItemName(String cartItemName) {
        this.cartItemName = cartItemName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    private double discount;

    /**
     * A positive tempDiscount overrides discount: tempDiscount 0.8 and discount 0.9 return 0.8,
     * while tempDiscount 0 returns 0.9.
     */
    public double getDiscount() {
        return tempDiscount  >0?tempDiscount  :discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /**
     * The stored line total; it is never recomputed on read, and setEffectFee overwrites it
     * directly.
     */
    private double effectFee;

    public double getEffectFee() {
        return effectFee;
    }

    public void setEffectFee(double effectFee) {
        this.effectFee = effectFee;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(int subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public boolean isExtend() {
        return isExtend;
    }

    public void setExtend(boolean extend) {
        isExtend = extend;
    }

    public boolean isAllowNegativeQuantity() {
        return allowNegativeQuantity;
    }

    public void setAllowNegativeQuantity(boolean allowNegativeQuantity) {
        this.allowNegativeQuantity = allowNegativeQuantity;
    }


    /**
     * 根据商品本身的价格、商品的id和sku的id判断是不是同一个商品
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BuyCartGoodsBean)) {
            return false;
        }
        BuyCartGoodsBean p = (BuyCartGoodsBean) obj;
        // Double.compare makes 0.0 and -0.0 differ and NaN equal NaN. Quantity, discounts and
        // remarks are ignored, so two lines for item 5, SKU 0 and price 12.0 match even with
        // different quantities.
        if (Double.compare(p.getPrice(),getPrice())==0
                && getItemId() == p.getItemId()
                && getSkuId() == p.getSkuId()){
            return true;
        }
        return false;
    }
    /**
     * Deep copy made by writing this object to an in-memory ObjectOutputStream and reading it
     * back, so nested lists and FavoriteWithTaste are copied as well. Every reachable field must
     * be serializable; on IOException or ClassNotFoundException the stack trace is printed and
     * null is returned, so callers must check the result.
     */
    @Override
    public BuyCartGoodsBean clone(){
        BuyCartGoodsBean buyCartGoodsBean = null;
        try {
// Write the object out to a byte array
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(this);
// Make a copy
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream in = new ObjectInputStream(bis);
             buyCartGoodsBean= (BuyCartGoodsBean) in.readObject();

        }catch (IOException e){
            e.printStackTrace();
        }catch (ClassNotFoundException c){
            c.printStackTrace();
        }
        return buyCartGoodsBean;
    }

    /**
     * Pairs the favourite and taste item lists from FavoriteTasteBean; both fields are public, so
     * they can be read or replaced without the accessors.
     */
    public static class FavoriteWithTaste extends BaseModel{
        public List<FavoriteTasteBean.FavoritesBean> goodsFavoriteItems;
        public List<FavoriteTasteBean.TastesBean> goodsTasteItems;

        public List<FavoriteTasteBean.FavoritesBean> getGoodsFavoriteItems() {
            return goodsFavoriteItems;
        }

        public void setGoodsFavoriteItems(List<FavoriteTasteBean.FavoritesBean> goodsFavoriteItems) {
            this.goodsFavoriteItems = goodsFavoriteItems;
        }

        public List<FavoriteTasteBean.TastesBean> getGoodsTasteItems() {
            return goodsTasteItems;
        }

        public void setGoodsTasteItems(List<FavoriteTasteBean.TastesBean> goodsTasteItems) {
            this.goodsTasteItems = goodsTasteItems;
        }
    }

    /**
     * When above 0 it overrides discount in getDiscount, but setTempPrice does not consult it.
     */
    private double tempDiscount;


    public double getTempDiscount() {
        return tempDiscount;
    }

    public void setTempDiscount(double tempDiscount) {
        this.tempDiscount = tempDiscount;
    }

    /**
     * Only stored and returned; no calculation in this class reads it.
     */
    private double tempDisPrice;

    public double getTempDisPrice() {
        return tempDisPrice;
    }

    public void setTempDisPrice(double tempDisPrice) {
        this.tempDisPrice = tempDisPrice;
    }

    public FavoriteWithTaste getFavoriteWithTaste() {
        return favoriteWithTaste;
    }

    public void setFavoriteWithTaste(FavoriteWithTaste favoriteWithTaste) {
        this.favoriteWithTaste = favoriteWithTaste;
    }



}
