/*
 * Wraps a socket's input stream and forwards every read to it. Array reads update a per-stream
 * socket event with the byte count; on an IOException they record the stack trace text there
 * before rethrowing. The event is created in the constructor with the connection id and is
 * overwritten, not accumulated, by each call. The single-byte read and close pass straight
 * through.
 */
package com.ixnodor.agent.app.mobile.g2;

import com.ixnodor.agent.app.mobile.events.MSocketEvent;

import java.io.IOException;
import java.io.InputStream;

/**
 * 重写InputStream，在read时进行采集数据
 */
public class IxnodorInputStream extends InputStream {

	public InputStream is;
	public String socketid = "";
	/**
	 * Socket事件
	 */
	private MSocketEvent socketEvent;

	/**
	 * 初始化
	 * 
	 * @param is
	 *一般初始化InputStream为类属性
	 * @param sockid
	 *连接ID
	 */
	public IxnodorInputStream(InputStream is, String sockid) {
		this.is = is;
		this.socketid = sockid;
		this.socketEvent = new MSocketEvent();
		socketEvent.sockID = sockid;
	}

	@Override
	public int read() throws IOException {
		return this.is.read();
	}

	@Override
	public void close() throws IOException {
		this.is.close();
	}

	/**
	 * 重写read方法
	 * 
	 * @param buffer
	 *输入数据
	 * @return
	 * @throws IOException
	 */
	@Override
	public int read(byte[] buffer) throws IOException {
		try{
			int n = this.is.read(buffer);
			// End of stream makes the wrapped read return -1. That is recorded as 0 bytes while -1
			// is still returned to the caller.
			sendData(n < 0 ? 0 : n);
			return n;
		} catch (IOException e) {
			collectException(e);
			throw e;
		}
	}

	/**
	 * 重写read方法
	 * 
	 * @param buffer
	 *输入数据
	 * @param offset
	 *偏移量
	 * @param length
	 *长度
	 * @return
	 * @throws IOException
	 */
	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		try{
			int n = this.is.read(buffer, offset, length);
			sendData(n < 0 ? 0 : n);
			return n;
		} catch (IOException e) {
			collectException(e);
			throw e;
		}
	}

	/**
	 * 记录输入数据
	 * 
	 * @param contentLength
	 */
	public void sendData(int contentLength) {
		// Each call replaces the previous counts, so after reads of 100 and then 50 bytes
		// recDataNum is 50, not 150. Status "2" is what both stream wrappers set, between the
		// socket's "1" on connect and "3" on close.
		socketEvent.sendDataNum = 0;
		socketEvent.recDataNum = contentLength;
		socketEvent.socketStatus = "2";
		socketEvent.exceptionInfo = "";
	}

	/**
	 * 记录异常数据
	 * 
	 * @param contentLength
	 * @param exceptionInfo
	 */
	public void sendException(int contentLength, String exceptionInfo) {
		socketEvent.sendDataNum = 0;
		socketEvent.recDataNum = contentLength;
		socketEvent.socketStatus = "2";
		socketEvent.exceptionInfo = exceptionInfo;
	}

	/**
	 * 收集异常信息
	 * 
	 * @param e
	 */
	public void collectException(Throwable e) {
		StringBuffer sb = new StringBuffer();

		StackTraceElement[] stacks = e.getStackTrace();
		// Frames are appended with no separator and without the exception message, giving one
		// concatenated string.
		for (int i = 0; i < stacks.length; i++) {
			sb.append(stacks[i].toString());
		}
		sendException(0, sb.toString());
	}
}
