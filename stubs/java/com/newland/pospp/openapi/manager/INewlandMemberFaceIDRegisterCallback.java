// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.manager;

public interface INewlandMemberFaceIDRegisterCallback extends ICallback {
    void onSuccess(String userID);
}
