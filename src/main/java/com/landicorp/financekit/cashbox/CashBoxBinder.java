/*
 * Binds a caller's ServiceConnection either to the in-process CashBoxService or to an external
 * service resolved from the caller's implicit intent. The choice depends on an "outService" string
 * extra and the device manufacturer. The nested IntentUtil turns the implicit intent into an
 * explicit one by asking the PackageManager which services match; when it yields null, the bind is
 * skipped and false is returned.
 */
package com.landicorp.financekit.cashbox;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import java.util.List;

public class CashBoxBinder {

    public CashBoxBinder() {
    }


    /**
     * Returns false without binding if the intent, context or connection is null. Any non-null
     * "outService" extra, even an empty string, forces the external path. Without it, only a
     * device whose Build.MANUFACTURER equals the checked name, ignoring case, gets the internal
     * CashBoxService; every other device falls back to the external path.
     */
    public static boolean bindService(Context ctx, Intent serviceItent, ServiceConnection serncecntn, int flag) {
        boolean isbind = false;

        if(serviceItent == null || ctx == null || serncecntn == null){
            return isbind;
        }

        String strOutFlag = serviceItent.getStringExtra("outService");
        // 外部Service
        if(strOutFlag != null ){
            Log.d("CashBoxBinder","绑定外部Service");
            Intent intent = IntentUtil.createExplicitFromImplicitIntent(ctx,serviceItent);
            if(intent != null) {
                isbind = ctx.bindService(intent, serncecntn, flag);
            }

        }else{
            if ("vellerel".equalsIgnoreCase(Build.MANUFACTURER)) {
                // 内部自定义Service
                Log.d("CashBoxBinder","绑定内部Service");
                Intent intent = new Intent(ctx, CashBoxService.class);
                isbind = ctx.bindService(intent, serncecntn, flag);
            } else {
                Log.d("CashBoxBinder","绑定外部Service");
                Intent intent = IntentUtil.createExplicitFromImplicitIntent(ctx,serviceItent);
                if(intent != null) {
                    isbind = ctx.bindService(intent, serncecntn, flag);
                }
            }
        }

        return isbind;
    }

    /**
     * Passes straight to Context.unbindService, so the connection must be the one that was given
     * to bindService.
     */
    public static void unBindService(Context ctx, ServiceConnection serncecntn) {
        Log.d("CashBoxBinder","解绑Service");
        ctx.unbindService(serncecntn);
    }


    static class IntentUtil {

        /**
         * Returns null when no service matches, or when several match and the intent names no
         * package. A single match becomes the component, set on a new intent copied from the
         * original so its action and extras are kept.
         */
        public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
            // Retrieve all services that can match the given intent
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);

            if (resolveInfo == null || resolveInfo.size() == 0) {
                return null;
            }
            ComponentName component = null;
            if (resolveInfo.size() > 1) {
                if (implicitIntent.getPackage() == null) {
                    // NOTE: Package name must set
                    return null;
                }
            } else {
                // Single match: get component info and create ComponentName
                ResolveInfo serviceInfo = resolveInfo.get(0);
                String packageName = serviceInfo.serviceInfo.packageName;
                String className = serviceInfo.serviceInfo.name;
                component = new ComponentName(packageName, className);
            }

            // Create a new intent. Use the old one for extras and such reuse
            Intent explicitIntent = new Intent(implicitIntent);

            // Set the component (null when several matches share the set package)
            explicitIntent.setComponent(component);

            return explicitIntent;
        }
    }
}
