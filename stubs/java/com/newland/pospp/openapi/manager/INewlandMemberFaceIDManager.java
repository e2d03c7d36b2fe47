// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.manager;

import android.graphics.Bitmap;

import com.newland.pospp.openapi.model.CameraType;

import java.util.List;

public interface INewlandMemberFaceIDManager extends ServiceManager {
    void preRegisteredMemberByBitmap(Bitmap cardBitmap, INewlandMemberFaceIDRegisterCallback callback);

    void preRegisteredMemberByCamera(CameraType cameraType, INewlandMemberFaceIDRegisterCallback callback);

    boolean setMemberTagInfo(String ID, String key, String value);

    boolean setMemberTagInfos(String ID, String key, List<String> value);

    void queryMemberInfo(String ID, String key, int start, int count, INewlandMemberFaceIDTagInfoCallback taglistener);
}
