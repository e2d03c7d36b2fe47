/*
 * Drives a serial port reached through the Bluetooth base by sending requests 4865 to 4871 to
 * MasterController, each prefixed with the device name in GBK. open records its success in isOpen.
 * Until that flag is set, close, write, read and clearBuffer refuse with ERROR_HANDLE and
 * isBufferEmpty reports empty, while getBaseState needs no open port. RemoteInvoker holds the
 * shared request sequence and turns an empty reply or a RequestException into ERROR_FAIL.
 */
package com.landicorp.android.eptapi.device;

import android.os.Parcel;

import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.log.Logger;
import com.landicorp.android.eptapi.service.MasterController;
import com.landicorp.android.eptapi.utils.BytesBuffer;
import com.landicorp.android.eptapi.utils.IntegerBuffer;
import com.landicorp.android.eptapi.utils.Precondition;
import com.landicorp.android.eptapi.utils.StringUtil;

/**
 * 串口子设备虚拟蓝牙串口控制
 */
public class VBTSerialPort {
    static final Logger logger = Logger.getLogger(VBTSerialPort.class);

    /**
     * Changed only by open and close; volatile so that a thread calling write or read sees the
     * result of an open made on another thread.
     */
    private volatile boolean isOpen;

    /**
     * 波特率
     */
    public static final int    BPS_1200     = 0x01;

    public static final int    BPS_2400     = 0x02;

    public static final int    BPS_4800     = 0x03;

    public static final int    BPS_9600     = 0x04;

    /**
     * Codes 5 and 6 exist only here; UartDevice.BaudRate has no constant for them.
     */
    public static final int    BPS_14400    = 0x05;

    public static final int    BPS_28800    = 0x06;

    public static final int    BPS_19200    = 0x07;

    public static final int    BPS_57600    = 0x08;

    public static final int    BPS_115200   = 0x09;

    public static final int    BPS_38400    = 0x0A;

    /**
     * 校验方式
     */
    public static final int    PAR_EVEN     = 0x45;

    /**
     * The parity codes are the character codes of 'E', 'O' and 'N', the same values
     * UartDevice.Parity sends.
     */
    public static final int    PAR_ODD      = 0x4F;

    public static final int    PAR_NONE     = 0x4E;

    /**
     * 数据位
     */
    public static final int    DBS_7        = 0x07;

    public static final int    DBS_8        = 0x08;

    /**
     * 函数执行结果
     */
    public static final int ERROR_NONE                = 0;
    /**
     * ERROR_HANDLE is also returned locally when the port is not open, and ERROR_FAIL when the
     * reply is empty or the request fails.
     */
    public static final int ERROR_UNKNOWN             = 1;
    public static final int ERROR_FAIL                = 2;
    public static final int ERROR_ABNORMAL            = 141;
    public static final int ERROR_HANDLE              = 139;
    public static final int ERROR_UNSUPPORT           = 254;
    public static final int ERROR_DEVICE_DISABLE      = 32;

    /**
     * 蓝牙基座运行状态
     */
    public static final int BTBASE_CONNECTED = 0;                        // 与基座正常连接
    /**
     * getBaseState returns one of these on success but returns the request's error code on
     * failure, so the two sets share one int range.
     */
    public static final int BTBASE_UNAVAILABLE = 153;                    // 基座不可用
    public static final int BTBASE_DISENABLE = 256;                      // 虚拟串口未打开
    public static final int BTBASE_UNPAIRED = 257;                       // 主机未配对
    public static final int BTBASE_DISCONNECT = 258;                     // 基座配对但断开
    public static final int BTBASE_CONNECT_FAIL = 259;                   // 连接失败
    public static final int BTBASE_SET_FAIL = 260;                       // 设置蓝牙状态失败
    public static final int BTBASE_COMM_OCCUPIED = 263;                  // 蓝牙串口通信占用
    public static final int BTBASE_ERROR_PARAM = 261;                    // 参数错误

    /**
     * 构造函数
     * @param deviceName 设备名称
     */
    public VBTSerialPort(String deviceName) {
        this.deviceName = deviceName;
        // The package is taken from the controller's default app at construction and stays fixed
        // for this object.
        this.packageName = MasterController.getInstance().getDefaultAppName();
    }

    /**
     * 打开设备
     * @param bps 波特率
     * @param par 校验方式
     * @param dps 数据位
     * @return 操作结果
     */
    public int open(final int bps, final int par, final int dps) {
        int retCode = new RemoteInvoker() {
            @Override
            protected void onRequest(Parcel data) {
                data.writeInt(bps);
                data.writeInt(par);
                data.writeInt(dps);
            }
        }.invoke(4865);
        // A failed open clears isOpen even if the port was open before.
        isOpen = (retCode == ERROR_NONE);
        return retCode;
    }

    /**
     * 关闭设备
     * @return 操作结果
     */
    public int close() {
        // Closing an unopened port returns ERROR_HANDLE without a request. isOpen stays true if
        // the remote close fails, so close can be retried.
        if (!isOpen) {
            return ERROR_HANDLE;
        }
        int retCode = new RemoteInvoker() { }.invoke(4866);
        if (retCode == 0) {
            isOpen = false;
        }
        return retCode;
    }

    /**
     * 发送数据到串口
     * @param sendData  数据
     * @param timeout   超时时间
     * @return 操作结果
     */
    public int write(final byte[] sendData, final int timeout) {
        // sendData is written as a byte array ahead of the timeout.
        Precondition.checkArgument(timeout >= 0, "timeout can't be negative!");
        if (!isOpen) {
            return ERROR_HANDLE;
        }
        return new RemoteInvoker() {
            @Override
            protected void onRequest(Parcel data) {
                data.writeByteArray(sendData);
                data.writeInt(timeout);
            }
        }.invoke(4867);
    }

    /**
     * 从串口读取数据
     * @param expectedLen 期望读取的长度
     * @param buffer 缓冲区
     * @param timeout 超时时间
     * @return 操作结果
     */
    public int read(final int expectedLen, final BytesBuffer buffer, final int timeout) {
        Precondition.checkArgument(expectedLen >= 0, "expectedLen can't be negative!");
        Precondition.checkArgument(timeout >= 0, "timeout can't be negative!");
        if (!isOpen)  {
            return ERROR_HANDLE;
        }
        return new RemoteInvoker() {
            @Override
            protected void onRequest(Parcel data) {
                data.writeInt(expectedLen);
                data.writeInt(timeout);
            }

            @Override
            protected void onResponse(Parcel reply) {
                // The buffer is left untouched when no bytes follow the status code, so it may
                // keep earlier content.
                if (buffer != null && reply.dataAvail() > 0) {
                    buffer.setData(reply.createByteArray());
                }
            }
        }.invoke(4868);
    }

    /**
     * 检查缓冲区内容
     * @return true-空 false-非空
     */
    public boolean isBufferEmpty() {
        // A closed port reports empty without asking the service.
        if (!isOpen) {
            return true;
        }
        final IntegerBuffer baseStatus = new IntegerBuffer();
        // Any failure, including an empty reply, makes the method report empty. Example: success
        // with status 0 gives false, while status 1 or a failed request gives true.
        int retCode = new RemoteInvoker() {
            @Override
            protected void onResponse(Parcel reply) {
                baseStatus.setData(reply.readInt());
            }
        }.invoke(4869);
        // 请求成功且状态为0时表示缓冲区非空
        return retCode != ERROR_NONE || baseStatus.getData() != ERROR_NONE;
    }

    /**
     * 清空虚拟串口缓冲区
     * @return 操作结果
     */
    public int clearBuffer() {
        if (!isOpen) {
            return ERROR_HANDLE;
        }
        return new RemoteInvoker() { }.invoke(4870);
    }

    /**
     * 读取设备基座的状态
     * @return 设备状态
     */
    public int getBaseState() {
        // Unlike the other calls, this one does not check isOpen.
        final IntegerBuffer status = new IntegerBuffer();
        int retCode = new RemoteInvoker() {
            @Override
            protected void onResponse(Parcel reply) {
                status.setData(reply.readInt());
            }
        }.invoke(4871);
        // Example: success with status 257 returns 257, while a failed request returns its own
        // code, such as ERROR_FAIL.
        if (retCode == ERROR_NONE) {
            return status.getData();
        }
        return retCode;
    }

    private abstract class RemoteInvoker {
        protected void onRequest(Parcel data) { }

        protected void onResponse(Parcel reply) { }

        /**
         * The device name goes first, so every request's arguments follow it, and the status int
         * must be read before onResponse. Parcels are recycled on every path, so callbacks must
         * not keep them.
         */
        public final int invoke(int requestAction) {
            Parcel data = Parcel.obtain(), reply = Parcel.obtain();
            try {
                // 存入设备名称
                data.writeByteArray(StringUtil.getGBK(deviceName));
                // 输入参数
                onRequest(data);
                // 发送请求
                mMCtl.request(packageName, requestAction, data, reply);
                // 判断返回
                if (reply.dataAvail() == 0) {
                    // An empty reply returns before onResponse runs, so outputs such as baseStatus
                    // are not set by this request.
                    logger.error("# RemoteInvoker | reply data error!");
                    return ERROR_FAIL;
                }
                // 读取返回参数
                int retCode = reply.readInt();
                onResponse(reply);
                return retCode;
            } catch (RequestException e) {
                e.printStackTrace();
                return ERROR_FAIL;
            } finally {
                data.recycle();
                reply.recycle();
            }
        }
    }

    private String packageName;
    /**
     * Fetched when the object is built and shared by all of its requests.
     */
    private MasterController mMCtl = MasterController.getInstance();
    /**
     * The name sent ahead of every request, fixed by the constructor.
     */
    private String deviceName;
}
