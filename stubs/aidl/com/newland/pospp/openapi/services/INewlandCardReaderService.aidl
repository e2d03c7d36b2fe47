// Stand-in for a Newland POS++ OpenAPI SDK binder interface (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.cardreader.ReaderType;
import com.newland.pospp.openapi.model.cardreader.SearchRule;
import com.newland.pospp.openapi.services.INewlandOpenReaderListener;

interface INewlandCardReaderService {
    void openCardReader(in ReaderType[] types, in SearchRule rule, long timeout, INewlandOpenReaderListener listener);

    void closeCardReader();

    ReaderType[] getSupportTypes();

    IBinder getCardReader(in ReaderType type);
}
