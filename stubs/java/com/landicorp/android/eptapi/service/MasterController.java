// Stands in for the Landi terminal SDK (eptapi): MasterController, the client of the terminal's
// device service, a host program that only the terminal has. Requests go to the attached
// DeviceServiceLink; none is attached on this machine, so every request fails with
// RequestException. Events that the link sends reach the listeners installed for their id.
package com.landicorp.android.eptapi.service;

import android.os.Parcel;

import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.listener.RemoteListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MasterController {

    /** The terminal's device service: writes the reply of one request (a status int first). */
    public interface DeviceServiceLink {
        void request(String appName, int requestCode, Parcel data, Parcel reply) throws RequestException;
    }

    private static final MasterController INSTANCE = new MasterController();

    private final List<RemoteListener> listeners = new ArrayList<>();
    private final List<String> listenerApps = new ArrayList<>();
    private volatile DeviceServiceLink link;
    private volatile String defaultAppName;

    private MasterController() {
    }

    public static MasterController getInstance() {
        return INSTANCE;
    }

    public void attach(DeviceServiceLink link) {
        this.link = link;
    }

    /** The app that logged in through DeviceService, null before. */
    public String getDefaultAppName() {
        return defaultAppName;
    }

    public void setDefaultAppName(String appName) {
        defaultAppName = appName;
    }

    public void request(String appName, int requestCode, Parcel data, Parcel reply) throws RequestException {
        DeviceServiceLink current = link;
        if (current == null) {
            throw new RequestException("no device service for " + RequestCode.getDescription(requestCode));
        }
        data.setDataPosition(0);
        int start = reply.dataPosition();
        current.request(appName, requestCode, data, reply);
        reply.setDataPosition(start);
    }

    public void request(String appName, int requestCode, Parcel data) throws RequestException {
        Parcel reply = Parcel.obtain();
        try {
            request(appName, requestCode, data, reply);
        } finally {
            reply.recycle();
        }
    }

    /** A request whose outcome comes later as an event to the listener. */
    public void request(String appName, int requestCode, Parcel data, RemoteListener listener) throws RequestException {
        request(appName, requestCode, data);
    }

    public void setTaskID(String appName, int taskId) {
    }

    public synchronized void installListener(String appName, RemoteListener listener) {
        listeners.add(listener);
        listenerApps.add(appName);
    }

    /** Uninstalls the first listener of the app for the event id. */
    public void uninstallListener(String appName, int eventId) {
        uninstall(appName, eventId, false);
    }

    /** Uninstalls every listener of the app for the event id. */
    public void uninstallListeners(String appName, int eventId) {
        uninstall(appName, eventId, true);
    }

    private void uninstall(String appName, int eventId, boolean all) {
        List<RemoteListener> detached = new ArrayList<>();
        synchronized (this) {
            Iterator<RemoteListener> listener = listeners.iterator();
            Iterator<String> app = listenerApps.iterator();
            while (listener.hasNext()) {
                RemoteListener next = listener.next();
                if (app.next().equals(appName) && next.getEventId() == eventId) {
                    listener.remove();
                    app.remove();
                    detached.add(next);
                    if (!all) {
                        break;
                    }
                }
            }
        }
        for (RemoteListener listener : detached) {
            listener.onDetached();
        }
    }

    /** An event of the device service for the app's listeners of that event id. */
    public void sendEvent(String appName, int eventId, Parcel event) {
        List<RemoteListener> targets = new ArrayList<>();
        synchronized (this) {
            for (int i = 0; i < listeners.size(); i++) {
                if (listenerApps.get(i).equals(appName) && listeners.get(i).getEventId() == eventId) {
                    targets.add(listeners.get(i));
                }
            }
        }
        for (RemoteListener listener : targets) {
            event.setDataPosition(0);
            listener.notifyListened(event);
        }
    }
}
