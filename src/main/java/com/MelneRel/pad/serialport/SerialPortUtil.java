/*
 * Reads a serial-attached sensor, extracts digit groups from each chunk it receives and posts them
 * as strings on the default EventBus. Opening a port starts a ReceiveThread that loops on blocking
 * reads while isStart is true and hands each non-empty chunk to onDataReceived. closeSerialPort
 * clears isStart and closes the streams so that loop can end. Weight counts chunks across calls
 * and decides which digit pattern applies to short chunks.
 */
package com.MelneRel.pad.serialport;

import android.util.Log;

import android_serialport_api.SerialPort;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class SerialPortUtil {

    private SerialPort serialPort = null;
    /**
     * Chunk counter read and advanced by onDataReceived; only openSerialPort resets it to 0.
     */
    private int Weight;
    private InputStream inputStream = null;
    private OutputStream outputStream = null;
    private ReceiveThread mReceiveThread = null;
    private boolean isStart = false;
    boolean weight = false;

    /**
     * Takes a device name under /dev and opens it at 9600 baud. The receive thread is started even
     * when opening threw, because that exception is caught first.
     */
    public void openSerialPort(String COMText) {
        try {
            serialPort = new SerialPort(new File("/dev/" + COMText), 9600, 0);
            Log.d("当前传感器串口：","" + COMText);
            inputStream = serialPort.getInputStream();
            outputStream = serialPort.getOutputStream();
            isStart = true;
            Weight = 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            getSerialPort();//开一个线程接收消息
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * Takes a full device path and opens it at 115200 baud. Unlike openSerialPort, it leaves
     * Weight at whatever count it already held.
     */
    public void openSerialPorts(String COMText) {
        try {
            serialPort = new SerialPort(new File(COMText), 115200, 0);
            Log.e("当前传感器串口：","" + COMText);
            inputStream = serialPort.getInputStream();
            outputStream = serialPort.getOutputStream();
            isStart = true;
        } catch (IOException e) {
            Log.d("当前传感器串口：","" + e);
            e.printStackTrace();
        }
        try {
            getSerialPort();//开一个线程接收消息
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    public void closeSerialPort() {
        Log.i("test", "关闭串口");
        try {
            if(inputStream!=null){
                inputStream.close();
            }
            if(outputStream!=null){
                outputStream.close();
            }
            isStart = false;


        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private void getSerialPort() throws Exception {
        // 线程只能启动一次，每次打开串口都新建一个读取它的线程
        mReceiveThread = new ReceiveThread();
        mReceiveThread.start();
    }

    private class ReceiveThread extends Thread {
        /**
         * Captures the stream when the thread is constructed, so each thread keeps reading the
         * stream that was current when it was started.
         */
        private final InputStream inputStream = SerialPortUtil.this.inputStream;

        @Override
        public void run() {
            super.run();
            while (isStart && inputStream != null) {
                byte[] readData = new byte[1024];
                try {
                    // Blocks until data arrives. After close, a failing read is caught, and the
                    // loop ends on its next check of isStart.
                    int size = inputStream.read(readData);
                    if (size > 0) {
                        onDataReceived(readData, size);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected void onDataReceived(byte[] buffer, int size) throws Exception {
        // Decodes the bytes with the platform default charset, then removes every space and trims
        // any other whitespace at the edges.
        String str = new String(buffer,0,size).replaceAll(" ","").trim();

        Pattern p;
        Matcher m;
        String result = "";
        if (str.length()>0){
            if (str.length()<=4){
                // Chunks of up to 4 characters look for 4 digits until more than one longer chunk
                // has been seen; after that they also need 5 digits and advance the count. For
                // example, "12345" (length 5) moves Weight from 0 to 1 and matches 12345, but a
                // following "1234" still uses the 4-digit pattern because 1 is not above 1.
                if (Weight>1){
                    p = Pattern.compile("[0-9]\\d{4}");
                    m = p.matcher(str);
                    Weight++;
                }else {
                    p = Pattern.compile("[0-9]\\d{3}");
                    m = p.matcher(str);
                }
            }else {
                p = Pattern.compile("[0-9]\\d{4}");
                m = p.matcher(str);
                Weight++;

            }
                // Only the first match in each chunk is formatted and posted; a chunk with no
                // match posts nothing.
                if (m.find()) {
                    result = DataUtils.formatStr(m.group());
                    EventBus.getDefault().post(result);
                }

        }

    }
}
