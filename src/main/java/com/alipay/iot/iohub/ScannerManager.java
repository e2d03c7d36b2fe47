/*
 * Manages scanner services the same way the keyboard manager does. bind(Callback) finds services
 * answering KEY_ACTION, records each one's category meta-data and binds through one shared
 * ServiceConnection. On connection, the remote ScannerInterface is filed by category, and a
 * ScannerCallback stub is registered that forwards scan results, tagged with that category, to the
 * caller's Callback. A package receiver registered by bind binds services from installed packages
 * and drops the records of removed ones. unbind unregisters every stub and clears the interfaces,
 * and execute sends control commands to a category's service.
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
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫码类提供扫码外设管理。
 *
 */
public class ScannerManager {
    private static ScannerManager sInstance;
    private static final String TAG = "IOHub:ScannerManager";
    private final Context mContext;
    private static final String KEY_ACTION = "com.alipay.iot.iohub.KEYBOARD";
    /**
     * One pair per connected service, kept so unbind can hand each stub back to unregister.
     */
    private List<Pair<ScannerInterface, ScannerCallback.Stub>> mCallbackList = new ArrayList<>();
    /**
     * Keeps insertion order, so the first value is the default category for execute(Bundle).
     * Components whose meta-data has no category are bound but not entered here.
     */
    private Map<ComponentName, String> mCategoryMap = new LinkedHashMap<>();
    /**
     * Filled in onServiceConnected with one key per category, so a later connection with the same
     * category replaces the earlier interface.
     */
    private Map<String, ScannerInterface> mInterfaceMap = new HashMap<>();
    private Callback mCallback;
    private BroadcastReceiver mPackageChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                // The broadcast data looks like package:com.example.scan, and this yields
                // com.example.scan.
                String packageName = intent.getData().getEncodedSchemeSpecificPart();
                if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                    Intent i = new Intent(KEY_ACTION);
                    // Restricts the query to the newly installed package.
                    i.setPackage(packageName);
                    List<ResolveInfo> list = mContext.getPackageManager().queryIntentServices(i, 0);
                    for (ResolveInfo info : list) {
                        try {
                            ComponentName cn = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
                            ServiceInfo serviceInfo = mContext.getPackageManager().getServiceInfo(cn, PackageManager.GET_META_DATA);
                            // If a service has no meta-data, metaData is null, so this throws and
                            // the component is skipped without being bound.
                            String category = serviceInfo.metaData.getString("category");
                            if (category != null) {
                                mCategoryMap.put(cn, category);
                            }
                            bindService(cn);
                        } catch (Exception e) {
                        }
                    }
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                    Iterator<Map.Entry<ComponentName, String>> iterator = mCategoryMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<ComponentName, String> entry = iterator.next();
                        ComponentName cn = entry.getKey();
                        // Every component of the removed package is dropped, with one onUnbind for
                        // each.
                        if (packageName.equals(cn.getPackageName())) {
                            String category = entry.getValue();
                            ScannerInterface inter = mInterfaceMap.get(category);
                            if (inter != null) {
                                for (Pair<ScannerInterface, ScannerCallback.Stub> s : mCallbackList) {
                                    // Compares by identity. The break stops the for-each right
                                    // after the removal, as continuing over the changed list would
                                    // throw ConcurrentModificationException.
                                    if (s.first == inter) {
                                        mCallbackList.remove(s);
                                        break;
                                    }
                                }
                                mInterfaceMap.remove(category);
                            }
                            // Removing through the iterator keeps the surrounding loop over
                            // mCategoryMap valid.
                            iterator.remove();
                            if (mCallback != null) {
                                mCallback.onUnbind(category);
                            }
                        }
                    }
                }
                Log.d(TAG, "receive package changing: " + packageName + ", " + action);
            } catch (Exception e) {
                Log.e(TAG, "receive package changing error", e);
            }
        }
    };

    /**
     * 获取ScannerManager单例。
     * @param c 所在的Context
     * @return ScannerManager
     */
    public static ScannerManager getInstance(Context c) {
        // Only the first caller's Context is kept; later arguments are ignored.
        if (sInstance == null) {
            synchronized (ScannerManager.class) {
                if (sInstance == null) {
                    sInstance = new ScannerManager(c);
                }
            }
        }
        return sInstance;
    }

    private ScannerManager(Context c) {
        mContext = c;
    }

    public interface Callback {
        /**
         * 绑定Scanner服务。
         * @param name Scanner的分类
         */
        void onBind(String name);

        /**
         * 解绑Scanner服务。
         * @param name Scanner的分类
         */
        void onUnbind(String name);

        /**
         * 扫码成功。
         * @param name Scanner的分类
         * @param code 扫码结果
         * @param type 附加参数
         */
        void onScanSuccess(String name, String code, String type);

        /**
         * 扫码失败。
         * @param name Scanner的分类
         * @param type 失败原因
         */
        void onScanFailure(String name, String type);
    }

    /**
     * 获取当前的Scanner的分类列表。
     * @return 分类的列表
     */
    public List<String> getCategoryList() {
        List<String> list = new ArrayList<>();
        // Copies the categories in insertion order, with duplicates if components share a
        // category; the list is empty until bind finds a service.
        for (String c : mCategoryMap.values()) {
            list.add(c);
        }
        return list;
    }

    /**
     * 绑定scanner服务。
     * @param callback 回调函数。如果绑定成功，调用Callback.onBind。
     */
    public void bind(ScannerManager.Callback callback) {
        // Set before the null check, so bind(null) clears the callback and binds nothing.
        mCallback = callback;
        if (callback != null) {
            Intent i = new Intent(KEY_ACTION);
            List<ResolveInfo> list = mContext.getPackageManager().queryIntentServices(i, 0);
            for (ResolveInfo info : list) {
                try {
                    ComponentName cn = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
                    ServiceInfo serviceInfo = mContext.getPackageManager().getServiceInfo(cn, PackageManager.GET_META_DATA);
                    String category = serviceInfo.metaData.getString("category");
                    if (category != null) {
                        mCategoryMap.put(cn, category);
                    }
                    bindService(cn);
                } catch (Exception e) {
                }
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package broadcasts carry a package: URI, so this scheme is needed for the filter to
            // match them.
            filter.addDataScheme("package");
            mContext.registerReceiver(mPackageChangeReceiver, filter);
        }
    }

    public void unbind() {
        for (Pair<ScannerInterface, ScannerCallback.Stub> s : mCallbackList) {
            try {
                // A failure to unregister one stub is logged, and the loop goes on with the rest.
                s.first.unregister(s.second);
            } catch (Exception e) {
                Log.e(TAG, "unregister error", e);
            }
        }
        mCallbackList.clear();
        mInterfaceMap.clear();
        try {
            // Uses the single connection passed to every bindService call; exceptions from this or
            // from unregistering the receiver are ignored.
            mContext.unbindService(mServiceConnection);
            mContext.unregisterReceiver(mPackageChangeReceiver);
        } catch (Exception e) {
        }
        // The categories stay recorded after unbind, so the one-argument execute still picks one,
        // but it returns -1 because mInterfaceMap is now empty.
        if (mCallback != null) {
            for (String category : mCategoryMap.values()) {
                mCallback.onUnbind(category);
            }
            mCallback = null;
        }
    }

    /**
     * 硬件设备的控制指令。
     * @param category Scanner的分类
     * @param extras 控制指令的参数
     * @return 服务返回的结果
     *         <br> 返回-1，如果该分类没有绑定的服务或调用失败
     */
    public int execute(String category, Bundle extras) {
        // -1 stands both for a category with no connected service and for a RemoteException;
        // otherwise the service's result is returned as is.
        int r = -1;
        ScannerInterface inter = mInterfaceMap.get(category);
        if (inter != null){
            try {
                r = inter.execute(extras);
            } catch (RemoteException e) {
                Log.e(TAG, "execute error", e);
            }
        }
        return r;
    }

    /**
     * 硬件设备的控制指令，使用第一个分类。此方法为{@link ScannerManager#execute(String, Bundle)}的简化版本。
     * @see ScannerManager#execute(String, Bundle)
     */
    public int execute(Bundle extras) {
        if (mCategoryMap.size() == 0) {
            return -1;
        }
        // The earliest recorded category: with "front" found before "back", this calls
        // execute("front", extras).
        String category = mCategoryMap.values().iterator().next();
        return execute(category, extras);
    }

    private void bindService(ComponentName cn) {
        Intent intent = new Intent();
        intent.setComponent(cn);
        // null when the component had no category meta-data.
        intent.putExtra("category", mCategoryMap.get(cn));
        intent.putExtra("action", KEY_ACTION);
        try {
            // BIND_AUTO_CREATE starts the service if needed; a failed bind is only logged, leaving
            // the category with no interface.
            mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Log.e(TAG, "startService failed", e);
        }
    }
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName name, IBinder service) {
            // Captured once; every result from this service is reported under this category.
            final String category = mCategoryMap.get(name);
            ScannerInterface inter = ScannerInterface.Stub.asInterface(service);
            mInterfaceMap.put(category, inter);
            try {
                ScannerCallback.Stub callback = new ScannerCallback.Stub() {

                    @Override
                    public void onScanSuccess(final String code, final String type) {
                        if (mCallback != null) {
                            // Called on a binder thread when the service reports a scan; mCallback
                            // is read at that moment, so events after unbind are dropped.
                            mCallback.onScanSuccess(category, code, type);
                        }
                    }

                    @Override
                    public void onScanFailure(final String code) {
                        if (mCallback != null) {
                            // The single string the service reports is passed on as the failure
                            // reason.
                            mCallback.onScanFailure(category, code);
                        }
                    }
                };
                // If registration throws, the pair is not recorded and onBind is not called,
                // though the interface is already filed and execute can reach it.
                inter.register(callback);
                mCallbackList.add(new Pair<>(inter, callback));
                if (mCallback != null) {
                    mCallback.onBind(category);
                }
            } catch (Exception e) {
                Log.e(TAG, "registerListener failed " + name.toShortString(), e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Binds the component again through the shared connection; onServiceConnected then
            // registers a new stub and adds a new pair.
            bindService(name);
        }
    };
}
