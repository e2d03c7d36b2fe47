/*
 * Plain data holder for a time card offered in sales: identifiers, a name, a times value kept as a
 * double, and two UI flags for selection and for being forbidden, with no logic beyond getters and
 * setters.
 */
package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;

public class TimeCard extends BaseModel {

    private String cardId;
    //售卖时间卡
    private String cardName;

    private double times;

    private int gid;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public double getTimes() {
        return times;
    }

    public void setTimes(double times) {
        this.times = times;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getTailer() {
        return tailer;
    }

    public void setTailer(String tailer) {
        this.tailer = tailer;
    }

    /**
     * Declared after its accessors; field order has no effect in Java, so getTailer and setTailer
     * above use this field.
     */
    private String tailer;




    /**
     * 是否选中
     */
    private boolean isSelected;

    /**
     * 可拆分
     */
    private String kes;

    /**
     * kes is held as a String rather than a boolean, so callers have to compare its text.
     */
    public String getKes() {
        return kes;
    }

    public void setKes(String kes) {
        this.kes = kes;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Defaults to false like isSelected; neither flag is checked against any other field here.
     */
    private boolean isForbid;

    public boolean isForbid() {
        return isForbid;
    }

    public void setForbid(boolean forbid) {
        isForbid = forbid;
    }
}
