// Stand-in for Google Play Billing's purchase, whose library is not served here: made from the
// purchase JSON (and its signature) that the store returns.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase
{
    private final JSONObject json;

    /**
     * The signature is dropped here, while the library's Purchase keeps it for getSignature.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException
    {
        json = new JSONObject(jsonPurchaseInfo);
    }

    public String getOrderId()
    {
        return json.optString("orderId");
    }

    public String getSku()
    {
        return json.optString("productId");
    }
}
