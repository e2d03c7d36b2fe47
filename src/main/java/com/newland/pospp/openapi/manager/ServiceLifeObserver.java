/*
 * A lifecycle observer that, when the observed lifecycle reaches ON_DESTROY, asks the helper to
 * disconnect the service for the capability type it was built with.
 */
package com.newland.pospp.openapi.manager;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import com.newland.pospp.openapi.model.CapabilityType;

/**
 * 在生命周期结束时断开对应的服务连接
 */
class ServiceLifeObserver implements LifecycleObserver {
    private ServiceManagersHelper mHelper;
    private CapabilityType type;

    public ServiceLifeObserver(ServiceManagersHelper helper, CapabilityType type) {
        this.mHelper = helper;
        this.type = type;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // If either the helper or the type is null, destroy does nothing and no disconnect is
        // requested.
        if (mHelper != null && type != null) {
            mHelper.disconnectService(type);
        }
    }

}
