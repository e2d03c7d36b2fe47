/*
 * Opens the cash drawer through the cash drawer service binder. The two shorter overloads fill in
 * the default voltage 0 and the default delay 500, then call the three-argument form. That form
 * runs the remote call through background and turns the service's integer result into success or a
 * NewlandError code.
 */
package com.newland.pospp.openapi.manager;

import android.os.IBinder;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.services.INewlandCashDrawerService;

class NewlandCashDrawerManager extends AbstractServiceManager implements INewlandCashDrawerManager {
    /**
     * Default voltage passed by the overloads that take no voltage.
     */
    private static final int DEFAULT_VOLTAGE = 0;
    /**
     * Default delay passed by the one-argument overload.
     */
    private static final int DEFAULT_DELAY = 500;

    public static final String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandCashDrawerService";

    /**
     * Final interface view of the cash drawer binder, assigned once in the constructor.
     */
    private final INewlandCashDrawerService service;


    public static INewlandCashDrawerManager newInstance(IBinder iBinder) {
        return new NewlandCashDrawerManager(iBinder);
    }

    private NewlandCashDrawerManager(IBinder binder) {
        service = INewlandCashDrawerService.Stub.asInterface(binder);
    }

    @Override
    public void openDrawer(INewlandOpenDrawerCallback callback) {
        openDrawer(DEFAULT_VOLTAGE, DEFAULT_DELAY, callback);
    }

    @Override
    public void openDrawer(long delay, INewlandOpenDrawerCallback callback) {
        openDrawer(DEFAULT_VOLTAGE, delay, callback);
    }

    @Override
    public void openDrawer(final int voltage, final long delay, INewlandOpenDrawerCallback callback) {
        background(new Task<INewlandOpenDrawerCallback>(callback) {
            @Override
            void execute(INewlandOpenDrawerCallback callback) throws RemoteException {
                // The service's result decides the outcome. A result of 1 is success, -2 gives
                // error 5400, and any other value, such as 0 or -1, gives error 5401.
                int result = service.openDrawer(voltage, delay);
                switch (result) {
                    case -2:
                        callback.onError(new NewlandError(5400));
                        break;
                    case 1:
                        callback.onSuccess();
                        break;
                    default:
                        callback.onError(new NewlandError(5401));
                        break;
                }

            }
        });
    }

    @Override
    public ServiceManagerType type() {
        return ServiceManagerType.CASH_DRAWER;
    }
}
