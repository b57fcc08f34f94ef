// Stand-in for the host SDK's pay result: the paid order's data.
package com.ec.union.ecu.spg.model;

import org.json.JSONObject;

public class PaymentResultInfo {

    private final JSONObject orderData;

    public PaymentResultInfo(JSONObject orderData) {
        this.orderData = orderData;
    }

    @Override
    public String toString() {
        return orderData.toString();
    }
}
