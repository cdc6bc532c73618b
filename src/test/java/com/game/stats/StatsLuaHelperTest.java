/*
 * Tests StatsLuaHelper's event parsing and its purchase logging against the price table in
 * AppsFlyerHelper. AppActivity is started first so the helper has its activity.
 */
package com.game.stats;

import static org.junit.Assert.assertThrows;

import com.android.billingclient.api.Purchase;
import com.game.pop.AppActivity;
import com.game.pop.AppsFlyerHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatsLuaHelperTest
{
    @Before
    public void start()
    {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void logParsesKnownEventsByExactName()
    {
        StatsLuaHelper.log("logLevelEnd", "{\"level\":\"12\",\"success\":\"true\",\"playTimeInSec\":\"95\",\"isMoveAdded\":true}");
        // Event names match exactly. The lower-case name, an unknown name and malformed JSON for a
        // known event all return without throwing.
        StatsLuaHelper.log("logitemget", "{}");
        StatsLuaHelper.log("noSuchEvent", "{}");
        StatsLuaHelper.log("logItemGet", "{oops");

        assertThrows(NumberFormatException.class,
                () -> StatsLuaHelper.log("logItemGet", "{\"level\":\"1\",\"itemId\":\"2\",\"count\":\"3\"}"));
    }

    @Test
    public void logPayReadsThePriceTableHandedOver() throws Exception
    {
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"coins_100\"}", "signature");

        AppsFlyerHelper.setPriceItem("{\"gems_10\":\"199\"}");
        // A table without the bought SKU, coins_100, makes logPay throw NumberFormatException,
        // while a malformed table, left null, does not.
        assertThrows(NumberFormatException.class, () -> StatsLuaHelper.logPay(purchase));

        AppsFlyerHelper.setPriceItem("{malformed");
        StatsLuaHelper.logPay(purchase);

        AppsFlyerHelper.setPriceItem("{\"coins_100\":\"99\"}");
        // With the SKU priced at 99, logPay completes.
        StatsLuaHelper.logPay(purchase);
    }
}
