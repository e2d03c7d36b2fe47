/*
 * Performs M1 card block read, write, increment and decrement on top of an
 * INewlandCardReaderManager instead of its own binder. Each operation first starts an RF-only
 * search with the NORMAL rule and a 60000 timeout. Once a card is found, a background Task fetches
 * the RF reader, powers on the M1 card, and authenticates the target block with the caller's key
 * and the card serial number. It then runs the operation and powers off. Search errors reach the
 * caller unchanged. Failures before the reader is ready give 4101, and write, increment and
 * decrement report failures during the operation as 4102.
 */
package com.newland.pospp.openapi.manager;

import android.os.RemoteException;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.cardreader.RFResult;
import com.newland.pospp.openapi.model.cardreader.ReaderType;
import com.newland.pospp.openapi.model.cardreader.SearchRule;
import com.newland.pospp.openapi.services.IRFCardReader;

public final class NewlandM1CardReaderManager extends AbstractServiceManager implements INewlandM1CardReaderManager {
    /**
     * Used both as the card search timeout and as the M1 power-on timeout.
     */
    private final static long TIME_OUT = 60000;

    /**
     * Card reader manager shared by every operation here, for both the search and reader lookup.
     */
    private INewlandCardReaderManager manager;

    public static INewlandM1CardReaderManager newInstance(INewlandCardReaderManager manager) {
        return new NewlandM1CardReaderManager(manager);
    }


    private NewlandM1CardReaderManager(INewlandCardReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void readDataBlock(final int blockNo, final byte[] key, final INewlandBlockDataCallback callback) {
        // The search is restricted to RF_READER, so the type reported on success is the one passed
        // to getCardReader.
        manager.openCardReader(new ReaderType[]{ReaderType.RF_READER}, SearchRule.NORMAL, TIME_OUT, new INewlandOpenReaderCallback() {
            @Override
            public void onSuccess(final ReaderType type) {
                background(new Task<INewlandBlockDataCallback>(callback) {
                    @Override
                    void execute(INewlandBlockDataCallback callback) {
                        try {
                            // A null reader means power-on returned no result. That case is
                            // reported as 4101 without a cause.
                            IRFCardReader reader = getCardReader(type, blockNo, key);
                            if (reader != null) {
                                byte[] data = reader.readDataBlock(blockNo);
                                reader.powerOff();
                                callback.onSuccess(data);
                            } else {
                                callback.onError(new NewlandError(4101));
                            }
                        } catch (Exception e) {
                            // Every exception in this block maps to 4101 with the cause attached.
                            // That includes one thrown by readDataBlock itself, so read failures
                            // are not split into 4101 and 4102.
                            callback.onError(new NewlandError(4101, e));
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

    @Override
    public void writeDataBlock(final byte[] data, final int blockNo, final byte[] key, final INewlandCallback callback) {
        manager.openCardReader(new ReaderType[]{ReaderType.RF_READER}, SearchRule.NORMAL, TIME_OUT, new INewlandOpenReaderCallback() {
            @Override
            public void onSuccess(final ReaderType type) {
                background(new Task<INewlandCallback>(callback) {
                    @Override
                    void execute(INewlandCallback callback) {
                        IRFCardReader reader;
                        try {
                            // Getting the reader is wrapped separately. Failures before a reader
                            // exists end as 4101 and return, while failures after it exists are
                            // reported as 4102.
                            reader = getCardReader(type, blockNo, key);
                        } catch (Exception e) {
                            callback.onError(new NewlandError(4101, e));
                            return;
                        }
                        if (reader != null) {
                            try {
                                reader.writeDataBlock(data, blockNo);
                                reader.powerOff();
                                callback.onSuccess();
                            } catch (Exception e) {
                                // The card is powered off before the error is reported. A
                                // RemoteException from powerOff is ignored so that the caller sees
                                // the original operation failure.
                                try {
                                    reader.powerOff();
                                } catch (RemoteException ignored) {
                                }
                                callback.onError(new NewlandError(4102, e));
                            }
                        } else {
                            callback.onError(new NewlandError(4101));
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

    @Override
    public void decrementOperation(final byte[] data, final int blockNo, final byte[] key, final INewlandCallback callback) {
        manager.openCardReader(new ReaderType[]{ReaderType.RF_READER}, SearchRule.NORMAL, TIME_OUT, new INewlandOpenReaderCallback() {
            @Override
            public void onSuccess(final ReaderType type) {
                background(new Task<INewlandCallback>(callback) {
                    @Override
                    void execute(INewlandCallback callback) {
                        IRFCardReader reader;
                        try {
                            reader = getCardReader(type, blockNo, key);
                        } catch (Exception e) {
                            callback.onError(new NewlandError(4101, e));
                            return;
                        }
                        if (reader != null) {
                            try {
                                // Same lock-step as the write path: operate, power off, then
                                // report success. Any failure in between powers off and reports
                                // 4102.
                                reader.decrementOperation(data, blockNo);
                                reader.powerOff();
                                callback.onSuccess();
                            } catch (Exception e) {
                                try {
                                    reader.powerOff();
                                } catch (RemoteException ignored) {
                                }
                                callback.onError(new NewlandError(4102, e));
                            }
                        } else {
                            callback.onError(new NewlandError(4101));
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

    @Override
    public void incrementOperation(final byte[] data, final int blockNo, final byte[] key, final INewlandCallback callback) {
        manager.openCardReader(new ReaderType[]{ReaderType.RF_READER}, SearchRule.NORMAL, TIME_OUT, new INewlandOpenReaderCallback() {
            @Override
            public void onSuccess(final ReaderType type) {
                background(new Task<INewlandCallback>(callback) {
                    @Override
                    void execute(INewlandCallback callback) {
                        IRFCardReader reader;
                        try {
                            reader = getCardReader(type, blockNo, key);
                        } catch (Exception e) {
                            callback.onError(new NewlandError(4101, e));
                            return;
                        }
                        if (reader != null) {
                            try {
                                // Mirrors decrementOperation, with the service's increment call in
                                // its place.
                                reader.incrementOperation(data, blockNo);
                                reader.powerOff();
                                callback.onSuccess();
                            } catch (Exception e) {
                                try {
                                    reader.powerOff();
                                } catch (RemoteException ignored) {
                                }
                                callback.onError(new NewlandError(4102, e));
                            }
                        } else {
                            callback.onError(new NewlandError(4101));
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

    @Override
    public ServiceManagerType type() {
        // Reports CARD_READER, the same type as the underlying card reader manager.
        return ServiceManagerType.CARD_READER;
    }

    /**
     * Returns a reader that is powered on and authenticated for blockNo, or null if the card did
     * not power on. Exceptions propagate to the caller, which maps them to 4101. For example, a
     * null reader from a failed lookup fails at the power-on call and is caught there.
     */
    private IRFCardReader getCardReader(ReaderType type, int blockNo, byte[] key) throws Exception {
        IRFCardReader reader = manager.getCardReader(type);

        // A null RFResult is treated as no card powered, so the method returns null.
        RFResult rfResult = reader.powerOnM1Card(null, TIME_OUT);
        if (rfResult != null) {
            byte[] uid = rfResult.getCardSerialNo();
            // Authentication uses the serial number just read from the card together with the
            // caller's key for this block. A failure here throws, and the card stays powered on.
            reader.authenticateByExtendKey(null, uid, blockNo, key);
        } else {
            reader = null;
        }

        return reader;
    }

}
