// Stand-in for the host SDK's pay result listener.
package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.PaymentResultInfo;

public interface IECEPayResultListener {

    void onSuccess(PaymentResultInfo paymentResultInfo);

    void onFailure(String msg);
}
