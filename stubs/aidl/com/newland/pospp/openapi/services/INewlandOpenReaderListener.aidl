// Stand-in for a Newland POS++ OpenAPI SDK binder interface (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.cardreader.ReaderType;
import com.newland.pospp.openapi.model.NewlandError;

interface INewlandOpenReaderListener {
    void onSuccess(in ReaderType type);

    void onError(in NewlandError error);
}
