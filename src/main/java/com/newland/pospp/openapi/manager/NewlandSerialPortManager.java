package com.newland.pospp.openapi.manager;

import android.os.IBinder;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.serialport.Config;
import com.newland.pospp.openapi.services.INewlandSerialPortService;

/**
 * 说明：串口通信实现
 */
public final class NewlandSerialPortManager extends AbstractServiceManager implements INewlandSerialPortManager{


    public static final String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandSerialPortService";

    /**
     * Unlike the other managers, this one calls the service synchronously on the caller's thread.
     * A remote failure is caught and turned into a failure value.
     */
    private final INewlandSerialPortService service;

    /**
     * 根据服务端返回的，连接此aidl接口
     * @param serialPortService 服务端aidl接口
     */
    public static INewlandSerialPortManager newInstance(IBinder serialPortService) {
        return new NewlandSerialPortManager(serialPortService);
    }

    private NewlandSerialPortManager(IBinder binder) {
        this.service = INewlandSerialPortService.Stub.asInterface(binder);
    }

    /**
     * 打开串口
     * @return 是否打开成功
     */
    @Override
    public boolean open() {
        // Stays false if the remote call throws, so false means either a refusal or a binder
        // failure.
        boolean result = false;
        try {
            result = service.open();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 关闭串口
     * @return 是否关闭成功
     */
    @Override
    public boolean close() {
        boolean result = false;
        try {
            result = service.close();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 写数据
     * @param buffer 需要写的数据
     * @param size 写的长度
     * @param timeout 超时时间
     * @return 返回写的结果，远程调用失败时为-1
     */
    @Override
    public int write(byte[] buffer, int size, int timeout) {
        // -1 is returned only when the binder call throws. Any other value comes from the service.
        int result = -1;
        try {
            result = service.write(buffer, size, timeout);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 写数据
     * @param buffer 需要写的数据
     * @param timeout 超时时间
     * @return 返回写的结果
     */
    @Override
    public int write(byte[] buffer, int timeout) {
        //写入整个缓冲区
        return write(buffer, buffer.length, timeout);
    }

    /**
     * 写数据
     * @param buffer 需要写的数据
     * @return 返回写的结果
     */
    @Override
    public int write(byte[] buffer) {
        // Passes 0 as the timeout and writes the whole buffer. A null buffer throws a
        // NullPointerException in the overload that reads buffer.length.
        return write(buffer, 0);
    }

    /**
     * 设置串口参数
     * @param config 串口配置参数
     * @return 是否成功设置
     */
    @Override
    public boolean setConfig(Config config) {
        boolean result = false;
        try {
            result = service.setConfig(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读数据
     * @param buffer 读数据存放在此
     * @param timeout 超时时间
     * @return 读取成功的个数
     */
    @Override
    public int read(byte[] buffer, int timeout) {
        // -1 marks a failed remote call. A successful read returns the service's count.
        int result = -1;
        try {
            result = service.read(buffer, timeout);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读数据
     * @param buffer 读数据存放在此
     * @return 读取成功的个数
     */
    @Override
    public int read(byte[] buffer) {
        // Same read with a timeout of 0.
        return read(buffer, 0);
    }


    @Override
    public ServiceManagerType type() {
        return ServiceManagerType.SERIAL_PORT;
    }
}
