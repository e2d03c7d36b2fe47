/*
 * Builds a command for an accessory by writing settings into an Android Bundle under fixed string
 * keys. Each setter returns the same object, so calls can be chained. getBundle hands out the live
 * Bundle, so the receiver sees whatever was set before the call, and later setters still change
 * it.
 */
package com.newland.pospp.openapi.model;

import android.os.Bundle;

public class AccessoryCmd {
    private static final String AMOUNT = "AMOUNT";
    private static final String BOOT = "BOOT";
    private static final String ENTER = "ENTER";
    private static final String LED = "LED";
    private static final String PREFIX = "PREFIX";
    private static final String PROMPT = "PROMPT";
    private static final String MASTER = "MASTER";
    private static final String CSN = "CSN";
    private static final String VID = "VID";
    private static final String PID = "PID";
    private static final String APP = "APP";
    private static final String PN = "PN";
    private static final String SN = "SN";
    private static final String COMM = "COMM";
    private static final String SWITCH = "SWITCH";
    private static final String VOLUME = "VOLUME";
    private static final String VOICE = "VOICE";
    private static final String SUFFIX = "SUFFIX";
    /**
     * Starts empty. A key stays absent until its setter runs, and calling a setter again
     * overwrites the earlier value for that key.
     */
    private Bundle bundle = new Bundle();

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Replaces the backing Bundle rather than merging into it. Values set earlier on the old
     * Bundle are dropped, and later setters write into the one passed in.
     */
    public AccessoryCmd setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public AccessoryCmd setAmount(String amount) {
        bundle.putString(AMOUNT, amount);
        return this;
    }

    public AccessoryCmd setCSN(String csn) {
        bundle.putString(CSN, csn);
        return this;
    }

    public AccessoryCmd setLED(boolean enable) {
        bundle.putBoolean(LED, enable);
        return this;
    }

    public AccessoryCmd setVolume(int volume) {
        bundle.putInt(VOLUME, volume);
        return this;
    }

    public AccessoryCmd setVoice(String voice) {
        bundle.putString(VOICE, voice);
        return this;
    }

    public AccessoryCmd setEndWithEnter(boolean enable) {
        bundle.putBoolean(ENTER, enable);
        return this;
    }

    public AccessoryCmd setPrefix(String prefix) {
        bundle.putString(PREFIX, prefix);
        return this;
    }

    public AccessoryCmd setSuffix(String suffix) {
        bundle.putString(SUFFIX, suffix);
        return this;
    }

    public AccessoryCmd setPrompt(String prompt) {
        bundle.putString(PROMPT, prompt);
        return this;
    }

    /**
     * Stored under the SWITCH key, not a key named after the method, so a receiver reading the
     * Bundle must look for SWITCH.
     */
    public AccessoryCmd setEnable(boolean enable) {
        bundle.putBoolean(SWITCH, enable);
        return this;
    }
}
