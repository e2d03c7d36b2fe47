// Stands in for the Landi terminal SDK (eptapi): the listeners each app has pending, by the id
// saveListener hands out.
package com.landicorp.android.eptapi.service;

import com.landicorp.android.eptapi.listener.RemoteListener;

import java.util.HashMap;
import java.util.Map;

public final class ServiceVariable {

    private static final Map<String, Map<Integer, RemoteListener>> LISTENERS = new HashMap<>();
    private static int lastId;

    private ServiceVariable() {
    }

    public static synchronized int saveListener(String packageName, RemoteListener listener) {
        Map<Integer, RemoteListener> saved = LISTENERS.get(packageName);
        if (saved == null) {
            saved = new HashMap<>();
            LISTENERS.put(packageName, saved);
        }
        saved.put(++lastId, listener);
        return lastId;
    }

    public static synchronized RemoteListener getListener(String packageName, int id) {
        Map<Integer, RemoteListener> saved = LISTENERS.get(packageName);
        return saved == null ? null : saved.get(id);
    }

    /** Drops the listener saved under id and gives its event id, or null when none was saved. */
    public static synchronized Integer removeListener(String packageName, int id) {
        Map<Integer, RemoteListener> saved = LISTENERS.get(packageName);
        RemoteListener removed = saved == null ? null : saved.remove(id);
        return removed == null ? null : removed.getEventId();
    }
}
