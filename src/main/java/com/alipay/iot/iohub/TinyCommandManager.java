/*
 * Sends numbered commands to every connected service that answers ACTION_TINY_COMMAND_SENDER.
 * bind() runs bindInner, which queries those services, records each one's category meta-data and
 * binds through one shared ServiceConnection. It then registers a package receiver that repeats
 * bindInner whenever a package is installed. onServiceConnected files each remote
 * TinyCommandInterface by category, and sendCommand calls every filed interface and adds up their
 * results. commandType2String turns a command code into a label for logging.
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
import android.os.IBinder;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TinyCommandManager {
    private static TinyCommandManager sInstance;

    /**Receiver */
    public static final String ACTION_TINY_COMMAND_RECEIVER = "com.alipay.iot.tinycommand.action.RECEIVER";
    public static final String PERMISSION_TINY_COMMAND_RECEIVER = "com.alipay.iot.tinycommand.permission.RECEIVER";

    /** Sender */
    public  static final String ACTION_TINY_COMMAND_SENDER = "com.alipay.iot.tinycommand.action.TINY_COMMAND_SENDER";

    private static final String TAG = TinyCommandManager.class.getSimpleName();
    public static final String EXTRA_TINY_COMMAND_TARGET = "com.alipay.iot.tinycommand.extras.TARGET";
    public static final String EXTRA_TINY_COMMAND_CONTENT = "com.alipay.iot.tinycommand.extras.CONTENT";
    /**
     * Command codes for sendCommand. commandType2String has a label for each of these seven codes
     * and treats any other value as unknown.
     */
    public static final int COMMAND_HAND_SHAKE = 0;
    public static final int COMMAND_SEND_BARCODE = 1;
    public static final int COMMAND_PAY = 2;
    public static final int COMMAND_FACE_SCAN = 3;
    public static final int COMMAND_SETTINGS = 4;
    public static final int COMMAND_CANCEL = 5;

    public static final int COMMAND_TINY_APP = 100;

    private Context mContext;

    private TinyCommandManager(Context context) {
        // Stores the application context, so the static singleton does not keep the caller's own
        // Context.
        mContext = context.getApplicationContext();
    }

    public static TinyCommandManager getInstance(Context context) {
        // Double-checked creation; only the first call's Context is used.
        if (sInstance == null) {
            synchronized (TinyCommandManager.class) {
                if (sInstance == null) {
                    sInstance = new TinyCommandManager(context);
                }
            }
        }
        return sInstance;
    }

    public void bind() {
        Log.i(TAG, "bind: ");
        bindInner();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        // Registered after the first scan, so installs from then on trigger bindInner again.
        mContext.registerReceiver(mPackageChangeReceiver, filter);
    }

    public void unbind() {
        // Nothing catches exceptions here: unbindService and unregisterReceiver throw
        // IllegalArgumentException when there was no matching bind or registration, so call this
        // only after bind.
        mContext.unbindService(mServiceConnection);
        mContext.unregisterReceiver(mPackageChangeReceiver);
    }

    private void bindInner() {
        PackageManager pm = mContext.getPackageManager();
        Intent intent = new Intent(ACTION_TINY_COMMAND_SENDER);
        // The query has no package restriction, so every installed sender service is found on each
        // run.
        List<ResolveInfo> list = pm.queryIntentServices(intent, 0);
        for (ResolveInfo info : list) {
            try {
                ComponentName cn = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
                ServiceInfo serviceInfo = pm.getServiceInfo(cn, PackageManager.GET_META_DATA);
                // A service without meta-data makes metaData null; this throws and the component
                // is skipped unbound.
                String category = serviceInfo.metaData.getString("category");
                if (category != null) {
                    mCategoryMap.put(cn, category);
                }
                bindService(cn);
            } catch (Exception e) {
            }
        }
    }

    public int sendCommand(int command, String content) {
        Log.i(TAG, "sendCommand: " + commandType2String(command) + "/" + content);
        // Starts at 0 and adds each service's result. With no connected service the sum is 0, a
        // service whose call throws adds nothing, and two services returning 1 and 0 give 1.
        int r = 0;
        for (String category : mInterfaceMap.keySet()) {
            Log.i(TAG, "sendCommand: with " + category);
            TinyCommandInterface inter = mInterfaceMap.get(category);
            // asInterface gives null only for a null binder; such an entry is logged and skipped.
            if (inter != null){
                try {
                    r += inter.sendCommand(command, content);
                } catch (Exception ex) {
                    Log.e(TAG, "sendCommand: " + ex.getMessage());
                }
            } else {
                Log.e(TAG, "sendCommand: interface is null");
            }
        }
        return r;
    }

    public static String commandType2String(int command) {
        String typeString = null;
        switch (command) {
            case COMMAND_SEND_BARCODE:
                typeString = "Command_SendBarCode";
                break;
            case COMMAND_PAY:
                typeString = "Command_Pay";
                break;
            case COMMAND_HAND_SHAKE:
                typeString = "Command_HandShake";
                break;
            case COMMAND_FACE_SCAN:
                typeString = "Command_FaceScan";
                break;
            case COMMAND_SETTINGS:
                typeString = "Command_Settings";
                break;
            case COMMAND_CANCEL:
                typeString = "Command_Cancel";
                break;
            case COMMAND_TINY_APP:
                typeString = "Command_TinyApp";
                break;
            default:
                // Any other code is labelled with its number, so 7 gives Command_Unknown(7).
                typeString = "Command_Unknown(" + command + ")";
                break;
        }
        return typeString;
    }

    /**
     * A plain HashMap, so sendCommand visits categories in no fixed order.
     */
    private Map<ComponentName, String> mCategoryMap = new HashMap<>();
    private Map<String, TinyCommandInterface> mInterfaceMap = new HashMap<>();
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName name, IBinder service) {
            final String category = mCategoryMap.get(name);
            Log.d(TAG, "onServiceConnected: " + name + "/" + service + "/" + category);
            TinyCommandInterface inter = TinyCommandInterface.Stub.asInterface(service);
            // Filed under a null key when the component had no category; a second component with
            // the same category replaces the first.
            mInterfaceMap.put(category, inter);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected: " + name);
            // Binds again through the same connection, so the interface is filed anew on
            // reconnect.
            bindService(name);
        }
    };

    private void bindService(ComponentName cn) {
        Intent intent = new Intent();
        intent.setComponent(cn);
        intent.putExtra("category", mCategoryMap.get(cn));
        // The category extra is null for a component without category meta-data.
        intent.putExtra("action", ACTION_TINY_COMMAND_SENDER);
        try {
            mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Log.e(TAG, "startService failed", e);
        }
    }

    private BroadcastReceiver mPackageChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                    // Re-runs the full query rather than one for the installed package, so
                    // components already known are recorded and bound again too.
                    bindInner();
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                }
            } catch (Exception e) {
                Log.e(TAG, "receive package changing error", e);
            }
        }
    };
}
