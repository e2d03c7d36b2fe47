// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One print template of a template print job. The callers use no member of it beyond Parcelable, so it carries no fields.
 */
public class XmlInfo implements Parcelable {

    public static final Creator<XmlInfo> CREATOR = new Creator<XmlInfo>() {
        @Override
        public XmlInfo createFromParcel(Parcel in) {
            return new XmlInfo();
        }

        @Override
        public XmlInfo[] newArray(int size) {
            return new XmlInfo[size];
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
