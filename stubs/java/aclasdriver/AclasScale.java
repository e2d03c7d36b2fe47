// Stand-in for the Aclas scale driver (aclasdriver, native). Reads weights from the port file it
// is given: one weight in kilograms per line of text; a line that is no number is reported as
// bad data.
package aclasdriver;

import android_serialport_api.SerialPortFinder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class AclasScale {

    private static final int ERROR_STREAM = -3;
    private static final int POLL_MILLIS = 100;

    private final File device;
    private final AclasScaleListener listener;
    private FileInputStream stream;
    private volatile boolean reading;

    public AclasScale(File device, int type, AclasScaleListener listener) {
        this.device = device;
        this.listener = listener;
    }

    /**
     * @return the paths of the machine's serial tty devices
     */
    public static List<String> getAvailableUartList() {
        List<String> paths = new ArrayList<>();
        for (String name : new SerialPortFinder().getAllDevices()) {
            paths.add("/dev/" + name);
        }
        return paths;
    }

    public void open() throws IOException {
        stream = new FileInputStream(device);
    }

    public void close() {
        StopRead();
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            stream = null;
        }
    }

    public void StartRead() {
        final BufferedReader source = new BufferedReader(new InputStreamReader(stream, StandardCharsets.US_ASCII));
        reading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                read(source);
            }
        }).start();
    }

    public void StopRead() {
        reading = false;
    }

    /**
     * Like a serial line, the end of the file only means that no weight has come yet.
     */
    private void read(BufferedReader source) {
        try {
            while (reading) {
                String line = source.readLine();
                if (line == null) {
                    Thread.sleep(POLL_MILLIS);
                } else if (!line.trim().isEmpty()) {
                    St_Data data = new St_Data();
                    try {
                        data.m_fWeight = Float.parseFloat(line.trim());
                    } catch (NumberFormatException e) {
                        data.m_iStatus = -1;
                    }
                    listener.OnDataReceive(data);
                }
            }
        } catch (IOException e) {
            if (reading) {
                listener.OnError(ERROR_STREAM);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static class St_Data {
        /** 0 for a weight, -1 for data that is no weight */
        public int m_iStatus;
        /** kilograms */
        public float m_fWeight;
    }

    public interface AclasScaleListener {

        void OnError(int err);

        void OnDataReceive(St_Data data);

        void OnReadTare(float fVal, boolean bFlag);
    }
}
