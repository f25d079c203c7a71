package com.dalvevia.jainrecipesenglish.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's details as the billing service gives them in JSON.
 */
public class SkuDetails {
    private final String mSku, mPrice;

    public SkuDetails(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        mSku = o.getString("productId");
        mPrice = o.getString("price");
    }

    public String getSku() {
        return mSku;
    }

    public String getPrice() {
        return mPrice;
    }
}
