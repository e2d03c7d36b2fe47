package com.MelneRel.pad.pax;

import android.os.Handler;

import com.blankj.utilcode.util.Utils;
import com.pax.dal.IScanner;
import com.pax.dal.entity.EScannerType;
import com.pax.dal.entity.ScanResult;
import com.pax.neptunelite.api.NeptuneLiteUser;

import java.util.EnumMap;
import java.util.Map;

/**
 * One scanner of a PAX terminal (one instance per scanner type). {@link #scan(Handler, int)} opens
 * it and sends each code read to the handler as message {@code what = 0} with the code as
 * {@code obj}; the scanner is closed when the scan finishes or is cancelled.
 */
public class ScannerTester {
    /**
     * One instance per type; getInstance is synchronized so two threads cannot create two for the
     * same type.
     */
    private static final Map<EScannerType, ScannerTester> INSTANCES = new EnumMap<>(EScannerType.class);
    private final IScanner scanner;

    private ScannerTester(EScannerType type) {
        // Uses the application context, so the instance may outlive any activity.
        scanner = NeptuneLiteUser.getInstance().getDal(Utils.getApp()).getScanner(type);
    }

    public static synchronized ScannerTester getInstance(EScannerType type) {
        ScannerTester tester = INSTANCES.get(type);
        if (tester == null) {
            tester = new ScannerTester(type);
            INSTANCES.put(type, tester);
        }
        return tester;
    }

    /** {@code timeout}: milliseconds, 0 for the scanner's own. */
    public void scan(final Handler handler, int timeout) {
        // Opened on every scan and closed again in onFinish or onCancel; the timeout must be set
        // after open and before start.
        scanner.open();
        if (timeout > 0) {
            scanner.setTimeOut(timeout);
        }
        scanner.start(new IScanner.IScanListener() {
            @Override
            public void onRead(ScanResult result) {
                // Posted to the handler's thread, so handleMessage may touch views when the
                // handler is on the main thread.
                handler.obtainMessage(0, result.getContent()).sendToTarget();
            }

            @Override
            public void onFinish() {
                scanner.close();
            }

            @Override
            public void onCancel() {
                scanner.close();
            }
        });
    }
}
