/*
 * Holds one message record whose eleven fields are all Strings, including the times, the read
 * state and the voice switch, so callers convert them themselves; apart from the fields there are
 * only getters and setters.
 */
package com.MelneRel.pad.main.login.model;

import com.MelneRel.pad.base.BaseModel;

/**
 * 扫码点餐消息模板数据解析bean
 * */
public class ScanOrderMessageBean extends BaseModel {

    /**
     * Capitalized because abstract is a Java keyword and cannot name a field; the same reason
     * gives the setter parameter the name anAbstract.
     */
    private String Abstract;
    private String AccId;
    private String ChannelId;
    /**
     * A String rather than a boolean, so any text round-trips; nothing here limits it to two
     * values.
     */
    private String EnableVoice;
    private String HiddenField;
    private String InsertTime;
    /**
     * ReadStatus and ReadTime are kept as text, so checking a status means comparing strings, and
     * either one is null when never set.
     */
    private String ReadStatus;
    private String ReadTime;
    private String RecordId;
    private String TemplateId;
    private String Title;

    public String getRecordId() {
        return RecordId;
    }

    public void setRecordId(String recordId) {
        RecordId = recordId;
    }

    public String getInsertTime() {
        return InsertTime;
    }

    public void setInsertTime(String insertTime) {
        InsertTime = insertTime;
    }

    public String getChannelId() {
        return ChannelId;
    }

    public void setChannelId(String channelId) {
        ChannelId = channelId;
    }

    public String getReadStatus() {
        return ReadStatus;
    }

    public void setReadStatus(String readStatus) {
        ReadStatus = readStatus;
    }

    public String getAccId() {
        return AccId;
    }

    public void setAccId(String accId) {
        AccId = accId;
    }

    public String getReadTime() {
        return ReadTime;
    }

    public void setReadTime(String readTime) {
        ReadTime = readTime;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTemplateId() {
        return TemplateId;
    }

    public void setTemplateId(String templateId) {
        TemplateId = templateId;
    }

    public String getEnableVoice() {
        return EnableVoice;
    }

    public void setEnableVoice(String enableVoice) {
        EnableVoice = enableVoice;
    }

    public String getAbstract() {
        return Abstract;
    }

    public void setAbstract(String anAbstract) {
        Abstract = anAbstract;
    }

    public String getHiddenField() {
        return HiddenField;
    }

    public void setHiddenField(String hiddenField) {
        HiddenField = hiddenField;
    }
}
