package com.MelneRel.pad.sunmiUtils.summi;

import org.json.JSONException;
import org.json.JSONObject;

import sunmi.ds.callback.ISendCallback;
import sunmi.ds.data.DataPacket;

/**
 * Builds what is sent to the customer display app: the JSON command that names the layout to
 * show, and the packet that carries a JSON text to it.
 */
public class UPacketFactory {

    /** {"dataModel":"QRCODE","data":"..."}: the layout and its data. */
    public static String createJson(DataModel dataModel, String data) {
        JSONObject json = new JSONObject();
        try {
            json.put("dataModel", dataModel.name());
            json.put("data", data);
        } catch (JSONException e) {
            // put with a constant key and a string value does not throw here; the checked
            // exception is only rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    public static DataPacket buildShowText(String receiverPackageName, String json, ISendCallback callback) {
        // The given JSON is nested as a string under "data", so the receiver gets it escaped
        // inside the outer object.
        return new DataPacket(receiverPackageName, createJson(DataModel.TEXT, json), callback);
    }
}
