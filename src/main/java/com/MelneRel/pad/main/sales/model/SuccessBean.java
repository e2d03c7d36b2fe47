/*
 * Holds the figures shown after a sale: amount, member, order number, ticket id and the list of
 * payments made. memberName has a setter but no getter here. The nested payments type adds nothing
 * to SalesRecordPostBean.PaymentsBean and serves as the element type of the payments list.
 */
package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;
import java.util.List;

/**
 * What the success page shows of a finished sale.
 */
public class SuccessBean extends BaseModel {

    private double amount;
    private String memberId;
    private String memberName;
    private String orderNo;
    private String ticketId;
    /**
     * The field and its element class share the name payments; Java keeps type names and field
     * names apart, so both resolve.
     */
    private List<payments> payments;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public List<payments> getPayments() {
        return payments;
    }

    public void setPayments(List<payments> payments) {
        this.payments = payments;
    }

    /**
     * One payment of the sale: type and amount.
     */
    public static class payments extends SalesRecordPostBean.PaymentsBean {
    }
}
