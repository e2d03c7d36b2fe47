/*
 * Connects clients to capability provider services through Android service binding. One connection
 * tracks a manager service that lists providers. A small LRU cache holds a connection per
 * provider, whose binder is handed out once it arrives. getStandardManager turns a binder into a
 * typed manager by its interface descriptor, and requests for the standard managers, crash
 * reporting and support checks are forwarded to a ServiceManagersHelper created with the same
 * context.
 */
package com.newland.pospp.openapi.manager;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.util.LruCache;

import com.newland.pospp.openapi.model.CapabilityProviderFilter;
import com.newland.pospp.openapi.model.IProvider;
import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.services.INewlandCapabilityService;
import com.newland.pospp.openapi.services.INewlandCapabilityServiceListener;

import java.util.List;

@Deprecated
public class CapabilityProviderServiceHelper {
    private static final String TAG = "CapProvServHelper";
    private Context context;
    private ServiceManagersHelper helper;
    private INewlandCapabilityService capabilityService;
    /**
     * Set by bindCapabilityManagerService and used once: both capabilityConnection callbacks clear
     * it after notifying.
     */
    private CapabilityProviderServiceHelper.CapabilityManagerConnectionCallback managerConnectionCallback;
    /**
     * On connect, wraps the binder as the capability service. On disconnect, clears it and either
     * notifies a pending callback or, when none is pending, binds again with no callback, so the
     * helper keeps reconnecting after a loss.
     */
    private ServiceConnection capabilityConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d("CapProvServHelper", "Connected to service manager");
            CapabilityProviderServiceHelper.this.capabilityService = INewlandCapabilityService.Stub.asInterface(service);
            if (CapabilityProviderServiceHelper.this.managerConnectionCallback != null) {
                CapabilityProviderServiceHelper.this.managerConnectionCallback.onConnected(CapabilityProviderServiceHelper.this);
                CapabilityProviderServiceHelper.this.managerConnectionCallback = null;
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("CapProvServHelper", "Disconnected from service manager");
            CapabilityProviderServiceHelper.this.capabilityService = null;
            if (CapabilityProviderServiceHelper.this.managerConnectionCallback != null) {
                CapabilityProviderServiceHelper.this.managerConnectionCallback.onDisconnected(CapabilityProviderServiceHelper.this);
                CapabilityProviderServiceHelper.this.managerConnectionCallback = null;
            } else {
                CapabilityProviderServiceHelper.this.bindCapabilityManagerService((CapabilityProviderServiceHelper.CapabilityManagerConnectionCallback)null);
            }

        }
    };
    /**
     * Holds at most five provider connections by count. Entries are keyed by the IProvider and
     * removed on disconnectCapabilityService or when a connection reports a lost service.
     */
    private LruCache<IProvider, CustomServiceConnection> cache = new LruCache<>(5);

    public CapabilityProviderServiceHelper(Context context) {
        this.context = context;
        this.helper = new ServiceManagersHelper(context);
    }

    /**
     * Binds the first service the PackageManager resolves for the action, and returns false when
     * none resolves. The explicit intent carries the action, that service's class, and the same
     * version values and keys as Constants. Binding goes through the application context rather
     * than the stored one.
     */
    private boolean bindManagerService(String action, ServiceConnection connection) {
        boolean boundSuccessfully = false;
        PackageManager packageManager = this.context.getPackageManager();
        Intent anyServiceIntent = new Intent();
        anyServiceIntent.setAction(action);
        List<ResolveInfo> resolveServiceIntents = packageManager.queryIntentServices(anyServiceIntent, 65664);
        if (resolveServiceIntents.size() > 0) {
            ResolveInfo info = (ResolveInfo)resolveServiceIntents.get(0);
            String packageName = info.serviceInfo.packageName;
            String className = info.serviceInfo.name;
            Intent intent = new Intent();
            intent.setAction(action);
            intent.setClassName(packageName, className);
            intent.putExtra("API_VERSION", "1.1.8");
            intent.putExtra("SDK_VERSION", "1.1.10");
            boundSuccessfully = this.context.getApplicationContext().bindService(intent, connection, 1);
        }

        return boundSuccessfully;
    }

    /**
     * Stores the callback before binding, so it is already in place when capabilityConnection
     * fires.
     */
    private boolean bindCapabilityManagerService(CapabilityProviderServiceHelper.CapabilityManagerConnectionCallback callback) {
        this.managerConnectionCallback = callback;
        return this.bindManagerService(INewlandCapabilityService.class.getName(), this.capabilityConnection);
    }

    @Deprecated
    public ServiceManager getStandardManager(IBinder binder) {
        ServiceManager manager = null;
        if (binder != null) {
            String descriptor;
            try {
                descriptor = binder.getInterfaceDescriptor();
                if (descriptor == null) {
                    return manager;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                return manager;
            }

            switch(descriptor) {
                case "com.newland.pospp.openapi.services.INewlandAuthorizedService":
                    manager = NewlandAuthorizedManager.newInstance(binder);
                    break;
                case "com.newland.pospp.openapi.services.INewlandBasicService":
                    manager = NewlandBasicManager.newInstance(binder);
                    break;
                case "com.newland.pospp.openapi.services.INewlandCardReaderService":
                    manager = NewlandCardReaderManager.newInstance(binder);
                    break;
                case "com.newland.pospp.openapi.services.INewlandPrinterService":
                    manager = NewlandPrinterManager.newInstance(binder);
                    break;
                case "com.newland.pospp.openapi.services.INewlandScannerService":
                    manager = NewlandScannerManager.newInstance(binder);
                    break;
                case "com.newland.pospp.openapi.services.INewlandTransactionService":
                    manager = NewlandTransactionManager.newInstance(binder);
                    break;
                default:
                    break;
            }
        }

        return manager;
    }

    @Deprecated
    public boolean getCapabilityProviders(CapabilityProviderFilter filter, INewlandCapabilityServiceListener listener) {
        boolean result = false;
        if (listener != null && this.capabilityService != null) {
            try {
                this.capabilityService.getCapabilityProviders(filter, listener);
                result = true;
            } catch (RemoteException e) {
                e.printStackTrace();

                try {
                    listener.onError(new NewlandError(257));
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return result;
    }

    @Deprecated
    public IBinder getCapabilityService(IProvider provider, CapabilityProviderServiceHelper.ProviderConnectionCallback callback) {
        CapabilityProviderServiceHelper.CustomServiceConnection connection = (CapabilityProviderServiceHelper.CustomServiceConnection)this.cache.get(provider);
        Intent intent;
        if (connection == null) {
            intent = new Intent();
            connection = new CapabilityProviderServiceHelper.CustomServiceConnection(provider, callback);
            // Cached before binding, so a repeat call before the service connects finds this entry
            // and takes the rebind branch instead of creating another connection.
            this.cache.put(provider, connection);
            intent.setAction(provider.getAction());
            intent.setClassName(provider.getPackageName(), provider.getClassName());
            intent.putExtra("API_VERSION", "1.1.8");
            intent.putExtra("SDK_VERSION", "1.1.10");
            this.context.bindService(intent, connection, 1);
        } else if (connection.getService() == null) {
            intent = new Intent();
            intent.setAction(provider.getAction());
            intent.setClassName(provider.getPackageName(), provider.getClassName());
            intent.putExtra("API_VERSION", "1.1.8");
            intent.putExtra("SDK_VERSION", "1.1.10");
            this.context.bindService(intent, connection, 1);
        }

        return connection.getService();
    }

    @Deprecated
    public void disconnectCapabilityService(IProvider provider) {
        if (provider != null) {
            CapabilityProviderServiceHelper.CustomServiceConnection connection = (CapabilityProviderServiceHelper.CustomServiceConnection)this.cache.get(provider);
            if (connection != null) {
                this.context.unbindService(connection);
                this.cache.remove(provider);
            }

            this.helper.disconnectService(provider);
        }

    }

    @Deprecated
    public void getTransactionManager(INewlandManagerCallback.INewlandTransactionCallback callback) {
        this.helper.getTransactionManager(callback);
    }

    @Deprecated
    public void getBasicManager(INewlandManagerCallback.INewlandBasicCallback callback) {
        this.helper.getBasicManager(callback);
    }

    @Deprecated
    public void getCardReaderManager(INewlandManagerCallback.INewlandCardReaderCallback callback) {
        this.helper.getCardReaderManager(callback);
    }

    @Deprecated
    public void getMagCardReaderManager(INewlandManagerCallback.INewlandMagCardReaderCallback callback) {
        this.helper.getMagCardReaderManager(callback);
    }

    @Deprecated
    public void getPrinterManager(INewlandManagerCallback.INewlandPrinterCallback callback) {
        this.helper.getPrinterManager(callback);
    }

    @Deprecated
    public void getScannerManager(INewlandManagerCallback.INewlandScannerCallback callback) {
        this.helper.getScannerManager(callback);
    }

    @Deprecated
    public void getAuthorizedManager(INewlandManagerCallback.INewlandAuthorizedCallback callback) {
        this.helper.getAuthorizedManager(callback);
    }

    @Deprecated
    public static void initCrashReport(Application app) {
        ServiceManagersHelper.initCrashReport(app);
    }

    @Deprecated
    public void isSupport(INewlandSupportOpenAPICallback callback) {
        this.helper.isSupport(callback);
    }

    /**
     * Receives a provider's binder when its per-provider connection is made, and the provider
     * alone when that connection is lost.
     */
    public interface ProviderConnectionCallback<T extends IProvider> {
        void onConnected(T provider, IBinder service);

        void onDisconnected(T provider);
    }

    /**
     * Told once of the manager service's first connect or disconnect after a bind, then dropped.
     */
    public interface CapabilityManagerConnectionCallback {
        void onConnected(CapabilityProviderServiceHelper helper);

        void onDisconnected(CapabilityProviderServiceHelper helper);
    }

    /**
     * Per-provider ServiceConnection stored in the cache. Its service field is null before
     * connection and again after a disconnect.
     */
    private class CustomServiceConnection implements ServiceConnection {
        private static final String TAG = "CustomServiceConnection";
        private IProvider provider;
        private CapabilityProviderServiceHelper.ProviderConnectionCallback callback;
        private IBinder service;

        public CustomServiceConnection(IProvider provider, CapabilityProviderServiceHelper.ProviderConnectionCallback callback) {
            this.provider = provider;
            this.callback = callback;
        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            Log.d("CustomServiceConnection", "custom tender Service is now connected for " + this.provider.toString());
            this.service = binder;
            if (this.callback != null) {
                this.callback.onConnected(this.provider, this.service);
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Log.d("CustomServiceConnection", "custom tender has unexpectedly disconnected for " + this.provider.toString());
            this.service = null;
            // Removing itself from the cache makes the next getCapabilityService call for this
            // provider create and bind a fresh connection.
            CapabilityProviderServiceHelper.this.cache.remove(this.provider);
            if (this.callback != null) {
                this.callback.onDisconnected(this.provider);
            }

        }

        public IBinder getService() {
            return this.service;
        }
    }
}
