/*
 * Finds the services that answer the keyboard action, binds to each one, and lets a caller drive
 * them by category and receive their key and report events. bind(Callback) queries the package
 * manager, records each component's "category" meta-data in mCategoryMap and calls bindService.
 * onServiceConnected then files the remote interface in mInterfaceMap, registers a forwarding
 * KeyboardCallback stub and keeps the pair in mCallbackList, so unbind can later hand the same
 * stub back. A package receiver registered by bind binds services from newly installed packages
 * and drops the records of removed ones. execute and query look up the interface by category, and
 * their one-argument forms use the earliest recorded category.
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
 * 键盘类提供外设管理。
 *
 */
public class KeyboardManager {
    private static KeyboardManager sInstance;
    private static final String TAG = "IOHub:KeyboardManager";
    private final Context mContext;
    private static final String KEY_ACTION = "com.alipay.iot.iohub.KEYBOARD";
    /**
     * One pair per connected service: the remote interface and the stub registered with it, kept
     * so unbind can pass that exact stub back to unregister.
     */
    private List<Pair<KeyboardInterface, KeyboardCallback.Stub>> mCallbackList = new ArrayList<>();
    /**
     * Maps each component to its category meta-data. It keeps insertion order, so the first value
     * belongs to the earliest found component, and putting a known component again keeps its
     * original position. Components without a category are bound but never entered here.
     */
    private Map<ComponentName, String> mCategoryMap = new LinkedHashMap<>();
    /**
     * Filled only in onServiceConnected, so a category works with execute and query only after its
     * service connects. Two components with the same category share one key, and the later
     * connection replaces the earlier one.
     */
    private Map<String, KeyboardInterface> mInterfaceMap = new HashMap<>();
    /**
     * The stubs read this when an event arrives, so clearing it in unbind silences events that
     * still come in.
     */
    private Callback mCallback;
    private BroadcastReceiver mPackageChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                // A package broadcast carries a URI like package:com.example.pad, whose
                // scheme-specific part is the bare package name com.example.pad.
                String packageName = intent.getData().getEncodedSchemeSpecificPart();
                if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                    Intent i = new Intent(KEY_ACTION);
                    // Limits the query to the package just installed, so only its keyboard
                    // services are recorded and bound.
                    i.setPackage(packageName);
                    List<ResolveInfo> list = mContext.getPackageManager().queryIntentServices(i, 0);
                    for (ResolveInfo info : list) {
                        try {
                            ComponentName cn = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
                            ServiceInfo serviceInfo = mContext.getPackageManager().getServiceInfo(cn, PackageManager.GET_META_DATA);
                            // A service with no meta-data leaves metaData null, so this throws and
                            // the empty catch skips that component without binding it.
                            String category = serviceInfo.metaData.getString("category");
                            if (category != null) {
                                mCategoryMap.put(cn, category);
                            }
                            // Bound even when category is null; the connection then files its
                            // interface under a null key.
                            bindService(cn);
                        } catch (Exception e) {
                        }
                    }
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                    Iterator<Map.Entry<ComponentName, String>> iterator = mCategoryMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<ComponentName, String> entry = iterator.next();
                        ComponentName cn = entry.getKey();
                        // Matches by package, so every component of the removed package is
                        // dropped, and onUnbind below fires once for each one.
                        if (packageName.equals(cn.getPackageName())) {
                            String category = entry.getValue();
                            KeyboardInterface inter = mInterfaceMap.get(category);
                            if (inter != null) {
                                for (Pair<KeyboardInterface, KeyboardCallback.Stub> s : mCallbackList) {
                                    // Compares by identity against the stored proxy. The break
                                    // ends the for-each right after the removal, because
                                    // continuing over a list that was just changed would throw
                                    // ConcurrentModificationException.
                                    if (s.first == inter) {
                                        mCallbackList.remove(s);
                                        break;
                                    }
                                }
                                mInterfaceMap.remove(category);
                            }
                            // Deleting through the iterator rather than the map keeps the loop
                            // over mCategoryMap valid.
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
     * 获取KeyboardManager单例。
     * @param c 所在的Context
     * @return KeyboardManager
     */
    public static KeyboardManager getInstance(Context c) {
        // Double-checked creation: the first caller's Context is kept in the singleton, and the
        // Context passed on later calls is ignored.
        if (sInstance == null) {
            synchronized (KeyboardManager.class) {
                if (sInstance == null) {
                    sInstance = new KeyboardManager(c);
                }
            }
        }
        return sInstance;
    }

    private KeyboardManager(Context c) {
        mContext = c;
    }

    public interface Callback {
        /**
         * 绑定Keyboard语义事件
         * @param name Keyboard的分类
         */
        void onBind(String name);

        /**
         * 解绑Keyboard语义事件
         * @param name Keyboard的分类
         */
        void onUnbind(String name);

        /**
         * Keyboard按下事件
         * @param name Keyboard的分类
         * @param keyCode 键盘语义
         */
        void onKeyDown(String name, int keyCode);

        /**
         * Keyboard松开事件
         * @param name Keyboard的分类
         * @param keyCode 键盘语义
         */
        void onKeyUp(String name, int keyCode);

        /**
         * 报告Keyboard的内部事件
         * @param name Keyboard的分类
         * @param report 额外数据，使用键值对传递
         */
        void report(String name, Bundle report);
    }

    /**
     * 获取当前的Keyboard的分类列表
     * @return 分类的列表
     */
    public List<String> getCategoryList() {
        // Copies the categories in insertion order. A category shared by two components appears
        // twice, and the list is empty before bind has found any service.
        List<String> list = new ArrayList<>();
        for (String c : mCategoryMap.values()) {
            list.add(c);
        }
        return list;
    }

    /**
     * 绑定keyboard服务。
     * @see KeyboardManager#bind(Callback)
     */
    public void bind() {
        // Binds with a callback whose methods do nothing, so services connect and can be used
        // through execute and query while their events are dropped.
        bind(new Callback() {
            @Override
            public void onBind(String name) {

            }

            @Override
            public void onUnbind(String name) {

            }

            @Override
            public void onKeyDown(String name, int keyCode) {

            }

            @Override
            public void onKeyUp(String name, int keyCode) {

            }

            @Override
            public void report(String name, Bundle report) {

            }
        });
    }

    /**
     * 绑定keyboard服务
     * @param callback 回调函数。如果绑定成功，调用Callback.onBind。
     */
    public void bind(Callback callback) {
        // Stored before the null check, so bind(null) clears any earlier callback, then binds
        // nothing and registers no receiver.
        mCallback = callback;
        if (callback != null) {
            Intent i = new Intent(KEY_ACTION);
            // No package restriction here, so every installed service answering KEY_ACTION is
            // considered.
            List<ResolveInfo> list = mContext.getPackageManager().queryIntentServices(i, 0);
            for (ResolveInfo info : list) {
                try {
                    String packageName = info.serviceInfo.packageName;
                    String className = info.serviceInfo.name;
                    ComponentName cn = new ComponentName(packageName, className);
                    ServiceInfo serviceInfo = mContext.getPackageManager().getServiceInfo(cn, PackageManager.GET_META_DATA);
                    String category = serviceInfo.metaData.getString("category");
                    if (category != null) {
                        mCategoryMap.put(cn, category);
                    }
                    bindService(cn);
                } catch (Exception e) {
                }
            }
            // The package scheme is needed for these filters to match, since package added and
            // removed broadcasts carry a package: data URI.
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            mContext.registerReceiver(mPackageChangeReceiver, filter);
        }
    }

    /**
     * 解绑keyboard服务
     */
    public void unbind() {
        // Each registered stub is handed back to its service. A failure on one, such as a dead
        // binder, is logged and the rest are still unregistered.
        for (Pair<KeyboardInterface, KeyboardCallback.Stub> s : mCallbackList) {
            try {
                s.first.unregister(s.second);
            } catch (Exception e) {
                Log.e(TAG, "unregister error", e);
            }
        }
        mCallbackList.clear();
        mInterfaceMap.clear();
        try {
            // This is the one connection object that every bindService call here passed.
            // Exceptions from the unbind or from unregistering the receiver are ignored.
            mContext.unbindService(mServiceConnection);
            mContext.unregisterReceiver(mPackageChangeReceiver);
        } catch (Exception e) {
        }
        // Reports onUnbind for every recorded category. The categories stay in mCategoryMap, so
        // getCategoryList and the one-argument forms still see them after unbind, while execute
        // then returns -1 because mInterfaceMap is empty.
        if (mCallback != null) {
            for (String category : mCategoryMap.values()) {
                mCallback.onUnbind(category);
            }
            mCallback = null;
        }
    }

    /**
     * 硬件设备的控制指令。
     * @param category 键盘的分类
     * @param extras 控制指令的参数
     * @return 服务返回的结果
     *         <br> 返回-1，如果该分类没有绑定的服务或调用失败
     *         <br>
     */
    public int execute(String category, Bundle extras) {
        // Returns -1 both when no interface is connected for the category and when the remote call
        // throws RemoteException; otherwise the service's own result is passed through.
        int r = -1;
        Log.i(TAG, "execute category " + category + ", extras " + extras);
        KeyboardInterface inter = mInterfaceMap.get(category);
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
     * 查询接口。
     * @param category 键盘的分类
     * @param key 查询的key
     * @return query值
     */
    public String query(String category, String key) {
        Log.i(TAG, "query " + category + ":" + key);
        // null covers an unknown category, a service that has not connected and a failed remote
        // call alike.
        String result = null;
        KeyboardInterface inter = mInterfaceMap.get(category);
        if (inter != null){
            try {
                result = inter.query(key);
            } catch (RemoteException e) {
                Log.e(TAG, "execute error", e);
            }
        }
        return result;
    }

    /**
     * 硬件设备的控制指令，使用第一个分类。此方法为{@link KeyboardManager#execute(String, Bundle)}的简化版本。
     * @see KeyboardManager#execute(String, Bundle)
     */
    public int execute(Bundle extras) {
        if (mCategoryMap.size() == 0) {
            return -1;
        }
        // The earliest inserted category: with "pad" recorded before "pinpad", this runs
        // execute("pad", extras).
        String category = mCategoryMap.values().iterator().next();
        return execute(category, extras);
    }

    /**
     * 查询接口，使用第一个分类。此方法为{@link KeyboardManager#query(String, String)}的简化版本。
     * @see KeyboardManager#query(String, String)
     */
    public String query(String key) {
        // Returns null without calling any service while no category has been recorded.
        if (mCategoryMap.size() == 0) {
            Log.d(TAG, "query " + key + ", category map is empty");
            return null;
        }
        String category = mCategoryMap.values().iterator().next();
        return query(category, key);
    }

    private void bindService(ComponentName cn) {
        Intent intent = new Intent();
        intent.setComponent(cn);
        // The category extra is null for a component without category meta-data. Both extras
        // travel in the bind Intent for the service to read.
        intent.putExtra("category", mCategoryMap.get(cn));
        intent.putExtra("action", KEY_ACTION);
        try {
            // BIND_AUTO_CREATE starts the service if needed. A failed bind is only logged, so the
            // component stays in mCategoryMap with no interface.
            mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Log.e(TAG, "startService failed", e);
        }
    }
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName name, IBinder service) {
            // Looked up once per connection; the stub below tags every event from this service
            // with this category.
            final String category = mCategoryMap.get(name);
            KeyboardInterface inter = KeyboardInterface.Stub.asInterface(service);
            mInterfaceMap.put(category, inter);
            try {
                KeyboardCallback.Stub callback = new KeyboardCallback.Stub() {
                    @Override
                    public void onKeyDown(int keyCode) {
                        // Incoming binder calls run on a binder thread, and mCallback is read at
                        // that moment.
                        if (mCallback != null) {
                            mCallback.onKeyDown(category, keyCode);
                        }
                    }

                    @Override
                    public void onKeyUp(int keyCode) {
                        if (mCallback != null) {
                            mCallback.onKeyUp(category, keyCode);
                        }
                    }

                    @Override
                    public void report(Bundle report) {
                        if (mCallback != null) {
                            mCallback.report(category, report);
                        }
                    }
                };
                // Registration happens before recording and onBind. If it throws, the pair is not
                // kept and onBind is not called, but the interface is already in mInterfaceMap, so
                // execute still reaches it.
                inter.register(callback);
                mCallbackList.add(new Pair<>(inter, callback));
                if (mCallback != null) {
                    mCallback.onBind(category);
                }
                // When the service's process dies, the component is bound again through the same
                // connection, which runs onServiceConnected again and registers a fresh stub.
                service.linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        bindService(name);
                    }
                }, 0);
            } catch (Exception e) {
                Log.e(TAG, "registerListener failed " + name.toShortString(), e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected " + name);
            String category = mCategoryMap.get(name);
            Log.d(TAG, "category " + category);
            // Rebinds through the shared connection; the category looked up above is only logged.
            bindService(name);
        }
    };
}
