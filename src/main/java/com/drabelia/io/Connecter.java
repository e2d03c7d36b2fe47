package com.drabelia.io;

import androidx.annotation.Nullable;

import com.drabelia.Observer;

import java.io.IOException;

/**
 * Common contract for a connection: opening it, its state and byte transfer.
 */
public interface Connecter {
    /** 连接成功*/
    public static final int SUCCESS = 1;
    /** 连接失败*/
    public static final int FAIL = -1;
    /** 连接类型不支持*/
    public static final int NOT_SUPPORT = -2;
    /** 无权限*/
    public static final int NOT_PERMISSION = -3;

    /** 无状态*/
    public static final int STATE_NONE  = -1;
     /** 监听状态 */
    public static final int STATE_LISTEN = 0;
    /** 连接中状态*/
    public static final int STATE_CONNECTING = 1;
    /**状态：已连接*/
    public static final int STATE_CONNECTED = 2;

    /**
     * 打开打印端口
     * @return {@link #STATE_CONNECTED} 打开成功<BR>
     *         {@link #FAIL} 打开失败<BR>
     *         {@link #NOT_SUPPORT} 不支持打开该设备<BR>
     */
    public int connect() throws IOException;

    /**
     * Connects only to a device whose product id and vendor id equal the ones given.
     */
    public int connect(int pid, int vid) throws IOException;


    /**
     * Reports the outcome through the observer rather than through a return value.
     */
    public void connect(Observer observer);

    /** 是否已连接*/
    public boolean isConnected();

    /**
     * 关闭打印机
     */
    public int close();

    /**
     * 读取指令
     * @param bytes 要接收的字节缓冲区。
     * @param timeout 超时（毫秒）指定零无限期地等待接收数据。
     * @return 读取的字节数
     * @throws IOException 发生 I/O 错误。
     */
    public int read(@Nullable byte[] bytes, int timeout) throws IOException ;


    /**
     * 读取指令
     * @param bytes 要接收的字节缓冲区。
     * @param offset 写入数据的第一个数组元素的索引。
     * @param lenght 请求的字节数。
     * @param timeout 超时（毫秒）指定零无限期地等待接收数据。
     * @return 读取的字节数
     * @throws IOException 发生 I/O 错误。
     */
    public int read(@Nullable byte[] bytes, int offset, int lenght, int timeout) throws IOException ;


    /**
     * 发送指令
     * @param bytes 要发送的字节。
     * @param time 超时（毫秒）指定零无限期地等待发送数据。
     */
    public boolean write(@Nullable byte[] bytes, int time)  throws IOException ;


    /**
     * 发送指令
     * @param bytes 要发送的字节。
     * @param offset 写入数据的第一个数组元素的索引。
     * @param lenght 要发送的字节数。
     * @param time 超时（毫秒）指定零无限期地等待发送数据。
     */
    public boolean write(@Nullable byte[] bytes, int offset, int lenght, int time) throws IOException ;

}
