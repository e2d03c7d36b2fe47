// Stands in for the Landi terminal SDK (eptapi): the handler on which a listener's events run.
package com.landicorp.android.eptapi.utils;

import android.os.Handler;
import android.os.Looper;

public class PausableHandler extends Handler {

    public PausableHandler(Looper looper) {
        super(looper);
    }
}
