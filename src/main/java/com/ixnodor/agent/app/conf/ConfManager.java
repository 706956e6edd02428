/*
 * Holds the agent's configuration in static fields and loads it from an XML document. Three entry
 * points hand a stream to readConf_: init(String) reads a file path, init(AssetManager) reads a
 * bundled asset plus a class-name list, and initPaySDK parses a built-in XML string. The last two
 * share the inited flag, so whichever succeeds first wins. readConf_ passes the appInfo, general
 * and recordInfo sections to their model objects, then sets the top-level atomics through the
 * MModel helpers. excludedClass later tests class names against the four exclusion queues.
 */
package com.ixnodor.agent.app.conf;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * 
 * 这个class的用意：
 * <li> 读xml的配置文件
 * <li> 读一些list，比如类名的package等
 * <br>
 */
public class ConfManager extends Thread {
	
	/**
	 * 
	 * Load the classes'names that need to instrument
	 * 
	 */
	private static void readUserClassNames(AssetManager am, String filename) {
		
		// Appends every line, trimmed, to userClassNames without clearing it first, so blank lines
		// become empty entries and a second call would duplicate names. Any failure, such as a
		// missing asset, is printed and swallowed, and lines already read are kept.
		try {
			InputStream in = am.open(filename);

			BufferedReader reader = new BufferedReader(new InputStreamReader(in));

			// do reading, usually loop until end of file reading
			String mLine = null;
			while ((mLine = reader.readLine()) != null) {
			   userClassNames.add(mLine.trim());
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shared section models; readConf_ calls parse on each with the matching child of agent-app,
	 * which is null when that section is absent.
	 */
	public static MAppInfo mappInfo = new MAppInfo();
	public static MGeneral mgeneral = new MGeneral();
	public static MRecordInfo mrecord = new MRecordInfo();//接口录制相关配置，参照cloudwise-mobile.xml
	
	public static String injectJs;
	
	/**
	 * Cleared only at the end of a successful readConf_; a failed parse leaves it as it was.
	 */
	public static AtomicBoolean forceReload = new AtomicBoolean(false);//强制重新载入配置文件
	private static ConfManager conf;
	private static String confFile;
	public static String ixnodorFolder;

	/**
	 * One XPath instance reused for every lookup in readConf_.
	 */
	private static XPath path = XPathFactory.newInstance().newXPath();
	
	/**
	 * Exclusion rules read by excludedClass; being concurrent queues, they can be iterated while
	 * another thread changes them without a ConcurrentModificationException.
	 */
	public static ConcurrentLinkedQueue<String> excludeFullClassNameByStartWith = new ConcurrentLinkedQueue<String>();
	public static ConcurrentLinkedQueue<String> excludeFullClassNameByEndWith = new ConcurrentLinkedQueue<String>();
	public static ConcurrentLinkedQueue<String> excludeFullClassNameByContain = new ConcurrentLinkedQueue<String>();
	public static ConcurrentLinkedQueue<String> excludeFullClassNameByRegex = new ConcurrentLinkedQueue<String>();
	
	public static AtomicBoolean debug = new AtomicBoolean(true);//是否是测试版
	public static AtomicBoolean recordThrownError = new AtomicBoolean(false);//记录已捕捉的异常
	public static AtomicBoolean recordUncaughtError = new AtomicBoolean(true);//记录未捕捉的异常
	/**
	 * Defaults stay until a task element supplies a numeric tag; setInt keeps them when the tag is
	 * missing or not a number.
	 */
	public static AtomicInteger task_number_of_writers_per_topic = new AtomicInteger(3);//每个topic有多少个输出文件
	public static AtomicInteger task_buffer_size_MB_per_writer = new AtomicInteger(20);//每个输出文件有多少buffer
	public static AtomicInteger task_bookers_check_interval_MS = new AtomicInteger(1);
	public static AtomicInteger task_pool_drain_size = new AtomicInteger(36);
	public static AtomicInteger task_pool_sleep_nano = new AtomicInteger(1);
	public static AtomicInteger task_pool_sleep_milli = new AtomicInteger(5);
	public static AtomicInteger task_work_thread_priority = new AtomicInteger(-1);
	public static AtomicInteger task_dump_interval_minute = new AtomicInteger(1);
	
	public static AtomicInteger refreshCounter = new AtomicInteger(); //配置文档重新读取时，该属性的值会累计加1
	
	public static AtomicInteger thresholdMaxCPUUsage = new AtomicInteger(85);//最大CPU的使用率
	public static AtomicInteger thresholdLeasFreeHeapMB = new AtomicInteger(1200);//最少空闲堆内存，单位为M
	
	/**
	 * 当前应用程序中的所有类名
	 */
	public static List<String> userClassNames = new ArrayList<String>();

	private ConfManager() {}

	public static void init(String confFile_) throws Exception {
		// conf is set before readConf runs, so any later call is ignored even when this first read
		// threw.
		if (conf == null) {
			conf = new ConfManager();
			confFile = confFile_;
			readConf();
		}
	}
	
	private static boolean inited = false;
	
	/**
	 * inited is set only after readConf_ succeeds, so a failed parse lets a later call to either
	 * entry point try again.
	 */
	public static void initPaySDK(){
		if(!inited){
			try {
				InputStream in= new ByteArrayInputStream(
						"<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?><agent-app> <debug>true</debug> <enable>true</enable> <injectJs>http://portal.vendor.example/rum/Event4Android.js</injectJs> <appInfo> <appKey>YOUR_APP_KEY</appKey> </appInfo> </agent-app>"
										.getBytes());
				readConf_(in);
				inited = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void init(AssetManager am) {
		if(!inited){
			try {
				// If opening or parsing the asset throws, the class-name list is not read and
				// inited stays false.
				InputStream in = am.open("ixnodor-mobile.xml"); 
				readConf_(in);
				// readUserClassNames swallows its own errors, so a missing list file still lets
				// inited become true.
				readUserClassNames(am,"userClassNames.txt");//读取开启追踪的类名列表
				inited = true;
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
	}

    /**
     * 
     * 读配置文件
     * 
     * @throws Exception 读取配置文件时出现的异常
     * 
     */
	private static void readConf() throws Exception {
		File confF = new File(confFile);
		// Reads the path recorded by init(String); a missing file throws FileNotFoundException to
		// the caller.
		InputStream in =  new FileInputStream(confFile);
		readConf_(in);
	}

    /**
     * 
     * 读取配置文件
     * 
     * @throws Exception 读取配置文件时出现的异常
     * 
     */
	private static void readConf_(InputStream in) throws ParserConfigurationException, SAXException, IOException, XPathExpressionException{
		// The whole stream is parsed into a DOM before it is closed; a parse error propagates and
		// skips every setter below, leaving forceReload and refreshCounter untouched.
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		in.close();
		// These paths are relative to the document, so the root element must be agent-app; an
		// absent section yields null, which is passed to the model's parse.
		Node n = (Node) path.evaluate("agent-app/appInfo", document, XPathConstants.NODE);
		mappInfo.parse(n);
		
		n = (Node) path.evaluate("agent-app/general", document, XPathConstants.NODE);
		mgeneral.parse(n);
		
		n = (Node) path.evaluate("agent-app/recordInfo", document, XPathConstants.NODE);
		mrecord.parse(n);
		
		// From here on, lookups are relative to the agent-app element itself.
		n = (Node) path.evaluate("agent-app", document, XPathConstants.NODE);
		MModel.setInt(thresholdMaxCPUUsage, n, "thresholdMaxCPUUsage");
		MModel.setInt(thresholdLeasFreeHeapMB, n, "thresholdLeasFreeHeapMB");
		
		// Unlike MModel.getContent, the script text keeps its whitespace. A blank or missing
		// element leaves the previous injectJs in place.
		Node nt4js =  (Node) path.evaluate("injectJs", n, XPathConstants.NODE);
		if(nt4js!=null){
			String js4Injection = nt4js.getTextContent();
			if(js4Injection != null && !js4Injection.replaceAll("\\s", "").equals("")){
				injectJs = js4Injection;
			}
		}
		
		MModel.setBoolean(debug, n, "debug");
		MModel.setBoolean(recordThrownError, n, "recordThrownError");
		MModel.setBoolean(recordUncaughtError, n, "recordUncaughtError");
		// When task is absent, np4t is null, and setInt's failure handling keeps each task value
		// at its current setting.
		Node np4t =  (Node) path.evaluate("task", n, XPathConstants.NODE);
		MModel.setInt(task_number_of_writers_per_topic, np4t, "task_number_of_writers_per_topic");
		MModel.setInt(task_buffer_size_MB_per_writer, np4t, "task_buffer_size_MB_per_writer");
		MModel.setInt(task_bookers_check_interval_MS, np4t, "task_bookers_check_interval_MS");
		MModel.setInt(task_pool_drain_size, np4t, "task_pool_drain_size");
		MModel.setInt(task_pool_sleep_nano, np4t, "task_pool_sleep_nano");
		MModel.setInt(task_pool_sleep_milli, np4t, "task_pool_sleep_milli");
		MModel.setInt(task_work_thread_priority, np4t, "task_work_thread_priority");
		MModel.setInt(task_dump_interval_minute, np4t, "task_dump_interval_minute");
		// Reached only after a full parse. It clears any pending reload request and bumps
		// refreshCounter, so code comparing counter values can notice a reload.
		forceReload.set(false);
		refreshCounter.incrementAndGet();
	}

    /**
     * 这个类是否需要跳过，需要跳过的种类包括：
     *
     * <li>1、以指定字符串开头的类
     * <li>2、以指定字符串结尾的类
     * <li>3、包含指定字符串的类
     * <li>4、正则匹配上指定正则表达式的类
     *
     * @param fullClassName 指定的类名
     * @return 是否应该被跳过（或忽略）
     */
	public static boolean excludedClass(String fullClassName) {
		// The result is the OR of four independent checks. Each loop stops at its first hit, but
		// later loops still run, and with all queues empty the answer is false. Example: with the
		// start rule com.example. and the name com.example.Foo, the first loop sets r to true.
		boolean r = false;
		for (String s : excludeFullClassNameByStartWith) {
			if (fullClassName.startsWith(s)) {
				r = true;
				break;
			}
		}
		for (String s : excludeFullClassNameByEndWith) {
			if (fullClassName.endsWith(s)) {
				r = true;
				break;
			}
		}
		for (String s : excludeFullClassNameByContain) {
			if (fullClassName.indexOf(s) >= 0) {
				r = true;
				break;
			}
		}
		// Each rule is compiled on every call and uses find, so it can match any substring: the
		// pattern \$\d+ excludes a.B$1. An invalid pattern throws PatternSyntaxException out of
		// this method.
		for (String s : excludeFullClassNameByRegex) {
			Pattern p = Pattern.compile(s);//TODO 为了效率，p对象的建立应该提前，后续必须优化
			Matcher m = p.matcher(fullClassName);
			if (m.find()) {
				r = true;
				break;
			}
		}
		return r;
	}
}
