// Stand-in for the PAX terminal DAL (com.pax.dal) scanner device: the members that the app's
// pax.ScannerTester calls. Implemented by the DAL stand-in of NeptuneLiteUser.
package com.pax.dal;

import com.pax.dal.entity.ScanResult;

public interface IScanner {

    void open();

    void setTimeOut(int timeout);

    void start(IScanListener listener);

    void close();

    interface IScanListener {
        void onRead(ScanResult result);

        void onFinish();

        void onCancel();
    }
}
