/*
 * Binds to the HID service whose meta-data category equals the current hid_mode setting read
 * through IoTSettings, and forwards its reports and commands. The constructor reads the mode and
 * registers mContentObserver; on a real mode change the observer saves the callback and calls
 * unbind() then bind(), so the service for the new mode gets bound. bind(Callback) scans services
 * for com.alipay.iot.iohub.HID, binds the first match and watches package installs and removals.
 * mServiceConnection registers an HIDCallback that tags reports with the category and rebinds on
 * binder death, while execute and getStatus use the first recorded category.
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
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HIDManager {
    private static HIDManager sInstance;

    /**
     * Lazily creates the single instance; the Context from the first call is kept, and since the
     * constructor registers the settings observer, that first call also starts watching hid_mode.
     */
    public static HIDManager getInstance(Context c) {
        if (sInstance == null) {
            synchronized (HIDManager.class) {
                if (sInstance == null) {
                    sInstance = new HIDManager(c);
                }
            }
        }
        return sInstance;
    }

    private static final String KEY_ACTION = "com.alipay.iot.iohub.HID";

    private static final String TAG = "IOHub:" + HIDManager.class.getSimpleName();

    public interface Callback {
        //扫描extra数据返回
        void report(String category, Bundle extra);

        void onBind(String category);

        void onUnbind(String category);
    }

    private List<Pair<HIDInterface, HIDCallback.Stub>> mCallbackList = new ArrayList<>();

    private Callback mCallback;

    /**
     * Null when the provider is unavailable or has no hid_mode row; then no service matches,
     * because empty categories are rejected and TextUtils.equals(null, "usb") is false.
     */
    private String mHidMode;
    /**
     * Fires for any change under the settings URI and its descendants, so it compares hid_mode
     * with the cached value and rebinds only when it really changed.
     */
    private ContentObserver mContentObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            String hidMode = IoTSettings.getInstance(mContext).query("hid_mode");
            if (!TextUtils.equals(hidMode, mHidMode)) {
                Log.i(TAG, "Hid mode changed from " + mHidMode + " to " + hidMode);
                // The callback is saved first because unbind() sets mCallback to null.
                Callback temp = mCallback;
                mHidMode = hidMode;
                unbind();
                bind(temp);
            }
        }
    };
    /**
     * LinkedHashMap keeps insertion order, so execute(Bundle) and getStatus use the earliest
     * recorded category.
     */
    private Map<ComponentName, String> mCategoryMap = new LinkedHashMap<>();
    private Map<String, HIDInterface> mInterfaceMap = new HashMap<>();

    //接收扫描应用的广播
    private BroadcastReceiver mPackageChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                String packageName = intent.getData().getEncodedSchemeSpecificPart();
                if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                    Intent i = new Intent(KEY_ACTION);
                    i.setPackage(packageName);
                    for (ResolveInfo info : mContext.getPackageManager().queryIntentServices(i, 0)) {
                        try {
                            ComponentName componentName = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
                            String category = mContext.getPackageManager().getServiceInfo(componentName, PackageManager.GET_META_DATA).metaData.getString("category");
                            // A newly installed service is bound only if its category matches the
                            // current mode; here every match in the package is bound, not just the
                            // first.
                            if (!TextUtils.isEmpty(category) && TextUtils.equals(mHidMode, category)) {
                                mCategoryMap.put(componentName, category);
                                bindService(componentName);
                            }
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
                            HIDInterface iface = mInterfaceMap.get(category);
                            if (iface != null) {
                                Iterator<Pair<HIDInterface, HIDCallback.Stub>> iterator2 = mCallbackList.iterator();
                                while (iterator2.hasNext()) {
                                    Pair<HIDInterface, HIDCallback.Stub> p = iterator2.next();
                                    if (p.first == iface) {
                                        // Removing through the list instead of iterator2 works
                                        // here only because the loop breaks right after, so just
                                        // the first pair for this interface is dropped.
                                        mCallbackList.remove(p);
                                        break;
                                    }
                                }
                            }
                            // Runs even when no interface was connected, clearing any entry for
                            // this category.
                            mInterfaceMap.remove(category);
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
        public void onServiceConnected(final ComponentName name, IBinder service) {
            // Category comes from mCategoryMap, which bind() and the receiver fill before calling
            // bindService.
            final String category = mCategoryMap.get(name);
            final HIDInterface iface = HIDInterface.Stub.asInterface(service);
            mInterfaceMap.put(category, iface);
            try {
                HIDCallback.Stub callback = new HIDCallback.Stub() {
                    @Override
                    public void report(Bundle extra) throws RemoteException {
                        if (mCallback != null) {
                            mCallback.report(category, extra);
                        }
                    }
                };
                iface.register(callback);
                mCallbackList.add(Pair.create(iface, callback));
                if (mCallback != null) {
                    mCallback.onBind(category);
                }

                // The death recipient rebinds when the service process dies, in addition to the
                // onServiceDisconnected path; a new recipient is linked on every connection.
                service.linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        bindService(name);
                    }
                }, 0);
            } catch (Exception ex) {
                Log.e(TAG, "registerListener failed " + name.toShortString(), ex);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bindService(name);
        }

    };

    private HIDManager(Context c) {
        mContext = c;
        // The mode is read once here; later changes arrive through mContentObserver.
        mHidMode = IoTSettings.getInstance(c).getHidMode();
        IoTSettings.getInstance(mContext).register(mContentObserver);
    }

    /**
     * Stops settings observation only; bindings and the package receiver stay until unbind().
     */
    public void destroy() {
        IoTSettings.getInstance(mContext).unregister(mContentObserver);
    }

    public List<String> getCategoryList() {
        List<String> categoryList = new ArrayList<>();
        for (String c : mCategoryMap.values()) {
            categoryList.add(c);
        }
        return categoryList;
    }

    /**
     * A null callback only clears mCallback; otherwise the scan stops at the first service whose
     * category equals mHidMode, e.g. with hid_mode "usb" only the first service declaring category
     * "usb" is bound.
     */
    public void bind(Callback callback) {
        mCallback = callback;
        if (callback != null) {
            PackageManager pm = mContext.getPackageManager();
            for (ResolveInfo info : pm.queryIntentServices(new Intent(KEY_ACTION), 0)) {
                try {
                    String packageName = info.serviceInfo.packageName;
                    String className = info.serviceInfo.name;
                    ComponentName componentName = new ComponentName(packageName, className);
                    String category = pm.getServiceInfo(componentName, PackageManager.GET_META_DATA).metaData.getString("category");
                    Log.i(TAG, "hidMode: " + mHidMode + ", category: " + category);
                    if (!TextUtils.isEmpty(category) && TextUtils.equals(mHidMode, category)) {
                        mCategoryMap.put(componentName, category);
                        Log.i(TAG, "bind " + packageName + "/" + className + " with category " + category);
                        bindService(componentName);
                        break;
                    }

                } catch (Exception e) {
                    // Failures, including a service without meta-data, are logged and the scan
                    // moves to the next service.
                    Log.e(TAG, "bind", e);
                }
            }
            // watch package installs and removals
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            intentFilter.addDataScheme("package");
            // Registered on every non-null bind; the mode-change path calls unbind() first, which
            // unregisters it before this runs again.
            mContext.registerReceiver(mPackageChangeReceiver, intentFilter);

        }

    }

    public void unbind() {
        for (Pair<HIDInterface, HIDCallback.Stub> s : mCallbackList) {
            try {
                s.first.unregister(s.second);
            } catch (Exception e) {
                Log.e(TAG, "unregister error", e);
            }
        }
        mCallbackList.clear();
        mInterfaceMap.clear();
        try {
            // One unbindService call on the shared connection releases every binding made through
            // it.
            mContext.unbindService(mServiceConnection);
            mContext.unregisterReceiver(mPackageChangeReceiver);
        } catch (Exception ex) {
            // ignore
        }
        if (mCallback != null) {
            for (String category : mCategoryMap.values()) {
                mCallback.onUnbind(category);
            }
            mCallback = null;
        }
        // Clearing categories lets the next bind() start empty, so after a mode change the old
        // mode's category is no longer targeted.
        mCategoryMap.clear();
    }

    //执行扫描
    public int execute(String category, Bundle extra) {
        // Returns the service's result, -2 for a non-remote exception, and -1 when no interface is
        // connected for category or a RemoteException falls through to the final return.
        Log.i(TAG, "execute " + category + "/" + extra);
        HIDInterface iface = mInterfaceMap.get(category);
        if (iface != null) {
            try {
                return iface.execute(extra);
            } catch (RemoteException e) {
                Log.e(TAG, "execute error", e);
            } catch (Exception e) {
                Log.e(TAG, "execute error", e);
                return -2;
            }
        }
        return -1;
    }

    //执行扫描
    public int execute(Bundle extra) {
        // With no recorded category, -1 is returned without any remote call.
        if (mCategoryMap.size() == 0) {
            return -1;
        }
        // Takes the first inserted category, which after bind() is the single service matching the
        // mode.
        String category = mCategoryMap.values().iterator().next();
        return execute(category, extra);
    }

    //获取状态
    public int getStatus() {
        // Returns -1 when nothing is recorded, the interface has not connected yet, or the remote
        // call fails; otherwise the service's own status value.
        if (mCategoryMap.size() == 0) {
            return -1;
        }
        String category = mCategoryMap.values().iterator().next();
        HIDInterface iface = mInterfaceMap.get(category);
        if (iface != null) {
            try {
                return iface.getStatus();
            } catch (RemoteException ex) {
                Log.e(TAG, "getStatus error", ex);
            }
        }
        return -1;
    }

    private void bindService(ComponentName name) {
        Intent startIntent = new Intent();
        startIntent.setComponent(name);
        // The category extra is null when the component was never recorded in mCategoryMap.
        startIntent.putExtra("category", mCategoryMap.get(name));
        startIntent.putExtra("action", KEY_ACTION);
        try {
            mContext.bindService(startIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Log.e(TAG, "startService failed", e);
        }
    }
}
