/*
 * Schedules one-shot or repeating wake-up alarms that broadcast to AlarmBroadCastReceiver with a
 * title, texts and request code in the extras, cancels them by request code, and passes a string
 * to a retained Lua callback. init must run first, because every method reads the static _context.
 * The request code is the PendingIntent identity, so scheduling again with the same code replaces
 * that alarm and its extras, and cancelAlarm rebuilds a matching intent to find it.
 * setNotificationHandler must come before addNotificationAuto, which runs the callback on the GL
 * thread and then ends the process.
 */
package com.game.pop;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class NotificationHelper
{
    private static Context _context;
    private static AlarmManager _am;
    private static Calendar _calendar;

    /**
     * Lua function handle; 0 means none has been registered, which addNotificationAuto checks with
     * <= 0.
     */
    private static int _addNotificationHandler = 0;
    
    private static final int  WEEKENDS_DISCOUNT = 1;
    private static final int  LIVES_RECOVER = 2;

    public static void init(Context context)
    {
        _context = context;
    }
    
    /**
     * Times are in seconds and are multiplied by 1000L so the product is a long: 86400 gives
     * 86,400,000 ms without int overflow. A repeat time of 0 or less schedules a single alarm.
     */
    public static void addAlarmRepeat(String title, String contentText, String subText, int requestCode, int firstNotificationTime, int repeatNotificationTime) {
    	try
        { 
            _am = (AlarmManager)_context.getSystemService(Context.ALARM_SERVICE);
            _calendar = Calendar.getInstance();
            _calendar.setTimeInMillis(System.currentTimeMillis());

            Intent intent = new Intent(_context, AlarmBroadCastReceiver.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("contenttext", contentText);
            bundle.putString("subtext", subText);
            bundle.putInt("requestCode", requestCode);
            intent.putExtras(bundle);
            // requestCode is both the PendingIntent request code and an extra, so different codes
            // give independent alarms and an equal code updates the pending one's extras.
            PendingIntent sender =  PendingIntent.getBroadcast(_context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            if (repeatNotificationTime <= 0)
            {
                _am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + firstNotificationTime * 1000L, sender);
            }
            else
            {
                _am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + firstNotificationTime * 1000L, repeatNotificationTime * 1000L, sender);
            }
            
            Log.v("闹钟","requestCode = "+requestCode+" 第一次通知时间为 = "+ firstNotificationTime +"秒后; 内容为 "+contentText+" 默认周期为 = "+repeatNotificationTime+" 当前时间 = "+ System.currentTimeMillis());
        }
        catch(Exception e)
        {
            
        }
	}
    
    public static void cancelAlarm(int requestCode)
    {
    	try
        {
    		_am = (AlarmManager)_context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(_context, AlarmBroadCastReceiver.class);
            // This intent has no extras, but extras are not part of PendingIntent matching, so it
            // still matches the alarm scheduled with the same request code.
            PendingIntent sender =  PendingIntent.getBroadcast(_context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            _am.cancel(sender);
        }
        catch(Exception e)
        {
            
        }
    }

    public static void setNotificationHandler(int scriptHandler)
    {
    	try
        {
            _addNotificationHandler = scriptHandler;
            // Retaining keeps the Lua function alive across calls until addNotificationAuto
            // releases it.
            Cocos2dxLuaJavaBridge.retainLuaFunction(scriptHandler);
        }
        catch(Exception e)
        {
            
        }
    }

    public static void addNotificationAuto(final String itemId){
	    try
        {
            ((Cocos2dxActivity)_context).runOnGLThread(new Runnable() {
                public void run() {
                    // With no registered handler, the process ends without calling into Lua.
                    if (_addNotificationHandler <= 0)
                    {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        return;
                    }
                    
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_addNotificationHandler, itemId);
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(_addNotificationHandler);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
        }
        catch(Exception e)
        {
            
        }
    }
}
