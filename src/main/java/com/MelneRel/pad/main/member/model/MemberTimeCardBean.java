/*
 * Describes one times card held by a member: the remaining use count, the balance, the last edit
 * and expiry times, and the item it is bound to. Four of its fields (templateId, bindGoodsId,
 * bindGoodsName and timesCardName) have the same names as fields of TempTimeCardBean, so values
 * can be copied across by name when a card is built from one of those beans. The times are kept as
 * strings and never parsed here, so their format is whatever the code that fills them uses.
 */
package com.MelneRel.pad.main.member.model;

import com.MelneRel.pad.base.BaseModel;

/**
 * describe：会员次卡详情
 */

public class MemberTimeCardBean extends BaseModel {

    private String timesCardId;               //次卡id
    private String timesCardName;             //次卡名称
    /**
     * An int that starts at 0 when not set, so a card with no count given shows zero remaining
     * uses.
     */
    private int    storeTimes;                //剩余次数
    private double balance;                   //余额
    /**
     * editAt and expireAt are plain text with no date checks, so comparing them, for example to
     * test whether a card has expired, is left to callers.
     */
    private String editAt;                    //最后编辑时间
    private String expireAt;                    //失效时间
    private String bindGoodsId;               //次卡绑定的项目id
    private String bindGoodsName;             //次卡绑定的项目Name
    private String templateId;                //模版id

    public String getTimesCardId() {
        return timesCardId;
    }

    public void setTimesCardId(String timesCardId) {
        this.timesCardId = timesCardId;
    }

    public String getTimesCardName() {
        return timesCardName;
    }

    public void setTimesCardName(String timesCardName) {
        this.timesCardName = timesCardName;
    }

    public int getStoreTimes() {
        return storeTimes;
    }

    public void setStoreTimes(int storeTimes) {
        this.storeTimes = storeTimes;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getEditAt() {
        return editAt;
    }

    public void setEditAt(String editAt) {
        this.editAt = editAt;
    }

    public String getExpireAt() {
        return expireAt;
    }

    public void setExpireAt(String expireAt) {
        this.expireAt = expireAt;
    }

    public String getBindGoodsId() {
        return bindGoodsId;
    }

    public void setBindGoodsId(String bindGoodsId) {
        this.bindGoodsId = bindGoodsId;
    }

    public String getBindGoodsName() {
        return bindGoodsName;
    }

    public void setBindGoodsName(String bindGoodsName) {
        this.bindGoodsName = bindGoodsName;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
