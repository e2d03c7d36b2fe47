/*
 * Drives a USB printer through Android's USB host API as a process-wide singleton. init registers
 * a receiver for permission, attach and detach broadcasts, then scans attached devices whose first
 * interface has class 7. For each one it either connects at once or requests permission, and the
 * grant comes back to the receiver, which then connects. Connecting opens the device, claims that
 * interface and records its bulk OUT endpoint; every print method turns its input into bytes and
 * pushes them through write as bulk transfers. The fields usbInterface, mUsbDeviceConnection and
 * printerEp are shared by the scan, the receiver and the writers, and nothing prints until a
 * connection exists.
 */
package com.MelneRel.pad.utils;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import com.blankj.utilcode.util.EmptyUtils;
import com.example.lpc.bluetoothsdk.PrintData;
import com.example.lpc.bluetoothsdk.util.BitmapUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * USB打印
 */

public class USBPrinter {

    public static final byte[] RESET = {0x1B, 0x40};//复位打印机
    public static final byte[] ALIGN_LEFT = {};//左对齐
    public static final byte[] ALIGN_CENTER = {};//中间对齐
    public static final byte[] ALIGN_RIGHT = {};//右对齐
    public static final byte[] BOLD = {};//字体加粗
    public static final byte[] BOLD_CANCEL = {};//取消字体加粗
    public static final byte[] DOUBLE_HEIGHT_WIDTH = {};//倍高倍宽
    public static final byte[] DOUBLE_WIDTH = {};//倍宽
    public static final byte[] DOUBLE_HEIGHT = {};//倍高
    public static final byte[] NORMAL = {};//正常字体
    public static final byte[] LINE_SPACING_DEFAULT = {0x1B,0x32};//默认行间距

    /**
     * Timeout passed to bulkTransfer in milliseconds, so one transfer may block for up to 100
     * seconds.
     */
    private static final int TIME_OUT = 100000;      // 超时

    private Context mContext;
    /**
     * Set by isHavePrinter just before init runs; init uses it to choose which saved product name
     * a device must match.
     */
    private String type;


    private UsbManager mUsbManager;
    private PendingIntent mPermissionIntent;
    public static final String ACTION_USB_PERMISSION = "com.usb.printer.USB_PERMISSION";

    /**
     * Loop variable of the endpoint scan in connectUsbPrinter; printerEp keeps the endpoint that
     * write actually uses.
     */
    private UsbEndpoint ep;
    private UsbDeviceConnection mUsbDeviceConnection;
    private UsbInterface usbInterface;
    private UsbEndpoint printerEp;

    /**
     * Handles the permission result requested by init or by the attach branch, plus attach and
     * detach notices; any exception thrown inside is swallowed.
     */
    private final BroadcastReceiver mUsbDeviceReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                Log.d("action",action);
                UsbDevice mUsbDevice = (UsbDevice) intent
                        .getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (ACTION_USB_PERMISSION.equals(action)) {
                    synchronized (this) {
                        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                            if (mUsbDevice != null) {
                                Log.d("receiver",action);
                                // The shared interface field is reset to this device's first
                                // interface because connectUsbPrinter reads endpoints from that
                                // field, not from its device argument.
                                usbInterface = mUsbDevice.getInterface(0);
                                connectUsbPrinter(mUsbDevice);
                            }
                        }
                    }
                } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                    if (mUsbDevice != null) {
                        MyToastUtils.showShort("");
                    }

                } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                    MyToastUtils.showShort("");

                    if (mUsbDevice != null) {
                        // A newly attached device that already has permission is not connected
                        // here; only devices lacking permission whose first interface has USB
                        // class 7 (printer) get a request, and the connection follows when the
                        // grant reaches the branch above.
                        if (!mUsbManager.hasPermission(mUsbDevice)) {
                            UsbInterface usbInterface = mUsbDevice.getInterface(0);
                            if (usbInterface.getInterfaceClass() == 7) {
                                mUsbManager.requestPermission(mUsbDevice, mPermissionIntent);
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }

        }
    };


    /**
     * Lazily creates the shared instance with double-checked locking on the class object; the
     * instance cannot print until init has been given a Context.
     */
    public static USBPrinter getInstance(){
        if (mInstance == null) {
            synchronized (USBPrinter.class) {
                if (mInstance == null) {
                    mInstance = new USBPrinter();
                }
            }
        }
        return mInstance;
    }

    public static void initPrinter(Context context){
        getInstance().init(context);
    }



    /**
     * getProductName, used in the scan below, requires API level 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void init(Context context) {
        this.mContext = context;
        mUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        // The permission result is delivered as a broadcast with this action, which
        // mUsbDeviceReceiver, registered just below, picks up.
        mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_USB_PERMISSION), 0);

        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        mContext.registerReceiver(mUsbDeviceReceiver, filter);

        HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
        try {
            Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
            while (deviceIterator.hasNext()) {
                UsbDevice device = deviceIterator.next();
                // Written to the shared field for each device so that connectUsbPrinter, which
                // reads the field, works on this device's interface.
                usbInterface = device.getInterface(0);//取设备的第一个接口
                if (usbInterface.getInterfaceClass() == 7) {//If class is 7, its a printer
                    // With type "print" or "table" only the device whose product name equals the
                    // matching saved name is handled. Any other non-empty type, and a null or
                    // empty type, handles every printer-class device.
                    if (EmptyUtils.isNotEmpty(type)) {
                        if (type.equals("print") && EmptyUtils.isNotEmpty(SharedPrefsUtils.getUsbPrint())) {
                            if (device.getProductName().equals(SharedPrefsUtils.getUsbPrint())){
                                if (!mUsbManager.hasPermission(device)) {
                                    mUsbManager.requestPermission(device, mPermissionIntent);
                                } else {
                                    connectUsbPrinter(device);
                                }
                                // Returning stops the scan at the first device whose name matches,
                                // whether it was connected or only asked for permission.
                                return;
                            }
                        } else if (type.equals("table")) {
                            if (EmptyUtils.isNotEmpty(SharedPrefsUtils.getTabPrint())) {
                                if (device.getProductName().equals(SharedPrefsUtils.getTabPrint())){
                                    if (!mUsbManager.hasPermission(device)) {
                                        mUsbManager.requestPermission(device, mPermissionIntent);
                                    } else {
                                        connectUsbPrinter(device);
                                    }
                                    return;
                                }
                            } else {
                                // For "table" with no saved name, the code shows a toast and
                                // connects nothing, and the scan goes on to the next device.
                                MyToastUtils.showShort("");
                            }
                        }else {
                            // Also reached by "print" when no print name is saved, because that
                            // case fails both earlier tests. Every printer-class device is then
                            // handled, and since each connect closes the previous connection, the
                            // last connected device wins.
                            if (!mUsbManager.hasPermission(device)) {
                                mUsbManager.requestPermission(device, mPermissionIntent);
                            } else {
                                connectUsbPrinter(device);
                            }
                        }
                    }else {
                        if (!mUsbManager.hasPermission(device)) {
                            mUsbManager.requestPermission(device, mPermissionIntent);
                        } else {
                            connectUsbPrinter(device);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }
    private static USBPrinter mInstance;


    /**
     * 关闭打印机
     */
    public void close() {
        if (mUsbDeviceConnection != null){
            mUsbDeviceConnection.close();
            mUsbDeviceConnection = null;
        }

        if (mUsbDeviceReceiver != null){
            mContext.unregisterReceiver(mUsbDeviceReceiver);
        }

        mContext = null;
        mUsbManager = null;
    }

    /**
     * 连接打印机
     *
     * @param mUsbDevice
     */
    private void connectUsbPrinter(UsbDevice mUsbDevice) {
        if (mUsbDevice == null || EmptyUtils.isEmpty(usbInterface)) {
            return;
        }
        // Each bulk OUT endpoint closes any open connection and reopens the device, so with
        // several such endpoints the last one becomes printerEp.
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            ep = usbInterface.getEndpoint(i);
            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
                    && ep.getDirection() == UsbConstants.USB_DIR_OUT) {//Look for the bulk output endpoint
                if (mUsbDeviceConnection != null) {
                    mUsbDeviceConnection.close();
                }
                mUsbDeviceConnection = mUsbManager.openDevice(mUsbDevice);
                // printerEp is set even when openDevice returns null; write checks only the
                // connection.
                printerEp = ep;
                if (mUsbDeviceConnection != null) {
                    // force=true lets the system detach a kernel driver that holds the interface;
                    // the boolean result is not checked.
                    mUsbDeviceConnection.claimInterface(usbInterface, true);
                }
            }
        }
    }

    /**
     * Sends the whole array in one bulk transfer; the return value, bytes sent or negative on
     * failure, is only logged.
     */
    private void write(byte[] order) {
        if (mUsbDeviceConnection != null) {
            int b = mUsbDeviceConnection.bulkTransfer(printerEp, order, order.length,
                    TIME_OUT);
            Log.i("Return Status", "" + b);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Looper.prepare();
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }).start();
        }
    }


    /**
     * 判断是否有连接打印机
     * @param type
     * @return
     */
    public boolean isHavePrinter(Context context,String type) {
        // Rescans through init on every call. When permission has to be requested, the answer
        // arrives later, so this call returns false unless an earlier connection is still open.
        this.type=type;
        initPrinter(context);
        return mUsbDeviceConnection != null;
    }

    /**
     * 打印文字
     * @param text
     */
    public void printText(String text) {
        byte[] data = new byte[0];
        try {
            data = text.getBytes("");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        write(data);
    }

    /**
     * Passes pre-encoded bytes straight to the printer, with no reset or conversion.
     */
    public void printTextLable(byte[] text) {
        write(text);
    }

    /**
     * 空几行
     * @param space
     */
    public void printLine(int space) {
        // Builds space+1 padded blank segments into one string, e.g. space 2 gives three, and
        // prints it through printAll, so the printer is reset first.
        List<Object> list = new ArrayList<>();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < space+1; i++) {
            stringBuffer.append(StringFormatUtils.formatPrintStrLeft(" ", 32));
        }
        list.add(stringBuffer.toString());
        printAll(list);
    }

    /**
     * 以RESET开头, 复位打印机, 此时并不打印
     * Bitmap已经被recycle的时候, 以字节数组形式返回null.
     * String为空的时候, 以字节数组形式返回null.
     * @param texts Bitmap/String 集合.
     */
    public void printAll(List<Object> texts) {
        // The reset goes out as its own transfer, ahead of the content.
        write(RESET);
        byte[] data;
        List<byte[]> list = new ArrayList<>();
        // Elements that are neither String nor Bitmap are dropped. An empty string or a recycled
        // bitmap adds a null entry, which concatAllByteArrays skips.
        for (Object text : texts) {
            if (text instanceof String) { //为String
                data = null;
                String s = (String) text;
                if (s.length() > 0) {
                    try {
                        data = s.getBytes("");
                    } catch (UnsupportedEncodingException e) {
                        data = s.getBytes();
                    }
                }
                list.add(data);
            } else if (text instanceof Bitmap) { //为Bitmap
                data = null;
                Bitmap b = ((Bitmap) text);
                if (!b.isRecycled()) {
                    data = BitmapUtils.bitmapToByte(b);
                }
                list.add(data);
            }
        }

        write(new byte[]{});
        // All collected content goes out as a single bulk transfer.
        write(concatAllByteArrays(list));

    }

    /**
     * Joins the arrays in order, skipping nulls, in two passes: one totals the length and one
     * copies at a running offset. E.g. [{1,2}, null, {3}] gives length 3, with {1,2} at offset 0
     * and {3} at offset 2.
     */
    private static byte[] concatAllByteArrays(List<byte[]> list) {
        // Mutates the caller's list by appending one array, so the list is one entry longer after
        // every call.
        list.add(new byte[]{});

        int len = 0;
        for (byte[] l : list) { //算个总数组的长度
            if (l != null) {
                len += l.length;
            }
        }

        byte[] data = new byte[len]; //目标数组
        int first = 0; //开始`copy`的位置索引
        for (byte[] l : list) {
            if (l != null) {
                System.arraycopy(l, 0, data, first, l.length);
                first = first + l.length;
            }
        }
        return data;
    }

    public void setTextSize(int size) {
        // The command bytes come from ESCUtil; this setter and the ones below each send their
        // command at once as a separate transfer, affecting whatever is printed next.
        write(ESCUtil.setTextSize(size));
    }

    public void bold(boolean bold) {
        if (bold) {
            write(ESCUtil.boldOn());
        } else {
            write(ESCUtil.boldOff());
        }
    }

    public void setAlign(int align) {
        byte[] data = null;
        // 0 is left, 1 is center and 2 is right; any other value leaves data null.
        switch (align) {
            case 0:
                data = ESCUtil.alignLeft();
                break;
            case 1:
                data = ESCUtil.alignCenter();
                break;
            case 2:
                data = ESCUtil.alignRight();
                break;
            default:
                break;
        }
        write(data);
    }

    public void cutPager() {
        write(ESCUtil.cutter());
    }

    /**
     * Builds a whole receipt from typed content beans plus optional logo and QR bitmaps, then
     * sends it as one buffer.
     */
    public void printAll_v2(List<PrintData.ContentBean> list, Bitmap bmpLogo, Bitmap qrBitmap) {
        String tableText = "", number = "", price = "", count = "";
        tableText = StringFormatUtils.formatPrintStrLeft(" ", 32);
        number = StringFormatUtils.formatPrintStrLeft(" ", 32);
        price = StringFormatUtils.formatPrintStrLeft(" ", 32);
        count = StringFormatUtils.formatPrintStrLeft(" ", 32);
        // Appends a type 4 bean holding four padded blank segments to the caller's list. It prints
        // last through the default branch, and the list still contains it after the call.
        PrintData.ContentBean contentBean = new PrintData.ContentBean();
        contentBean.setType(4);
        contentBean.setContent(tableText + number + price + count);
        list.add(contentBean);

        List<byte[]> byteList = new ArrayList<>();
        byte[] data = null;
        // Unlike printAll, the reset is the first part of the combined buffer, not a separate
        // transfer.
        byteList.add(USBPrinter.RESET);
        for (int i = 0; i < list.size(); i++) {
            // Type 0 is text. It is preceded by an alignment marker, added only for textAlign 0 to
            // 2, and by a double-height marker for fontSize 1 or 2, and it is followed by NORMAL
            // to restore plain text.
            if (list.get(i).getType() == 0) {
                //set sign
                if (list.get(i).getTextAlign() == 0) {
                    byteList.add(ALIGN_LEFT);
                } else if (list.get(i).getTextAlign() == 1) {
                    byteList.add(ALIGN_CENTER);
                } else if (list.get(i).getTextAlign() == 2) {
                    byteList.add(ALIGN_RIGHT);
                }

                //set sign fontSize
                if (list.get(i).getFontSize() == 1 || list.get(i).getFontSize() == 2) {
                    byteList.add(DOUBLE_HEIGHT);
                }
                //set content
                data = null;
                String s = list.get(i).getContent().replace("", " ").replace("", "\n");
                if (s.length() > 0) {
                    try {
                        data = s.getBytes("");
                    } catch (UnsupportedEncodingException e) {
                        data = s.getBytes();
                    }
                }
                byteList.add(data);

                //set sign original
                byteList.add(NORMAL);
            } else if (list.get(i).getType() == 1) {
                //set content

                data = null;
                // Type 1 emits only a newline.
                String s = "\n";
                if (s.length() > 0) {
                    try {
                        data = s.getBytes("");
                    } catch (UnsupportedEncodingException e) {
                        data = s.getBytes();
                    }
                }
                byteList.add(data);
            } else if (list.get(i).getType() == 2){
                data = null;
                // Type 2 emits a row of dashes as a divider.
                String s = "--------------------------------";
                if (s.length() > 0) {
                    try {
                        data = s.getBytes("");
                    } catch (UnsupportedEncodingException e) {
                        data = s.getBytes();
                    }
                }
                byteList.add(data);
            }else if (list.get(i).getType() == 3) {
                // Type 3 is an image chosen by name: "logo" uses bmpLogo and "qrCode" uses
                // qrBitmap. A null bitmap skips the entry, a recycled one leaves a null entry
                // after the center marker, and any other name adds nothing.
                if ("logo".equals(list.get(i).getName())) {
                    if (null == bmpLogo) {
                        continue;
                    }
                    //set sign
                    byteList.add(ALIGN_CENTER);
                    //set content
                    data = null;
                    Bitmap b =  bmpLogo;
                    if (!b.isRecycled()) {
                        data = BitmapUtils.bitmapToByte(b);
                    }
                    byteList.add(data);
                } else if ("qrCode".equals(list.get(i).getName())){
                    if (null == qrBitmap) {
                        continue;
                    }
                    //set sign
                    byteList.add(ALIGN_CENTER);
                    //set content
                    data = null;
                    Bitmap b =  qrBitmap;
                    if (!b.isRecycled()) {
                        data = BitmapUtils.bitmapToByte(b);
                    }
                    byteList.add(data);
                }
            } else {
                data = null;
                // Any other type, including the bean appended above, sends its content as plain
                // text with no markers.
                String s = list.get(i).getContent().replace("", " ").replace("", "\n");
                if (s.length() > 0) {
                    try {
                        data = s.getBytes("");
                    } catch (UnsupportedEncodingException e) {
                        data = s.getBytes();
                    }
                }
                byteList.add(data);
            }
        }
        // Centering goes out as a separate transfer, and the whole job then follows as one bulk
        // transfer.
        write(ALIGN_CENTER);
        write(concatAllByteArrays(byteList));
    }
}
