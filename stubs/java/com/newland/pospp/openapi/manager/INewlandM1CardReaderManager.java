// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.manager;

public interface INewlandM1CardReaderManager extends ServiceManager {
    void readDataBlock(int blockNo, byte[] key, INewlandBlockDataCallback callback);

    void writeDataBlock(byte[] data, int blockNo, byte[] key, INewlandCallback callback);

    void decrementOperation(byte[] data, int blockNo, byte[] key, INewlandCallback callback);

    void incrementOperation(byte[] data, int blockNo, byte[] key, INewlandCallback callback);
}
