/*
 * Lists three card search rules and sends the chosen one across a Parcel as a Serializable enum,
 * which CREATOR rebuilds.
 */
package com.newland.pospp.openapi.model.cardreader;

import android.os.Parcel;
import android.os.Parcelable;

public enum SearchRule implements Parcelable{

    NORMAL,
    RFCARD_FIRST_QUICK,
    RFCARD_FIRST;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serialization stores the constant's name, so renaming a rule stops older Parcel data
        // from resolving.
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchRule> CREATOR = new Creator<SearchRule>() {
        @Override
        public SearchRule createFromParcel(Parcel in) {
            // Stays null if readSerializable fails or returns another type, because the exception
            // is only logged.
            SearchRule searchRule = null;
            try {
                searchRule = (SearchRule) in.readSerializable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return searchRule;
        }

        @Override
        public SearchRule[] newArray(int size) {
            return new SearchRule[size];
        }
    };
}
