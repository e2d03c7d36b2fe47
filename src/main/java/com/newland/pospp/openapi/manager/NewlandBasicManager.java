/*
 * Wraps the basic service binder for two jobs. getDeviceInfo runs the remote call through
 * background and relays the listener stub's DeviceInfo or NewlandError to the caller's callback.
 * initCrashReport never touches the service: it only replaces the process-wide default
 * uncaught-exception handler, unless one from this SDK's package is already installed.
 */
package com.newland.pospp.openapi.manager;

import android.app.Application;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.newland.pospp.openapi.model.DeviceInfo;
import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.services.INewlandBasicService;
import com.newland.pospp.openapi.services.INewlandDeviceInfoListener;

/**
 * 基础信息操作接口实现类
 */
public final class NewlandBasicManager extends AbstractServiceManager implements INewlandBasicManager {

    public static final String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandBasicService";
    /**
     * Interface view of the basic service binder, set once in the constructor.
     */
    private INewlandBasicService service;

    public static INewlandBasicManager newInstance(IBinder iBinder) {
        return new NewlandBasicManager(iBinder);
    }

    private NewlandBasicManager(IBinder service) {
        this.service = INewlandBasicService.Stub.asInterface(service);
    }

    @Override
    public void getDeviceInfo(final INewlandDeviceInfoCallback callback) {
        // A null callback skips the remote call entirely.
        if (callback != null) {
            background(new Task<INewlandDeviceInfoCallback>(callback) {
                @Override
                public void execute(final INewlandDeviceInfoCallback callback) throws RemoteException {
                    // The listener stub only forwards results. Success carries the DeviceInfo, and
                    // failure carries the service's NewlandError unchanged.
                    service.getDeviceInfo(new INewlandDeviceInfoListener.Stub() {

                        @Override
                        public void onSuccess(DeviceInfo info) {
                            callback.onSuccess(info);
                        }

                        @Override
                        public void onError(NewlandError error) {
                            callback.onError(error);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void initCrashReport(Application context) {
        // Reads the current default handler so that repeated calls install UncaughtHandler at most
        // once.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The check matches by class-name prefix. Any handler whose class lives under the SDK's
        // package counts as already installed, including an UncaughtHandler from an earlier call.
        // A handler from any other package is replaced.
        if (null != handler && handler.getClass().getName().startsWith("com.newland.pospp")) {
            Log.e(INewlandBasicManager.class.getSimpleName(), "UncaughtExceptionHandler was already installed, doing nothing!");
        } else {
            // Applies to every thread in the process that has no handler of its own.
            Thread.setDefaultUncaughtExceptionHandler(new UncaughtHandler(context));
        }
    }

    @Override
    public ServiceManagerType type() {
        return ServiceManagerType.BASIC;
    }


}
