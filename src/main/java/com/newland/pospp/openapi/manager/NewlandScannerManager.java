/*
 * Adapts a scanner service binder to the scanner manager API, and hands out objects for individual
 * scanners. Scan requests and scanner-list requests wrap the remote call in a Task carrying the
 * caller's callback, pass it to background, and forward each listener result unchanged. getScanner
 * fetches a binder for one scanner and picks the accessory or the basic stub from the identify's
 * type. It then wraps that stub in NewlandScanner, whose scan uses the same background path while
 * its other calls go straight to the wrapped scanner. The service proxy is the only state, and it
 * is set once in the constructor.
 */
package com.newland.pospp.openapi.manager;

import android.os.IBinder;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.AccessoryCmd;
import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.ScannerContext;
import com.newland.pospp.openapi.model.ScannerIdentify;
import com.newland.pospp.openapi.model.ScannerType;
import com.newland.pospp.openapi.services.AccessoryScannerStub;
import com.newland.pospp.openapi.services.IAccessoryScanner;
import com.newland.pospp.openapi.services.INewlandScanListener;
import com.newland.pospp.openapi.services.INewlandScannerService;
import com.newland.pospp.openapi.services.INewlandSupportScannersListener;
import com.newland.pospp.openapi.services.IScanner;
import com.newland.pospp.openapi.services.ScannerStub;

import java.util.List;

public class NewlandScannerManager extends AbstractServiceManager implements INewlandScannerManager {

    /**
     * The package-qualified name of the remote INewlandScannerService interface that this manager
     * wraps.
     */
    public static final String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandScannerService";

    /**
     * The proxy set once in the constructor; it is shared by every Task and by getScanner.
     */
    private INewlandScannerService service;

    public static INewlandScannerManager newInstance(IBinder service) {
        return new NewlandScannerManager(service);
    }

    private NewlandScannerManager(IBinder service) {
        this.service = INewlandScannerService.Stub.asInterface(service);
    }

    @Override
    public void scan(INewlandScanCallback callback) {
        // A null ScannerContext is passed on to the service unchanged.
        this.scan(null, callback);
    }

    @Override
    public void scan(final ScannerContext context, INewlandScanCallback callback) {
        // A null callback means the scan is never started, since its result could not be
        // delivered.
        if (callback != null) {
            background(new Task<INewlandScanCallback>(callback) {
                @Override
                public void execute(final INewlandScanCallback callback) throws RemoteException {
                    // The decoded content or the error comes back through this binder stub and is
                    // passed straight to the caller's callback.
                    service.scan(context, new INewlandScanListener.Stub() {

                        @Override
                        public void onSuccess(String content) {
                            callback.onSuccess(content);
                        }

                        @Override
                        public void onError(NewlandError error) {
                            callback.onError(error);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void stop() {
        // No result is delivered here, so the Task carries a null callback and execute ignores it.
        background(new Task<ICallback>(null) {
            @Override
            void execute(ICallback callback) throws RemoteException {
                service.stop();
            }
        });
    }

    @Override
    public void getSupportScanners(final INewlandSupportScannersCallback callback) {
        // As with scan, a null callback means the service is not asked for the list.
        if (callback != null) {
            background(new Task<INewlandSupportScannersCallback>(callback) {
                @Override
                public void execute(final INewlandSupportScannersCallback callback) throws RemoteException {
                    service.getSupportScanners(new INewlandSupportScannersListener.Stub() {

                        @Override
                        public void onSuccess(List<ScannerIdentify> infos) {
                            callback.onSuccess(infos);
                        }

                        @Override
                        public void onError(NewlandError error) {
                            callback.onError(error);
                        }
                    });
                }
            });
        }
    }

    @Override
    public IScanner getScanner(ScannerIdentify identify) {
        // This runs synchronously on the caller's thread, unlike the Task-based calls above.
        IBinder binder = service.getScanner(identify);
        // a null identify selects the default scanner, wrapped as a basic scanner
        IScanner basicScanner = identify != null && identify.getType() == ScannerType.ACCESSORY ? AccessoryScannerStub.asInterface(binder) : ScannerStub.asInterface(binder);
        // The chosen stub is wrapped so that callers get a single object implementing both
        // IScanner and IAccessoryScanner.
        NewlandScanner scanner = new NewlandScanner(basicScanner);
        return scanner;
    }

    @Override
    public IScanner getScanner() {
        // Delegates with a null identify, which takes the ScannerStub branch above.
        return getScanner(null);
    }

    @Override
    public ServiceManagerType type() {
        return ServiceManagerType.SCANNER;
    }

    /**
     * This is an inner class, not a static one, so its scan can use the enclosing manager's
     * background. Accessory-only calls check at run time whether the wrapped scanner supports
     * them.
     */
    private class NewlandScanner implements IScanner, IAccessoryScanner {

        /**
         * This is either an AccessoryScannerStub or a ScannerStub result, depending on the
         * identify's type.
         */
        private final IScanner mScanner;

        private NewlandScanner(IScanner scanner) {
            this.mScanner = scanner;
        }

        @Override
        public void scan(INewlandScanListener callback) {
            this.scan(null, callback);
        }

        @Override
        public void scan(final ScannerContext context, final INewlandScanListener listener) {
            // This adapts the caller's listener to the callback type that Task needs, so results
            // end up back in the listener.
            INewlandScanCallback callback = new INewlandScanCallback() {
                @Override
                public void onSuccess(String content) {
                    listener.onSuccess(content);
                }

                @Override
                public void onError(NewlandError error) {
                    listener.onError(error);
                }
            };
            // The scan is routed through background, while stop and the getters below call
            // mScanner directly on the caller's thread.
            background(new Task<INewlandScanCallback>(callback) {
                @Override
                public void execute(final INewlandScanCallback callback) {
                    NewlandScanner.this.mScanner.scan(context, new INewlandScanListener.Stub() {

                        @Override
                        public void onSuccess(String content) {
                            callback.onSuccess(content);
                        }

                        @Override
                        public void onError(NewlandError error) {
                            callback.onError(error);
                        }
                    });
                }
            });
        }

        @Override
        public void stop() {
            // Forwarded directly with no Task, so it does not wait behind a scan queued through
            // background.
            mScanner.stop();
        }

        @Override
        public void setCameraLight(boolean cameraLight) {
            mScanner.setCameraLight(cameraLight);
        }

        @Override
        public ScannerType getScannerType() {
            return mScanner.getScannerType();
        }

        @Override
        public String getDescription() {
            return mScanner.getDescription();
        }

        @Override
        public boolean setAmount(String amount) {
            // Returns false when the wrapped scanner is a basic one. The && stops before the cast,
            // so no ClassCastException can occur.
            return (mScanner instanceof IAccessoryScanner) && ((IAccessoryScanner) mScanner).setAmount(amount);
        }

        @Override
        public String getSN() {
            // Returns null for a basic scanner; the accessory-only getters below follow the same
            // rule.
            return (mScanner instanceof IAccessoryScanner) ? ((IAccessoryScanner) mScanner).getSN() : null;
        }

        @Override
        public String getPN() {
            return (mScanner instanceof IAccessoryScanner) ? ((IAccessoryScanner) mScanner).getPN() : null;
        }

        @Override
        public String getCSN() {
            return (mScanner instanceof IAccessoryScanner) ? ((IAccessoryScanner) mScanner).getCSN() : null;
        }

        @Override
        public boolean setCSN(String csn) {
            return (mScanner instanceof IAccessoryScanner) && ((IAccessoryScanner) mScanner).setCSN(csn);
        }

        @Override
        public String getPID() {
            return (mScanner instanceof IAccessoryScanner) ? ((IAccessoryScanner) mScanner).getPID() : null;
        }

        @Override
        public String getVID() {
            return (mScanner instanceof IAccessoryScanner) ? ((IAccessoryScanner) mScanner).getVID() : null;
        }

        @Override
        public String getAppVersion() {
            return (mScanner instanceof IAccessoryScanner) ? ((IAccessoryScanner) mScanner).getAppVersion() : null;
        }

        @Override
        public String getMasterVersion() {
            return (mScanner instanceof IAccessoryScanner) ? ((IAccessoryScanner) mScanner).getMasterVersion() : null;
        }

        @Override
        public String getBootVersion() {
            return (mScanner instanceof IAccessoryScanner) ? ((IAccessoryScanner) mScanner).getBootVersion() : null;
        }

        @Override
        public boolean setLED(boolean status) {
            // For each boolean accessory setter, false can mean either that the scanner is not an
            // accessory or that the accessory itself reported failure.
            return (mScanner instanceof IAccessoryScanner) && ((IAccessoryScanner) mScanner).setLED(status);
        }

        @Override
        public boolean setVolume(int volume) {
            return (mScanner instanceof IAccessoryScanner) && ((IAccessoryScanner) mScanner).setVolume(volume);
        }

        @Override
        public boolean setVoice(String param) {
            return (mScanner instanceof IAccessoryScanner) && ((IAccessoryScanner) mScanner).setVoice(param);
        }

        @Override
        public boolean setEndWithEnter(boolean enable) {
            return (mScanner instanceof IAccessoryScanner) && ((IAccessoryScanner) mScanner).setEndWithEnter(enable);
        }

        @Override
        public boolean setPrefix(String prefix) {
            return (mScanner instanceof IAccessoryScanner) && ((IAccessoryScanner) mScanner).setPrefix(prefix);
        }

        @Override
        public boolean setSuffix(String suffix) {
            return (mScanner instanceof IAccessoryScanner) && ((IAccessoryScanner) mScanner).setSuffix(suffix);
        }

        @Override
        public boolean setPrompt(String prompt) {
            return (mScanner instanceof IAccessoryScanner) && ((IAccessoryScanner) mScanner).setPrompt(prompt);
        }

        @Override
        public boolean setEnable(boolean status) {
            return (mScanner instanceof IAccessoryScanner) && ((IAccessoryScanner) mScanner).setEnable(status);
        }

        @Override
        public boolean execute(AccessoryCmd cmd) {
            // This is the IAccessoryScanner command method, not the execute of a Task. It too
            // returns false for a basic scanner.
            return (mScanner instanceof IAccessoryScanner) && ((IAccessoryScanner) mScanner).execute(cmd);
        }
    }
}
