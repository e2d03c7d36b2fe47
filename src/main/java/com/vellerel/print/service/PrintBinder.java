/*
 * Binds to a print service by turning an implicit intent into an explicit one with PackageManager.
 * The three bind methods share one flow. Each returns false on any null argument. On devices whose
 * manufacturer is VELLEREL, each binds a fixed package and an action specific to that method;
 * elsewhere it uses the caller's intent. The resolved intent is then passed to bindService. If
 * resolution yields null, no bind is attempted and false is returned.
 */
package com.vellerel.print.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import java.util.List;

public class PrintBinder {
    private static final String TAG = "PrintBinder";

    /**
     * 打印机服务绑定方法
     *
     * @param context  调用者Context
     * @param intent   Intent
     * @param conn     ServiceConnection
     * @param flag     Flags
     * @return true  绑定成功, false 绑定失败
     */
    @Deprecated
    public static boolean bindPrintService(Context context, Intent intent,
                                           ServiceConnection conn, int flag) {
        boolean result = false;
        // Any null argument returns false without logging or binding.
        if (intent == null || context == null || conn == null) {
            result = false;
        } else {
            Log.d(TAG, "///  bindPrintService | packpage = " + context.getPackageName());
            Intent destIntent;
            // On VELLEREL devices the caller's intent is ignored and a fixed package and action are
            // bound instead.
            if ("VELLEREL".equalsIgnoreCase(Build.MANUFACTURER)) {
                Intent printerIntent = new Intent();
                printerIntent.setPackage("com.vellerel.print.service");
                printerIntent.setAction("com.vellerel.print.service.Printer");

                destIntent = createExplicitFromImplicitIntent(context, printerIntent);
            } else {
                destIntent = createExplicitFromImplicitIntent(context, intent);
            }

            if (destIntent != null) {
                // bindService returning true only means the request was accepted; the connection
                // itself arrives later through conn.
                result = context.bindService(destIntent, conn, flag);
            }
        }
        return result;
    }

    /**
     * Same flow as bindPrintService but with the landiprinterservice action on VELLEREL devices.
     */
    public static boolean bindVellerelPrintService(Context context, Intent intent,
                                                ServiceConnection conn,
                                                int flag) {
        boolean result;
        if (intent == null || context == null || conn == null) {
            result = false;
        } else {
            Log.d(TAG, "///  bindVellerelPrintService | packpage = " + context.getPackageName());
            Intent destIntent;
            // Same package as bindPrintService, but the landiprinterservice action selects a
            // different service.
            if ("VELLEREL".equalsIgnoreCase(Build.MANUFACTURER)) {
                Intent printerIntent = new Intent();
                printerIntent.setPackage("com.vellerel.print.service");
                printerIntent.setAction("com.vellerel.print.service.landiprinterservice");

                destIntent = createExplicitFromImplicitIntent(context, printerIntent);
            } else {
                destIntent = createExplicitFromImplicitIntent(context, intent);
            }

            if (destIntent != null) {
                result = context.bindService(destIntent, conn, flag);
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Same flow as bindPrintService but with the escprinterservice action on VELLEREL devices.
     */
    public static boolean bindEscPrintService(Context context, Intent intent,
                                              ServiceConnection conn,
                                              int flag) {
        boolean result;
        if (intent == null || context == null || conn == null) {
            result = false;
        } else {
            Log.d(TAG, "///  bindEscPrintService | packpage = " + context.getPackageName());
            Intent destIntent;
            // Here the escprinterservice action picks the service within the fixed package.
            if ("VELLEREL".equalsIgnoreCase(Build.MANUFACTURER)) {
                Intent printerIntent = new Intent();
                printerIntent.setPackage("com.vellerel.print.service");
                printerIntent.setAction("com.vellerel.print.service.escprinterservice");

                destIntent = createExplicitFromImplicitIntent(context, printerIntent);
            } else {
                destIntent = createExplicitFromImplicitIntent(context, intent);
            }

            if (destIntent != null) {
                result = context.bindService(destIntent, conn, flag);
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * 释放Service资源
     * @param conn ServiceConnection
     */
    @Deprecated
    public static void unBindService(Context context, ServiceConnection conn) {
        Log.d(TAG, "解绑Service");
        // Android throws IllegalArgumentException if conn is not currently bound.
        context.unbindService(conn);
    }

    /**
     * Returns null when no service matches, or when several match and the intent names no package.
     * With several matches and a package set, the copy keeps a null component and relies on the
     * package to scope it. With exactly one match, the component is set to that service's package
     * and class name. Every non-null result carries the caller's package name under the "pkgName"
     * extra.
     */
    private static Intent createExplicitFromImplicitIntent(Context context, Intent targetIntent) {
        ComponentName componentName = null;
        Intent destIntent = null;

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentServices(targetIntent, 0);
        if (list != null && list.size() != 0) {
            if (list.size() > 1) {
                if (targetIntent.getPackage() == null) {
                    return null;
                }
            } else {
                ResolveInfo resolveInfo = list.get(0);
                String pkgName = resolveInfo.serviceInfo.packageName;
                String serviceCls = resolveInfo.serviceInfo.name;
                componentName = new ComponentName(pkgName, serviceCls);
            }

            // The copy leaves the caller's intent unmodified.
            destIntent = new Intent(targetIntent);
            destIntent.setComponent(componentName);

            destIntent.putExtra("pkgName", context.getPackageName());
        }
        return destIntent;
    }
}
