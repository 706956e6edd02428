/*
 * Wraps SocketChannel open, connect, read, write and close calls so that each call is recorded as
 * an MSocketEvent and inserted into MobileDispatcher.db under "sock" before the real result is
 * returned. open and connect build a socket ID from the channel's addresses and store it in
 * mSocChannelMap; read, write and close then look that ID up by channel, and close removes it. The
 * connecting event also carries the resolve time that SocketInjector stored in DNSMap. When a
 * wrapped call throws, the stack trace text is put on the event and the exception is rethrown
 * without storing the event, except when close throws a RuntimeException.
 */
package com.ixnodor.agent.app.mobile.g2;

import android.util.Log;

import com.ixnodor.agent.app.mobile.events.MSocketEvent;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.ixnodor.agent.app.util.IxnodorTimer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.HashMap;

public class NIOSocketInjector {

	private static final String TAG = "NIOSocketInjector";
	/**
	 * Maps each channel to its socket ID. Only get, put and remove are overridden as synchronized,
	 * so these three calls serialize on the map instance and other HashMap methods take no lock. A
	 * channel that never went through open or connect here looks up null, so its events carry a
	 * null sockID.
	 */
	public static HashMap<SocketChannel, String> mSocChannelMap = new HashMap<SocketChannel, String>() {
		@Override
		public synchronized String get(Object key) {
			return super.get(key);
		}
		@Override
		public synchronized String put(SocketChannel key, String value) {
			return super.put(key, value);
		}
		@Override
		public synchronized String remove(Object key) {
			return super.remove(key);
		}
	};
	/**
	 * Opens and connects in one step through SocketChannel.open(remote). remote must be an
	 * InetSocketAddress, because initConnectingEvent casts it.
	 */
	public static SocketChannel open(SocketAddress remote,String className, String methodName) throws IOException {
		SocketChannel channel;
		MSocketEvent mEvent = new MSocketEvent();
		mEvent.className = className;
		mEvent.methodName = methodName;
		try {
			// If opening fails, the event gets the stack trace but is never inserted, so only
			// successful opens produce a "connecting" record.
			channel = SocketChannel.open(remote);
		} catch (RuntimeException e) {
			mEvent.exceptionInfo = printStackTrace(e);
			throw e;
		} catch (IOException e) {
			mEvent.exceptionInfo = printStackTrace(e);
			throw e;
		}
		initConnectingEvent(channel,remote, mEvent);
		return channel;
	}
	/**
	 * The connecting event is recorded whatever connect returns. A false result on a non-blocking
	 * channel still produces a record.
	 */
	public static boolean connect(SocketChannel con, SocketAddress remote,String className, String methodName)
			throws IOException {
		boolean flag;
		MSocketEvent mEvent = new MSocketEvent();
		mEvent.className = className;
		mEvent.methodName = methodName;
		try {
			flag = con.connect(remote);
		} catch (RuntimeException e) {
			mEvent.exceptionInfo = printStackTrace(e);
			throw e;
		} catch (IOException e) {
			mEvent.exceptionInfo = printStackTrace(e);
			throw e;
		}
		initConnectingEvent(con,remote, mEvent);
		return flag;
	}
	private static void initConnectingEvent(SocketChannel con,SocketAddress remote, MSocketEvent mEvent) {
		// The socket ID is the remote host address, then "#", then the local port. For example,
		// remote address A with local port 51234 gives "A#51234", which later events reuse as
		// their sockID.
		mEvent.sockID = con.socket().getInetAddress().getHostAddress() + "#"+ con.socket().getLocalPort();
		// clientIP uses InetAddress.toString, which has the form "hostname/literal" and may have
		// an empty hostname. serverIP uses the plain host address.
		mEvent.clientIP = con.socket().getLocalAddress().toString();
		mEvent.clientPort = con.socket().getLocalPort();
		mEvent.serverIP = ((InetSocketAddress) remote).getAddress().getHostAddress();
		mEvent.serverPort = ((InetSocketAddress) remote).getPort();
		// The start time comes from IxnodorTimer.getIxnodorTimeMicro, the same clock that close
		// uses for endConnectTimeMilli.
		mEvent.startConnectTimeMilli = IxnodorTimer.getIxnodorTimeMicro();
		// DNSMap is keyed by the "host#address" strings built in SocketInjector.getKey
		Long dnsTime = SocketInjector.DNSMap.get(SocketInjector.getKey(((InetSocketAddress) remote).getAddress()));
		// The value is a System.nanoTime difference as stored by SocketInjector. With no entry for
		// the key, 0 is recorded.
		mEvent.mDNSTimeMilli = dnsTime == null ? 0L : dnsTime;
		mEvent.socketStatus = "connecting";
		// The channel is registered only after every field is set, so later read, write and close
		// events find the same sockID.
		mSocChannelMap.put(con, mEvent.sockID);

		MobileDispatcher.db.insert(mEvent.toStringConnecting(), "sock");
		 Log.d(TAG, "initConnectingEvent() MInteractionEvent = " + mEvent.toStringConnecting());
		return;
	}
	/**
	 * Renders e.toString() and then each stack frame, each followed by a newline. An exception
	 * with two frames gives three lines. Causes are not included.
	 */
	public static String printStackTrace(Exception e) {
		StringBuffer sb = new StringBuffer();
		StackTraceElement[] stes = e.getStackTrace();
		sb.append(e.toString() + "\n");
		for (int i = 0; i < stes.length; i++) {
			sb.append(stes[i].toString() + "\n");
		}
		return sb.toString();
	}
	public static int write(SocketChannel con, ByteBuffer out, String className, String methodName) throws IOException {
		int iWriteRet = 0;
		MSocketEvent mEvent = new MSocketEvent();
		mEvent.className = className;
		mEvent.methodName = methodName;
		// The ID is looked up before the call, so an event still has its ID even if the write
		// throws. It stays null for unregistered channels.
		mEvent.sockID = mSocChannelMap.get(con);
		try {
			iWriteRet = (int) con.write(out);
		} catch (RuntimeException e) {

			mEvent.exceptionInfo = printStackTrace(e);
			throw e;
		} catch (IOException e) {
			mEvent.exceptionInfo = printStackTrace(e);
			throw e;
		}
			// sendDataNum holds the bytes written, which can be 0 on a non-blocking channel whose
			// send buffer is full.
			mEvent.sendDataNum = iWriteRet;
		MobileDispatcher.db.insert(mEvent.toStringConnected(), "sock");

        Log.d(TAG, "write() MInteractionEvent = " + mEvent.toStringConnected());
		return iWriteRet;
	}
	
	/**
	 * Being static synchronized, this takes the class lock. The other overloads take no lock.
	 */
	public static synchronized long write(SocketChannel con, ByteBuffer[] out, String className, String methodName)
			throws IOException {
		long iRead=0;

		MSocketEvent mEvent = new MSocketEvent();
		mEvent.className = className;
		mEvent.methodName = methodName;
		mEvent.sockID = mSocChannelMap.get(con);
		try {
			// This is a gathering write over every buffer in order, so the count is the total
			// across all buffers.
			iRead = con.write(out);
		} catch (RuntimeException e) {
			mEvent.exceptionInfo = printStackTrace(e);
			throw e;
		} catch (IOException e) {
			mEvent.exceptionInfo = printStackTrace(e);
			throw e;
		}
			mEvent.sendDataNum = iRead;
		MobileDispatcher.db.insert(mEvent.toStringConnected(), "sock");

        Log.d(TAG, "write() MInteractionEvent = " + mEvent.toStringConnected());
		return iRead;
	}
	
	/**
	 * lp and slen are passed as the offset and length into lbuf. An out-of-range pair makes the
	 * channel throw IndexOutOfBoundsException, which is rethrown with no event stored.
	 */
	public static long write(SocketChannel con, ByteBuffer[] lbuf, int lp, int slen, String className, String methodName)
			throws IOException {
		long iRead = 0;

		MSocketEvent mEvent = new MSocketEvent();
		mEvent.className = className;
		mEvent.methodName = methodName;
		mEvent.sockID = mSocChannelMap.get(con);
		try {
			iRead = con.write(lbuf, lp, slen);
		} catch (RuntimeException e) {
			mEvent.exceptionInfo = printStackTrace(e);
			throw e;
		} catch (IOException e) {
			mEvent.exceptionInfo = printStackTrace(e);
			throw e;
		}
		mEvent.sendDataNum = iRead;
		MobileDispatcher.db.insert(mEvent.toStringConnected(), "sock");

       Log.d(TAG, "write() MInteractionEvent = " + mEvent.toStringConnected());
		return iRead;
	}


	/**
	 * The read count goes into the same sendDataNum field that writes use, so read and write
	 * records differ only by methodName. At end of stream -1 is stored as is.
	 */
	public static int read(SocketChannel con, ByteBuffer data, String className, String methodName) throws IOException {
		int iRead = 0;

		MSocketEvent mEvent = new MSocketEvent();
		mEvent.className = className;
		mEvent.methodName = methodName;
		mEvent.sockID = mSocChannelMap.get(con);
		try {
			iRead = con.read(data);
		} catch (RuntimeException e) {
			mEvent.exceptionInfo = printStackTrace(e);
			throw e;
		} catch (IOException e) {
			mEvent.exceptionInfo = printStackTrace(e);
			throw e;
		}
			mEvent.sendDataNum= iRead;
		MobileDispatcher.db.insert(mEvent.toStringConnected(), "sock");

         Log.d(TAG, "read() MInteractionEvent = " + mEvent.toStringConnected());
		return iRead;
	}
	
	public static long read(SocketChannel con, ByteBuffer[] dsts, int offset, int length, String className, String methodName) throws IOException {
		long iRead=0;
		MSocketEvent mEvent = new MSocketEvent();
		mEvent.className = className;
		mEvent.methodName = methodName;
		mEvent.sockID = mSocChannelMap.get(con);
		try {
			// This is a scattering read into dsts[offset] through dsts[offset+length-1], and the
			// result is the total across those buffers.
			iRead = con.read(dsts, offset,length);
		} catch (RuntimeException e) {
			mEvent.exceptionInfo = printStackTrace(e);
			throw e;
		} catch (IOException e) {
			mEvent.exceptionInfo = printStackTrace(e);
			throw e;
		}
		mEvent.sendDataNum= iRead;
		MobileDispatcher.db.insert(mEvent.toStringConnected(), "sock");
		Log.d(TAG, "read() MInteractionEvent = " + mEvent.toStringConnected());
		return iRead;
	}
	
	public static long read(SocketChannel con, ByteBuffer[] data, String className,
			String methodName) throws IOException {
		long iRead=0;
		MSocketEvent mEvent = new MSocketEvent();
		mEvent.className = className;
		mEvent.methodName = methodName;
		mEvent.sockID = mSocChannelMap.get(con);
		try {
			// Fills the buffers in array order, with the same -1 end-of-stream rule as the
			// single-buffer read.
			iRead = con.read(data);
		} catch (RuntimeException e) {
			mEvent.exceptionInfo = printStackTrace(e);
			throw e;
		} catch (IOException e) {
			mEvent.exceptionInfo = printStackTrace(e);
			throw e;
		}
		mEvent.sendDataNum= iRead;
		MobileDispatcher.db.insert(mEvent.toStringConnected(), "sock");

        Log.d(TAG, "read() MInteractionEvent = " + mEvent.toStringConnected());
		return iRead;
	}
	
	public static void close(SocketChannel con, String className, String methodName) throws IOException {
		MSocketEvent mEvent = new MSocketEvent();
		mEvent.className = className;
		mEvent.methodName = methodName;
		// The mapping is removed before closing, so it is gone even if close throws. Later lookups
		// for this channel return null.
		mEvent.sockID = mSocChannelMap.remove(con);
		try {
			con.close();
		} catch (RuntimeException e) {
			// A RuntimeException is recorded but not rethrown, so the event below is still
			// inserted with exceptionInfo set. An IOException is rethrown and no event is stored.
			mEvent.exceptionInfo = printStackTrace(e);
		} catch (IOException e) {
			mEvent.exceptionInfo = printStackTrace(e);
			throw e;
		}
		// The end time is on the same clock as startConnectTimeMilli, so subtracting the two gives
		// the connection's lifetime.
		mEvent.endConnectTimeMilli = IxnodorTimer.getIxnodorTimeMicro();
		MobileDispatcher.db.insert(mEvent.toStringConnected(), "sock");

        Log.d(TAG, "close() MInteractionEvent = " + mEvent.toStringConnected());
	}
}
