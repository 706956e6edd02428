/*
 * Base class for configuration section models, with static helpers that look up a child element by
 * XPath, strip all whitespace from its text and store the result. Subclasses implement parse by
 * calling these helpers on their own element. Most helpers swallow failures, so a missing element
 * leaves the target unchanged; populateList instead throws lookup errors to its caller.
 */
package com.ixnodor.agent.app.conf;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * MModel这个类的用意：
 * <li> 解析配置节点的通用方法，子类负责解析各自的节点
 * <br>
 */
public abstract class MModel {

		public static XPath path = XPathFactory.newInstance().newXPath();

		public abstract void parse(Node n);

		public static void setInt(AtomicInteger ai, Node n, String tagName) {
			try {
				// Whitespace is removed before parsing, so " 4 2 " becomes 42. Non-numeric text or
				// a missing tag throws, and the exception is ignored, keeping the current value.
				int t = Integer.valueOf(norm(
						((Node) path.evaluate(tagName, n, XPathConstants.NODE)).getTextContent()));
				ai.set(t);
			} catch (Exception e) {}
		}
		
		/**
		 *
		 * 填充ma集合，就是将表示name的集合填充到ma里面
		 *
		 * @param name 包名
		 * @param ma 包集合
		 */
		public static void populateMap(Node name, Map<String, Integer> ma) {
			try {
				String names = norm(name.getTextContent());
				if (names != null) {
					// All whitespace is dropped before splitting on commas. Example: the map {a=1,
					// b=5} with the text "b, c" becomes {b=5, c=1}, so existing keys keep their
					// value.
					String[] ns = names.replaceAll("\\s", "").split(",");
					for (String s : ns) {
						if (ma.get(s) == null) {
							ma.put(s, 1);
						}
					}
					/* now remove nodes which are not there anymore */
					Set<String> toDel = new HashSet<String>();	
					for (String k : ma.keySet()) {
						boolean f = false;
						for (String s : ns) {
							if (s.equals(k)) {
								f = true;
								break;
							}
						}
						if (!f) {
							toDel.add(k);
						}
					}
					for (String td : toDel) {
						ma.remove(td);
					}
				}
			} catch (Exception e) {
			}
		}
		
		public static void setBoolean(AtomicBoolean ai, Node n, String tagName) {
			try {
				boolean t = Boolean.valueOf(norm(
						((Node) path.evaluate(tagName, n, XPathConstants.NODE)).getTextContent()));
				ai.set(t);
			} catch (Exception e) {
			}
		}
		
		public static String getContent(Node n, String tagName) {
			String r = null;
			try {
				r = norm(
						((Node) path.evaluate(tagName, n, XPathConstants.NODE)).getTextContent());
			} catch (Exception e) {
			}
			return r;
		}
		
		/**
		 * Removes every whitespace character, not just those at the ends; null stays null.
		 */
		public static String norm(String s) {
			if (s == null) {
				return null;
			}
			return s.replaceAll("\\s+", "");
		}
		
		public static void populateList(Node n, ConcurrentLinkedQueue<String> cl, String listEle)
				throws Exception {
			// The lookup runs before clear, so a failing expression leaves the old entries in
			// place. Elements whose text is empty after normalising are skipped.
			NodeList nl = (NodeList)path.evaluate(listEle, n, XPathConstants.NODESET);
			cl.clear();
			for (int i = 0; i < nl.getLength(); i++) {
				String s = norm(nl.item(i).getTextContent());
				if (!"".equals(s)) {
					cl.add(s);
				}
			}
		}	
		
		/**
		 * Creates an instance through the public no-argument constructor; any failure is printed
		 * and null is returned.
		 */
		protected Object getInstance(String className){
			
			Object obj = null;
			
			try{
				Class<?> clazz = Class.forName(className);
				
				obj = clazz.newInstance();
			}catch(Exception e){
				e.printStackTrace();
			}
			
			return obj;
		}
}
