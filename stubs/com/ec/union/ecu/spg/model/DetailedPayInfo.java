// Stand-in for the host SDK's pay request: the JSON that the host hands in.
package com.ec.union.ecu.spg.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailedPayInfo {

    private final JSONObject json;

    public DetailedPayInfo(JSONObject json) {
        this.json = json;
    }

    public String getPlatOrderId() throws JSONException {
        return json.getString("platOrderId");
    }

    public String getCpOrderId() {
        return json.optString("cpOrderId");
    }

    public String getPayResultNotifyUrl() {
        return json.optString("payResultNotifyUrl");
    }

    public String getProductName() {
        return json.optString("productName");
    }

    public String getProductPrice() {
        return json.optString("productPrice");
    }

    public String getJsonString() {
        return json.toString();
    }
}
