/*
 * Names each capability the API offers and ties it to the fully qualified name of its service
 * interface. type() returns that name, and CapabilityProvider uses it as its action string. The
 * constants cross a Parcel as Serializable objects, so a value read back is the same enum constant
 * that was written.
 */
package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.newland.pospp.openapi.services.INewlandAuthorizedService;
import com.newland.pospp.openapi.services.INewlandBasicService;
import com.newland.pospp.openapi.services.INewlandCardReaderService;
import com.newland.pospp.openapi.services.INewlandCashDrawerService;
import com.newland.pospp.openapi.services.INewlandMemberFaceIDService;
import com.newland.pospp.openapi.services.INewlandPrinterService;
import com.newland.pospp.openapi.services.INewlandScannerService;
import com.newland.pospp.openapi.services.INewlandSerialPortService;
import com.newland.pospp.openapi.services.INewlandTransactionService;

public enum CapabilityType implements Parcelable {
    AUTHORIZED(INewlandAuthorizedService.class.getName()),
    BASIC(INewlandBasicService.class.getName()),
    TRANSACTION(INewlandTransactionService.class.getName()),
    PRINTER(INewlandPrinterService.class.getName()),
    CARD_READER(INewlandCardReaderService.class.getName()),
    CASH_DRAWER(INewlandCashDrawerService.class.getName()),
    SCANNER(INewlandScannerService.class.getName()),
    SERIAL_PORT(INewlandSerialPortService.class.getName()),
    MEMBER_FACE_ID(INewlandMemberFaceIDService.class.getName());

    /**
     * Set once per constant from Class.getName; for example, BASIC holds the name of
     * INewlandBasicService. It is not changed after construction.
     */
    private String value;

    CapabilityType(String value) {
        this.value = value;
    }

    public static final Creator<CapabilityType> CREATOR = new Creator<CapabilityType>() {
        @Override
        public CapabilityType createFromParcel(Parcel in) {
            return (CapabilityType) in.readSerializable();
        }

        @Override
        public CapabilityType[] newArray(int size) {
            return new CapabilityType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public String type(){
        return  value;
    }
}
