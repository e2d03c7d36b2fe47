/*
 * Holds one open flag on a BaseModel, reachable through isOpen and setOpen or the public field
 * itself.
 */
package com.MelneRel.pad.main.login.model;

import com.MelneRel.pad.base.BaseModel;

public class IntrodModelRespon extends BaseModel {

    public boolean isOpen;

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

}
