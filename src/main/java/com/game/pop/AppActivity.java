/*
 * After the engine activity's own setup, hands this activity to the notification, task and stats
 * helpers, whose static methods the Lua side calls later.
 */
package com.game.pop;

import android.os.Bundle;

import com.game.stats.StatsLuaHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launch activity: hands itself to every helper that the Lua scripts call.
 */
public class AppActivity extends Cocos2dxActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        NotificationHelper.init(this);
        TaskHelper.init(this);
        StatsLuaHelper.init(this);
    }
}
