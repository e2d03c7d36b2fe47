/*
 * Controls a USB virtual serial port by forwarding each operation to MasterController as a
 * numbered request on behalf of one package name. getInstance caches one object per package and
 * defaults to the controller's default app name. Each public method builds a one-off
 * RemoteInvoker: onRequest writes the method's arguments, and onResponse reads any outputs that
 * follow the leading status code. invoke returns that status, or ERROR_FAIL when the request
 * throws RequestException.
 */
package com.landicorp.android.eptapi.device;

import android.os.Parcel;

import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.service.MasterController;
import com.landicorp.android.eptapi.utils.BytesBuffer;
import com.landicorp.android.eptapi.utils.IntegerBuffer;
import com.landicorp.android.eptapi.utils.Precondition;

import java.util.HashMap;
import java.util.Map;

/**
 * 提供USB虚拟串口控制能力
 */
public class UsbCdcDevice {
    /**
     * Keyed by package name and guarded by synchronizing on the map itself.
     */
    private static final Map<String, UsbCdcDevice> INSTANCES = new HashMap<>();

    private String packageName;

    /**
     * 获取USB虚拟串口控制设备实例
     *
     * @return USB虚拟串口控制设备实例
     */
    public static UsbCdcDevice getInstance() {
        return getInstance(MasterController.getInstance().getDefaultAppName());
    }

    /**
     * 获取USB虚拟串口控制设备实例
     *
     * @return USB虚拟串口控制设备实例
     */
    public static UsbCdcDevice getInstance(String packageName) {
        // The same package always gets the same object, created once inside the lock.
        Precondition.checkNotEmpty(packageName);
        synchronized (INSTANCES) {
            UsbCdcDevice instance;
            if (INSTANCES.containsKey(packageName)) {
                instance = INSTANCES.get(packageName);
            } else {
                instance = new UsbCdcDevice(packageName);
                INSTANCES.put(packageName, instance);
            }
            return instance;
        }
    }

    /**
     * 删除缓存的实例
     *
     * @param packageName 包名
     */
    private static void removeInstance(String packageName) {
        synchronized (INSTANCES) {
            if (INSTANCES.containsKey(packageName)) {
                INSTANCES.remove(packageName);
            }
        }
    }

    /**
     * 私有构造方法
     *
     * @param packageName 包名
     */
    private UsbCdcDevice(String packageName) {
        this.packageName = packageName;
    }

    /**
     * 打开虚拟串口
     *
     * @param baudRateMode 模式参数
     * @return 操作结果
     */
    public int open(final int baudRateMode) {
        return new RemoteInvoker() {
            @Override
            protected void onRequest(Parcel data) {
                // The mode is sent as given, with no range check on this side.
                data.writeInt(baudRateMode);
            }
        }.invoke(5643);
    }

    /**
     * 关闭虚拟串口
     *
     * @return 操作结果
     */
    public int close() {
        return new RemoteInvoker() {
        }.invoke(5644);
    }

    /**
     * 向虚拟串口写数据
     *
     * @param buffer    要写入的数据
     * @param actLen    实际写入的数据长度
     * @param timeoutMs 超时时间
     * @return 操作结果
     */
    public int write(final byte[] buffer, final IntegerBuffer actLen, final int timeoutMs) {
        Precondition.checkNotNull(buffer);
        Precondition.checkNotNull(actLen);
        // The request carries the whole array followed by the timeout, and actLen is filled from
        // the int that follows the status code.
        return new RemoteInvoker() {
            @Override
            protected void onRequest(Parcel data) {
                data.writeByteArray(buffer);
                data.writeInt(timeoutMs);
            }

            @Override
            protected void onResponse(Parcel reply) {
                if (actLen != null) {
                    actLen.setData(reply.readInt());
                }
            }
        }.invoke(5645);
    }

    /**
     * 读取虚拟串口数据
     *
     * @param expectLen 期望读取的长度
     * @param buffer    缓冲区
     * @param timeoutMs 超时
     * @return 操作结果
     */
    public int read(final int expectLen, final BytesBuffer buffer, final int timeoutMs) {
        Precondition.checkNotNull(buffer);
        Precondition.checkArgument(timeoutMs >= 0);
        return new RemoteInvoker() {
            @Override
            protected void onRequest(Parcel data) {
                // Unlike timeoutMs, expectLen is not range-checked here; the service decides how
                // many bytes come back.
                data.writeInt(expectLen);
                data.writeInt(timeoutMs);
            }

            @Override
            protected void onResponse(Parcel reply) {
                if (buffer != null) {
                    // Replaces buffer's data with the array that follows the status code, whatever
                    // its length.
                    buffer.setData(reply.createByteArray());
                }
            }
        }.invoke(5646);
    }

    /**
     * 清除虚拟串口接收缓冲区
     *
     * @return 操作结果
     */
    public int clearRx() {
        return new RemoteInvoker() {
        }.invoke(5647);
    }

    /**
     * 接收缓冲区是否为空
     *
     * @param status 状态
     * @return 操作结果
     */
    public int ifRxEmpty(final IntegerBuffer status) {
        Precondition.checkNotNull(status);
        return new RemoteInvoker() {
            @Override
            protected void onResponse(Parcel reply) {
                if (status != null) {
                    // status receives the int after the status code; the service sets how that
                    // value encodes empty.
                    status.setData(reply.readInt());
                }
            }
        }.invoke(5648);
    }

    private abstract class RemoteInvoker {
        protected void onRequest(Parcel data) {  }

        protected void onResponse(Parcel reply) {  }

        /**
         * The order matters. Arguments are written before the request, and the status int must be
         * read before onResponse so that subclasses read their outputs from the right position.
         * Both parcels are recycled in finally on every path, so callbacks must not keep them.
         */
        public final int invoke(int requestAction) {
            Parcel data = Parcel.obtain(), reply = Parcel.obtain();
            try {
                onRequest(data);
                mMCtl.request(packageName, requestAction, data, reply);
                int retCode = reply.readInt();
                onResponse(reply);
                return retCode;
            } catch (RequestException e) {
                e.printStackTrace();
                // A failed request collapses to ERROR_FAIL (1), the same code the service may
                // return for an ordinary failure.
                return ERROR_FAIL;
            } finally {
                data.recycle();
                reply.recycle();
            }
        }
    }

    /**
     * Fetched when each instance is built and shared by all of its invokers.
     */
    private MasterController mMCtl = MasterController.getInstance();

    /**
     * invoke passes these codes through as-is, and it also produces ERROR_FAIL locally on
     * RequestException.
     */
    public static final int ERROR_NONE    = 0;                     // 操作成功
    public static final int ERROR_FAIL    = 1;                     // 操作失败
    public static final int ERROR_TIMEOUT = 138;                   // 操作超时
    public static final int ERROR_PARAM   = 139;                   // 参数错误
    public static final int ERROR_HANDLE  = 140;                   // 串口句柄错误
    public static final int ERROR_DEVICE  = 141;                   // 串口设备未初始化
}
