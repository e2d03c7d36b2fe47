/*
 * Holds a raw data string together with the DataModel value it belongs to.
 */
package com.MelneRel.pad.sunmiUtils.summi;

public class Data {

    public String		data;
    public DataModel	dataModel;

}
