// Stands in for the EasyService cash-drawer host (action com.android.settings.EasyService in
// com.android.settings), with no drawer behind it: it keeps each command that reaches it.
package com.drabelia.easyservice;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class EasyDrawerService extends Service {

    private final List<byte[]> commands = new ArrayList<>();

    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (code != FIRST_CALL_TRANSACTION) {
                return false;
            }
            commands.add(data.createByteArray());
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public List<byte[]> getCommands() {
        return commands;
    }
}
