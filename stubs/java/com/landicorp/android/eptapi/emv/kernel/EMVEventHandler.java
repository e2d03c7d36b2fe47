// Stands in for the Landi terminal SDK (eptapi): the app's handler of EMV kernel events.
package com.landicorp.android.eptapi.emv.kernel;

import com.landicorp.android.eptapi.emv.process.data.CAPKey;
import com.landicorp.android.eptapi.emv.process.data.CVMData;
import com.landicorp.android.eptapi.emv.process.data.CandidateAIDInfo;
import com.landicorp.android.eptapi.emv.process.data.FinalSelectData;
import com.landicorp.android.eptapi.emv.process.data.RecordData;
import com.landicorp.android.eptapi.emv.process.data.TransactionData;
import com.landicorp.android.eptapi.emv.process.data.VerifyOfflinePinResult;

import java.util.List;

public interface EMVEventHandler {

    void onWaitCard(int flag);

    void onAppSelection(boolean reselect, List<CandidateAIDInfo> candidates, byte[] selectedAid);

    void onFinalSelect(FinalSelectData data);

    void onReadRecord(RecordData data);

    void onCardHolderVerify(CVMData data);

    void onOnlineProcess(TransactionData data);

    void onEndProcess(int result, TransactionData data);

    void onSendOut(int ins, byte[] data);

    void onObtain(int ins, byte[] data);

    VerifyOfflinePinResult onVerifyOfflinePin(int flag, byte[] random, CAPKey key);
}
