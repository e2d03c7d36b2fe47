// Stands in for the Landi terminal SDK (eptapi): a serial port of the terminal, driven by requests
// to the device service (the request codes are this stand-in's own). Each reply starts with a
// status, 0 for success; a failed request gives -1.
package com.landicorp.android.eptapi.device;

import android.os.Parcel;

import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.service.MasterController;
import com.landicorp.android.eptapi.utils.StringUtil;

public class SerialPort {

    public static final int REQUEST_OPEN = 0x0B01;
    public static final int REQUEST_CLOSE = 0x0B02;
    public static final int REQUEST_INIT = 0x0B03;
    public static final int REQUEST_READ = 0x0B04;
    public static final int REQUEST_WRITE = 0x0B05;
    public static final int REQUEST_IS_BUFFER_EMPTY = 0x0B06;
    public static final int REQUEST_CLEAR_INPUT_BUFFER = 0x0B07;

    private final String deviceName;

    public SerialPort(String deviceName) {
        this.deviceName = deviceName;
    }

    public int open() {
        return request(REQUEST_OPEN, null, null);
    }

    public int close() {
        return request(REQUEST_CLOSE, null, null);
    }

    public int init(int bps, int par, int dbs) {
        return request(REQUEST_INIT, new int[]{bps, par, dbs}, null);
    }

    /** Gives the number of bytes read into buffer, or -1. */
    public int read(byte[] buffer, int timeoutMs) {
        return read(buffer, 0, buffer.length, timeoutMs);
    }

    public int read(byte[] buffer, int offset, int expectLen, int timeoutMs) {
        Parcel reply = Parcel.obtain();
        try {
            if (request(REQUEST_READ, new int[]{expectLen, timeoutMs}, reply) != 0) {
                return -1;
            }
            byte[] data = reply.createByteArray();
            int count = data == null ? 0 : Math.min(data.length, expectLen);
            if (count > 0) {
                System.arraycopy(data, 0, buffer, offset, count);
            }
            return count;
        } finally {
            reply.recycle();
        }
    }

    /** Gives the number of bytes written, or -1. */
    public int write(byte[] buffer, int timeoutMs) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeByteArray(StringUtil.getGBK(deviceName));
            data.writeByteArray(buffer);
            data.writeInt(timeoutMs);
            MasterController.getInstance().request(MasterController.getInstance().getDefaultAppName(), REQUEST_WRITE, data, reply);
            return reply.dataAvail() > 0 && reply.readInt() == 0 ? buffer.length : -1;
        } catch (RequestException e) {
            return -1;
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /** A port that cannot be asked counts as empty. */
    public boolean isBufferEmpty(boolean input) {
        Parcel reply = Parcel.obtain();
        try {
            if (request(REQUEST_IS_BUFFER_EMPTY, new int[]{input ? 1 : 0}, reply) != 0) {
                return true;
            }
            return reply.dataAvail() == 0 || reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    public int clearInputBuffer() {
        return request(REQUEST_CLEAR_INPUT_BUFFER, null, null);
    }

    /** Sends the device name and the ints; gives the reply's status, the rest stays in reply. */
    private int request(int requestCode, int[] values, Parcel reply) {
        Parcel data = Parcel.obtain();
        Parcel answer = reply == null ? Parcel.obtain() : reply;
        try {
            data.writeByteArray(StringUtil.getGBK(deviceName));
            if (values != null) {
                for (int value : values) {
                    data.writeInt(value);
                }
            }
            MasterController.getInstance().request(MasterController.getInstance().getDefaultAppName(), requestCode, data, answer);
            return answer.dataAvail() == 0 ? -1 : answer.readInt();
        } catch (RequestException e) {
            return -1;
        } finally {
            data.recycle();
            if (reply == null) {
                answer.recycle();
            }
        }
    }
}
