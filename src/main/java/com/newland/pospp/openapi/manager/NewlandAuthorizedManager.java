/*
 * Gets the authorization code from the authorization-code service behind a binder. The request is
 * wrapped in a Task and run through background. The service answers through a listener stub, and
 * the stub forwards either the code or a NewlandError to the caller's listener.
 */
package com.newland.pospp.openapi.manager;

import android.os.IBinder;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.services.INewlandAuthorizedService;
import com.newland.pospp.openapi.services.INewlandAuthorizedServiceListener;

/**
 * 机构对终端的授权码操作实现
 */
public final class NewlandAuthorizedManager extends AbstractServiceManager implements INewlandAuthorizedManager {
    /**
     * 授权码服务描述符
     */
    public static final String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandAuthorizedService";

    /**
     * Interface view of the binder, obtained once in the constructor and used for every request.
     */
    private INewlandAuthorizedService service;

    public static INewlandAuthorizedManager newInstance(IBinder iBinder) {
        return new NewlandAuthorizedManager(iBinder);
    }

    private NewlandAuthorizedManager(IBinder binder) {
        // With the standard AIDL asInterface, a binder in the same process yields the local
        // object, and any other binder yields a proxy.
        this.service = INewlandAuthorizedService.Stub.asInterface(binder);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getAuthorizationCode(final INewlandAuthorizedManagerListener listener) {
        // A null listener means no request is sent and nothing is reported.
        if (listener != null) {
            background(new Task<INewlandAuthorizedManagerListener>(listener) {
                @Override
                public void execute(final INewlandAuthorizedManagerListener listener) throws RemoteException {
                    // The Stub is itself a binder, so the service can call back into this process.
                    // Each result is relayed on whatever thread the service invokes it.
                    service.getAuthorizationCode(new INewlandAuthorizedServiceListener.Stub() {
                        @Override
                        public void onSuccess(String authorizationCode) {
                            listener.onSuccess(authorizationCode);
                        }

                        @Override
                        public void onError(NewlandError error) {
                            listener.onError(error);
                        }
                    });
                }
            });
        }
    }

    @Override
    public ServiceManagerType type() {
        // Identifies this manager as the authorization-code kind.
        return ServiceManagerType.AUTHORIZED;
    }


}
