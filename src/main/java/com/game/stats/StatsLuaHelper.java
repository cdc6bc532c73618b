/*
 * Receives analytics calls from the script side as a function name plus a JSON string and routes
 * each name to a private handler. Each JSON handler parses the string into a JSONObject, reads
 * fields with optString and converts them with Integer.parseInt or Boolean.valueOf. init stores
 * the activity in a public static field. logPay reads a purchase's order id and SKU and looks the
 * SKU up in a price table from AppsFlyerHelper.
 */
package com.game.stats;

import com.android.billingclient.api.Purchase;
import com.game.pop.AppsFlyerHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class StatsLuaHelper {
    public static Cocos2dxActivity _activity;

    public static void init(Cocos2dxActivity activity)
    {
        _activity = activity;
    }

    /**
     * Returns early when AppsFlyerHelper.getPriceItem() returns null.
     */
    public static void logPay(Purchase data)
    {
        String orderId = data.getOrderId();
        String productId = data.getSku();

        JSONObject jsonObject = AppsFlyerHelper.getPriceItem();
        if (jsonObject == null) return;

        // A SKU missing from the table makes optString return "", and parseInt("") throws
        // NumberFormatException, which propagates to the caller.
        int price = Integer.parseInt(jsonObject.optString(productId));
    }

    /**
     * Names are matched exactly and case-sensitively, and unknown names are ignored. A null
     * strFunc throws NullPointerException.
     */
    public static void log(String strFunc, String strDic) {
        if (strFunc.equals("setDataVersion")) {
            setDataVersion(strDic);
        } else if (strFunc.equals("setCurrentLevel")) {
            setCurrentLevel(strDic);
        } else if (strFunc.equals("logLevelEnd")) {
            levelEnd(strDic);
        } else if (strFunc.equals("logItemGet")) {
            logItemGet(strDic);
        } else if (strFunc.equals("logItemUse")) {
            logItemUse(strDic);
        } else if (strFunc.equals("logCrystalGet")) {
            logCrystalGet(strDic);
        } else if (strFunc.equals("logCrystalCost")) {
            logCrystalCost(strDic);
        } else if (strFunc.equals("logCustomNumberEvent")) {
            logCustomNumberEvent(strDic);
        } else if (strFunc.equals("logCustomCountEvent")) {
            logCustomCountEvent(strDic);
        } else if (strFunc.equals("logReachLevelTotalTime")) {
            logReachLevelTotalTime(strDic);
        } else if (strFunc.equals("setIsPay")) {
            // Boolean.valueOf gives true only for "true" in any case; every other string,
            // including null, gives false.
            setIsPay(Boolean.valueOf(strDic));
        }
    }

    private static void setIsPay(boolean isPay) {
    }

    private static void setCurrentLevel(String data)
    {
    }
    private static void setDataVersion(String data)
    {
    }

    private static void levelEnd(String data) {
        // Only malformed JSON raises JSONException here, since the opt readers do not throw; it is
        // printed and swallowed.
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString turns a JSON number 3 into "3", so fields may be numbers or numeric
            // strings. A missing key yields "", and a value like "1.5" also fails; either way
            // parseInt throws NumberFormatException, which this catch does not cover.
            int i_level                     = Integer.parseInt(jsonObject.optString("level"));
            // A missing "success" gives "", so the value is false rather than an error.
            Boolean bol_success             = Boolean.valueOf(jsonObject.optString("success"));
            int i_playTimeInSec             = Integer.parseInt(jsonObject.optString("playTimeInSec"));
            // optBoolean accepts true or the string "true" and defaults to false when the key is
            // absent.
            boolean b_isMoveAdded           = jsonObject.optBoolean("isMoveAdded");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void logItemGet(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);

            int i_level         = Integer.parseInt(jsonObject.optString("level"));
            int i_itemId        = Integer.parseInt(jsonObject.optString("itemId"));
            int i_count         = Integer.parseInt(jsonObject.optString("count"));
            // All four keys must hold integers, or the NumberFormatException escapes to log's
            // caller.
            int i_source        = Integer.parseInt(jsonObject.optString("source"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    private static void logItemUse(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);

            int i_level         = Integer.parseInt(jsonObject.optString("level"));
            int i_itemId        = Integer.parseInt(jsonObject.optString("itemId"));
            // Same parsing as logItemGet but without a "source" key.
            int i_count         = Integer.parseInt(jsonObject.optString("count"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    private static void logCrystalGet(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);

            int i_level             = Integer.parseInt(jsonObject.optString("level"));
            int i_currencyId        = Integer.parseInt(jsonObject.optString("currencyId"));
            int i_count             = Integer.parseInt(jsonObject.optString("count"));
            // Reads the "source" key into i_itemId.
            int i_itemId            = Integer.parseInt(jsonObject.optString("source"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private static void logCrystalCost(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);

            int i_level             = Integer.parseInt(jsonObject.optString("level"));
            int i_currencyId        = Integer.parseInt(jsonObject.optString("currencyId"));
            int i_count             = Integer.parseInt(jsonObject.optString("count"));
            // Reads the "target" key into i_itemId, in place of the "source" key used by
            // logCrystalGet.
            int i_itemId            = Integer.parseInt(jsonObject.optString("target"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private static void logCustomNumberEvent(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);

            int i_level             = Integer.parseInt(jsonObject.optString("level"));
            int i_category          = Integer.parseInt(jsonObject.optString("category"));
            int i_action            = Integer.parseInt(jsonObject.optString("action"));
            // For {"level":5,"category":2,"action":1,"eventValue":40}, each field parses to its
            // int.
            int i_eventValue        = Integer.parseInt(jsonObject.optString("eventValue"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private static void logCustomCountEvent(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);

            int i_level             = Integer.parseInt(jsonObject.optString("level"));
            int i_category          = Integer.parseInt(jsonObject.optString("category"));
            // Reads no "action" key, unlike logCustomNumberEvent.
            int i_eventValue        = Integer.parseInt(jsonObject.optString("eventValue"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private static void logReachLevelTotalTime(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Both keys are required, and values follow the same integer parsing rules as
            // levelEnd.
            int i_level             = Integer.parseInt(jsonObject.optString("level")); // 第几关
            int i_totalTimeInSec    = Integer.parseInt(jsonObject.optString("totalTimeInSec")); // 游戏总耗时

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
