/*
 * Holds one payment option for the till: an id and name, the amount put on it, a stored-value
 * balance, flags for third-party, password and selection, and the landitype and vellerel values.
 */
package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;

/**
 * A way to pay; money is the amount in yuan put on it, balance the stored value left (minor units, as text).
 */
public class PaymentType extends BaseModel {

    private String typeId;
    private String typeName;
    private String typeDescription;
    private double money;
    /**
     * Has no setter in this class, and both constructors leave it null.
     */
    private String balance;
    /**
     * With needPassword, it has a getter but no setter here; the constructors leave both false.
     */
    private boolean thirdParty;
    private boolean needPassword;
    /**
     * The only flag here with both a getter and a setter, so it is the one callers can toggle on
     * an existing instance.
     */
    private boolean selected;
    private String landitype;
    private boolean vellerel;

    public PaymentType() {
    }

    /**
     * typeDescription starts equal to typeName, but a later setTypeName does not change it.
     */
    public PaymentType(String typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
        this.typeDescription = typeName;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeDescription() {
        return typeDescription;
    }

    public void setTypeDescription(String typeDescription) {
        this.typeDescription = typeDescription;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getBalance() {
        return balance;
    }

    public boolean isThirdParty() {
        return thirdParty;
    }

    public boolean isNeedPassword() {
        return needPassword;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setLanditype(String landitype) {
        this.landitype = landitype;
    }

    public void setVellerel(boolean vellerel) {
        this.vellerel = vellerel;
    }
}
