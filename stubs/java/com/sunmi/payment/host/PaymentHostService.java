// Stands in for the Sunmi payment app (package com.sunmi.payment, action
// sunmi.payment.action.entry.aidl), which takes no payment here: it keeps each request it gets.
package com.sunmi.payment.host;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sunmi.payment.PaymentAidlInterface;

import java.util.ArrayList;
import java.util.List;

public class PaymentHostService extends Service {

    private final List<String> requests = new ArrayList<>();

    private final PaymentAidlInterface.Stub binder = new PaymentAidlInterface.Stub() {
        @Override
        public void call(String jsonParamMap) {
            requests.add(jsonParamMap);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public List<String> getRequests() {
        return requests;
    }
}
