// Stand-in for a Newland POS++ OpenAPI SDK binder interface (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.merchant.MemberTagInfo;
import com.newland.pospp.openapi.model.NewlandError;

interface INewlandMemberFaceIDTagInfoListener {
    void onSuccess(in List<MemberTagInfo> tagInfos);

    void onError(in NewlandError error);
}
