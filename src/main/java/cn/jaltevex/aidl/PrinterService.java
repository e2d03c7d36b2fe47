/*
 * Exposes a printer command API across processes over Android Binder. A caller turns a binder into
 * a PrinterService with Stub.asInterface, which returns the service object itself when it lives in
 * the same process and otherwise wraps the binder in a Proxy. Each Proxy method writes the
 * interface token and its arguments into a Parcel, sends it synchronously under a fixed
 * transaction code, rethrows any exception the service reported and decodes the reply. On the
 * service side Stub.onTransact matches the code, checks the token, reads the arguments in the same
 * order, calls the concrete implementation and writes an empty exception header followed by the
 * result. Both ends must agree on the descriptor string, every transaction number and each call's
 * argument order, or a request reaches the wrong method or is misread.
 */
package cn.jaltevex.aidl;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every operation except PRN_GetStatus and PRN_printColumnsString reports its outcome as a
 * boolean, which crosses the process boundary as an int where 0 means false and any other value
 * means true. Each method declares RemoteException because a proxied call can fail in transport.
 */
public interface PrinterService extends IInterface {
    /**
     * The proxy sends both strings unchanged and the flag as 1 or 0, so any use of charset happens
     * in the implementation. Either string may be null, and readString on the service side returns
     * null for it.
     */
    public boolean PRN_Print(String bytes, String charset, boolean isAutoNl) throws RemoteException;

    /**
     * The whole array goes into the parcel, so a null array reaches the implementation as null and
     * an empty array as a zero-length array.
     */
    public boolean PRN_DefineNVBmp(String[] file, int pos) throws RemoteException;

    /**
     * The only call whose reply is a plain int rather than a 0 or 1 flag. The timeout is forwarded
     * unchanged, and its meaning is left to the implementation.
     */
    public int PRN_GetStatus(int timeout) throws RemoteException;

    /**
     * Through the proxy the bytes are written into the parcel and rebuilt with createByteArray. A
     * same-process caller receives the Stub itself from asInterface, so the implementation gets
     * the caller's own array.
     */
    public boolean PRN_Hex(byte[] cmd) throws RemoteException;

    public boolean PRN_OpenCOM(String dev, int baudrate) throws RemoteException;

    public boolean PRN_OpenUSB(int pid, int vid) throws RemoteException;

    public boolean PRN_PrintAndFeedDot(int dots) throws RemoteException;

    public boolean PRN_PrintAndFeedLine(int lines) throws RemoteException;

    public boolean PRN_PrintBarCode(int type, String strbar, int height,
                                    int width, int align) throws RemoteException;

    /**
     * bmp may be null. The proxy then sends a 0 marker, and onTransact hands null to the
     * implementation.
     */
    public boolean PRN_PrintDotBitmap(Bitmap bmp, int dithering) throws RemoteException;

    public boolean PRN_PrintNVBitmap(int pos, int dithering) throws RemoteException;

    public boolean PRN_PrintQRCode(String data, int align) throws RemoteException;

    public boolean PRN_SetPageWidth(int m, int n) throws RemoteException;

    public boolean PRN_Close() throws RemoteException;

    public boolean PRN_FontMultiple(int m) throws RemoteException;

    public boolean PRN_Init() throws RemoteException;

    public boolean PRN_SetBarCodeHRI(int bHRI) throws RemoteException;

    public boolean PRN_SetCharacter(int s) throws RemoteException;

    public boolean PRN_SetCodePage(int codepage) throws RemoteException;

    public boolean PRN_SetBaudrate(int baudrate) throws RemoteException;

    public boolean PRN_SetDensity(int pos) throws RemoteException;

    public boolean PRN_HalfCutPaper() throws RemoteException;

    public boolean PRN_CutPaper() throws RemoteException;

    public boolean PRN_DisableChinese() throws RemoteException;

    public boolean PRN_EnableChinese() throws RemoteException;

    public boolean PRN_Alignment(int align) throws RemoteException;

    public boolean PRN_GetPaperStatus() throws RemoteException;

    public boolean PRN_GetDrw() throws RemoteException;

    public boolean PRN_OpenDrw() throws RemoteException;

    /**
     * Returns nothing, so the reply holds only the exception header. The three arrays travel in
     * the order text, widths, alignments, and their lengths are not compared on either side of
     * this layer.
     */
    public void PRN_printColumnsString(String[] colsTextArr, int[] colsWidthArr, int[] colsAlign) throws RemoteException;

    /**
     * The flag travels as 1 or 0, and onTransact maps 0 to false and every other value to true.
     */
    public boolean PRN_bold(boolean isbold) throws RemoteException;

    /**
     * Base for the service-side object: a subclass supplies the PRN_ methods, and Binder delivers
     * each incoming call to onTransact, which unpacks it and dispatches to those methods.
     */
    public static abstract class Stub extends Binder implements PrinterService {
        /**
         * Identity token that every request carries first and that enforceInterface checks. It
         * also answers INTERFACE_TRANSACTION and is the key for attachInterface and
         * queryLocalInterface, so Stub and Proxy must use the same string.
         */
        private static final String DESCRIPTOR = "cn.jaltevex.aidl.PrinterService";

        /**
         * Each code is FIRST_CALL_TRANSACTION plus an offset. The 31 offsets, 0 through 30, are
         * all distinct and map one-to-one to the 31 interface methods; only the numbers matter,
         * not the declaration order. FIRST_CALL_TRANSACTION is 1, so PRN_printColumnsString goes
         * out as code 30 and PRN_bold as 31.
         */
        static final int TRANSACTION_PRN_printColumnsString = (IBinder.FIRST_CALL_TRANSACTION + 29);
        static final int TRANSACTION_PRN_bold = (IBinder.FIRST_CALL_TRANSACTION + 30);

        /**
         * Renumbering any entry makes a client built with the old table reach a different case
         * with its old parcel layout. Client and service must be built from the same numbers.
         */
        static final int TRANSACTION_PRN_Init = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_PRN_Print = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_PRN_DefineNVBmp = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_PRN_GetStatus = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_PRN_Hex = (IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_PRN_OpenCOM = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_PRN_OpenUSB = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_PRN_OpenDrw = (IBinder.FIRST_CALL_TRANSACTION + 26);
        static final int TRANSACTION_PRN_GetDrw = (IBinder.FIRST_CALL_TRANSACTION + 27);
        static final int TRANSACTION_PRN_PrintAndFeedDot = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_PRN_PrintAndFeedLine = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_PRN_PrintBarCode = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_PRN_PrintDotBitmap = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_PRN_PrintQRCode = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_PRN_PrintNVBitmap = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_PRN_SetPageWidth = (IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_PRN_Close = (IBinder.FIRST_CALL_TRANSACTION + 28);
        static final int TRANSACTION_PRN_FontMultiple = (IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_PRN_DisableChinese = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_PRN_EnableChinese = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_PRN_CutPaper = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_PRN_HalfCutPaper = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_PRN_SetCharacter = (IBinder.FIRST_CALL_TRANSACTION + 25);
        static final int TRANSACTION_PRN_SetCodePage = (IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_PRN_SetDensity = (IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_PRN_SetBaudrate = (IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_PRN_SetBarCodeHRI = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_PRN_Alignment = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_PRN_GetPaperStatus = (IBinder.FIRST_CALL_TRANSACTION + 16);

        /**
         * Registers this object under DESCRIPTOR, so queryLocalInterface returns it directly and
         * asInterface can skip the proxy for callers in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null. A binder holding a local PrinterService under DESCRIPTOR is
         * cast and returned, so its calls run as plain method calls with no parceling. Any other
         * binder is wrapped in a new Proxy on every call to this method.
         */
        public static PrinterService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // The instanceof test covers a local interface registered under the same
                // descriptor that is not a PrinterService. Such a binder takes the proxy path
                // instead of failing the cast.
                return iin != null && iin instanceof PrinterService ? (PrinterService) iin : new Proxy(obj);
            }
        }

        /**
         * The stub is itself the Binder, so it returns this; Proxy returns its remote binder
         * instead.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs on a Binder thread for each incoming call. Each case enforces the token, reads
         * arguments in exactly the order the matching Proxy method wrote them, calls the
         * implementation, then writes writeNoException and the result, which is the layout Proxy
         * reads back. Returning true marks the code as handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean _result;
            switch (code) {
                // Replies with the descriptor alone; this case reads nothing from data.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_PRN_Init: {
                    // enforceInterface throws SecurityException when the request does not begin
                    // with this descriptor, so a parcel meant for another interface is rejected
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    _result = this.PRN_Init();
                    // Reached only after the call returns. If the implementation throws, neither
                    // the header nor the result is written, and the exception leaves onTransact.
                    reply.writeNoException();
                    // Booleans are encoded as 1 or 0, and Proxy turns any nonzero int back into
                    // true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // String first, then int, matching the write order in Proxy.PRN_OpenCOM.
                case TRANSACTION_PRN_OpenCOM: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    _result = this.PRN_OpenCOM(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PRN_OpenUSB: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    _result = this.PRN_OpenUSB(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PRN_GetStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // A separate int holds this result because _result is boolean. The value is
                    // written raw, so a status of 5 from the implementation reaches the caller as
                    // 5.
                    int _result1 = this.PRN_GetStatus(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result1);
                    return true;
                }
                case TRANSACTION_PRN_PrintQRCode: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    _result = this.PRN_PrintQRCode(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Reads an int, the string, then three ints.
                case TRANSACTION_PRN_PrintBarCode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    int _arg4 = data.readInt();
                    // The three ints after the string are passed on in the positions they were
                    // read, so their meaning is fixed by order, not by the parameter names either
                    // side uses.
                    _result = this.PRN_PrintBarCode(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PRN_PrintAndFeedLine: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    _result = this.PRN_PrintAndFeedLine(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PRN_PrintAndFeedDot: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    _result = this.PRN_PrintAndFeedDot(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PRN_PrintDotBitmap: {
                    data.enforceInterface(DESCRIPTOR);
                    Bitmap _arg0 = null;
                    // The presence marker comes first: 0 leaves the bitmap null, and any other
                    // value means a parcelled Bitmap follows, which is rebuilt through its
                    // CREATOR. Only then is dithering read; reading it earlier would shift every
                    // later value.
                    if ((0 != data.readInt())) {
                        _arg0 = Bitmap.CREATOR.createFromParcel(data);
                    }
                    int _arg1 = data.readInt();
                    _result = this.PRN_PrintDotBitmap(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PRN_DefineNVBmp: {
                    data.enforceInterface(DESCRIPTOR);
                    // createStringArray returns null when the sender wrote a null array, so
                    // PRN_DefineNVBmp can receive a null file list.
                    String[] _arg0 = data.createStringArray();
                    int _arg1 = data.readInt();
                    _result = this.PRN_DefineNVBmp(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // pos is read before dithering, the same order Proxy.PRN_PrintNVBitmap writes
                // them.
                case TRANSACTION_PRN_PrintNVBitmap: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    _result = this.PRN_PrintNVBitmap(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PRN_SetBarCodeHRI: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    _result = PRN_SetBarCodeHRI(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Calls with no arguments read nothing after the token check.
                case TRANSACTION_PRN_EnableChinese: {
                    data.enforceInterface(DESCRIPTOR);
                    _result = PRN_EnableChinese();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PRN_DisableChinese: {
                    data.enforceInterface(DESCRIPTOR);
                    _result = PRN_DisableChinese();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PRN_CutPaper: {
                    data.enforceInterface(DESCRIPTOR);
                    _result = PRN_CutPaper();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PRN_HalfCutPaper: {
                    data.enforceInterface(DESCRIPTOR);
                    _result = PRN_HalfCutPaper();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PRN_GetPaperStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    _result = PRN_GetPaperStatus();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PRN_Alignment: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    _result = PRN_Alignment(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Reads text, then charset, then the flag int, mirroring Proxy.PRN_Print.
                case TRANSACTION_PRN_Print: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    boolean _arg2;
                    // Any nonzero int becomes true; the proxy only ever sends 1 or 0.
                    _arg2 = (0 != data.readInt());
                    _result = PRN_Print(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Two ints in a fixed order: the first becomes m and the second n.
                case TRANSACTION_PRN_SetPageWidth: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    _result = PRN_SetPageWidth(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PRN_FontMultiple: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    _result = PRN_FontMultiple(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PRN_Hex: {
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray returns null for a null array sent by the caller, so PRN_Hex
                    // can receive null.
                    byte[] _arg0 = data.createByteArray();
                    _result = this.PRN_Hex(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PRN_SetDensity: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    _result = this.PRN_SetDensity(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PRN_SetBaudrate: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    _result = this.PRN_SetBaudrate(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PRN_SetCodePage: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    _result = this.PRN_SetCodePage(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PRN_SetCharacter: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    _result = PRN_SetCharacter(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PRN_OpenDrw: {
                    data.enforceInterface(DESCRIPTOR);
                    _result = PRN_OpenDrw();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PRN_GetDrw: {
                    data.enforceInterface(DESCRIPTOR);
                    _result = PRN_GetDrw();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PRN_Close: {
                    data.enforceInterface(DESCRIPTOR);
                    _result = PRN_Close();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // The arrays must be read in text, width, alignment order to match
                // Proxy.PRN_printColumnsString.
                case TRANSACTION_PRN_printColumnsString: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] colsTextArr = data.createStringArray();
                    int[] colsWidthArr = data.createIntArray();
                    int[] colsAlign = data.createIntArray();
                    this.PRN_printColumnsString(colsTextArr,colsWidthArr,colsAlign);
                    // No result follows the header because the method is void, and the proxy reads
                    // only the header back.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_PRN_bold:{
                    data.enforceInterface(DESCRIPTOR);
                    // Decoded by hand rather than with the 0 != pattern the other cases use, with
                    // the same result: 0 gives false, and 1 or any other value gives true.
                    boolean isbold = true;
                    int i = data.readInt();
                    if(i == 0){
                        isbold = false;
                    }
                    boolean Result = PRN_bold(isbold);
                    reply.writeNoException();
                    reply.writeInt(Result ? 1:0);
                    return true;
                }
            }
            // Codes outside this table, including Binder's own system codes, are left to Binder's
            // default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side that turns each call into a synchronous transaction on the remote binder.
         * Each call obtains its own pair of parcels, so calls share nothing but mRemote.
         */
        private static class Proxy implements PrinterService {
            /**
             * The remote binder passed in by asInterface; it is assigned only in the constructor.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public boolean PRN_bold(boolean isbold) throws RemoteException {
                // One parcel holds the request and one the answer. Both come from Parcel's pool
                // and go back in the finally block, even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come first, because the service's enforceInterface reads it
                    // before any argument.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(isbold ? 1:0);
                    // Flags 0 makes the call synchronous: transact blocks until the service has
                    // filled the reply, so the reply can be read straight after.
                    mRemote.transact(TRANSACTION_PRN_bold, data, reply, 0);
                    // Rethrows an exception the service recorded in the reply. After
                    // writeNoException it only consumes the empty header, leaving the result int
                    // next.
                    reply.readException();
                    int i = reply.readInt();
                    // The int is read before finally recycles the parcel, so the returned value is
                    // unaffected. 1 gives true and 0 gives false.
                    return i == 0? false : true;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void PRN_printColumnsString(String[] colsTextArr, int[] colsWidthArr, int[] colsAlign) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Written as text, widths, alignments, matching the three create calls in
                    // onTransact. A null array is written as null and rebuilt as null.
                    data.writeStringArray(colsTextArr);
                    data.writeIntArray(colsWidthArr);
                    data.writeIntArray(colsAlign);
                    mRemote.transact(TRANSACTION_PRN_printColumnsString, data, reply, 0);
                    // Only the exception header is checked; a void call has no result to read.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this, so the underlying remote object can
                // be passed on or compared.
                return mRemote;
            }

            /**
             * Not declared by PrinterService; it reports the same DESCRIPTOR that every request
             * carries.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean PRN_Init() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Declared outside try so it can be returned after finally has recycled both
                // parcels; the other boolean calls follow the same pattern.
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments follow the token, matching the Init case, which reads nothing
                    // after enforceInterface.
                    mRemote.transact(TRANSACTION_PRN_Init, data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean PRN_OpenCOM(String dev, int baudrate)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // dev is written as a string and then baudrate as an int, the order the
                    // OpenCOM case reads them.
                    data.writeString(dev);
                    data.writeInt(baudrate);
                    mRemote.transact(TRANSACTION_PRN_OpenCOM, data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean PRN_OpenUSB(int id1, int id2)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Values are sent by position: id1 first and id2 second, read back as _arg0
                    // and _arg1 in onTransact.
                    data.writeInt(id1);
                    data.writeInt(id2);
                    mRemote.transact(TRANSACTION_PRN_OpenUSB, data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int PRN_GetStatus(int timeout) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(timeout);
                    mRemote.transact(TRANSACTION_PRN_GetStatus, data, reply, 0);
                    reply.readException();
                    // The int is returned as is instead of being compared with 0 as in the boolean
                    // calls.
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean PRN_PrintQRCode(String data, int align)
                    throws RemoteException {
                // The request parcel is named _data because the parameter data holds the QR text.
                Parcel _data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(data);
                    _data.writeInt(align);
                    mRemote.transact(TRANSACTION_PRN_PrintQRCode, _data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean PRN_PrintBarCode(int type, String strbar,
                                            int width, int height, int align) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes type, the string, then the three ints in call order; the service
                    // passes them to its PRN_PrintBarCode in those same positions.
                    data.writeInt(type);
                    data.writeString(strbar);
                    data.writeInt(width);
                    data.writeInt(height);
                    data.writeInt(align);
                    mRemote.transact(TRANSACTION_PRN_PrintBarCode, data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean PRN_PrintAndFeedLine(int lines)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // lines goes out as one int, with no range check on this side; what 0 or a
                    // negative count does is up to the implementation.
                    _data.writeInt(lines);
                    mRemote.transact(TRANSACTION_PRN_PrintAndFeedLine, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean PRN_PrintAndFeedDot(int dots)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // dots is forwarded unchanged, with no range check here, like lines in
                    // PRN_PrintAndFeedLine.
                    _data.writeInt(dots);
                    mRemote.transact(TRANSACTION_PRN_PrintAndFeedDot, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean PRN_PrintDotBitmap(Bitmap bmp, int dithering)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sends a 1 marker followed by the bitmap's parcelled form, or a lone 0 for
                    // null. For example, PRN_PrintDotBitmap(null, 2) sends 0 then 2, and the
                    // implementation receives null and 2.
                    if (bmp != null) {
                        data.writeInt(1);
                        bmp.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(dithering);
                    mRemote.transact(TRANSACTION_PRN_PrintDotBitmap, data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean PRN_DefineNVBmp(String[] file, int pos)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeStringArray accepts null, and the service rebuilds it as null.
                    data.writeStringArray(file);
                    data.writeInt(pos);
                    mRemote.transact(TRANSACTION_PRN_DefineNVBmp, data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean PRN_PrintNVBitmap(int pos, int dithering)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // pos then dithering, in the order the PrintNVBitmap case reads _arg0 and
                    // _arg1.
                    data.writeInt(pos);
                    data.writeInt(dithering);
                    mRemote.transact(TRANSACTION_PRN_PrintNVBitmap, data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean PRN_SetPageWidth(int m, int n) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // m then n, matching the two reads in the SetPageWidth case.
                    data.writeInt(m);
                    data.writeInt(n);
                    mRemote.transact(TRANSACTION_PRN_SetPageWidth, data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean PRN_Close() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No payload after the token; the reply carries only the header and the 0 or 1
                    // result.
                    mRemote.transact(TRANSACTION_PRN_Close, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean PRN_FontMultiple(int m) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // m is forwarded unchanged; any range for it is enforced, if at all, by the
                    // implementation.
                    data.writeInt(m);
                    mRemote.transact(TRANSACTION_PRN_FontMultiple, data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean PRN_DisableChinese() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Like PRN_EnableChinese, this sends only the token, and the two calls are
                    // told apart only by transaction code.
                    mRemote.transact(TRANSACTION_PRN_DisableChinese, data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean PRN_EnableChinese() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_PRN_EnableChinese, data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean PRN_SetBarCodeHRI(int bHRI) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // bHRI is sent as a plain int, not converted to a flag, so values other than 0
                    // and 1 reach the implementation unchanged.
                    data.writeInt(bHRI);
                    mRemote.transact(TRANSACTION_PRN_SetBarCodeHRI, data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean PRN_CutPaper() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // PRN_CutPaper and PRN_HalfCutPaper send identical empty requests and differ
                    // only in code, 14 versus 15 offsets from FIRST_CALL_TRANSACTION.
                    mRemote.transact(TRANSACTION_PRN_CutPaper, data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean PRN_HalfCutPaper() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_PRN_HalfCutPaper, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean PRN_Alignment(int align) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(align);
                    // align is sent unchanged, so the implementation sees the same value the
                    // caller passed.
                    mRemote.transact(TRANSACTION_PRN_Alignment, data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean PRN_GetPaperStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The paper state comes back only as 0 or nonzero, so any finer status from
                    // the service collapses to true or false here.
                    mRemote.transact(TRANSACTION_PRN_GetPaperStatus, data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean PRN_Print(String bytes, String charset, boolean isAutoNl) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Text, then charset, then the flag as 1 or 0. For example, PRN_Print(s, cs,
                    // true) sends s, cs, 1, and onTransact decodes the 1 back to true.
                    data.writeString(bytes);
                    data.writeString(charset);
                    data.writeInt(isAutoNl?1:0);
                    mRemote.transact(TRANSACTION_PRN_Print, data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean PRN_SetDensity(int pos) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // pos is the single int the SetDensity case reads after the token.
                    data.writeInt(pos);
                    mRemote.transact(TRANSACTION_PRN_SetDensity, data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean PRN_Hex(byte[] cmd) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null cmd is written as a null array and arrives at the implementation as
                    // null.
                    data.writeByteArray(cmd);
                    mRemote.transact(TRANSACTION_PRN_Hex, data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean PRN_SetBaudrate(int baudrate) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // baudrate is a single int here, unlike PRN_OpenCOM, which also sends a device
                    // string before it.
                    _data.writeInt(baudrate);
                    mRemote.transact(TRANSACTION_PRN_SetBaudrate, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean PRN_SetCodePage(int codepage) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // codepage is forwarded unchanged as one int.
                    _data.writeInt(codepage);
                    mRemote.transact(TRANSACTION_PRN_SetCodePage, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean PRN_SetCharacter(int s) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // s is forwarded unchanged as one int, matching the single readInt in the
                    // SetCharacter case.
                    _data.writeInt(s);
                    mRemote.transact(TRANSACTION_PRN_SetCharacter, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean PRN_OpenDrw() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends only the token; the result is decoded with the same nonzero-means-true
                    // rule as the other boolean calls.
                    mRemote.transact(TRANSACTION_PRN_OpenDrw, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean PRN_GetDrw() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Like PRN_OpenDrw, this has no payload, and only the code distinguishes it on
                    // the service side.
                    mRemote.transact(TRANSACTION_PRN_GetDrw, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
