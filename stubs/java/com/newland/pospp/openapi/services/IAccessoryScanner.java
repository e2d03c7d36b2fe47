// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.AccessoryCmd;

/**
 * A scanner attached as an accessory, with settings and identity queries on top of scanning.
 */
public interface IAccessoryScanner extends IScanner {
    boolean setAmount(String amount);

    String getSN();

    String getPN();

    String getCSN();

    boolean setCSN(String csn);

    String getPID();

    String getVID();

    String getAppVersion();

    String getMasterVersion();

    String getBootVersion();

    boolean setLED(boolean status);

    boolean setVolume(int volume);

    boolean setVoice(String voice);

    boolean setEndWithEnter(boolean enable);

    boolean setPrefix(String prefix);

    boolean setSuffix(String suffix);

    boolean setPrompt(String prompt);

    boolean setEnable(boolean status);

    boolean execute(AccessoryCmd cmd);
}
