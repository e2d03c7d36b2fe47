package com.MelneRel.pad.sunmiUtils.summi;

/**
 * The layouts that the customer display app shows; sent as the "dataModel" of a command.
 */
public enum DataModel {
    /**
     * The constant's name itself is sent, so renaming one changes what the display app receives.
     */
    SHOW_IMG_WELCOME, QRCODE, IMAGES, TEXT
}
