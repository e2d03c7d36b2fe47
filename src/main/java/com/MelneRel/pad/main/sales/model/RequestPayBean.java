/*
 * Bundles an amount, a composite flag, a member id and a cart id for a payment request, with plain
 * accessors and no validation.
 */
package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;

public class RequestPayBean extends BaseModel {

    /**
     * A double, so sums are not exact: 0.1 + 0.2 gives 0.30000000000000004, so round to cents
     * before comparing or showing.
     */
    private double amount;
    private boolean isComposite;
    private String memberId;
    private String cartId;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public boolean isComposite() {
        return isComposite;
    }

    public void setComposite(boolean composite) {
        isComposite = composite;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }
}
