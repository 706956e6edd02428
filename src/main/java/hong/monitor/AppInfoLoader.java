/*
 * Builds an AppInfo for one installed package by scanning the installed-package list for an exact
 * name match, then filling in its icon, label and the network bytes counted for its UID; if
 * nothing matches, a blank AppInfo comes back.
 */
package hong.monitor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class AppInfoLoader {
    
    public static AppInfo loadAppInfo(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> allApps = pm.getInstalledPackages(
                PackageManager.GET_PERMISSIONS);
        AppInfo dataEntity = new AppInfo();
        
        for(PackageInfo packageInfo : allApps) {
            String packName = packageInfo.packageName;
            // Extra diagnostic logging, only for packages whose name contains this text.
            if (packName.contains("selterel")) 
            Log.i("LCHD", "app名字 111= "+packName + "   "+packageName+"   "+(packName.equals(packageName)));
            // Needs an exact, case-sensitive match; any other package is skipped.
            if(TextUtils.isEmpty(packName) 
                    || !packName.equals(packageName)) continue;
            
            Log.i("LCHD", "app名字 222= "+packName);
            
            dataEntity.setPackageName(packageInfo.packageName);
            dataEntity.setIcon(packageInfo.applicationInfo.loadIcon(pm));
            dataEntity.setAppName(packageInfo.applicationInfo.loadLabel(pm).toString());
            // 根据UID获取用户产生的流量    
            int uid = packageInfo.applicationInfo.uid;
            Log.i("LCHD", "app名字 333 =  uid = "+uid);
            // TrafficStats counts are per UID since boot, so apps sharing a UID share these
            // totals.
            dataEntity.setRxBytes(TrafficStats.getUidRxBytes(uid));
            dataEntity.setTxBytes(TrafficStats.getUidTxBytes(uid));
            
            break;
        }
        
        // Never null: with no match the fields keep their defaults.
        return dataEntity;
    }

}
