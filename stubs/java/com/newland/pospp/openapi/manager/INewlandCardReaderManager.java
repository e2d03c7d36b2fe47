// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.cardreader.ReaderType;
import com.newland.pospp.openapi.model.cardreader.SearchRule;
import com.newland.pospp.openapi.services.IReader;

public interface INewlandCardReaderManager extends ServiceManager {
    void openCardReader(ReaderType[] types, SearchRule rule, long timeout, INewlandOpenReaderCallback callback);

    void closeCardReader();

    ReaderType[] getSupportTypes();

    <T extends IReader> T getCardReader(ReaderType type);
}
