/*
 * Opens a USB device through Android's UsbManager and moves bytes over its bulk endpoints. Each
 * connect variant picks devices from the manager's list, either by a fixed vendor/product id list
 * or by caller-given ids, asks for permission when it is missing, then claims an interface of
 * class 7 and stores its bulk OUT and IN endpoints; isConnected needs all of these plus state
 * STATE_CONNECTED. A permission request blocks the connecting thread until UsbRequestPermission
 * receives the answer and wakes WaitPermissionThread. write hands data to Writer, which sends it
 * in packets on the OUT endpoint, while read takes data from the IN endpoint.
 */
package com.drabelia.io;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.SystemClock;
import android.util.Log;

import com.drabelia.Observer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * desc   : USB连接
 */
public class UsbPort implements Connecter {

    private static final String TAG = UsbPort.class.getSimpleName();
    /**
     * Used to get the UsbManager, to register the permission receiver and to build the permission
     * PendingIntent, so it must stay valid while connecting.
     */
    private Context mContext;

    private UsbManager usbManager;

    /**
     * Shared by the PendingIntent sent with the permission request and by the receiver's
     * IntentFilter, so the result broadcast reaches UsbRequestPermission.
     */
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";

    /**
     * Interface, connection and bulk endpoints are filled in by a successful connect; close
     * releases the interface but clears only mmConnection.
     */
    private UsbInterface mmIntf;
    private UsbDeviceConnection mmConnection;
    private UsbEndpoint mmEndOut;
    private UsbEndpoint mmEndIn;
    /**
     * volatile because connect(Observer) sets it on a worker thread while isConnected, read and
     * write may run on other threads; a connect sets it to STATE_CONNECTED and close sets it back
     * to STATE_NONE.
     */
    private volatile int state = STATE_NONE;
    private Observer observer;

    /**
     * The receiver wakes waitPermissionThread once the user answers the permission request.
     */
    private UsbRequestPermission usbRequestPermission;
    private WaitPermissionThread waitPermissionThread;

    /**
     * Hidden so outside callers must supply a Context.
     */
    private UsbPort() {
    }

    public UsbPort(Context context) {
        mContext = context;
        usbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
    }

    @Override
    public boolean isConnected() {
        // Connected only when the interface, the connection, both bulk endpoints and
        // STATE_CONNECTED are all present; close resets state and mmConnection, which turns this
        // false.
        if (mmConnection == null
                        || mmIntf == null
                        || mmEndIn == null
                        || mmEndOut == null
                        || state != STATE_CONNECTED) {
            return false;
        }
        return true;
    }

    private HashMap<String, UsbDevice> getDeviceList() {
        return usbManager.getDeviceList();
    }

    @Override
    public int connect() {
        // Synchronous scan: each device on the id list is tried in map order until one connects,
        // and its result, STATE_CONNECTED (2), is returned. Example: two attached devices, neither
        // on the list, give NOT_SUPPORT; one listed device whose interface cannot be claimed gives
        // FAIL; an empty list gives FAIL, not NOT_SUPPORT. A refused permission also ends in FAIL,
        // because NOT_PERMISSION from connect(UsbDevice) is not passed on.
        HashMap<String, UsbDevice> usbDeviceHashMap = getDeviceList();
        if (usbDeviceHashMap.size() > 0) {
            boolean supported = false;
            Iterator<Map.Entry<String, UsbDevice>> iterator = usbDeviceHashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, UsbDevice> entry = iterator.next();
                UsbDevice usbDevice = entry.getValue();
                // Devices that are not in the id list are skipped; NOT_SUPPORT is returned only
                // when no listed device is present.
                if (checkUsbDevicePidVid(usbDevice)) {
                    supported = true;
                    int connect = connect(usbDevice);
                    if (isConnected()) {
                        return connect;
                    }
                }

            }
            if (!supported) {
                return NOT_SUPPORT;
            }
        }
        return FAIL;
    }

    @Override
    public void connect(final Observer observer) {
        // The scan runs on a new thread and this method returns at once, so observer callbacks
        // arrive on that thread. Each listed device that fails calls observer.fail() through
        // connect(UsbDevice, Observer), so fail can be reported several times before a success or
        // before the list runs out.
        Thread connectThread = new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, UsbDevice> usbDeviceHashMap = getDeviceList();
                boolean tried = false;
                if (usbDeviceHashMap.size() > 0) {
                    for (Map.Entry<String, UsbDevice> entry : usbDeviceHashMap.entrySet()) {
                        UsbDevice usbDevice = entry.getValue();
                        if (checkUsbDevicePidVid(usbDevice)) {
                            tried = true;
                            connect(usbDevice, observer);
                            if (isConnected()) {
                                return;
                            }
                        }
                    }
                    // This fail covers only the case where devices are present but none is on the
                    // id list; listed devices have already reported their own result.
                    if (!tried) {
                        observer.fail();
                    }
                } else {
                    // An empty device list reports fail to the observer and ends the thread.
                    observer.fail();
                    return;
                }
            }
        });
        connectThread.start();
    }

    @Override
    public int connect(int pid, int vid) throws IOException {
        // Unlike connect(), this matches only the given product and vendor ids and ignores the
        // fixed id list; any failure, a refused permission included, returns FAIL.
        HashMap<String, UsbDevice> usbDeviceHashMap = getDeviceList();
        if (usbDeviceHashMap.size() > 0) {
            for (Map.Entry<String, UsbDevice> entry : usbDeviceHashMap.entrySet()) {
                UsbDevice usbDevice = entry.getValue();
                if (usbDevice.getProductId() == pid && usbDevice.getVendorId() == vid) {
                    int connect = connect(usbDevice);
                    if (isConnected()) {
                        return connect;
                    }
                }
            }
        }
        return FAIL;

    }


    private void connect(final UsbDevice usbDevice, Observer observer) {
        this.observer = observer;
        // Without permission the calling thread blocks until the user answers. The receiver is
        // registered first so the result broadcast is caught, then the wait thread sends the
        // request and sleeps until woken, and join waits for that thread. This runs on the worker
        // thread of connect(Observer), so that method's caller is not held up.
        if (!usbManager.hasPermission(usbDevice)) {
            Log.e(TAG, "USB is not permission");
            usbRequestPermission = new UsbRequestPermission();
            IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
            mContext.registerReceiver(usbRequestPermission, filter);

            waitPermissionThread = new WaitPermissionThread(new TaskRunnable() {
                @Override
                public void run() {
                    Log.e(TAG, "阻塞线程");
                    PendingIntent mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_USB_PERMISSION), 0);
                    usbManager.requestPermission(usbDevice, mPermissionIntent);
                }
            });
            waitPermissionThread.start();

            try {
                waitPermissionThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Permission is checked again after the wait instead of relying on the broadcast, so a
            // denial and an interrupted join both go through this same check.
            if (usbManager.hasPermission(usbDevice)) {
                usbConnect(usbDevice, observer);
            } else {
                observer.fail();
            }
            // Unregistered only after the attempt finishes, so the receiver stays live for the
            // whole wait.
            mContext.unregisterReceiver(usbRequestPermission);
        } else {
            usbConnect(usbDevice, observer);
        }
    }

    /**
     * Connection step of the Observer variant: each call makes exactly one callback, success once
     * both bulk endpoints are found and fail on every other path.
     */
    private void usbConnect(final UsbDevice usbDevice, Observer observer) {
        UsbInterface intf = null;
        int count = usbDevice.getInterfaceCount();
        // Takes the first interface whose class is 7 and stops searching there.
        for (int i = 0; i < count; i++) {
            intf = usbDevice.getInterface(i);
            if (intf.getInterfaceClass() == 7) {
                break;
            }
        }
        if (intf != null) {
            mmIntf = intf;
            mmConnection = usbManager.openDevice(usbDevice);

            // Passing true to claimInterface lets Android detach a kernel driver that holds the
            // interface.
            if (mmConnection != null && mmConnection.claimInterface(intf, true)) {
                // Bulk endpoints are sorted by direction, and when an interface has more than one
                // in the same direction the last one seen is kept; endpoints of other transfer
                // types are ignored.
                for (int i = 0; i < intf.getEndpointCount(); i++) {
                    UsbEndpoint ep = intf.getEndpoint(i);
                    if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                        if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                            mmEndOut = ep;
                        } else {
                            mmEndIn = ep;
                        }
                    }
                }
                if (mmEndOut != null && mmEndIn != null) {
                    state = STATE_CONNECTED;
                    observer.success();
                    return;
                }
            }
        }
        observer.fail();
    }

    /**
     * Synchronous counterpart of connect(UsbDevice, Observer) without callbacks. It returns
     * NOT_PERMISSION (-3) when permission is still missing after the wait, and otherwise the
     * current state; its callers check isConnected() rather than this number.
     */
    private int connect(UsbDevice dev) {
        if (!usbManager.hasPermission(dev)) {
            Log.e(TAG, "USB is not permission");
            UsbRequestPermission usbRequestPermission = new UsbRequestPermission();
            IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
            mContext.registerReceiver(usbRequestPermission, filter);
            waitPermissionThread = new WaitPermissionThread(new TaskRunnable() {
                @Override
                public void run() {
                    PendingIntent mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_USB_PERMISSION), 0);
                    usbManager.requestPermission(dev, mPermissionIntent);
                }
            });
            waitPermissionThread.start();
            try {
                waitPermissionThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Unregistering before the permission check removes the receiver on both the granted
            // and the refused path.
            mContext.unregisterReceiver(usbRequestPermission);
            if (!usbManager.hasPermission(dev)) {
                return NOT_PERMISSION;
            }
        }

        UsbInterface intf = null;
        int count = dev.getInterfaceCount();
        for (int i = 0; i < count; i++) {
            intf = dev.getInterface(i);
            if (intf.getInterfaceClass() == 7) {
                break;
            }
        }
        if (intf != null) {
            mmIntf = intf;
            mmConnection = usbManager.openDevice(dev);

            if (mmConnection != null && mmConnection.claimInterface(intf, true)) {
                for (int i = 0; i < intf.getEndpointCount(); i++) {
                    UsbEndpoint ep = intf.getEndpoint(i);
                    if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                        if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                            mmEndOut = ep;
                        } else {
                            mmEndIn = ep;
                        }
                    }
                }
                if (mmEndOut != null && mmEndIn != null) {
                    state = STATE_CONNECTED;
                }
            }
        }
        return state;
    }

    @Override
    public int close() {

        // Returns 1 when an open connection was released and -1 when there was none; state is
        // reset first, so isConnected turns false either way.
        int isOK = -1;

        state = STATE_NONE;
        if (mmIntf != null && mmConnection != null) {
            mmConnection.releaseInterface(mmIntf);
            mmConnection.close();
            mmConnection = null;
            isOK = 1;
        }

        return isOK;
    }

    @Override
    public int read(byte[] bytes, int time) throws IOException {
        // Reads into the whole array from index 0; bytes must not be null, because its length is
        // taken here.
        return read(bytes, 0, bytes.length, time);
    }

    @Override
    public int read(byte[] bytes, int offset, int lenght, int time) throws IOException {
        // Stays -1 when there is no connection; a negative result from bulkTransfer is passed
        // through unchanged.
        int readLen = -1;

        if (mmConnection != null) {
            byte[] temp = new byte[bytes.length];
            // The thread sleeps for the timeout before the transfer starts, and a temporary buffer
            // as long as bytes then receives up to that many bytes.
            SystemClock.sleep(time);
            readLen = mmConnection.bulkTransfer(mmEndIn, temp, temp.length, time);
            // Data are copied only when lenght is at least offset+readLen; otherwise readLen
            // is still returned but bytes is left unchanged.
            if (readLen > 0 && lenght >= offset + readLen) {
                System.arraycopy(temp, 0, bytes, offset, readLen);
            }
        }

        return readLen;
    }

    @Override
    public boolean write(byte[] bytes, int timeout) throws IOException {
        // Sends the whole array; bytes must not be null, because its length is taken here.
        return write(bytes, 0, bytes.length, timeout);
    }

    @Override
    public boolean write(byte[] bytes, int offset, int length, int timeout) throws IOException {
        boolean result = false;
        // Returns false without sending anything when not connected; otherwise Writer splits the
        // range into packets and calls packet for each one.
        if (isConnected()) {
            result = Writer.write(bytes, offset, length, timeout, new Writer.WriterPacket() {


                @Override
                public boolean packet(byte[] bytes, int offset, int length, int timeout) throws IOException {
                    // The connection is checked again for every packet, so a close between packets
                    // raises an IOException that ends Writer.write and reaches the caller. A
                    // packet counts as sent only when bulkTransfer reports exactly length bytes.
                    if (isConnected()) {
                        int i = mmConnection.bulkTransfer(mmEndOut, bytes, offset, length, timeout);
                        return i == length ? true : false;
                    } else {
                        throw new IOException("IO error.Please check whether the equipment is normal.");
                    }
                }
            });
        }
        return result;
    }

    /**
     * 检查usb设备 pid vid
     */
    private boolean checkUsbDevicePidVid(UsbDevice dev) {
        // Accepts only the fixed vendor/product id pairs below; connect() and connect(Observer)
        // skip any other device.
        int pid = dev.getProductId();
        int vid = dev.getVendorId();
        return ((vid == 34918 && pid == 256) || (vid == 1137 && pid == 85)
                || (vid == 6790 && pid == 30084)
                || (vid == 26728 && pid == 512) || (vid == 26728 && pid == 256)
                || (vid == 26728 && pid == 768) || (vid == 26728 && pid == 1024)
                || (vid == 26728 && pid == 1280) || (vid == 26728 && pid == 1536)
                || (vid == 7358 && pid == 2) || (vid == 19267 && pid == 14384));
    }

    /**
     * 广播接收者
     */
    private class UsbRequestPermission extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered without a Handler, so this runs on the main thread. It wakes the wait
            // thread on a grant that names a device and on a denial, so connect can check
            // permission again and go on.
            String action = intent.getAction();
            Log.i(TAG, "onReceive()  threadName - " + Thread.currentThread().getName());
            if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    UsbDevice usbDevice = intent
                            .getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (usbDevice != null) {
                            Log.d(TAG, "permission ok for device " + usbDevice);
                            if (usbPermission != null) {
                                usbPermission.result(true);
                            }
                            if (waitPermissionThread != null) {
                                waitPermissionThread.awaken();
                            }

                        }
                    } else {
                        Log.i(TAG, "permission denied for device " + usbDevice);
                        if (usbPermission != null) {
                            usbPermission.result(false);
                        }
                        if (waitPermissionThread != null) {
                            waitPermissionThread.awaken();
                        }
                    }
                }
            }
        }
    }

    private UsbPermission usbPermission;

    private interface UsbPermission {
        void result(boolean result);
    }

    /**
     * Work that WaitPermissionThread runs before it starts waiting; here it sends the permission
     * request.
     */
    interface TaskRunnable {
        void run();
    }

    /**
     * 等待Usb权限的
     */
    private class WaitPermissionThread extends Thread {
        private TaskRunnable taskRunnable;
        /**
         * Read and written only inside synchronized(this), so the lock makes changes visible
         * without volatile.
         */
        private boolean isAwaken;

        WaitPermissionThread(TaskRunnable taskRunnable) {
            this.taskRunnable = taskRunnable;
        }

        @Override
        public void run() {
            super.run();
            if (taskRunnable != null) {
                taskRunnable.run();
            }
            waitTask();
        }

        /**
         * The flag is set before notifying and under the same lock, so a wake that comes before
         * waitTask starts is not lost: waitTask sees the flag and returns without waiting.
         */
        void awaken() {
            synchronized (this) {
                isAwaken = true;
                notifyAll();
            }
        }

        void waitTask() {
            synchronized (this) {
                try {
                    // The loop checks the flag again, so a spurious wakeup does not end the wait;
                    // an interrupt ends it early, and the caller then checks permission again.
                    while (!isAwaken) {
                        wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
