// Stand-in for a Newland POS++ OpenAPI SDK binder interface (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.services;

import android.graphics.Bitmap;
import com.newland.pospp.openapi.model.CameraType;
import com.newland.pospp.openapi.services.INewlandMemberFaceIDRegisterListener;
import com.newland.pospp.openapi.services.INewlandMemberFaceIDTagInfoListener;

interface INewlandMemberFaceIDService {
    void preRegisteredMemberByBitmap(in Bitmap bitmap, INewlandMemberFaceIDRegisterListener listener);

    void preRegisteredMemberByCamera(in CameraType cameraType, INewlandMemberFaceIDRegisterListener listener);

    boolean setMemberTagInfo(String ID, String key, String value);

    boolean setMemberTagInfos(String ID, String key, in List<String> value);

    void queryMemberInfo(String ID, String key, int start, int count, INewlandMemberFaceIDTagInfoListener listener);
}
