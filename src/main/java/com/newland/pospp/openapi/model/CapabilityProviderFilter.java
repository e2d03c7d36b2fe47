/*
 * Holds a single CapabilityType and moves it across a Parcel by nesting the enum's own parcel
 * form, so reading and writing go through CapabilityType's Creator.
 */
package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CapabilityProviderFilter implements Parcelable {
    private CapabilityType capabilityType;

    public CapabilityProviderFilter(CapabilityType capabilityType) {
        this.capabilityType = capabilityType;
    }

    public CapabilityType getCapabilityType() {
        return capabilityType;
    }

    public CapabilityProviderFilter setCapabilityType(CapabilityType capabilityType) {
        this.capabilityType = capabilityType;
        return this;
    }

    /**
     * The CapabilityType class loader is passed so readParcelable can resolve the enum class named
     * in the Parcel and use its CREATOR.
     */
    protected CapabilityProviderFilter(Parcel in) {
        capabilityType = in.readParcelable(CapabilityType.class.getClassLoader());
    }

    public static final Parcelable.Creator<CapabilityProviderFilter> CREATOR = new Parcelable.Creator<CapabilityProviderFilter>() {
        @Override
        public CapabilityProviderFilter createFromParcel(Parcel in) {
            return new CapabilityProviderFilter(in);
        }

        @Override
        public CapabilityProviderFilter[] newArray(int size) {
            return new CapabilityProviderFilter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the type. The flags reach the nested enum, which ignores them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(capabilityType, flags);
    }
}
