// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.model.merchant;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tag of a face-ID member, as the member query returns it. The callers use no member of it beyond Parcelable, so it carries no fields.
 */
public class MemberTagInfo implements Parcelable {

    public static final Creator<MemberTagInfo> CREATOR = new Creator<MemberTagInfo>() {
        @Override
        public MemberTagInfo createFromParcel(Parcel in) {
            return new MemberTagInfo();
        }

        @Override
        public MemberTagInfo[] newArray(int size) {
            return new MemberTagInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
