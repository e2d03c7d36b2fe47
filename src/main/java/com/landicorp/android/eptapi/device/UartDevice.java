/*
 * Gives each named serial device one shared UartDevice and routes its open, read, write and buffer
 * calls to either a wired serial port or a wireless dock port. getInstance caches one object per
 * name under a lock. The constructor substitutes DEVICE_NAME for an empty name and starts on the
 * wired channel. init may later swap ioChannel to the Wi-Fi or Bluetooth dock port for the same
 * name. The public operations check whatever arguments they take and then delegate to the current
 * channel, so calls made after init use the new one.
 */
package com.landicorp.android.eptapi.device;

import android.text.TextUtils;

import com.landicorp.android.eptapi.dock.BTDocker;
import com.landicorp.android.eptapi.dock.DockPort;
import com.landicorp.android.eptapi.dock.WifiDocker;
import com.landicorp.android.eptapi.utils.BytesBuffer;
import com.landicorp.android.eptapi.utils.Precondition;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用串口（含USB虚拟串口）控制设备
 */
public class UartDevice {
    /**
     * 波特率
     */
    public enum BaudRate {
        /**
         * Each constant carries a device code, not the rate itself, and open passes the code on,
         * so BPS_9600 sends 4. The codes skip 5 and 6, and BPS_38400 has code 10 although it is
         * listed last, matching the BPS_ values in VBTSerialPort.
         */
        BPS_1200(1),
        BPS_2400(2),
        BPS_4800(3),
        BPS_9600(4),
        BPS_19200(7),
        BPS_57600(8),
        BPS_115200(9),
        BPS_38400(10);

        BaudRate(int value) {
            this.value = value;
        }

        private int value;
    }

    /**
     * 校验方式
     */
    public enum Parity {
        /**
         * open receives each letter as its char code widened to int, so EVEN sends 'E', the same
         * value as VBTSerialPort.PAR_EVEN.
         */
        EVEN('E'),
        ODD('O'),
        NONE('N');

        Parity(char value) {
            this.value = value;
        }

        private char value;
    }

    /**
     * 数据位
     */
    public enum DataBit {
        /**
         * The value is the bit count itself and is passed unchanged to open.
         */
        DBS_7(7),
        DBS_8(8);

        DataBit(int value) {
            this.value = value;
        }

        private int value;
    }

    /**
     * Holds one UartDevice per name passed to getInstance; entries are never removed, and
     * getInstance reads and writes it only while holding a lock on the map.
     */
    private static final Map<String, UartDevice> INSTANCES;

    static {
        INSTANCES = new HashMap<>();
    }

    /**
     * The key is the raw argument, so null and an empty string are separate keys that each get
     * their own instance, although both open DEVICE_NAME. Creation happens inside the lock, so two
     * threads asking for a new name still share one object.
     */
    public static UartDevice getInstance(String deviceName) {
        synchronized (INSTANCES) {
            UartDevice device;
            if (INSTANCES.containsKey(deviceName)) {
                device = INSTANCES.get(deviceName);
            } else {
                device = new UartDevice(deviceName);
                INSTANCES.put(deviceName, device);
            }
            return device;
        }
    }

    /**
     * The resolved name used for every channel built by init; it is non-empty after construction.
     */
    private String deviceName;

    private UartDevice(String deviceName) {
        // Falls back to DEVICE_NAME for a null or empty name. The wired channel is then built so
        // that ioChannel is set before any other method can run.
        this.deviceName = TextUtils.isEmpty(deviceName) ? DEVICE_NAME : deviceName;
        init(Channel.WIRED);
    }

    /**
     * 初始化
     *
     * @param channel 通道类型
     */
    public void init(Channel channel) {
        // Rebuilds ioChannel for the chosen transport and the stored name. It does not close the
        // channel it replaces, so close an opened device before switching. WIFI and BT both go to
        // WirelessChannel, and any other value falls to the wired channel.
        Precondition.checkNotNull(channel);
        switch (channel) {
            case WIFI:
            case BT:
                ioChannel = WirelessChannel.newChannel(channel, deviceName);
                break;
            default:
                ioChannel = WiredChannel.newChannel(deviceName);
                break;
        }
    }

    /**
     * 打开设备
     *
     * @param bps 波特率
     * @param par 校验方式
     * @param dbs 数据位
     * @return 操作结果
     */
    public int open(BaudRate bps, Parity par, DataBit dbs) {
        Precondition.checkNotNull(bps);
        Precondition.checkNotNull(par);
        Precondition.checkNotNull(dbs);
        // Hands over the enum codes, not the human values: BPS_115200, NONE and DBS_8 become 9,
        // 'N' and 8. The return code comes from the current channel, so its meaning differs
        // between wired and wireless.
        return ioChannel.open(bps.value, par.value, dbs.value);
    }

    /**
     * 关闭设备
     *
     * @return 操作结果
     */
    public int close() {
        return ioChannel.close();
    }

    /**
     * 从串口中读取数据
     *
     * @param buffer    接收数据
     * @param timeoutMs 超时时间(单位毫秒)
     * @return 读取结果
     */
    public int read(byte[] buffer, int timeoutMs) {
        Precondition.checkNotNull(buffer);
        // Only the timeout is range-checked; the channel decides how many bytes arrive, filling
        // from index 0.
        Precondition.checkArgument(timeoutMs >= 0);
        return ioChannel.read(buffer, timeoutMs);
    }

    /**
     * 从串口中读数据
     *
     * @param buffer     接收数据
     * @param offset     偏移量
     * @param expectLen  数据长度
     * @param timeoutMs  超时时间(单位毫秒)
     * @return 读取结果
     */
    public int read(byte[] buffer, int offset, int expectLen, int timeoutMs) {
        Precondition.checkNotNull(buffer);
        // offset + expectLen is not checked against buffer.length; on the wireless channel a range
        // that does not fit makes System.arraycopy throw.
        Precondition.checkArgument(offset >= 0 && expectLen >= 0);
        Precondition.checkArgument(timeoutMs >= 0);
        return ioChannel.read(buffer, offset, expectLen, timeoutMs);
    }

    /**
     * 向串口中写入数据
     *
     * @param buffer    要写入的数据
     * @param timeoutMs 超时时间(单位毫秒)
     * @return 写入结果
     */
    public int write(byte[] buffer, int timeoutMs) {
        Precondition.checkNotNull(buffer);
        Precondition.checkArgument(timeoutMs >= 0);
        // The wired channel returns whatever SerialPort.write returns, while the wireless channel
        // returns buffer.length on success or -1.
        return ioChannel.write(buffer, timeoutMs);
    }

    /**
     * 检查数据接收缓冲区是否为空
     *
     * @return true-空 false-非空
     */
    public boolean isRxEmpty() {
        return ioChannel.isRxEmpty();
    }

    /**
     * 清空数据接收缓冲区
     *
     * @return true-成功 false-失败
     */
    public boolean clearRxBuffer() {
        return ioChannel.clearRxBuffer();
    }

    // IO通道操作接口
    private interface IOChannel {
        /**
         * The shared contract for both transports, with baud rate, parity and data bits already
         * reduced to plain int codes by UartDevice.open.
         */
        int open(int bps, int par, int dbs);

        int close();

        int read(byte[] buffer, int timeoutMs);

        int read(byte[] buffer, int offset, int expectLen, int timeoutMs);

        int write(byte[] buffer, int timeoutMs);

        boolean isRxEmpty();

        boolean clearRxBuffer();
    }

    // 有线通道
    private static class WiredChannel implements IOChannel {
        /**
         * Each wired init builds a new SerialPort for the name.
         */
        private SerialPort serialPort;

        static WiredChannel newChannel(String deviceName) {
            return new WiredChannel(deviceName);
        }

        private WiredChannel(String deviceName) {
            serialPort = new SerialPort(deviceName);
        }

        @Override
        public int open(int bps, int par, int dbs) {
            int retCode;
            // The port is configured only after it opens with 0; otherwise that first non-zero
            // code is returned and init is skipped.
            retCode = serialPort.open();
            if (retCode == 0) {
                retCode = serialPort.init(bps, par, dbs);
            }
            return retCode;
        }

        @Override
        public int close() {
            return serialPort.close();
        }

        @Override
        public int read(byte[] buffer, int timeoutMs) {
            return serialPort.read(buffer, timeoutMs);
        }

        @Override
        public int read(byte[] buffer, int offset, int expectLen, int timeoutMs) {
            return serialPort.read(buffer, offset, expectLen, timeoutMs);
        }

        @Override
        public int write(byte[] buffer, int timeoutMs) {
            return serialPort.write(buffer, timeoutMs);
        }

        @Override
        public boolean isRxEmpty() {
            return serialPort.isBufferEmpty(true);
        }

        @Override
        public boolean clearRxBuffer() {
            // Maps the port's 0 code to true and any other code to false.
            return serialPort.clearInputBuffer() == 0;
        }
    }

    // 无线通道
    private static class WirelessChannel implements IOChannel {
        /**
         * Any channel other than WIFI, not only BT, takes the Bluetooth dock's port for the name.
         */
        static WirelessChannel newChannel(Channel channel, String deviceName) {
            DockPort dockPort;
            if (channel == Channel.WIFI) {       // wifi通道
                WifiDocker docker = WifiDocker.getInstance();
                dockPort = docker.getDockPort(deviceName);
            } else {                            // 蓝牙通道
                BTDocker docker = BTDocker.getInstance();
                dockPort = docker.getDockPort(deviceName);
            }
            return new WirelessChannel(dockPort);
        }

        private WirelessChannel(DockPort dockPort) {
            this.dockPort = dockPort;
        }

        @Override
        public int open(int bps, int par, int dbs) {
            return dockPort.open(bps, par, dbs);
        }

        @Override
        public int close() {
            return dockPort.close();
        }

        @Override
        public int read(byte[] buffer, int timeoutMs) {
            // Asks the dock for up to buffer.length bytes. Any non-zero dock code becomes -1;
            // otherwise the received bytes are copied from index 0 and their count returned.
            // Example: a 16-byte buffer with 10 bytes received copies 10 and returns 10, and if
            // the dock hands back 20, only 16 are copied.
            int expectedLen = buffer.length;
            BytesBuffer dataBuffer = new BytesBuffer();
            int retCode = dockPort.read(expectedLen, dataBuffer, timeoutMs);
            if (retCode != 0) {
                return -1;
            }
            int copySize = Math.min(dataBuffer.getData().length, buffer.length);
            System.arraycopy(dataBuffer.getData(), 0, buffer, 0, copySize);
            return copySize;
        }

        @Override
        public int read(byte[] buffer, int offset, int expectLen, int timeoutMs) {
            BytesBuffer dataBuffer = new BytesBuffer();
            int retCode = dockPort.read(expectLen, dataBuffer, timeoutMs);
            if (retCode != 0) {
                return -1;
            }
            // Copies at most expectLen bytes into buffer starting at offset. Example: offset 4,
            // expectLen 8 and 5 received bytes fill buffer[4..8] and return 5.
            int copySize = Math.min(dataBuffer.getData().length, expectLen);
            System.arraycopy(dataBuffer.getData(), 0, buffer, offset, copySize);
            return copySize;
        }

        @Override
        public int write(byte[] buffer, int timeoutMs) {
            int retCode = dockPort.write(buffer, timeoutMs);
            // The dock call yields only a status code, so success is reported as the full length
            // written.
            return retCode == 0 ? buffer.length : -1;
        }

        @Override
        public boolean isRxEmpty() {
            return dockPort.isBufferEmpty();
        }

        @Override
        public boolean clearRxBuffer() {
            return dockPort.clearBuffer() == 0;
        }

        private DockPort dockPort;
    }

    /**
     * The current transport for this instance, replaced by each init; every operation goes through
     * it.
     */
    private IOChannel ioChannel;


    // 设备名称（多串口）
    public static final String DEVICE_NAME = "USB_CDC_ACM";
    /**
     * Matches the 0 that WiredChannel.open checks before configuring the port.
     */
    public static final int ERROR_NONE = 0;  // 操作成功

}
