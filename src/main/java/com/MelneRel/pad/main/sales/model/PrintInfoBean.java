/*
 * Holds the print settings for a sale. SalePrintBean carries one instance in its Data field, and
 * every field is only stored and returned through its matching getter and setter, with no checks
 * and no derived values.
 */
package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;

public class PrintInfoBean extends BaseModel {

    /**
     * The int fields ModelType, NoReceipt, NewTemplate and ShowType all default to 0 when never
     * set, so a 0 cannot be told apart from a value that was never supplied.
     */
    private int ModelType;
    private int NoReceipt;
    private String Template;
    private String Remark;
    private int NewTemplate;
    /**
     * Typed as Object, as PrintQrCode is, so the stored value keeps whatever runtime type it was
     * given and may be null; callers must check or cast it before use.
     */
    private Object MobileTemplate;
    private String MobileTemplateKey;
    private Object PrintQrCode;
    private int ShowType;

    public int getModelType() {
        return ModelType;
    }

    public void setModelType(int modelType) {
        ModelType = modelType;
    }

    public int getNoReceipt() {
        return NoReceipt;
    }

    public void setNoReceipt(int noReceipt) {
        NoReceipt = noReceipt;
    }

    public String getTemplate() {
        return Template;
    }

    public void setTemplate(String template) {
        Template = template;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public int getNewTemplate() {
        return NewTemplate;
    }

    public void setNewTemplate(int newTemplate) {
        NewTemplate = newTemplate;
    }

    public Object getMobileTemplate() {
        return MobileTemplate;
    }

    public void setMobileTemplate(Object mobileTemplate) {
        MobileTemplate = mobileTemplate;
    }

    public String getMobileTemplateKey() {
        return MobileTemplateKey;
    }

    public void setMobileTemplateKey(String mobileTemplateKey) {
        MobileTemplateKey = mobileTemplateKey;
    }

    public Object getPrintQrCode() {
        return PrintQrCode;
    }

    public void setPrintQrCode(Object printQrCode) {
        PrintQrCode = printQrCode;
    }

    public int getShowType() {
        return ShowType;
    }

    public void setShowType(int showType) {
        ShowType = showType;
    }
}
