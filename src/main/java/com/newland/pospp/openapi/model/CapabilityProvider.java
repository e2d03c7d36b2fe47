/*
 * Describes one provider of a capability: the CapabilityType it serves, a display name, and the
 * package and class that implement it. Through IProvider it is exposed as an action, a package and
 * a class. Setters return the object for chaining, and the whole object can be sent across a
 * Parcel.
 */
package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CapabilityProvider implements Parcelable, IProvider {

    private CapabilityType type;
    private String providerName;
    private String packageName;
    private String className;

    /**
     * Leaves every field null; set a type before calling getAction.
     */
    public CapabilityProvider() {

    }

    public CapabilityProvider(CapabilityType type, String providerName, String packageName, String className) {
        this.type = type;
        this.providerName = providerName;
        this.packageName = packageName;
        this.className = className;
    }

    /**
     * The action is the service interface name held by the CapabilityType, for example the fully
     * qualified name of INewlandPrinterService for PRINTER. With no type set, this throws
     * NullPointerException.
     */
    @Override
    public String getAction() {
        return type.type();
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    public CapabilityProvider setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    @Override
    public String getClassName() {
        return className;
    }

    public CapabilityProvider setClassName(String className) {
        this.className = className;
        return this;
    }

    public CapabilityType getType() {
        return type;
    }

    public CapabilityProvider setType(CapabilityType type) {
        this.type = type;
        return this;
    }

    public String getProviderName() {
        return providerName;
    }

    public CapabilityProvider setProviderName(String providerName) {
        this.providerName = providerName;
        return this;
    }

    /**
     * Reads type, providerName, packageName and className in exactly the order writeToParcel
     * writes them. Reading one field out of place shifts every later value, so both sides must
     * change together.
     */
    protected CapabilityProvider(Parcel in) {
        type = in.readParcelable(CapabilityType.class.getClassLoader());
        providerName = in.readString();
        packageName = in.readString();
        className = in.readString();
    }

    public static final Parcelable.Creator<CapabilityProvider> CREATOR = new Parcelable.Creator<CapabilityProvider>() {
        @Override
        public CapabilityProvider createFromParcel(Parcel in) {
            return new CapabilityProvider(in);
        }

        @Override
        public CapabilityProvider[] newArray(int size) {
            return new CapabilityProvider[size];
        }
    };

    @Override
    public String toString() {
        return "CapabilityProvider{" +
                "type=" + type +
                ", providerName='" + providerName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", className='" + className + '\'' +
                '}';
    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags are passed on to the nested CapabilityType, whose writeToParcel does not use them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(type, flags);
        dest.writeString(providerName);
        dest.writeString(packageName);
        dest.writeString(className);
    }
}
