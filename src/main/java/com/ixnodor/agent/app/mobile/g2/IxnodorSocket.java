/*
 * Socket subclass that fills a socket event with connection details and status around the normal
 * socket lifecycle, and hands out counting stream wrappers. Constructors that connect call
 * SocketConnect right after the superclass has connected. The plain, proxy and SocketImpl
 * constructors only create the event, so SocketConnect runs later from the connect overrides.
 * SocketConnect derives the socket id as local address "#" local port. getInputStream and
 * getOutputStream pass that id to each new wrapper, and each wrapper has its own event. close sets
 * status 3, and most other overrides just delegate to Socket.
 */
package com.ixnodor.agent.app.mobile.g2;

import com.ixnodor.agent.app.mobile.events.MSocketEvent;
import com.ixnodor.agent.app.util.IxnodorTimer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketImpl;
import java.net.UnknownHostException;
import java.nio.channels.SocketChannel;

/**
 * 原生Socket的重写类
 */
public class IxnodorSocket extends Socket {
	// socket对应的描述字
	private String socketid = "";
	/**
	 * Caller class and method names, set by every constructor and copied into the event each time
	 * SocketConnect runs.
	 */
	private String className = "";
	private String methodName = "";
    /**
     * Socket事件体
     */
	private MSocketEvent socketEvent = null;

	/**
	 * 具体对应Socket的父类构造器，并初始化Socket事件体
	 * 
	 * @param host 连接主机地址
	 * @param port 连接端口号
	 * @param timeout 未使用
	 * @param _className 类名
	 * @param _methodName 方法名
	 * @throws UnknownHostException
	 * @throws IOException
	 */
	public IxnodorSocket(String host, int port, long timeout,
			String _className, String _methodName) throws UnknownHostException,
			IOException {
		// super(host, port) resolves and connects before returning, so the local and remote
		// addresses SocketConnect reads are already available.
		super(host, port);
		socketEvent = initMSocketEvent(socketEvent);
		this.className = _className;
		this.methodName = _methodName;
		SocketConnect(socketEvent, className, methodName);
	}

	/**
	 * 具体对应Socket的父类构造器，并初始化Socket事件体
	 * 
	 * @param host 连接主机地址
	 * @param port 连接端口号
	 * @param clientAddress 客户端地址
	 * @param clientPort 客户端端口
	 * @param timeout 未使用
	 * @param _className 类名
	 * @param _methodName 方法名
	 * @throws IOException
	 */
	public IxnodorSocket(String host, int port, InetAddress clientAddress,
			int clientPort, long timeout, String _className, String _methodName)
			throws IOException {
		// Binds to the given local address and port before connecting, so getLocalPort in
		// SocketConnect reports clientPort, or an ephemeral port when clientPort is 0.
		super(host, port, clientAddress, clientPort);
		socketEvent = initMSocketEvent(socketEvent);
		this.className = _className;
		this.methodName = _methodName;
		SocketConnect(socketEvent, className, methodName);
	}

	/**
	 * 具体对应Socket的父类构造器，并初始化Socket事件体
	 * 
	 * @param host 连接主机地址
	 * @param port 连接端口号
	 * @param stream 是否为流式socket，传给父类构造器
	 * @param timeout 未使用
	 * @param _className 类名
	 * @param _methodName 方法名
	 * @throws IOException
	 */
	@Deprecated
	public IxnodorSocket(String host, int port, boolean stream, long timeout,
			String _className, String _methodName) throws IOException {
		// Uses the deprecated Socket constructor that takes a stream flag; like the other
		// connecting constructors, it has connected before SocketConnect runs.
		super(host, port, stream);
		socketEvent = initMSocketEvent(socketEvent);
		this.className = _className;
		this.methodName = _methodName;
		SocketConnect(socketEvent, className, methodName);
	}

	/**
	 * 具体对应Socket的父类构造器，并初始化Socket事件体
	 * 
	 * @param className 类名
	 * @param methodName 方法名
	 */
	public IxnodorSocket(String className, String methodName) {
		// Creates an unconnected socket. No SocketConnect here, so sockID and the connection
		// fields stay unset until connect is called.
		socketEvent = initMSocketEvent(socketEvent);
		this.className = className;
		this.methodName = methodName;
	}

	/**
	 * 具体对应Socket的父类构造器，并初始化Socket事件体
	 * 
	 * @param address 连接主机地址
	 * @param port 连接端口号
	 * @param _className 类名
	 * @param _methodName 方法名
	 * @throws IOException
	 */
	public IxnodorSocket(InetAddress address, int port, String _className,
			String _methodName) throws IOException {
		super(address, port);
		socketEvent = initMSocketEvent(socketEvent);
		this.className = _className;
		this.methodName = _methodName;
		SocketConnect(socketEvent, className, methodName);
	}

	/**
	 * 具体对应Socket的父类构造器，并初始化Socket事件体
	 * 
	 * @param host 连接主机地址
	 * @param port 连接端口号
	 * @param clientAddress 客户端地址
	 * @param clientPort 客户端端口
	 * @param _className 类名
	 * @param _methodName 方法名
	 * @throws IOException
	 */
	public IxnodorSocket(InetAddress host, int port,
			InetAddress clientAddress, int clientPort, String _className,
			String _methodName) throws IOException {
		super(host, port, clientAddress, clientPort);
		socketEvent = initMSocketEvent(socketEvent);
		this.className = _className;
		this.methodName = _methodName;
		SocketConnect(socketEvent, className, methodName);
	}

	/**
	 * 具体对应Socket的父类构造器，并初始化Socket事件体
	 * 
	 * @param address 连接主机地址
	 * @param port 连接端口号
	 * @param stream 是否为流式socket，传给父类构造器
	 * @param _className 类名
	 * @param _methodName 方法名
	 * @throws IOException
	 */
	@Deprecated
	public IxnodorSocket(InetAddress address, int port, boolean stream,
			String _className, String _methodName) throws IOException {
		super(address, port, stream);
		socketEvent = initMSocketEvent(socketEvent);
		this.className = _className;
		this.methodName = _methodName;
		SocketConnect(socketEvent, className, methodName);
	}

	/**
	 * 具体对应Socket的父类构造器，并初始化Socket事件体
	 * 
	 * @param proxy 代理
	 * @param _className 类名
	 * @param _methodName 方法名
	 */
	public IxnodorSocket(Proxy proxy, String _className, String _methodName) {
		// Proxy sockets are also unconnected at construction; the event is filled by the connect
		// overrides.
		super(proxy);
		socketEvent = initMSocketEvent(socketEvent);
		this.className = _className;
		this.methodName = _methodName;
	}

	/**
	 * 具体对应Socket的父类构造器，并初始化Socket事件体
	 * 
	 * @param si SocketImpl
	 * @param _className 类名
	 * @param methodName 方法名
	 * @throws SocketException
	 */
	protected IxnodorSocket(SocketImpl si, String _className, String methodName)
			throws SocketException {
		super(si);
		socketEvent = initMSocketEvent(socketEvent);
		this.className = _className;
		this.methodName = methodName;
	}

	@Override
	public void connect(SocketAddress endpoint) throws IOException {
		// SocketConnect must follow super.connect, because it reads getLocalAddress,
		// getInetAddress and getPort, and getInetAddress returns null before connecting. If
		// connect throws, the event is not filled.
		super.connect(endpoint);
		SocketConnect(socketEvent, className, methodName);
	}

	@Override
	public void connect(SocketAddress endpoint, int timeout) throws IOException {
		super.connect(endpoint, timeout);
		SocketConnect(socketEvent, className, methodName);
	}

	@Override
	public synchronized void close() throws IOException {
		// Status changes to 3 only after super.close returns; if close throws, the event keeps its
		// previous status.
		super.close();
		SocketClose(socketEvent);
	}

	@Override
	public InetAddress getInetAddress() {
		// This and the following overrides up to setPerformancePreferences only delegate to Socket
		// and record nothing.
		return super.getInetAddress();
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		// Each call wraps the socket's stream in a new counting stream carrying the current
		// socketid, which stays the empty string until SocketConnect has run.
		return new IxnodorOutputStream(super.getOutputStream(), socketid);
	}

	@Override
	public InputStream getInputStream() throws IOException {
		// Like getOutputStream, each returned wrapper keeps its own event, separate from this
		// socket's.
		return new IxnodorInputStream(super.getInputStream(), socketid);
	}

	@Override
	public boolean getKeepAlive() throws SocketException {
		return super.getKeepAlive();
	}

	@Override
	public InetAddress getLocalAddress() {
		return super.getLocalAddress();
	}

	@Override
	public int getLocalPort() {
		return super.getLocalPort();
	}

	@Override
	public int getPort() {
		return super.getPort();
	}

	@Override
	public int getSoLinger() throws SocketException {
		return super.getSoLinger();
	}

	/**
	 * 返回实际使用接收缓冲区大小
	 */
	@Override
	public synchronized int getReceiveBufferSize() throws SocketException {
		return super.getReceiveBufferSize();
	}

	@Override
	public synchronized int getSendBufferSize() throws SocketException {
		return super.getSendBufferSize();
	}

	@Override
	public synchronized int getSoTimeout() throws SocketException {
		return super.getSoTimeout();
	}

	@Override
	public boolean getTcpNoDelay() throws SocketException {
		return super.getTcpNoDelay();
	}

	@Override
	public void setKeepAlive(boolean on) throws SocketException {
		super.setKeepAlive(on);
	}

	@Override
	public synchronized void setSendBufferSize(int size) throws SocketException {
		super.setSendBufferSize(size);
	}

	@Override
	public synchronized void setReceiveBufferSize(int size)
			throws SocketException {
		super.setReceiveBufferSize(size);
	}

	@Override
	public void setSoLinger(boolean on, int timeout) throws SocketException {
		super.setSoLinger(on, timeout);
	}

	@Override
	public synchronized void setSoTimeout(int timeout) throws SocketException {
		super.setSoTimeout(timeout);
	}

	@Override
	public void setTcpNoDelay(boolean on) throws SocketException {
		super.setTcpNoDelay(on);
	}

	@Override
	public String toString() {
		return super.toString();
	}

	@Override
	public void shutdownInput() throws IOException {
		super.shutdownInput();
	}

	@Override
	public void shutdownOutput() throws IOException {
		super.shutdownOutput();
	}

	@Override
	public SocketAddress getLocalSocketAddress() {
		return super.getLocalSocketAddress();
	}

	@Override
	public SocketAddress getRemoteSocketAddress() {
		return super.getRemoteSocketAddress();
	}

	@Override
	public boolean isBound() {
		return super.isBound();
	}

	@Override
	public boolean isConnected() {
		return super.isConnected();
	}

	@Override
	public boolean isClosed() {
		return super.isClosed();
	}

	@Override
	public void bind(SocketAddress bindpoint) throws IOException {
		super.bind(bindpoint);
	}

	@Override
	public boolean isInputShutdown() {
		return super.isInputShutdown();
	}

	@Override
	public boolean isOutputShutdown() {
		return super.isOutputShutdown();
	}

	@Override
	public void setReuseAddress(boolean on) throws SocketException {
		super.setReuseAddress(on);
	}

	@Override
	public boolean getReuseAddress() throws SocketException {
		return super.getReuseAddress();
	}

	@Override
	public void setOOBInline(boolean on) throws SocketException {
		super.setOOBInline(on);
	}

	@Override
	public boolean getOOBInline() throws SocketException {
		return super.getOOBInline();
	}

	@Override
	public void setTrafficClass(int tc) throws SocketException {
		super.setTrafficClass(tc);
	}

	@Override
	public int getTrafficClass() throws SocketException {
		return super.getTrafficClass();
	}

	@Override
	public void sendUrgentData(int value) throws IOException {
		super.sendUrgentData(value);
	}

	@Override
	public SocketChannel getChannel() {
		return super.getChannel();
	}

	@Override
	public void setPerformancePreferences(int connectionTime, int latency,
			int bandwidth) {
		super.setPerformancePreferences(connectionTime, latency, bandwidth);
	}

	/**
	 * 返回DNSMap中该键对应的DNS查询时长，没有则返回0
	 * 
	 * @param adr DNSMap的键
	 * @return long类型
	 */
	public static long getDuration(String adr) {
		// Looks up the key in the shared DNS timing map kept by SocketInjector. A missing key
		// yields 0, so a host with no recorded lookup reports a DNS time of 0.
		return SocketInjector.DNSMap.get(adr) != null ? SocketInjector.DNSMap
				.get(adr) : 0;
	}

	/**
	 * Socket的初始化操作
	 * @param mSocketEvent MSocketEvent
	 * @param className 类名
	 * @param methodName 方法名
	 */
	public void SocketConnect(MSocketEvent mSocketEvent, String className,
			String methodName) {
		// 设置SocketID="客户端IP#端口"
		socketid = new StringBuilder(getLocalAddress().getHostAddress())
				.append("#").append(getLocalPort()).toString();
		// 填充socket调用信息
		mSocketEvent.sockID = socketid;
		mSocketEvent.className = className;
		mSocketEvent.methodName = methodName;
		mSocketEvent.clientIP = getLocalAddress().getHostAddress();
		mSocketEvent.clientPort = getLocalPort();
		mSocketEvent.serverIP = getInetAddress().getHostAddress();
		mSocketEvent.serverPort = getPort();
		// The timestamp is read once the superclass connect has returned, at the moment these
		// details are recorded.
		mSocketEvent.startConnectTimeMilli =IxnodorTimer.getIxnodorTimeMilli();
		// Status "1" marks a connected socket; the stream wrappers set "2" on data transfer and
		// SocketClose sets "3".
		mSocketEvent.socketStatus = "1";
		// The DNS time is found by the key SocketInjector.getKey builds from the remote address.
		mSocketEvent.mDNSTimeMilli = getDuration(SocketInjector
				.getKey(getInetAddress()));
		//异常信息为空
		mSocketEvent.exceptionInfo = "";
	}

	/**
	 * Socket关闭的操作
	 * @param mSocketEvent MSocketEvent
	 */
	public void SocketClose(MSocketEvent mSocketEvent) {
		// Only the status and exception text change on close; the connection fields set by
		// SocketConnect keep their values.
		mSocketEvent.socketStatus = "3";
		mSocketEvent.exceptionInfo = "";
	}

	/**
	 * The argument is ignored and a new event is always returned, so every constructor starts from
	 * a fresh, empty event even though it passes the still-null field.
	 */
	public MSocketEvent initMSocketEvent(MSocketEvent socketEvent2) {
		return new MSocketEvent();
	}

}
