/*
 * Robolectric tests that start AppActivity through its normal lifecycle. They check that the stats
 * helper received it, that the installed app list skips system packages, and that download opens a
 * store link.
 */
package com.game.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.game.stats.StatsLuaHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest
{
    private AppActivity activity;

    @Before
    public void start()
    {
        // setup() drives onCreate through to resume, so the helpers' init calls have run before
        // each test.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void startHandsTheActivityToTheHelpers()
    {
        assertSame(activity, StatsLuaHelper._activity);
    }

    @Test
    public void installedAppListLeavesOutSystemPackages()
    {
        install("com.user.app", 0);
        install("com.system.app", ApplicationInfo.FLAG_SYSTEM);

        String list = TaskHelper.getInstalledAppList();

        // Matching the trailing comma also checks that the list puts a comma after this entry.
        assertTrue(list, list.contains("com.user.app,"));
        assertFalse(list, list.contains("com.system.app"));
    }

    @Test
    public void downloadOpensTheStorePage()
    {
        TaskHelper.download("com.other.game", "&referrer=pop");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The second argument is appended to the details link as given, with no separator added.
        assertEquals("market://details?id=com.other.game&referrer=pop", started.getDataString());
    }

    private void install(String packageName, int flags)
    {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        // Registering with the shadow package manager is what makes the package visible to
        // getInstalledAppList.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }
}
