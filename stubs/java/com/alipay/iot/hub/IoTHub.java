// Stands in for the Alipay IoT hub's host services (tiny command, commander, HID, keyboard and
// scanner), with no device behind them: each keeps what it is sent, answers 0 (done), and passes
// the events given to its report methods to the callbacks registered with it.
package com.alipay.iot.hub;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.alipay.iot.iohub.CommanderCallback;
import com.alipay.iot.iohub.CommanderInterface;
import com.alipay.iot.iohub.HIDCallback;
import com.alipay.iot.iohub.HIDInterface;
import com.alipay.iot.iohub.KeyboardCallback;
import com.alipay.iot.iohub.KeyboardInterface;
import com.alipay.iot.iohub.ScannerCallback;
import com.alipay.iot.iohub.ScannerInterface;
import com.alipay.iot.iohub.TinyCommandInterface;

import java.util.ArrayList;
import java.util.List;

public final class IoTHub {

    private IoTHub() {
    }

    public static class TinyCommandService extends Service {
        /** "command:content" of each command sent. */
        public final List<String> received = new ArrayList<>();

        @Override
        public IBinder onBind(Intent intent) {
            return new TinyCommandInterface.Stub() {
                @Override
                public int sendCommand(int command, String content) {
                    received.add(command + ":" + content);
                    return 0;
                }
            };
        }
    }

    public static class CommanderService extends Service {
        public final List<String> received = new ArrayList<>();
        private final List<CommanderCallback> callbacks = new ArrayList<>();

        @Override
        public IBinder onBind(Intent intent) {
            return new CommanderInterface.Stub() {
                @Override
                public void register(CommanderCallback callback) {
                    callbacks.add(callback);
                }

                @Override
                public void unregister(CommanderCallback callback) {
                    callbacks.remove(callback);
                }

                @Override
                public int execCommand(int executionId, String command) {
                    received.add(executionId + ":" + command);
                    return 0;
                }
            };
        }

        public void report(int executionId, int step, int code, String message) throws RemoteException {
            for (CommanderCallback callback : new ArrayList<>(callbacks)) {
                callback.report(executionId, step, code, message);
            }
        }
    }

    public static class HIDService extends Service {
        public final List<Bundle> received = new ArrayList<>();
        private final List<HIDCallback> callbacks = new ArrayList<>();

        @Override
        public IBinder onBind(Intent intent) {
            return new HIDInterface.Stub() {
                @Override
                public void register(HIDCallback callback) {
                    callbacks.add(callback);
                }

                @Override
                public void unregister(HIDCallback callback) {
                    callbacks.remove(callback);
                }

                @Override
                public int execute(Bundle extra) {
                    received.add(extra);
                    return 0;
                }

                @Override
                public int getStatus() {
                    return 0;
                }
            };
        }

        public void report(Bundle extra) throws RemoteException {
            for (HIDCallback callback : new ArrayList<>(callbacks)) {
                callback.report(extra);
            }
        }
    }

    public static class KeyboardService extends Service {
        public final List<Bundle> received = new ArrayList<>();
        private final List<KeyboardCallback> callbacks = new ArrayList<>();

        @Override
        public IBinder onBind(Intent intent) {
            return new KeyboardInterface.Stub() {
                @Override
                public void register(KeyboardCallback callback) {
                    callbacks.add(callback);
                }

                @Override
                public void unregister(KeyboardCallback callback) {
                    callbacks.remove(callback);
                }

                @Override
                public int execute(Bundle extras) {
                    received.add(extras);
                    return 0;
                }

                @Override
                public String query(String key) {
                    return null;
                }
            };
        }

        /** A key pressed and let go. */
        public void press(int keyCode) throws RemoteException {
            for (KeyboardCallback callback : new ArrayList<>(callbacks)) {
                callback.onKeyDown(keyCode);
                callback.onKeyUp(keyCode);
            }
        }
    }

    public static class ScannerService extends Service {
        public final List<Bundle> received = new ArrayList<>();
        private final List<ScannerCallback> callbacks = new ArrayList<>();

        @Override
        public IBinder onBind(Intent intent) {
            return new ScannerInterface.Stub() {
                @Override
                public void register(ScannerCallback callback) {
                    callbacks.add(callback);
                }

                @Override
                public void unregister(ScannerCallback callback) {
                    callbacks.remove(callback);
                }

                @Override
                public int execute(Bundle extras) {
                    received.add(extras);
                    return 0;
                }
            };
        }

        /** A code read (or, with a null code, a failed read) of the given type. */
        public void scan(String code, String type) throws RemoteException {
            for (ScannerCallback callback : new ArrayList<>(callbacks)) {
                if (code == null) {
                    callback.onScanFailure(type);
                } else {
                    callback.onScanSuccess(code, type);
                }
            }
        }
    }
}
