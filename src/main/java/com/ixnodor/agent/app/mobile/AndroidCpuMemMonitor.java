/*
 * Background thread that runs top and parses its output until the output ends. It publishes this
 * process's CPU percent and resident memory in KB to two static atomics, which the crash reporting
 * reads.
 */
package com.ixnodor.agent.app.mobile;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AndroidCpuMemMonitor extends Thread{

	public static AtomicInteger cpuUsedPercent = new AtomicInteger();
	public static AtomicInteger memUsedKB = new AtomicInteger();
	@Override
	public void run() {
		Process p=null;
		BufferedReader in=null;
		try {
			List<String> cmds = new ArrayList<String>();  
			cmds.add( "top");  
			ProcessBuilder pb = new ProcessBuilder(cmds);  
			p = pb.start(); 
			String pid = ""+android.os.Process.myPid();
			in=new BufferedReader(new InputStreamReader(p.getInputStream()));  
			String str=null; 
			// Column positions come from the first line containing CPU% or %CPU; header scanning
			// then stops, and index_mem stays 0 if no RSS column was seen.
			int index_cpu = -1;
			int index_mem = 0;
			while(true)
			{  
				str=in.readLine();  
				if(str==null)
					break;  

				str=str.trim();  
				String[] cut=str.split("\\s+");  
				if(index_cpu == -1)
				{
					for(int i=0;i<cut.length;i++)
					{
						if(cut[i].equals("CPU%") || cut[i].equals("%CPU"))
							index_cpu = i;
						else if(cut[i].equals("RSS"))
							index_mem = i;
					}

				}

				// A row counts only when its first column is this process's pid; e.g. CPU% "12.5%"
				// becomes 12 after the double is truncated, and RSS "23456K" becomes 23456.
				if(index_cpu != -1 && cut[0].equals(pid))
				{
					String cpu = cut[index_cpu].replace("%", "");
					String mem = cut[index_mem].toLowerCase().replace("k", "");

					AndroidCpuMemMonitor.cpuUsedPercent.set((int) Double.parseDouble(cpu));
					AndroidCpuMemMonitor.memUsedKB.set(Integer.parseInt(mem));
				}
			}  
		} catch (Exception e) {
			e.printStackTrace();
		}finally
		{
			try
			{
			if(in!=null)
				in.close();
			if(p!=null)
			{
				// The reader is closed first, then the code waits for top to exit and destroys the
				// process.
				p.waitFor();
		        p.destroy();
			}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
	}	
	
	

}
