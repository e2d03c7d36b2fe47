/*
 * Discovers installed services that answer the com.alipay.iot.iohub.COMMANDER action, binds to
 * each of them, and routes commands to them by the "category" string read from each service's
 * meta-data. bind(Callback) does the first scan and starts a package receiver, and
 * mServiceConnection turns each connected binder into a CommanderInterface. It then registers a
 * CommanderCallback that forwards reports tagged with the category, and fires onBind. mCategoryMap
 * (component to category), mInterfaceMap (category to interface) and mCallbackList
 * (interface/callback pairs) are shared state that unbind() and the package-removed branch tear
 * down. execCommand only reaches a service after it has connected.
 */
package com.alipay.iot.iohub;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CommanderManager {
    private static CommanderManager sInstance;

    /**
     * Lazily creates the single instance with double-checked locking; the Context from the first
     * call is kept, and Contexts passed in later calls are ignored.
     */
    public static CommanderManager getInstance(Context c) {
        if (sInstance == null) {
            synchronized (CommanderManager.class) {
                if (sInstance == null) {
                    sInstance = new CommanderManager(c);
                }
            }
        }
        return sInstance;
    }

    private static final String KEY_ACTION = "com.alipay.iot.iohub.COMMANDER";

    private static final String TAG = "IOHub:" + CommanderManager.class.getSimpleName();

    /**
     * Receives events from every bound service; the category argument tells which service sent
     * them.
     */
    public interface Callback {
        void report(int excutionId, int step, int code, String message, String category);

        void onBind(String category);

        void onUnbind(String category);
    }

    /**
     * Each connected interface paired with the stub registered on it, kept so unbind() can
     * unregister the very same stub objects.
     */
    private List<Pair<CommanderInterface, CommanderCallback.Stub>> mCallbackList = new ArrayList<>();

    private Callback mCallback;
    /**
     * Filled from service meta-data before binding, so onServiceConnected can map the connecting
     * ComponentName back to its category.
     */
    private Map<ComponentName, String> mCategoryMap = new HashMap<>();
    /**
     * Keyed by category, so two services declaring the same category share one slot and the later
     * connection replaces the earlier.
     */
    private Map<String, CommanderInterface> mInterfaceMap = new HashMap<>();

    //接收扫描应用的广播
    private BroadcastReceiver mPackageChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                // For package broadcasts the data URI has the form package:<name>, so the
                // scheme-specific part is the package name.
                String packageName = intent.getData().getEncodedSchemeSpecificPart();
                if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                    Intent i = new Intent(KEY_ACTION);
                    // Limiting the query to the added package resolves and binds only that
                    // package's services.
                    i.setPackage(packageName);
                    for (ResolveInfo info : mContext.getPackageManager().queryIntentServices(i, 0)) {
                        try {
                            ComponentName componentName = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
                            // If the service declares no meta-data, metaData is null and this
                            // throws, so the catch below skips that service.
                            String category = mContext.getPackageManager().getServiceInfo(componentName, PackageManager.GET_META_DATA).metaData.getString("category");
                            if (category != null) {
                                mCategoryMap.put(componentName, category);
                            }
                            // The bind happens even when category is null; the component then has
                            // no map entry and the intent carries no category.
                            bindService(componentName);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                    Iterator<Map.Entry<ComponentName, String>> iterator = mCategoryMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<ComponentName, String> entry = iterator.next();
                        ComponentName componentName = entry.getKey();
                        String category = entry.getValue();
                        if (packageName.equals(componentName.getPackageName())) {
                            CommanderInterface iface = mInterfaceMap.get(category);
                            if (iface != null) {
                                // Drops every pair for this interface without calling unregister,
                                // since the owning package is gone.
                                Iterator<Pair<CommanderInterface, CommanderCallback.Stub>> iterator2 = mCallbackList.iterator();
                                while (iterator2.hasNext()) {
                                    Pair<CommanderInterface, CommanderCallback.Stub> p = iterator2.next();
                                    if (p.first == iface) {
                                        iterator2.remove();
                                    }
                                }
                                mInterfaceMap.remove(category);
                            }
                            // Removing through the iterator lets entries be dropped while walking
                            // mCategoryMap without a ConcurrentModificationException.
                            iterator.remove();
                            if (mCallback != null) {
                                mCallback.onUnbind(category);
                            }
                        }
                    }
                }
                Log.d(TAG, "receive package changing: " + packageName + ", " + action);
            } catch (Exception ex) {
                Log.e(TAG, "receive package changing error", ex);
            }
        }
    };
    private final Context mContext;
    //连接服务
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Relies on the category having been stored before bindService; for an unrecorded
            // component this is null.
            final String category = mCategoryMap.get(name);
            CommanderInterface iface = CommanderInterface.Stub.asInterface(service);
            mInterfaceMap.put(category, iface);
            try {
                // The stub captures category, so reports from each service reach the single
                // Callback labelled with their source.
                CommanderCallback.Stub callback = new CommanderCallback.Stub() {
                    @Override
                    public void report(int executionId, int step, int code, String message) throws RemoteException {
                        if (mCallback != null) {
                            mCallback.report(executionId, step, code, message, category);
                        }
                    }
                };
                iface.register(callback);
                // Only reached when register succeeded, so the list holds only stubs that were
                // registered.
                mCallbackList.add(new Pair<CommanderInterface, CommanderCallback.Stub>(iface, callback));
                if (mCallback != null) {
                    mCallback.onBind(category);
                }
            } catch (Exception ex) {
                Log.e(TAG, "registerListener failed " + name.toShortString(), ex);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Rebinding on disconnect asks the system to reconnect; onServiceConnected then
            // registers a fresh callback.
            bindService(name);
        }

    };

    private CommanderManager(Context c) {
        mContext = c;
    }

    /**
     * Returns a new list, so callers can change it without touching mCategoryMap; order follows
     * HashMap iteration.
     */
    public List<String> getCategoryList() {
        List<String> categoryList = new ArrayList<>();
        for (String c : mCategoryMap.values()) {
            categoryList.add(c);
        }
        return categoryList;
    }

    /**
     * A null callback only clears mCallback and starts no scan or receiver; a non-null one binds
     * every matching service found now, then watches for package changes.
     */
    public void bind(Callback callback) {
        mCallback = callback;
        if (callback != null) {
            for (ResolveInfo info : mContext.getPackageManager().queryIntentServices(new Intent(KEY_ACTION), 0)) {
                try {
                    ComponentName componentName = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
                    String category = mContext.getPackageManager().getServiceInfo(componentName, PackageManager.GET_META_DATA).metaData.getString("category");

                    if (category != null) {
                        mCategoryMap.put(componentName, category);
                    }
                    bindService(componentName);
                } catch (Exception e) {
                    //used for skip to find mCategoryMap
                }
            }
            // watch package installs and removals
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            intentFilter.addDataScheme("package");
            // Each registration here is undone by unbind(), which unregisters the receiver.
            mContext.registerReceiver(mPackageChangeReceiver, intentFilter);

        }
    }

    public void unbind() {
        for (Pair<CommanderInterface, CommanderCallback.Stub> s : mCallbackList) {
            try {
                // Each stub is unregistered on its own interface before the services are unbound.
                s.first.unregister(s.second);
            } catch (Exception e) {
                Log.e(TAG, "unregister error", e);
            }
        }
        mCallbackList.clear();
        mInterfaceMap.clear();

        try {
            // One unbindService call on the shared connection releases every binding made through
            // it; if it throws, the receiver unregistration in the same block is skipped.
            mContext.unbindService(mServiceConnection);
            mContext.unregisterReceiver(mPackageChangeReceiver);
        } catch (Exception ex) {
            // ignore
        }
        if (mCallback != null) {
            // onUnbind is reported for each category still recorded, before the callback is
            // dropped.
            for (String c : mCategoryMap.values()) {
                mCallback.onUnbind(c);
            }
            mCallback = null;
        }
    }

    /**
     * Returns the remote result, or -1 when no interface is connected for category or the remote
     * call throws RemoteException.
     */
    public int execCommand(String category, int executionId, String command) {
        CommanderInterface iface = mInterfaceMap.get(category);
        if (iface != null) {
            try {
                return iface.execCommand(executionId, command);
            } catch (RemoteException e) {
                Log.e(TAG, "execute error", e);
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * The extras tell the bound service its category and action; BIND_AUTO_CREATE starts the
     * service if it is not running.
     */
    private void bindService(ComponentName name) {
        Intent startIntent = new Intent();
        startIntent.setComponent(name);
        startIntent.putExtra("category", mCategoryMap.get(name));
        startIntent.putExtra("action", KEY_ACTION);
        try {
            //提供 bind flag
            mContext.bindService(startIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Log.e(TAG, "startService failed", e);
        }
    }
}
