/*
 * Uses the context saved by init to list the package names of non-system installed apps and to
 * open a store page through a market: URI.
 */
package com.game.pop;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.List;

public class TaskHelper
{
    private static Context _context;
    
    public static void init(Context context)
    {
        _context = context;
    }
    
    /**
     * Joins names with a trailing comma, so two apps give "a.b,c.d," and none gives "".
     */
    public static String getInstalledAppList(){
		String installList="";
		PackageManager manager = _context.getPackageManager();
		List<PackageInfo> installedPackages = manager.getInstalledPackages(0);  
		for (int i = 0; i < installedPackages.size(); i++) {  
			PackageInfo pkg = installedPackages.get(i);
			if(!isSystemPackage(pkg)){
				installList=installList+pkg.packageName+",";
			}
		} 
		return installList;
	}
    
    private static boolean isSystemPackage(PackageInfo pkgInfo) {
		// True when the FLAG_SYSTEM bit is set in the app's flags.
		return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}
	
    public static void download(String id, String ref) {
		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(getMarketUri(id, ref)));
		_context.startActivity(intent); 
    }

	private static String getMarketUri(String id, String ref) {  
	   return "market://details?id=" + id + ref;
	}
}
