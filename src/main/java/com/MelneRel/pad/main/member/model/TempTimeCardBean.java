/*
 * Describes a times-card template by its id, the item it is bound to, the card name and a creation
 * time, with no use count or balance; the creation time is stored as plain text and is not parsed
 * here.
 */
package com.MelneRel.pad.main.member.model;

import com.MelneRel.pad.base.BaseModel;

/**
 * describe：会员次卡模版
 */

public class TempTimeCardBean extends BaseModel {

    /**
     * Shares its name with the templateId field of MemberTimeCardBean, which lets card beans be
     * matched to their templates by that value.
     */
    private String templateId;              //模版id
    private String bindGoodsId;             //次卡绑定的项目id
    private String bindGoodsName;           //次卡绑定的项目Name
    private String timesCardName;           //次卡名称
    private String createAt;                //创建时间

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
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

    public String getTimesCardName() {
        return timesCardName;
    }

    public void setTimesCardName(String timesCardName) {
        this.timesCardName = timesCardName;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }
}
