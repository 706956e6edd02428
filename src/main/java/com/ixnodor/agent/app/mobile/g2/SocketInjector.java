/*
 * Wraps InetAddress lookups and Socket construction. Each lookup wrapper measures the
 * System.nanoTime difference around the real call and stores it in the shared DNSMap under
 * getKey(address). NIOSocketInjector reads these entries back for its connecting events. The
 * Socket factory methods return IxnodorSocket instances. Overloads that take a host name first
 * resolve it once more in getDnsTime and pass the measured time to the constructor, while
 * overloads given an InetAddress pass no time.
 */
package com.ixnodor.agent.app.mobile.g2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketImpl;
import java.net.UnknownHostException;
import java.util.HashMap;

public class SocketInjector {
	
	/**
	 * Values are nanosecond differences, and a later lookup with the same key overwrites the
	 * earlier value. Writes go through putTime, which locks on the map.
	 */
	public static HashMap<String, Long> DNSMap = new HashMap<String, Long>();
	
	public static InetAddress[] getAllByName(String host) throws UnknownHostException {
		long startTime = System.nanoTime();
		InetAddress[] addresses = InetAddress.getAllByName(host);
		long endTime = System.nanoTime();
		// Only the first returned address is keyed. getAllByName either returns at least one
		// address or throws UnknownHostException, so index 0 exists.
		putTime(getKey(addresses[0]),endTime-startTime);
		return addresses;
	}
	
	public static InetAddress getByAddress(byte[] addr) throws UnknownHostException {
		long startTime = System.nanoTime();
		// getByAddress does no name lookup, so the stored time is only the cost of building the
		// object.
		InetAddress address = InetAddress.getByAddress(addr);
		long endTime = System.nanoTime();
		putTime(getKey(address),endTime-startTime);
		return address;
	}
	
	public static InetAddress getByAddress(String host, byte[] addr) throws UnknownHostException {
		long startTime = System.nanoTime();
		InetAddress address = InetAddress.getByAddress(host, addr);
		long endTime = System.nanoTime();
		putTime(getKey(address),endTime-startTime);
		return address;
	}
	
	public static InetAddress getByName(String host) throws UnknownHostException {
		long startTime = System.nanoTime();
		InetAddress address = InetAddress.getByName(host);
		long endTime = System.nanoTime();
		putTime(getKey(address),endTime-startTime);
		return address;
	}
	
	public static InetSocketAddress createUnresolved(String host, int port) {
		long startTime = System.nanoTime();
		InetSocketAddress address = InetSocketAddress.createUnresolved(host, port);
		long endTime = System.nanoTime();
		// An unresolved address has a null getAddress(), so getKey hits an exception and returns
		// "-". Times for all unresolved addresses therefore share the "-" key.
		putTime(getKey(address.getAddress()),endTime-startTime);
		return address;
	}
	
	public static InetSocketAddress InetSocketAddress(String host, int port) {
		long startTime = System.nanoTime();
		// This constructor tries to resolve the host. If resolution fails, getAddress() is null
		// and the time is stored under "-".
		InetSocketAddress address = new InetSocketAddress(host, port);
		long endTime = System.nanoTime();
		putTime(getKey(address.getAddress()),endTime-startTime);
		return address;
	}
	
	
	public static String getKey(InetAddress address) {
		String key = "-";
		try {
			// The key has the form "hostName#hostAddress", so a host h at address a gives "h#a".
			// Calling getHostName may trigger a reverse lookup, which falls outside the measured
			// span.
			key = address.getHostName()+"#"+address.getHostAddress();
		} catch (Exception e) {
		}
		return key;
		
		
	}
	
	public static Socket Socket(String className, String methodName) {
		return new IxnodorSocket(className, methodName);
	}
	
	public static Socket Socket(Proxy proxy, String className, String methodName) {
		return new IxnodorSocket(proxy, className, methodName);
	}
	
	public static Socket Socket(SocketImpl impl, String className, String methodName) throws SocketException {
		return new IxnodorSocket(impl, className, methodName);
	}
	
	public static Socket Socket(String host, int port, String className, String methodName) throws UnknownHostException,IOException {
		// The time comes from a separate lookup in getDnsTime done before construction. It is
		// passed to the socket and not stored in DNSMap.
		long resolveTime = getDnsTime(host);
		return new IxnodorSocket(host, port, resolveTime, className, methodName);
	}
	
	public static Socket Socket(String host, int port, InetAddress localAddr, int localPort, String className,String methodName) throws IOException {
		long resolveTime = getDnsTime(host);
		return new IxnodorSocket(host, port, localAddr, localPort, resolveTime, className, methodName);
	}
	
	public static Socket Socket(String host, int port, boolean stream, String className, String methodName) throws IOException {
		long resolveTime = getDnsTime(host);
		 return new IxnodorSocket(host, port, stream, resolveTime, className, methodName);
	}
	
	public static Socket Socket(InetAddress address, int port, String className, String methodName) throws IOException {
		// Already-resolved address overloads pass no resolve time.
		return new IxnodorSocket(address, port, className, methodName);
	}
	  
	public static Socket Socket(InetAddress address, int port, InetAddress localAddr, int localPort, String className,String methodName) throws IOException {
		 return new IxnodorSocket(address, port, localAddr, localPort, className, methodName);
	}
	
	public static Socket Socket(InetAddress address, int port,boolean stream, String className, String methodName) throws IOException {
		return new IxnodorSocket(address, port, stream, className, methodName);
	}
	
	
	private static void putTime(String key, long time) {
		// The lock is taken on the map object itself, so concurrent puts from different lookup
		// wrappers do not interleave.
		synchronized (DNSMap) {
			DNSMap.put(key, time);
		}
	}
	
	/**
	 * Returns the elapsed nanoseconds of one getByName call. Any failure is swallowed and yields
	 * 0, so a resolve time of 0 can mean either an instant lookup or a failed one.
	 */
	private static long getDnsTime(String host) {
		long startTime = 0;
		long endTime = 0;
		long resolveTime = 0;
		
		try {
			startTime = System.nanoTime();
			InetAddress.getByName(host);
			endTime = System.nanoTime();
			resolveTime = endTime - startTime;
		} catch (UnknownHostException e) {
			
		} catch (Exception e) {
			
		}
		return resolveTime;
	}
	


	
}
