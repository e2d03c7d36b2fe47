/*
 * Plain mutable request holder with public fields and no logic; callers read and write the fields
 * directly, and any field left unset stays null.
 */
package com.MelneRel.pad.broadcast;

public class Request {

    /**
     * Boxed Long, so a missing amount is null rather than zero.
     */
    public Long amount;
    public String appId;
    public String appType;
    public String businessId;
    public Config config;
    public String date;
    public String misId;
    public String orderId;
    public String payCode;
    public String platformId;
    public String transType;

    /**
     * Marked deprecated but still a public field, so existing readers and writers compile with a
     * warning.
     */
    @Deprecated
    public String printTicket;

    public String orderInfo;
    public String orderType;

    /**
     * Boxed Integers, so paging is null when not requested.
     */
    public Integer page;
    public Integer pageSize;

    public String oriPlatformId;
    public String oriOrderId;
    public String oriTransDate;
    public String oriReferenceNum;
    public String oriVoucherNum;
    public String oriMisId;
    public String oriAuthNum;
}
