/*
 * Holds a device's identifiers, firmware and version strings, model, and four flags for print, IC
 * card, RF card and magnetic card support. These can be passed across a Parcel as thirteen strings
 * followed by four bytes. Getters and setters touch only their own field, and nothing is derived
 * or validated, so null or empty values pass through unchanged.
 */
package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceInfo implements Parcelable {
    private String sn;
    private String csn;
    private String tusn;
    private String hardwareID;
    private String hardwareConfig;
    private String baseBandVersion;
    private String seApp;
    private String seFw;
    private String seBoot;
    private String osFw;
    private String sysFwID;
    private String customerID;
    private String model;
    /**
     * The four support flags default to false and are sent as single bytes rather than as
     * booleans.
     */
    private boolean isSupportPrint;
    private boolean isSupportICCard;
    private boolean isSupportRFCard;
    private boolean isSupportMagCard;

    /**
     * Every string starts null and every support flag starts false until a setter runs.
     */
    public DeviceInfo() {

    }

    public String getSn() {
        return sn;
    }

    public DeviceInfo setSn(String sn) {
        this.sn = sn;
        return this;
    }

    public String getCsn() {
        return csn;
    }

    public DeviceInfo setCsn(String csn) {
        this.csn = csn;
        return this;
    }

    public String getTusn() {
        return tusn;
    }

    public DeviceInfo setTusn(String tusn) {
        this.tusn = tusn;
        return this;
    }

    public String getHardwareID() {
        return hardwareID;
    }

    public DeviceInfo setHardwareID(String hardwareID) {
        this.hardwareID = hardwareID;
        return this;
    }

    public String getHardwareConfig() {
        return hardwareConfig;
    }

    public DeviceInfo setHardwareConfig(String hardwareConfig) {
        this.hardwareConfig = hardwareConfig;
        return this;
    }

    public String getBaseBandVersion() {
        return baseBandVersion;
    }

    public DeviceInfo setBaseBandVersion(String baseBandVersion) {
        this.baseBandVersion = baseBandVersion;
        return this;
    }

    public String getSeApp() {
        return seApp;
    }

    public DeviceInfo setSeApp(String seApp) {
        this.seApp = seApp;
        return this;
    }

    public String getSeFw() {
        return seFw;
    }

    public DeviceInfo setSeFw(String seFw) {
        this.seFw = seFw;
        return this;
    }

    public String getSeBoot() {
        return seBoot;
    }

    public DeviceInfo setSeBoot(String seBoot) {
        this.seBoot = seBoot;
        return this;
    }

    public String getOsFw() {
        return osFw;
    }

    public DeviceInfo setOsFw(String osFw) {
        this.osFw = osFw;
        return this;
    }

    public String getSysFwID() {
        return sysFwID;
    }

    public DeviceInfo setSysFwID(String sysFwID) {
        this.sysFwID = sysFwID;
        return this;
    }

    public String getCustomerID() {
        return customerID;
    }

    public DeviceInfo setCustomerID(String customerID) {
        this.customerID = customerID;
        return this;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public boolean isSupportPrint() {
        return isSupportPrint;
    }

    public DeviceInfo setSupportPrint(boolean supportPrint) {
        isSupportPrint = supportPrint;
        return this;
    }

    public boolean isSupportICCard() {
        return isSupportICCard;
    }

    public DeviceInfo setSupportICCard(boolean supportICCard) {
        isSupportICCard = supportICCard;
        return this;
    }

    public boolean isSupportRFCard() {
        return isSupportRFCard;
    }

    public DeviceInfo setSupportRFCard(boolean supportRFCard) {
        isSupportRFCard = supportRFCard;
        return this;
    }

    public boolean isSupportMagCard() {
        return isSupportMagCard;
    }

    public DeviceInfo setSupportMagCard(boolean supportMagCard) {
        isSupportMagCard = supportMagCard;
        return this;
    }

    /**
     * Fields are read back in the order they were written: sn first and model last among the
     * strings, then the four flags.
     */
    protected DeviceInfo(Parcel in) {
        sn = in.readString();
        csn = in.readString();
        tusn = in.readString();
        hardwareID = in.readString();
        hardwareConfig = in.readString();
        baseBandVersion = in.readString();
        seApp = in.readString();
        seFw = in.readString();
        seBoot = in.readString();
        osFw = in.readString();
        sysFwID = in.readString();
        customerID = in.readString();
        model = in.readString();
        // An exception from any flag read is printed and swallowed, so the object is still built.
        // Flags not yet read stay false, and the strings already read are kept.
        try {
            // Any non-zero byte reads as true, which matches the 1 or 0 written by writeToParcel.
            isSupportPrint = in.readByte() != 0;
            isSupportICCard = in.readByte() != 0;
            isSupportRFCard = in.readByte() != 0;
            isSupportMagCard = in.readByte() != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds each instance through the protected Parcel constructor, the only place the read order
     * is defined.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. A new field must be written and read at the same
        // position, or every later value shifts.
        dest.writeString(sn);
        dest.writeString(csn);
        dest.writeString(tusn);
        dest.writeString(hardwareID);
        dest.writeString(hardwareConfig);
        dest.writeString(baseBandVersion);
        dest.writeString(seApp);
        dest.writeString(seFw);
        dest.writeString(seBoot);
        dest.writeString(osFw);
        dest.writeString(sysFwID);
        dest.writeString(customerID);
        dest.writeString(model);
        // Booleans go out as 1 for true and 0 for false, since the read side compares against
        // zero.
        dest.writeByte((byte) (isSupportPrint ? 1 : 0));
        dest.writeByte((byte) (isSupportICCard ? 1 : 0));
        dest.writeByte((byte) (isSupportRFCard ? 1 : 0));
        dest.writeByte((byte) (isSupportMagCard ? 1 : 0));
    }
}
