// Stands in for the Landi terminal SDK (eptapi): a listener for one event id of the terminal's
// device service. Events run on the given handler, on the main thread without one, or at once on
// the delivering thread after setRunOnIPCThread.
package com.landicorp.android.eptapi.listener;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;

import com.landicorp.android.eptapi.utils.PausableHandler;

public abstract class RemoteListener {

    private final Handler handler;
    private boolean runOnIPCThread;
    private String packageName;

    public RemoteListener() {
        this(null);
    }

    public RemoteListener(PausableHandler handler) {
        this.handler = handler;
    }

    public abstract int getEventId();

    protected abstract void onListened(Parcel data);

    /** The device service went down while this listener was installed. */
    public void onCrash() {
    }

    /** The listener was uninstalled. */
    public void onDetached() {
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    protected void setRunOnIPCThread() {
        runOnIPCThread = true;
    }

    protected void runOnUIThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Hands an event of the device service to onListened; the listener reads its own copy. */
    public final void notifyListened(Parcel event) {
        final Parcel copy = Parcel.obtain();
        copy.appendFrom(event, event.dataPosition(), event.dataAvail());
        copy.setDataPosition(0);
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                try {
                    onListened(copy);
                } finally {
                    copy.recycle();
                }
            }
        };
        if (runOnIPCThread) {
            delivery.run();
        } else if (handler != null) {
            handler.post(delivery);
        } else {
            runOnUIThread(delivery);
        }
    }
}
