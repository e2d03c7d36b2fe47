// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.cardreader.ReaderType;

public interface INewlandOpenReaderCallback extends ICallback {
    void onSuccess(ReaderType type);
}
