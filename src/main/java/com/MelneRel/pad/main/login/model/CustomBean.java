/*
 * Holds a response built on ApiResp that carries a list of equipment strings and a show flag, with
 * nothing beyond plain accessors.
 */
package com.MelneRel.pad.main.login.model;

import com.MelneRel.pad.networkapi.ApiResp;

import java.util.List;

public class CustomBean extends ApiResp {

    public List<String> customEquipment;
    public boolean isShow;

    public List<String> getCustomEquipment() {
        return customEquipment;
    }

    public void setCustomEquipment(List<String> customEquipment) {
        this.customEquipment = customEquipment;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * The setter drops the "is" prefix, so bean-style tools pair isShow() and setShow() as one
     * property named show.
     */
    public void setShow(boolean show) {
        isShow = show;
    }
}
