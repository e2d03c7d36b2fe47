// Stand-in for the PAX NeptuneLite API (com.pax.neptunelite.api), which hands out the terminal's
// device access layer. This machine is no PAX terminal: its scanners read nothing, and a started
// scan is cancelled at once.
package com.pax.neptunelite.api;

import android.content.Context;

import com.pax.dal.IDAL;
import com.pax.dal.IScanner;
import com.pax.dal.entity.EScannerType;

public class NeptuneLiteUser {
    private static final NeptuneLiteUser INSTANCE = new NeptuneLiteUser();

    public static NeptuneLiteUser getInstance() {
        return INSTANCE;
    }

    public IDAL getDal(Context context) {
        return new IDAL() {
            @Override
            public IScanner getScanner(EScannerType type) {
                return new IScanner() {
                    @Override
                    public void open() {
                    }

                    @Override
                    public void setTimeOut(int timeout) {
                    }

                    @Override
                    public void start(IScanListener listener) {
                        // Only onCancel ever comes here, while a PAX terminal's scanner reports
                        // each code it reads through onRead.
                        listener.onCancel();
                    }

                    @Override
                    public void close() {
                    }
                };
            }
        };
    }
}
