// Stand-in for the Bluetooth receipt-printer SDK (com.example.lpc.bluetoothsdk): connection events.
package com.example.lpc.bluetoothsdk.listener;

public interface BluetoothConnectListener {

    void onBTDeviceConnected(String address, String name);

    void onBTDeviceDisconnected();

    void onBTDeviceConnectFailed();
}
