// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.cardreader.ReaderType;

/**
 * Common face of the card readers that the card reader service hands out.
 */
public interface IReader {
    String getDescription();

    ReaderType getReaderType();
}
