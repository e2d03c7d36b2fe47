/*
 * Reads magnetic stripe track data by delegating to INewlandCardReaderManager. readTrackData
 * starts a swiper-only search with the caller's timeout. Once a card is found, a background Task
 * gets the IMagCardReader, reads the track list and passes up to three tracks to the callback.
 * Search errors are forwarded to the callback unchanged.
 */
package com.newland.pospp.openapi.manager;

import android.os.RemoteException;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.cardreader.ReaderType;
import com.newland.pospp.openapi.model.cardreader.SearchRule;
import com.newland.pospp.openapi.services.IMagCardReader;

import java.util.List;

/**
 * 磁卡操作接口实现类
 */
final class NewlandMagCardReaderManager extends AbstractServiceManager implements INewlandMagCardReaderManager {
    /**
     * Card reader manager used both for the search and to obtain the reader.
     */
    private INewlandCardReaderManager manager;

    public static INewlandMagCardReaderManager newInstance(INewlandCardReaderManager manager) {
        return new NewlandMagCardReaderManager(manager);
    }


    private NewlandMagCardReaderManager(INewlandCardReaderManager manager) {

        this.manager = manager;
    }

    @Override
    public void readTrackData(long timeout, final INewlandTrackDataCallback callback) {
        // The timeout is checked first, on the calling thread, so a bad timeout throws even when
        // the callback is null.
        if (timeout <= 0) {
            throw new IllegalArgumentException("timeout must > 0");
        }

        // A null callback means no search is started.
        if (callback != null) {
            ReaderType[] types = new ReaderType[]{ReaderType.SWIPER};
            manager.openCardReader(types, SearchRule.NORMAL, timeout, new INewlandOpenReaderCallback() {
                @Override
                public void onSuccess(final ReaderType readerType) {

                    background(new Task<INewlandTrackDataCallback>(callback) {
                        @Override
                        void execute(INewlandTrackDataCallback callback) throws RemoteException {
                            // The cast holds because the search only listed SWIPER, and
                            // getCardReader maps SWIPER to IMagCardReader.
                            IMagCardReader magCardReader = (IMagCardReader) manager.getCardReader(readerType);

                            try {
                                List<byte[]> dataList = magCardReader.readTrackData();
                                // count clamps the lookups below. With two entries, tracks one and
                                // two are set and three is null. A null or empty list gives three
                                // nulls, and entries past the third are ignored.
                                int count = 0;
                                if (dataList != null) {
                                    count = dataList.size();
                                }

                                final byte[] one = count > 0 ? dataList.get(0) : null;
                                final byte[] two = count > 1 ? dataList.get(1) : null;
                                final byte[] three = count > 2 ? dataList.get(2) : null;
                                callback.onSuccess(one, two, three);
                            } catch (IllegalArgumentException argument) {
                                callback.onError(new NewlandError(5126, argument));
                            }

                        }
                    });

                }

                @Override
                public void onError(NewlandError error) {
                    callback.onError(error);
                }
            });
        }
    }

    @Override
    public ServiceManagerType type() {
        // Shares the CARD_READER type with the card reader manager it builds on.
        return ServiceManagerType.CARD_READER;
    }


}
