/*
 * Builds one printable or selectable specification row, either from a GoodsInfoModel or from a
 * barcode lookup result plus one of its specification items. The barcode constructor picks its
 * source by the extend flag. A flag of 0 takes name, barcode, price and quantity from the
 * goods-level data. Any other value takes them from the specification item, with attribute names
 * joined into a label. The print count and the selection flag are never set by a constructor and
 * are filled in afterwards through setters.
 */
package com.MelneRel.pad.main.goods.model;

import com.MelneRel.pad.base.BaseModel;
import com.blankj.utilcode.util.EmptyUtils;

public class GoodsSkuBean extends BaseModel {

    private String skuName;
    private String skuBarCode;
    private double skuQuantity;
    private double skuPrice;
    private String remark;
    /**
     * Starts at 0 and is changed only through setPrintNumber.
     */
    private int printNumber;
    private String attributes;
    private boolean isSelected;

    /*********************************
     *
     * 独有的标记
     *
     **********************************/
    /**
     * 商品Id
     */
    private int skuGoodsId;
    /**
     * 货号id
     */
    private int skuId;

    public int getSkuGoodsId() {
        return skuGoodsId;
    }

    public void setSkuGoodsId(int skuGoodsId) {
        this.skuGoodsId = skuGoodsId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }
    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public double getSkuQuantity() {
        return skuQuantity;
    }

    public void setSkuQuantity(double skuQuantity) {
        this.skuQuantity = skuQuantity;
    }

    public double getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(double skuPrice) {
        this.skuPrice = skuPrice;
    }

    public String getSkuBarCode() {
        return skuBarCode;
    }

    public void setSkuBarCode(String skuBarCode) {
        this.skuBarCode = skuBarCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getPrintNumber() {
        return printNumber;
    }

    public void setPrintNumber(int printNumber) {
        this.printNumber = printNumber;
    }

    public String getAttributes() {
        return attributes;
    }

    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Leaves both ids at 0 and every text field null.
     */
    public GoodsSkuBean() {

    }

    /**
     * Copies only name, barcode, price and quantity. Both ids, remark and attributes keep their
     * defaults.
     */
    public GoodsSkuBean(GoodsInfoModel goodsInfoBean) {
        this.skuName = goodsInfoBean.getGoodsName();
        this.skuBarCode = goodsInfoBean.getBarcode();
        this.skuPrice = goodsInfoBean.getPrice();
        this.skuQuantity = goodsInfoBean.getQuantity();

    }

    /**
     * dateBean must be non-null. In the multi-specification case an empty sKuItemsModel leaves
     * every field except remark at its default.
     */
    public GoodsSkuBean(BarCodeModel.DateBean dateBean, BarCodeModel.DateBean.sKuItemsModel sKuItemsModel) {
        //备注
        if (EmptyUtils.isNotEmpty(dateBean.getRemark())) {
            this.remark = dateBean.getRemark();
        }
        // An extend flag of 0 selects goods-level values. Any other value selects the
        // specification item.
        if (dateBean.getIsExtend() == 0) {
            /**
             * 单规格
             */
            this.skuGoodsId = dateBean.getGid();
            this.skuName = dateBean.getgName();
            this.skuBarCode = dateBean.getgBarcode();
            // When EmptyUtils reports the price or quantity empty, for example null, 0 is used
            // instead.
            this.skuPrice = EmptyUtils.isNotEmpty(dateBean.getgPrice()) ? dateBean.getgPrice() : 0;
            this.skuQuantity = EmptyUtils.isNotEmpty(dateBean.getgQuantity()) ? dateBean.getgQuantity() : 0;
        } else {
            /**
             *多规格
             */
            if (EmptyUtils.isNotEmpty(sKuItemsModel)) {
                this.skuGoodsId = dateBean.getGid();
                this.skuId = sKuItemsModel.getGsId();
                this.skuName = dateBean.getgName();
                // Only the first two attribute value names are used, joined by a slash. For
                // example, values "Red", "XL" and "Cotton" give "Red/XL", and the third is
                // dropped.
                if (sKuItemsModel.getAttributes().size() > 1) {
                    this.attributes = sKuItemsModel.getAttributes().get(0).getGaVName() + "/" + sKuItemsModel.getAttributes().get(1).getGaVName();
                } else if (sKuItemsModel.getAttributes().size() == 1) {
                    this.attributes = sKuItemsModel.getAttributes().get(0).getGaVName();
                } else {
                    // With no attributes, attributes stays null and the name is set again to the
                    // same goods name.
                    this.skuName = dateBean.getgName();
                }
                // Barcode, price and quantity come from the specification item here, not from the
                // goods-level data.
                this.skuBarCode = sKuItemsModel.getGsBarcode();
                this.skuPrice = EmptyUtils.isNotEmpty(sKuItemsModel.getGsPrice()) ? sKuItemsModel.getGsPrice() : 0;
                this.skuQuantity = EmptyUtils.isNotEmpty(sKuItemsModel.getGsQuantity()) ? sKuItemsModel.getGsQuantity() : 0;
            }
        }

    }
}
