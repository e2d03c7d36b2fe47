// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.Payment;

public interface INewlandTransactionCallback extends ICallback {
    void onSuccess(Payment payment);
}
