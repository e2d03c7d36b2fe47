/*
 * Adapts the card reader service binder. It can search for a card across a set of reader types,
 * close the reader, list the supported types, and hand out a typed reader interface.
 * openCardReader checks its arguments on the caller's thread and then runs the remote search
 * through background. The other calls are synchronous and absorb RemoteException. The M1 and
 * magnetic-card managers in this package start with openCardReader and call getCardReader with the
 * type reported on success.
 */
package com.newland.pospp.openapi.manager;

import android.os.IBinder;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.cardreader.ReaderType;
import com.newland.pospp.openapi.model.cardreader.SearchRule;
import com.newland.pospp.openapi.services.IICCardReader;
import com.newland.pospp.openapi.services.IMagCardReader;
import com.newland.pospp.openapi.services.INewlandCardReaderService;
import com.newland.pospp.openapi.services.INewlandOpenReaderListener;
import com.newland.pospp.openapi.services.IRFCardReader;
import com.newland.pospp.openapi.services.IReader;

/**
 * 消费者操作接口实现类
 */
final class NewlandCardReaderManager extends AbstractServiceManager implements INewlandCardReaderManager {


    /**
     * 卡片读取器服务描述符
     */
    public static final String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandCardReaderService";

    /**
     * Interface view of the card reader service binder, set once in the constructor.
     */
    private INewlandCardReaderService service;


    public static INewlandCardReaderManager newInstance(IBinder iBinder) {
        return new NewlandCardReaderManager(iBinder);
    }


    private NewlandCardReaderManager(IBinder service) {
        this.service = INewlandCardReaderService.Stub.asInterface(service);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void openCardReader(final ReaderType[] types, final SearchRule rule, final long timeout, final INewlandOpenReaderCallback callback) {

        // These checks throw on the calling thread before any task is queued. For example, a
        // timeout of 0 is rejected, while a timeout of 1 is accepted.
        if (types == null) {
            throw new IllegalArgumentException("types can't null");
        }

        if (rule == null) {
            throw new IllegalArgumentException("rule can't null");
        }

        if (timeout <= 0) {
            throw new IllegalArgumentException("timeout must > 0");
        }

        background(new Task<INewlandOpenReaderCallback>(callback) {
            @Override
            public void execute(final INewlandOpenReaderCallback callback) throws RemoteException {
                // The service reports which reader type found a card, and that type is passed on
                // unchanged.
                service.openCardReader(types, rule, timeout, new INewlandOpenReaderListener.Stub() {
                    @Override
                    public void onSuccess(ReaderType type) {

                        callback.onSuccess(type);
                    }

                    @Override
                    public void onError(NewlandError error) {
                        callback.onError(error);
                    }
                });

            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void closeCardReader() {
        // A RemoteException is only printed, so the caller gets no sign that closing failed.
        try {
            service.closeCardReader();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ReaderType[] getSupportTypes() {
        ReaderType[] types;
        try {
            types = service.getSupportTypes();
        } catch (RemoteException e) {
            // When the remote call fails, the caller receives an empty array instead of an
            // exception. A null returned by the service itself is passed through as is.
            types = new ReaderType[0];
            e.printStackTrace();
        }

        return types;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <T extends IReader> T getCardReader(ReaderType type) {
        // The reader stays null if the remote call throws or if the type is not one of the three
        // handled cases.
        IReader reader = null;
        if (type == null) {
            throw new IllegalArgumentException("type can't null");
        }

        try {
            IBinder binder = service.getCardReader(type);
            // Picks the AIDL interface that matches the requested type to wrap the returned
            // binder. IC maps to IICCardReader, RF to IRFCardReader, and SWIPER to IMagCardReader.
            switch (type) {
                case IC_READER:
                    reader = IICCardReader.Stub.asInterface(binder);
                    break;
                case RF_READER:
                    reader = IRFCardReader.Stub.asInterface(binder);
                    break;
                case SWIPER:
                    reader = IMagCardReader.Stub.asInterface(binder);
                    break;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // The cast to T is unchecked. A caller that assigns the result to the wrong reader
        // interface gets a ClassCastException at its own assignment, not here.
        return (T) reader;
    }

    @Override
    public ServiceManagerType type() {
        // CARD_READER is also the type reported by the M1 and magnetic-card managers.
        return ServiceManagerType.CARD_READER;
    }


}
