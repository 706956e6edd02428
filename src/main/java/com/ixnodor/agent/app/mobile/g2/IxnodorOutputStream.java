/*
 * Wraps a socket's output stream and forwards every write, flush and close to it. Write calls
 * record the byte count in a per-stream socket event, and any IOException has its stack trace
 * recorded there before it is rethrown. Counts are recorded only after the wrapped write returns,
 * so a failed write leaves an error entry rather than a count. Each call overwrites the event's
 * previous values.
 */
package com.ixnodor.agent.app.mobile.g2;

import com.ixnodor.agent.app.mobile.events.MSocketEvent;

import java.io.IOException;
import java.io.OutputStream;

/**
 * OutputStream的扩展类
 */
public class IxnodorOutputStream extends OutputStream {
	public OutputStream os;
	public String socketid = "";
	/**
	 * Socket事件
	 */
	private MSocketEvent socketEvent;

	/**
	 * 初始化
	 * 
	 * @param os
	 *一般初始化OutputStream为类属性
	 * @param sockid
	 *连接ID
	 */
	public IxnodorOutputStream(OutputStream os, String sockid) {
		this.os = os;
		this.socketid = sockid;
		this.socketEvent = new MSocketEvent();
		socketEvent.sockID = sockid;
	}


	@Override
	public void write(int oneByte) throws IOException {
		try{
			this.os.write(oneByte);
			// A single-byte write is counted as 1, whatever the int's value.
			sendData(1);
		}catch (IOException e){
			collectException(e);
			throw e;
		}
	}

	/**
	 * 重写输出数据
	 * 
	 * @param b
	 * @throws IOException
	 */
	@Override
	public void write(byte[] b) throws IOException {
		try{
			this.os.write(b);
			sendData(b.length);
		}catch (IOException e){
			collectException(e);
			throw e;
		}

	}

	/**
	 * 重写输出数据
	 * 
	 * @param b
	 * @param offset
	 * @param length
	 * @throws IOException
	 */
	@Override
	public void write(byte[] b, int offset, int length) throws IOException {
		try{
			this.os.write(b, offset, length);
			// Only length is counted, not b.length: writing 10 bytes from offset 4 of a 64-byte
			// array records 10.
			sendData(length);
		}catch (IOException e){
			collectException(e);
			throw e;
		}
	}

	@Override
	public void flush() throws IOException {
		try{
			// Flush and close record nothing on success, only a stack trace on failure.
			this.os.flush();
		}catch (IOException e){
			collectException(e);
			throw e;
		}
	}

	@Override
	public void close() throws IOException {
		try{
			this.os.close();
		}catch (IOException e){
			collectException(e);
			throw e;
		}
	}

	/**
	 * 记录输出数据
	 * 
	 * @param contentLength
	 */
	public void sendData(int contentLength) {
		// Mirrors the input wrapper's event with send and receive swapped.
		socketEvent.sendDataNum = contentLength;
		socketEvent.recDataNum = 0;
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
		socketEvent.sendDataNum = contentLength;
		socketEvent.recDataNum = 0;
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
		// Frames are concatenated without separators, and the message text is not included.
		for (int i = 0; i < stacks.length; i++) {
			sb.append(stacks[i].toString());
		}
		sendException(0, sb.toString());
	}

}
