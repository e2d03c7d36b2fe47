/*
 * Finds and binds one capability-management service by intent action, asks it for the providers of
 * a requested capability, binds the first provider returned, and wraps that provider's binder in a
 * typed manager handed back through a callback. The public getters turn a manager type or a fixed
 * capability into a call to the private generic getServiceManager. That method builds a remote
 * listener, passes it to tryConnectAndGetProvider, and registers a lifecycle observer when the
 * context is a LifecycleOwner. When the capability service is not bound yet, a worker thread binds
 * it and waits up to ten seconds on a shared one-shot latch before it queries. Provider
 * connections live in a five-entry LRU cache keyed by provider; they are reused while their binder
 * is live and dropped on disconnect or by the disconnectService overloads.
 */
package com.newland.pospp.openapi.manager;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.util.LruCache;

import com.newland.pospp.openapi.model.CapabilityProvider;
import com.newland.pospp.openapi.model.CapabilityProviderFilter;
import com.newland.pospp.openapi.model.CapabilityType;
import com.newland.pospp.openapi.model.IProvider;
import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.services.INewlandCapabilityService;
import com.newland.pospp.openapi.services.INewlandCapabilityServiceListener;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * <p> ServiceManager的辅助类，统一获得各种 ServiceManager </p>
 */
@SuppressWarnings("unchecked")
public class ServiceManagersHelper {
    private static final String TAG = "ServiceManagersHelper";

    /**
     * Used for package queries and provider bindings, and checked for LifecycleOwner; the
     * capability service is bound through its application context instead.
     */
    private Context context;

    public ServiceManagersHelper(Context context) {
        this.context = context;
    }

    /**
     * Resolves the services that answer intentAction with default-category matching and takes only
     * the first match. It then binds that match explicitly by package and class name, with
     * auto-create. Returns the result of bindService, or false when nothing resolves.
     */
    private boolean bindManagerService(String intentAction, ServiceConnection connection) {
        boolean managerBindResult = false;
        final PackageManager packageManager = context.getPackageManager();

        Intent tmpIntent = new Intent();
        tmpIntent.setAction(intentAction);


        // 隐式查询响应该 action 的远程服务
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentServices(tmpIntent, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_META_DATA);

        // 只绑定查询到的第一个服务
        if (resolveInfoList.size() > 0) {
            ResolveInfo resolveInfo = resolveInfoList.get(0);
            String servicePackageName = resolveInfo.serviceInfo.packageName;
            String serviceClassName = resolveInfo.serviceInfo.name;

            Intent managerSvrIntent = new Intent();
            managerSvrIntent.setAction(intentAction);
            // An explicit component is required because Android rejects implicit intents passed to
            // bindService on current releases.
            managerSvrIntent.setClassName(servicePackageName, serviceClassName);
            // Both version strings travel as extras in the binding intent, so the bound service
            // can read them in its onBind.
            managerSvrIntent.putExtra("API_VERSION", "1.1.8");
            managerSvrIntent.putExtra("SDK_VERSION", "1.1.10");
            managerBindResult = context.getApplicationContext().bindService(managerSvrIntent, connection, Context.BIND_AUTO_CREATE);
            return managerBindResult;
        }

        return false;
    }

    /**
     * Called by capabilityConnection at most once per bind request; the field holding it is
     * cleared after the first event.
     */
    public interface CapabilityManagerConnectionCallback {
        void onConnected(ServiceManagersHelper managersHelper);

        void onDisconnected(ServiceManagersHelper managersHelper);
    }

    /**
     * Written on the main thread by capabilityConnection and read on worker threads, hence
     * volatile. It is null before the first connection and again after a disconnect.
     */
    private volatile INewlandCapabilityService capabilityService;
    /**
     * A one-shot latch made by the first thread that wins createManagerLatch. It is never
     * replaced, so once it reaches zero every later await returns at once.
     */
    private volatile CountDownLatch managerLatch;
    /**
     * Only one pending callback is held; a newer bindCapabilityManagerService call overwrites any
     * earlier one that has not fired.
     */
    private CapabilityManagerConnectionCallback managerConnectionCallback;

    /**
     * Synchronized so exactly one caller creates the latch and gets true. That caller must start
     * the bind, while every other caller gets false and only waits.
     */
    private synchronized boolean createManagerLatch() {
        if (managerLatch != null) {
            return false;
        }
        managerLatch = new CountDownLatch(1);
        return true;
    }

    /**
     * <p>连接能力管理服务，能力管理服务只支持一个实现</p>
     * <p>能力服务：{@link INewlandCapabilityService}</p>
     */
    private boolean bindCapabilityManagerService(CapabilityManagerConnectionCallback callback) {
        // The callback is stored before binding so that onServiceConnected finds it. The action
        // used for lookup is the fully qualified name of the capability service interface.
        managerConnectionCallback = callback;
        return bindManagerService(INewlandCapabilityService.class.getName(), capabilityConnection);
    }

    /**
     * <p>获得能力提供服务对象</p>
     * <p>注意: 如有需要请在子线程使用</p>
     *
     * @return 是否成功发起了查询
     */
    private boolean getCapabilityProviders(CapabilityProviderFilter filter, INewlandCapabilityServiceListener listener) {
        // True only when the remote query was dispatched. It stays false when the listener or the
        // service is null, and tryConnectAndGetProvider reads that false as "connect first".
        boolean result = false;
        // The volatile field is copied to a local, so a disconnect that nulls it between the check
        // and the call cannot cause a NullPointerException.
        final INewlandCapabilityService service = capabilityService;
        final INewlandCapabilityServiceListener tmpListener = listener;
        if (tmpListener != null && service != null) {
            try {
                service.getCapabilityProviders(filter, tmpListener);
                result = true;
            } catch (RemoteException e) {
                e.printStackTrace();
                try {
                    // The remote failure goes to the listener as an error, but result stays false,
                    // so the caller still goes on to its connect-and-retry path.
                    tmpListener.onError(new NewlandError(257));
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Queries at once when the capability service is already bound. Otherwise it binds on a new
     * thread, because ServiceConnection callbacks arrive on the main thread, and blocking that
     * thread on the latch would stall them until the timeout.
     */
    private void tryConnectAndGetProvider(final CapabilityProviderFilter filter, final INewlandCapabilityServiceListener listener) {
        final INewlandCapabilityServiceListener tmpListener = listener;
        if (tmpListener != null) {
            boolean capabilityCallResult = getCapabilityProviders(filter, tmpListener);
            if (!capabilityCallResult) {
                Thread thread = new Thread(new Runnable() {

                    // Created lazily on the main looper the first time runOnUI is called, so
                    // errors reach the listener on the main thread.
                    private Handler handler;
                    // Set from the connection callback on the main thread, or derived from
                    // capabilityService by threads that only wait.
                    boolean isConnected = false;

                    private void runOnUI(Runnable runnable) {
                        if (handler == null) {
                            handler = new Handler(Looper.getMainLooper());
                        }
                        handler.post(runnable);
                    }

                    @Override
                    public void run() {
                        // Threads that lose the race wait on the existing latch, or pass straight
                        // through if it already counted down. Their own callback was never
                        // registered, so the connection state is read from capabilityService
                        // afterwards.
                        if (!createManagerLatch()) {
                            try {
                                // 10 * 1000 = 10000 ms, so a waiting thread gives up after ten
                                // seconds.
                                managerLatch.await(10 * 1000, TimeUnit.MILLISECONDS);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            isConnected = capabilityService != null;
                        } else {
                            // The winning thread binds and waits, and onConnected counts the latch
                            // down. The boolean from the bind is not used here. When nothing
                            // binds, only the ten-second timeout ends the wait, and isConnected
                            // stays false.
                            bindCapabilityManagerService(new CapabilityManagerConnectionCallback() {
                                @Override
                                public void onConnected(ServiceManagersHelper managersHelper) {
                                    isConnected = true;
                                    managerLatch.countDown();
                                }

                                @Override
                                public void onDisconnected(ServiceManagersHelper managersHelper) {
                                    isConnected = false;
                                }
                            });
                            try {
                                managerLatch.await(10 * 1000, TimeUnit.MILLISECONDS);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        // A failed or timed-out connection produces error 257 with a reason naming
                        // the service interface. It is posted to the main thread instead of being
                        // thrown.
                        if (!isConnected) {
                            NewlandError error = new NewlandError(257);
                            error.setReason("绑定服务失败 : " + INewlandCapabilityService.class.getName());
                            runOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        tmpListener.onError(error);
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            return;
                        }

                        // Second attempt, made only once connected. A RemoteException here is
                        // again reported through the listener's onError.
                        getCapabilityProviders(filter, tmpListener);
                    }
                });
                thread.start();
            }
        }
    }


    /**
     * Receives a provider's raw binder once its service connects, and the provider when that
     * service drops.
     */
    public interface ProviderConnectionCallback<T extends IProvider> {
        void onConnected(T provider, IBinder service);

        void onDisconnected(T provider);
    }

    /**
     * 连接服务
     *
     * @return 已连接时的 IBinder，尚未连接时为 null
     */
    private IBinder getServiceBinder(IProvider provider, final ProviderConnectionCallback connectionCallback) {
        Intent tmpIntent;
        // A connection is reused per provider. A cached connection keeps the callback it was
        // created with, so a later caller's callback runs only through the direct call below, when
        // the binder is already present.
        CustomServiceConnection customServiceConnection = cache.get(provider);
        if (customServiceConnection == null) {
            //创建新的链接
            customServiceConnection = new CustomServiceConnection(provider, connectionCallback);
            cache.put(provider, customServiceConnection);
        }
        // While the binder is still null, bindService is issued again on the same connection
        // object. For example, the first call returns null and the callback fires later from
        // onServiceConnected, while a call made after connection invokes the callback at once and
        // returns the binder.
        if (customServiceConnection.getService() == null) {
            tmpIntent = new Intent();
            tmpIntent.setAction(provider.getAction());
            tmpIntent.setClassName(provider.getPackageName(), provider.getClassName());
            tmpIntent.putExtra("API_VERSION", "1.1.8");
            tmpIntent.putExtra("SDK_VERSION", "1.1.10");
            // Bound through context itself, matching the unbindService call in
            // disconnectService(IProvider).
            context.bindService(tmpIntent, customServiceConnection, Context.BIND_AUTO_CREATE);
        } else if (connectionCallback != null) {
            connectionCallback.onConnected(provider, customServiceConnection.getService());
        }
        IBinder iBinder = customServiceConnection.getService();
        return iBinder;
    }


    /**
     * Tracks one provider binding. It keeps the live binder so that getServiceBinder can answer
     * repeat requests without rebinding.
     */
    private class CustomServiceConnection implements ServiceConnection {
        private static final String TAG = "CustomServiceConnection";

        private IProvider provider;
        private ProviderConnectionCallback callback;
        private IBinder service;

        public CustomServiceConnection(IProvider provider, ProviderConnectionCallback callback) {
            this.provider = provider;
            this.callback = callback;
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            //服务建立
            Log.d(TAG, "custom tender Service is now connected for " + provider.toString());
            // The binder is stored before the callback runs, so getService already returns it
            // during that callback.
            service = iBinder;
            if (callback != null) {
                callback.onConnected(provider, iBinder);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            //服务断开
            Log.d(TAG, "custom tender has unexpectedly disconnected for " + provider.toString());
            service = null;
            // Dropping the entry means the next getServiceBinder for this provider creates a fresh
            // connection and binds again.
            cache.remove(provider);
            if (callback != null) {
                callback.onDisconnected(provider);
            }
        }

        public IBinder getService() {
            return service;
        }
    }

    /**
     * 断开 IProvider 服务连接
     */
    void disconnectService(IProvider provider) {
        // A null provider, or one with no cached connection, is ignored. Otherwise the connection
        // is unbound first and then removed from the cache.
        if (provider != null) {
            CustomServiceConnection customServiceConnection = cache.get(provider);
            if (customServiceConnection != null) {
                context.unbindService(customServiceConnection);
                cache.remove(provider);
            }
        }
    }


    /**
     * 断开 CapabilityType 服务连接
     */
    void disconnectService(CapabilityType capabilityType) {
        // snapshot returns a copy, so disconnectService(IProvider) can remove cache entries while
        // this loop runs. A provider matches when its action equals the capability's type string.
        Set<IProvider> providers = cache.snapshot().keySet();
        for (IProvider p : providers) {
            if (capabilityType.type().equals(p.getAction())) {
                disconnectService(p);
            }
        }
    }

    /**
     * 断开指定类型的服务
     */
    public void disconnectService(ServiceManagerType type) {
        // Returns early on a null type or a type with no value. The mapped capability then picks
        // which cached providers to unbind.
        if (type == null || type.getType() == null) {
            return;
        }
        CapabilityType capabilityType = toCapability(type);
        disconnectService(capabilityType);
    }

    public void disconnectServices() {
        // Unbinds and forgets every provider currently held in the cache.
        Set<IProvider> providers = cache.snapshot().keySet();
        for (IProvider p : providers) {
            disconnectService(p);
        }
    }

    /**
     * Reads the binder's interface descriptor, which is a remote call, and picks the matching
     * wrapper. A null binder, a null or failing descriptor, or a descriptor not listed yields
     * null, and that null reaches the caller's onSuccess as the manager.
     */
    private ServiceManager getStandardManager(IBinder iBinder) {
        ServiceManager manager = null;
        if (iBinder != null) {
            String className = null;
            try {
                className = iBinder.getInterfaceDescriptor();
                if (className == null) {
                    return null;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                return null;
            }
            switch (className) {
                case "com.newland.pospp.openapi.services.INewlandTransactionService":
                    manager = NewlandTransactionManager.newInstance(iBinder);
                    break;
                case "com.newland.pospp.openapi.services.INewlandCardReaderService":
                    manager = NewlandCardReaderManager.newInstance(iBinder);
                    break;
                case "com.newland.pospp.openapi.services.INewlandBasicService":
                    manager = NewlandBasicManager.newInstance(iBinder);
                    break;
                case "com.newland.pospp.openapi.services.INewlandPrinterService":
                    manager = NewlandPrinterManager.newInstance(iBinder);
                    break;
                case "com.newland.pospp.openapi.services.INewlandScannerService":
                    manager = NewlandScannerManager.newInstance(iBinder);
                    break;
                case "com.newland.pospp.openapi.services.INewlandAuthorizedService":
                    manager = NewlandAuthorizedManager.newInstance(iBinder);
                    break;
                case "com.newland.pospp.openapi.services.INewlandCashDrawerService":
                    manager = NewlandCashDrawerManager.newInstance(iBinder);
                    break;
                case "com.newland.pospp.openapi.services.INewlandSerialPortService":
                    manager = NewlandSerialPortManager.newInstance(iBinder);
                    break;
                case "com.newland.pospp.openapi.services.INewlandMemberFaceIDService":
                    manager = NewlandMemberFaceIDManager.newInstance(iBinder);
                    break;
            }
        }
        return manager;
    }


    private <T extends ServiceManager> void getServiceManager(CapabilityType capabilityType, final INewlandManagerCallback<T, CapabilityProvider> callback) {
        if (callback == null) {
            return;
        }
        // Every outcome, whether success or error, is routed through this wrapper rather than the
        // raw callback.
        final INewlandManagerCallback.NewlandManagerUICallback<T, CapabilityProvider> uiCallback = new INewlandManagerCallback.NewlandManagerUICallback<>(callback);

        final CapabilityProviderFilter tmpFilter = new CapabilityProviderFilter(capabilityType);

        // Receives the provider list from the capability service. Only the first provider is
        // bound, and its binder is converted to a manager on each connect.
        final INewlandCapabilityServiceListener.Stub listener = new INewlandCapabilityServiceListener.Stub() {

            @Override
            public void onSuccess(List<CapabilityProvider> providers) {
                // An empty provider list becomes error 257 with a "provider not found" reason, so
                // the manager is never requested.
                if (providers.isEmpty()) {
                    NewlandError error = new NewlandError(257);
                    error.setReason("未找到能力提供服务");
                    uiCallback.onError(error);
                    return;
                }
                CapabilityProvider provider = providers.get(0);
                getServiceBinder(provider, new ProviderConnectionCallback<CapabilityProvider>() {

                    @Override
                    public void onConnected(CapabilityProvider provider, IBinder service) {
                        // The cast is unchecked: the caller's callback type fixes T, while
                        // getStandardManager picks the wrapper from the binder's descriptor.
                        T manager = (T) getStandardManager(service);
                        uiCallback.onSuccess(manager, provider);
                    }

                    @Override
                    public void onDisconnected(CapabilityProvider provider) {

                    }
                });
            }

            @Override
            public void onError(NewlandError error) {
                uiCallback.onError(error);
            }
        };

        // The query starts before the observer is registered below, so a failure in registration
        // cannot stop it.
        tryConnectAndGetProvider(tmpFilter, listener);

        // 宿主为 LifecycleOwner 时注册生命周期观察者
        try {
            Context tmpContext = context;
            if (tmpContext instanceof LifecycleOwner) {
                LifecycleOwner owner = (LifecycleOwner) tmpContext;
                Lifecycle lifecycle = owner.getLifecycle();
                // A new observer for this capability is added on every call, even when the same
                // owner already has one.
                android.arch.lifecycle.LifecycleObserver observer = new ServiceLifeObserver(this, capabilityType);
                lifecycle.addObserver(observer);
            }
        } catch (Throwable throwable) {
            // ignore
        }
    }

    /**
     * Holds at most 5 provider connections. An entry evicted by LRU leaves the cache without being
     * unbound here, and the disconnect methods can no longer reach it afterwards.
     */
    private LruCache<IProvider, CustomServiceConnection> cache = new LruCache<>(5);

    /**
     * A one-to-one mapping from manager type to capability; any type not listed, and null, yields
     * null.
     */
    private CapabilityType toCapability(ServiceManagerType type) {
        CapabilityType capabilityType = null;
        if (ServiceManagerType.PRINTER.equals(type)) {
            capabilityType = CapabilityType.PRINTER;
        } else if (ServiceManagerType.SCANNER.equals(type)) {
            capabilityType = CapabilityType.SCANNER;
        } else if (ServiceManagerType.BASIC.equals(type)) {
            capabilityType = CapabilityType.BASIC;
        } else if (ServiceManagerType.TRANSACTION.equals(type)) {
            capabilityType = CapabilityType.TRANSACTION;
        } else if (ServiceManagerType.CARD_READER.equals(type)) {
            capabilityType = CapabilityType.CARD_READER;
        } else if (ServiceManagerType.AUTHORIZED.equals(type)) {
            capabilityType = CapabilityType.AUTHORIZED;
        } else if (ServiceManagerType.SERIAL_PORT.equals(type)) {
            capabilityType = CapabilityType.SERIAL_PORT;
        } else if (ServiceManagerType.CASH_DRAWER.equals(type)) {
            capabilityType = CapabilityType.CASH_DRAWER;
        } else if (ServiceManagerType.MEMBER_FACE_ID.equals(type)) {
            capabilityType = CapabilityType.MEMBER_FACE_ID;
        }
        return capabilityType;
    }

    public <T extends ServiceManager> void getServiceManager(ServiceManagerType type, final INewlandManagerCallback<T, IProvider> callback) {
        if (callback == null) {
            return;
        }
        // When no capability maps, the method returns and the callback is never called.
        CapabilityType capabilityType = toCapability(type);
        if (capabilityType != null) {
            // An adapter that forwards both outcomes, casting the manager to the caller's T
            // without a check.
            getServiceManager(capabilityType, new INewlandManagerCallback<ServiceManager, CapabilityProvider>() {
                @Override
                public void onSuccess(ServiceManager manager, CapabilityProvider provider) {
                    callback.onSuccess((T) manager, provider);
                }

                @Override
                public void onError(NewlandError error) {
                    callback.onError(error);
                }
            });
        }
    }

    /**
     * Each typed getter passes its callback straight to the capability-based getServiceManager,
     * which infers T from the callback's type.
     */
    public void getTransactionManager(INewlandManagerCallback.INewlandTransactionCallback callback) {
        getServiceManager(CapabilityType.TRANSACTION, callback);
    }

    public void getBasicManager(INewlandManagerCallback.INewlandBasicCallback callback) {
        getServiceManager(CapabilityType.BASIC, callback);
    }

    public void getCardReaderManager(INewlandManagerCallback.INewlandCardReaderCallback callback) {
        getServiceManager(CapabilityType.CARD_READER, callback);
    }

    /**
     * Asks for the card-reader capability and wraps the resulting card reader manager in a
     * magnetic-card manager before replying.
     */
    public void getMagCardReaderManager(final INewlandManagerCallback.INewlandMagCardReaderCallback callback) {
        getServiceManager(CapabilityType.CARD_READER, new INewlandManagerCallback.INewlandCardReaderCallback() {
            @Override
            public void onSuccess(INewlandCardReaderManager manager, CapabilityProvider provider) {
                INewlandMagCardReaderManager magCardReaderManager = NewlandMagCardReaderManager.newInstance(manager);
                callback.onSuccess(magCardReaderManager, provider);
            }

            @Override
            public void onError(NewlandError error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Same card-reader request as the magnetic variant, but the manager is wrapped for M1 card
     * access.
     */
    public void getM1CardReaderManager(final INewlandManagerCallback.INewlandM1CardReaderCallback callback) {
        getServiceManager(CapabilityType.CARD_READER, new INewlandManagerCallback.INewlandCardReaderCallback() {
            @Override
            public void onSuccess(INewlandCardReaderManager manager, CapabilityProvider provider) {
                INewlandM1CardReaderManager cardReaderManager = NewlandM1CardReaderManager.newInstance(manager);
                callback.onSuccess(cardReaderManager, provider);
            }

            @Override
            public void onError(NewlandError error) {
                callback.onError(error);
            }
        });
    }

    public void getPrinterManager(INewlandManagerCallback.INewlandPrinterCallback callback) {
        getServiceManager(CapabilityType.PRINTER, callback);
    }


    public void getScannerManager(INewlandManagerCallback.INewlandScannerCallback callback) {
        getServiceManager(CapabilityType.SCANNER, callback);
    }

    public void getAuthorizedManager(INewlandManagerCallback.INewlandAuthorizedCallback callback) {
        getServiceManager(CapabilityType.AUTHORIZED, callback);
    }


    public void getCashDrawerManager(INewlandManagerCallback.INewlandCashDrawerCallback callback) {
        getServiceManager(CapabilityType.CASH_DRAWER, callback);
    }

    public void getSerialPortManager(INewlandManagerCallback.INewlandSerialPortCallback callback) {
        getServiceManager(CapabilityType.SERIAL_PORT, callback);
    }

    public void getMemberFaceIDManager(INewlandManagerCallback.INewlandMemberFaceIDCallback callback) {
        getServiceManager(CapabilityType.MEMBER_FACE_ID, callback);
    }

    public static void initCrashReport(Application application) {
        // No service connection is needed: a basic manager is built with a null binder just to
        // call initCrashReport.
        NewlandBasicManager.newInstance(null).initCrashReport(application);
    }


    /**
     * Shared by every bind of the capability service. It turns the raw binder into the service
     * interface and fires the pending callback at most once.
     */
    private ServiceConnection capabilityConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.d(TAG, "Connected to service manager");
            capabilityService = INewlandCapabilityService.Stub.asInterface(iBinder);

            if (managerConnectionCallback != null) {
                managerConnectionCallback.onConnected(ServiceManagersHelper.this);
                // Cleared after use, so a later disconnect with no new callback takes the rebind
                // path instead.
                managerConnectionCallback = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.d(TAG, "Disconnected from service manager");
            // If a callback is still pending it is told about the drop and cleared. Otherwise the
            // service is rebound with no callback, so a drop after a successful connection
            // triggers a reconnect.
            capabilityService = null;
            if (managerConnectionCallback != null) {
                managerConnectionCallback.onDisconnected(ServiceManagersHelper.this);
                managerConnectionCallback = null;
            } else {
                bindCapabilityManagerService(null);
            }
        }
    };


    /**
     * 判断服务端是否支持openapi，单独处理
     */
    public void isSupport(final INewlandSupportOpenAPICallback callback) {
        // A null callback means there is nothing to answer, so the method returns.
        if (callback == null) {
            return;
        }
        if (capabilityService == null) {
            // When the service is not bound, the answer comes from the one-shot connect callback.
            // When the bind cannot start, false is returned at once, and a RemoteException in
            // either path also answers false.
            boolean serviceBind = bindCapabilityManagerService(new CapabilityManagerConnectionCallback() {
                @Override
                public void onConnected(ServiceManagersHelper managersHelper) {
                    try {
                        callback.onResponse(managersHelper.capabilityService.isSupport());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        callback.onResponse(false);
                    }
                }

                @Override
                public void onDisconnected(ServiceManagersHelper managersHelper) {

                }
            });
            if (!serviceBind) {
                callback.onResponse(false);
            }
        } else {
            try {
                callback.onResponse(capabilityService.isSupport());
            } catch (RemoteException e) {
                e.printStackTrace();
                callback.onResponse(false);
            }
        }
    }
}
