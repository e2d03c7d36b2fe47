package com.MelneRel.pad.main.login.model;

/**
 * Advertising picture shown on the customer display.
 */
public class AdImgBean {

    /**
     * With no setter or constructor, it stays null unless set by reflection.
     */
    private String adUrl;

    public String getAdUrl() {
        return adUrl;
    }
}
