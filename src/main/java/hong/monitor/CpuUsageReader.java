/*
 * Measures overall CPU usage by reading the aggregate "cpu" line of /proc/stat twice, one second
 * apart, and turning the jiffy deltas into a busy percentage. Blocks the calling thread for about
 * a second, and returns 0 on any read or parse failure.
 */
package hong.monitor;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class CpuUsageReader {
    
    /**    
     * 读取CPU信息    
     * cpu  3357 0 4314 1390692 6943 0 47 0 0 0 
    */    
   public static float readCpuUsage() {    
       BufferedReader reader1 = null;    
       BufferedReader reader2 = null;     
       try {    
           reader1 = new BufferedReader(new FileReader("/proc/stat"));   
          
           // 第n次全部cpu使用情况    
           long totalAllTime1 = 0;    
          
           // The line starts "cpu" plus two spaces, so splitting on one space leaves an empty
           // token at index 1 and user time lands at index 2.
           String[] time=reader1.readLine().split(" "); 
           
           long user1 = Long.parseLong(time[2]);
           long nice1 = Long.parseLong(time[3]);
           long system1 =Long.parseLong(time[4]);
           long idle1 = Long.parseLong(time[5]);   // idle1是空闲的时间,单位为jiffies
           long iowait1 =Long.parseLong(time[6]);
           long irq1 =Long.parseLong(time[7]);
           long softirq1 =Long.parseLong(time[8]);
           
           // Sums user, nice, system, idle, iowait, irq and softirq; any later columns are left
           // out of the total.
           totalAllTime1 = user1 + nice1 + system1 + idle1 + iowait1 + irq1 + softirq1;
          
           reader1.close();    
          
           // 第n+1次全部cpu使用情况    
           
           Thread.sleep(1000);     
           // The second sample must follow the sleep so both readings span a known interval.
           reader2 = new BufferedReader(new FileReader("/proc/stat"));   
           String[] time2 = reader2.readLine().split(" ");
           
           
           long user2 = Long.parseLong(time2[2]);
           long nice2 = Long.parseLong(time2[3]);
           long system2 =Long.parseLong(time2[4]);
           long idle2 = Long.parseLong(time2[5]);
           long iowait2 =Long.parseLong(time2[6]);
           long irq2 =Long.parseLong(time2[7]);
           long softirq2 =Long.parseLong(time2[8]);
           
           long totalAllTime2 = user2 + nice2 + system2 + idle2 + iowait2 + irq2 + softirq2;
          
           reader2.close();
            
           long total1 = totalAllTime1;
           long total2 = totalAllTime2;
          
           // Busy share equals total delta minus idle delta, over total delta: total 1000, idle
           // 750 gives 100 × 250 / 1000 = 25.0. With no elapsed jiffies, float 0/0 gives NaN
           // rather than an exception.
           float cpuUsage = 100 * ((float) (total2 - total1 - (idle2 - idle1)) / (total2-total1));

           Log.i("LCHD", "CPU总使用率: "+cpuUsage);
           return cpuUsage;    
       } catch (Exception e) {    
           e.printStackTrace();    
           return 0.0f;    
       }finally{
           // Close failures here are only printed and do not change the value already returned.
           try {
            if(reader2!=null)
                   reader2.close();    
            else if(reader1!=null)
                   reader1.close();
           } catch (IOException e) {
               e.printStackTrace();
           }    
       }
      
   }   
    

}
