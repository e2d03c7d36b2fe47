// Stand-in for the serial-port JNI wrapper's port finder (android_serialport_api): lists the
// machine's serial tty devices.
package android_serialport_api;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SerialPortFinder {

    /**
     * @return the names under /dev of the serial tty devices (ttyS0, ttyUSB0, ...), sorted; the
     * numbered consoles (tty0, tty1, ...) are left out
     */
    public List<String> getAllDevices() {
        List<String> devices = new ArrayList<>();
        String[] names = new File("/dev").list();
        if (names != null) {
            for (String name : names) {
                if (name.matches("tty[A-Za-z]+\\d+")) {
                    devices.add(name);
                }
            }
        }
        Collections.sort(devices);
        return devices;
    }
}
