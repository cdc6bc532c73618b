/*
 * Holds a single shared JSON price table, replaced whole on every setPriceItem call.
 */
package com.game.pop;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the price table that the Lua side hands over: SKU to a decimal integer string.
 */
public class AppsFlyerHelper
{
    /**
     * Stays null until the first call and after malformed input, so getPriceItem can return null.
     */
    private static JSONObject _priceItem;

    public static JSONObject getPriceItem()
    {
        return _priceItem;
    }

    /**
     * strJson is a JSON object string, e.g. {"coins_100":"99"}; malformed JSON leaves no table.
     */
    public static void setPriceItem(String strJson)
    {
        try
        {
            _priceItem = new JSONObject(strJson);
        }
        catch (JSONException e)
        {
            _priceItem = null;
            e.printStackTrace();
        }
    }
}
