package com.MelneRel.pad.sunmiUtils.summi;

/**
 * What a packet for the customer display shows.
 */
public enum DataModel {
    SHOW_IMG_WELCOME,
    QRCODE,
    IMAGES
}
