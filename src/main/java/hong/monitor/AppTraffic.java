/*
 * Holds one app's traffic record (name, package, icon and upload/download byte counts), with
 * whole-megabyte figures derived each time a byte count is set. The MB getters read only those
 * derived fields.
 */
package hong.monitor;

import android.graphics.drawable.Drawable;
import android.util.Log;

public class AppTraffic {
    private String appName;
    private String packageName;
    private Drawable icon;
    private long uploadBytes; //上传流量, 以字节为单位
    private long downloadBytes; //下载流量, 以字节为单位
    private long uploadMB;
    private long downloadMB;
    public void setPackageName(String packageName){this.packageName=packageName;}
    /**
     * Each byte setter also recomputes its MB field with two 10-bit shifts, which divides by 1024
     * twice and drops the remainder: 5,500,000 bytes gives 5371, then 5 MB.
     */
    public void setUploadBytes(long p){
        this.uploadBytes=p;
        //换算为MB
        uploadMB = uploadBytes >> 10 >> 10;

        Log.i("LCHD","上传MB = "+ uploadMB +"    "+uploadBytes/1024/1024);;
    }
    public void setDownloadBytes(long p){
        this.downloadBytes=p;
        //换算为MB
        downloadMB = downloadBytes >> 10 >> 10;
        Log.i("LCHD","下载MB = "+ downloadMB +"    "+downloadBytes/1024/1024);;
    }
    public void setIcon(Drawable icon){this.icon=icon;}
    public void setAppName(String appName){this.appName=appName;}

    public long getUploadBytes(){return uploadBytes;}
    public long getDownloadBytes(){return downloadBytes;}
    public String getAppName(){return appName;}

    public long getUploadMB(){return uploadMB;  }
    public long getDownloadMB(){return downloadMB;  }


}
