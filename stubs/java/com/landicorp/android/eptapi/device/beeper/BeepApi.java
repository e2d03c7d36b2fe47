// Stands in for the Landi terminal SDK (eptapi): the beeper of the device service, asked by a
// request (the request code is this stand-in's own); a duration of 0 stops it.
package com.landicorp.android.eptapi.device.beeper;

import android.os.Parcel;

import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.log.Logger;
import com.landicorp.android.eptapi.service.MasterController;

public class BeepApi {

    public static final int REQUEST_BEEP = 0x0D01;
    private static final int DEFAULT_FREQUENCY = 4000;
    private static final Logger logger = Logger.getLogger(BeepApi.class);

    public void beep(int durationMs) {
        beep(DEFAULT_FREQUENCY, durationMs);
    }

    public void beep(long durationMs) {
        beep(DEFAULT_FREQUENCY, (int) durationMs);
    }

    public void beep(int frequency, int durationMs) {
        MasterController controller = MasterController.getInstance();
        Parcel data = Parcel.obtain();
        try {
            data.writeInt(frequency);
            data.writeInt(durationMs);
            controller.request(controller.getDefaultAppName(), REQUEST_BEEP, data);
        } catch (RequestException e) {
            logger.error("beep failed: " + e.getMessage());
        } finally {
            data.recycle();
        }
    }
}
