// Stand-in for the Bluetooth receipt-printer SDK (com.example.lpc.bluetoothsdk): connects to a
// bonded printer through Android's Bluetooth API (serial port profile) and writes receipts to it
// as ESC/POS bytes (text in GBK). Connecting and writing run on the service's own thread; the
// listener is called on the main thread.
package com.example.lpc.bluetoothsdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.example.lpc.bluetoothsdk.listener.BluetoothConnectListener;
import com.example.lpc.bluetoothsdk.util.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BluetoothSdkManager {

    private static final UUID SERIAL_PORT_PROFILE = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final Charset PRINTER_CHARSET = Charset.forName("GBK");
    private static final byte[] INIT = {0x1B, 0x40};
    private static final byte[] NORMAL_SIZE = {0x1D, 0x21, 0x00};
    private static final byte[] DOUBLE_HEIGHT = {0x1D, 0x21, 0x01};
    private static final int ALIGN_LEFT = 0;
    private static final int ALIGN_CENTER = 1;
    private static final String RULE = "--------------------------------";

    private final BluetoothAdapter bluetoothAdapter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService service;
    private volatile BluetoothSocket socket;
    private BluetoothConnectListener listener;

    public BluetoothSdkManager(Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
    }

    public boolean isBluetoothSupported() {
        return bluetoothAdapter != null;
    }

    public boolean isBluetoothEnabled() {
        return bluetoothAdapter.isEnabled();
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    public void setBluetoothConnectListener(BluetoothConnectListener listener) {
        this.listener = listener;
    }

    public void setupService() {
        if (service == null) {
            service = Executors.newSingleThreadExecutor();
        }
    }

    public void stopService() {
        if (service != null) {
            service.shutdownNow();
            service = null;
        }
        closeSocket();
    }

    public boolean isServiceAvailable() {
        return service != null;
    }

    public boolean isServiceRunning() {
        return service != null && !service.isShutdown();
    }

    public void connect(final BluetoothDevice device) {
        service.execute(new Runnable() {
            @Override
            public void run() {
                closeSocket();
                try {
                    BluetoothSocket newSocket = device.createRfcommSocketToServiceRecord(SERIAL_PORT_PROFILE);
                    newSocket.connect();
                    socket = newSocket;
                    final String address = device.getAddress();
                    final String name = device.getName();
                    notifyListener(new Runnable() {
                        @Override
                        public void run() {
                            listener.onBTDeviceConnected(address, name);
                        }
                    });
                } catch (IOException e) {
                    notifyListener(new Runnable() {
                        @Override
                        public void run() {
                            listener.onBTDeviceConnectFailed();
                        }
                    });
                }
            }
        });
    }

    /**
     * @param texts Strings and Bitmaps, printed one after another
     */
    public void printAll(List<Object> texts) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(INIT, 0, INIT.length);
        for (Object text : texts) {
            if (text instanceof String) {
                writeText(bytes, (String) text);
            } else if (text instanceof Bitmap) {
                writeBitmap(bytes, (Bitmap) text);
            }
        }
        send(bytes.toByteArray());
    }

    /**
     * Prints the receipt lines (see {@link PrintData.ContentBean}); an image line whose bitmap is
     * missing is left out.
     */
    public void printAll_v2(List<PrintData.ContentBean> list, Bitmap bmpLogo, Bitmap qrBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(INIT, 0, INIT.length);
        for (PrintData.ContentBean line : list) {
            if (line.getType() == 0) {
                writeAlign(bytes, line.getTextAlign());
                if (line.getFontSize() == 1 || line.getFontSize() == 2) {
                    bytes.write(DOUBLE_HEIGHT, 0, DOUBLE_HEIGHT.length);
                }
                writeText(bytes, line.getContent() + "\n");
                bytes.write(NORMAL_SIZE, 0, NORMAL_SIZE.length);
                writeAlign(bytes, ALIGN_LEFT);
            } else if (line.getType() == 1) {
                writeText(bytes, "\n");
            } else if (line.getType() == 2) {
                writeText(bytes, RULE + "\n");
            } else if (line.getType() == 3) {
                Bitmap image = "logo".equals(line.getName()) ? bmpLogo
                        : "qrCode".equals(line.getName()) ? qrBitmap : null;
                if (image != null && !image.isRecycled()) {
                    writeAlign(bytes, ALIGN_CENTER);
                    writeBitmap(bytes, image);
                    writeAlign(bytes, ALIGN_LEFT);
                }
            } else {
                writeText(bytes, line.getContent() + "\n");
            }
        }
        send(bytes.toByteArray());
    }

    private static void writeText(ByteArrayOutputStream bytes, String text) {
        byte[] data = text.getBytes(PRINTER_CHARSET);
        bytes.write(data, 0, data.length);
    }

    private static void writeBitmap(ByteArrayOutputStream bytes, Bitmap bitmap) {
        byte[] data = BitmapUtils.bitmapToByte(bitmap);
        bytes.write(data, 0, data.length);
    }

    /** ESC a n */
    private static void writeAlign(ByteArrayOutputStream bytes, int align) {
        bytes.write(new byte[]{0x1B, 0x61, (byte) align}, 0, 3);
    }

    private void send(final byte[] data) {
        if (service == null) {
            return;
        }
        service.execute(new Runnable() {
            @Override
            public void run() {
                if (socket == null) {
                    return;
                }
                try {
                    socket.getOutputStream().write(data);
                    socket.getOutputStream().flush();
                } catch (IOException e) {
                    closeSocket();
                    notifyListener(new Runnable() {
                        @Override
                        public void run() {
                            listener.onBTDeviceDisconnected();
                        }
                    });
                }
            }
        });
    }

    private void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }
    }

    private void notifyListener(Runnable event) {
        if (listener != null) {
            mainHandler.post(event);
        }
    }
}
