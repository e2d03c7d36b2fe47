// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.serialport.Config;

public interface INewlandSerialPortManager extends ServiceManager {
    boolean open();

    boolean close();

    int write(byte[] buffer, int size, int timeout);

    int write(byte[] buffer, int timeout);

    int write(byte[] buffer);

    boolean setConfig(Config config);

    int read(byte[] buffer, int timeout);

    int read(byte[] buffer);
}
