// Stand-in for the Cocos2d-x engine's activity, a host that is not rebuilt here. No GL view runs,
// so runOnGLThread queues each task to run later, in order, on the main looper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity
{
    public void runOnGLThread(Runnable runnable)
    {
        // The engine queues this on its GL thread, but here it runs only when the main looper is
        // idled.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
