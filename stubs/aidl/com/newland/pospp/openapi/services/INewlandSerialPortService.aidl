// Stand-in for a Newland POS++ OpenAPI SDK binder interface (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.serialport.Config;

interface INewlandSerialPortService {
    boolean open();

    boolean close();

    int write(in byte[] buffer, int size, int timeout);

    /** Fills buffer and returns the number of bytes read. */
    int read(out byte[] buffer, int timeout);

    boolean setConfig(in Config config);
}
