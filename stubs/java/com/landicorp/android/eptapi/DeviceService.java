// Stands in for the Landi terminal SDK (eptapi): the login of an app to the terminal's device
// service; requests are then made in the app's name.
package com.landicorp.android.eptapi;

import android.content.Context;

import com.landicorp.android.eptapi.service.MasterController;

public final class DeviceService {

    private DeviceService() {
    }

    public static void login(Context context) {
        // Login never fails here, unlike the Landi SDK, whose login can throw, for example when
        // the service is occupied.
        MasterController.getInstance().setDefaultAppName(context.getPackageName());
    }

    public static void logout() {
        MasterController.getInstance().setDefaultAppName(null);
    }
}
