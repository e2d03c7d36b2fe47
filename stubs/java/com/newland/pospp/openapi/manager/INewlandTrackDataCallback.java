// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.manager;

public interface INewlandTrackDataCallback extends ICallback {
    void onSuccess(byte[] track1, byte[] track2, byte[] track3);
}
