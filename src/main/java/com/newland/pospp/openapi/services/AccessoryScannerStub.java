/*
 * Extends the scanner binder service with accessory commands carried on two transaction codes.
 * Code 7 takes a Bundle, wraps it in an AccessoryCmd and hands it to execute, replying with a
 * success byte; code 8 takes a key string and replies with the matching device string. Any other
 * code falls through to ScannerStub. On the client side, Proxy turns each setter into a fresh
 * AccessoryCmd whose bundle is sent through set, and each getter into a key sent through get, so
 * the key strings in Proxy and in onTransact must stay identical.
 */
package com.newland.pospp.openapi.services;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.AccessoryCmd;

/**
 * [扫描仪接口实现]
 **/
public abstract class AccessoryScannerStub extends ScannerStub implements IAccessoryScanner {

    /**
     * asInterface and the Proxy marshalling share this descriptor, so the interface token the
     * client writes and the one onTransact enforces are the same string.
     */
    private static final String DESCRIPTOR = "com.newland.pospp.openapi.services.IScanner";

    /**
     * Returns null for a null binder, the local object when queryLocalInterface finds one in this
     * process, and otherwise a Proxy that forwards calls over the binder.
     */
    public static IAccessoryScanner asInterface(IBinder obj) {
        IAccessoryScanner iScanner = null;
        if (obj == null) {
            return null;
        }
        android.os.IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
        if (iInterface != null && iInterface instanceof com.newland.pospp.openapi.services.IScanner) {
            iScanner = (IAccessoryScanner) iInterface;
        } else {
            iScanner = new AccessoryScannerStub.Proxy(obj);
        }
        return iScanner;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean result = true;
        switch (code) {
            // Code 7 is the single write path for every Proxy setter and for execute: the bundle
            // read here is the one Proxy.set wrote from an AccessoryCmd.
            case 7: {
                data.enforceInterface(DESCRIPTOR);
                Bundle bundle = data.readBundle();
                AccessoryCmd cmd = new AccessoryCmd();
                cmd.setBundle(bundle);
                boolean flag = this.execute(cmd);
                reply.writeNoException();
                // The boolean travels as one byte, 1 for true and 0 for false; Proxy.set compares
                // it against 1.
                reply.writeByte((byte) (((flag) ? 1 : 0)));
                break;
            }
            case 8: {
                data.enforceInterface(DESCRIPTOR);
                String str = data.readString();
                // A key that matches no case leaves this empty string, so the client receives ""
                // rather than null for an unknown key.
                String str_ = "";
                switch (str) {
                    case "SN":
                        str_ = this.getSN();
                        break;
                    case "PN":
                        str_ = this.getPN();
                        break;
                    case "CSN":
                        str_ = this.getCSN();
                        break;
                    case "PID":
                        str_ = this.getPID();
                        break;
                    case "VID":
                        str_ = this.getVID();
                        break;
                    case "AppVersion":
                        str_ = this.getAppVersion();
                        break;
                    case "MasterVersion":
                        str_ = this.getMasterVersion();
                        break;
                    case "BootVersion":
                        str_ = this.getBootVersion();
                        break;
                }
                reply.writeNoException();
                reply.writeString(str_);
                break;
            }
            default: {
                // Codes other than 7 and 8 are left to ScannerStub, and its result is returned
                // unchanged.
                result = super.onTransact(code, data, reply, flags);
            }
        }
        return result;
    }


    /**
     * Client-side stub that inherits the ScannerStub proxy and adds the accessory methods; a
     * RemoteException from the binder is caught inside get and set instead of reaching callers.
     */
    private static class Proxy extends ScannerStub.Proxy implements IAccessoryScanner {
        public Proxy(IBinder mRemote) {
            super(mRemote);
        }

        @Override
        public boolean setAmount(String amount) {
            // Each setter builds a new AccessoryCmd, sets just this value on it and sends its
            // bundle through set; execute sends a caller-built command the same way.
            AccessoryCmd accessoryCmd = new AccessoryCmd();
            accessoryCmd.setAmount(amount);
            return set(accessoryCmd.getBundle());
        }

        @Override
        public String getSN() {
            return get("SN");
        }

        @Override
        public String getPN() {
            return get("PN");
        }

        @Override
        public String getCSN() {
            return get("CSN");
        }

        @Override
        public boolean setCSN(String csn) {
            AccessoryCmd accessoryCmd = new AccessoryCmd();
            accessoryCmd.setCSN(csn);
            return set(accessoryCmd.getBundle());
        }

        @Override
        public String getPID() {
            return get("PID");
        }

        @Override
        public String getVID() {
            return get("VID");
        }

        @Override
        public String getAppVersion() {
            return get("AppVersion");
        }

        @Override
        public String getMasterVersion() {
            return get("MasterVersion");
        }

        @Override
        public String getBootVersion() {
            return get("BootVersion");
        }


        @Override
        public boolean setLED(boolean status) {
            AccessoryCmd accessoryCmd = new AccessoryCmd();
            accessoryCmd.setLED(status);
            return set(accessoryCmd.getBundle());
        }

        @Override
        public boolean setVolume(int volume) {
            AccessoryCmd accessoryCmd = new AccessoryCmd();
            accessoryCmd.setVolume(volume);
            return set(accessoryCmd.getBundle());
        }

        @Override
        public boolean setVoice(String voice) {
            AccessoryCmd accessoryCmd = new AccessoryCmd();
            accessoryCmd.setVoice(voice);
            return set(accessoryCmd.getBundle());
        }

        @Override
        public boolean setEndWithEnter(boolean isHide) {
            AccessoryCmd accessoryCmd = new AccessoryCmd();
            accessoryCmd.setEndWithEnter(isHide);
            return set(accessoryCmd.getBundle());
        }

        @Override
        public boolean setPrefix(String prefix) {
            AccessoryCmd accessoryCmd = new AccessoryCmd();
            accessoryCmd.setPrefix(prefix);
            return set(accessoryCmd.getBundle());
        }

        @Override
        public boolean setSuffix(String suffix) {
            AccessoryCmd accessoryCmd = new AccessoryCmd();
            accessoryCmd.setSuffix(suffix);
            return set(accessoryCmd.getBundle());
        }

        @Override
        public boolean setPrompt(String prompt) {
            AccessoryCmd accessoryCmd = new AccessoryCmd();
            accessoryCmd.setPrompt(prompt);
            return set(accessoryCmd.getBundle());
        }

        @Override
        public boolean setEnable(boolean status) {
            AccessoryCmd accessoryCmd = new AccessoryCmd();
            accessoryCmd.setEnable(status);
            return set(accessoryCmd.getBundle());
        }

        @Override
        public boolean execute(AccessoryCmd cmd) {
            return set(cmd.getBundle());
        }

        /**
         * Sends key on code 8 and returns the reply string; if the transaction throws
         * RemoteException it prints the trace and returns null, while an unmatched key yields an
         * empty string from the service.
         */
        private String get(String key) {
            Parcel mData = Parcel.obtain();
            Parcel mReply = Parcel.obtain();
            String str = null;
            mData.writeInterfaceToken(DESCRIPTOR);
            try {
                mData.writeString(key);
                mRemote.transact(8, mData, mReply, 0);
                mReply.readException();
                str = mReply.readString();
            } catch (RemoteException e) {
                e.printStackTrace();
            } finally {
                // Both parcels go back to the pool in finally, after the reply has been read,
                // whether or not the call failed.
                mReply.recycle();
                mData.recycle();

            }
            return str;
        }

        /**
         * Sends the bundle on code 7 and returns true only when the reply byte equals 1; a
         * RemoteException is printed and leaves the result false.
         */
        private boolean set(Bundle bundle) {
            Parcel mData = Parcel.obtain();
            Parcel mReply = Parcel.obtain();
            mData.writeInterfaceToken(DESCRIPTOR);
            boolean result = false;
            try {
                mData.writeBundle(bundle);
                mRemote.transact(7, mData, mReply, 0);
                mReply.readException();
                result = (mReply.readByte() == 1);

            } catch (RemoteException e) {
                e.printStackTrace();
            } finally {
                mReply.recycle();
                mData.recycle();

            }
            return result;
        }
    }

}
