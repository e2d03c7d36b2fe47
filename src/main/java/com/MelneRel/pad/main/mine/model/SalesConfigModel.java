package com.MelneRel.pad.main.mine.model;

/**
 * A function setting: config 1 is on, version tells which variant.
 */
public class SalesConfigModel {

    /**
     * Both default to 0 when absent, so a missing config reads as off.
     */
    private int config;
    private int version;

    public int getConfig() {
        return config;
    }

    public int getVersion() {
        return version;
    }
}
