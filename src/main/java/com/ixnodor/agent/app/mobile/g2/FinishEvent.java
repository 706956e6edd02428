/*
 * Immutable event that reports how many bytes an operation handled and, optionally, the exception
 * it ended with. isError is derived only from whether that exception is non-null, so the
 * two-argument constructor always yields a non-error event.
 */
package com.ixnodor.agent.app.mobile.g2;

import java.util.EventObject;

/**
 * 结束事件，携带字节数与可能发生的异常
 */
public final class FinishEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private final long bytes;
	private final Exception exception;

	/**
	 * 初始化
	 * @param source 事件源
	 * @param bytes 字节数
	 * @param exception 异常
	 */
	public FinishEvent(final Object source, final long bytes, final Exception exception) {
		// EventObject rejects a null source, so every FinishEvent needs a real source object.
		super(source);
		this.bytes = bytes;
		this.exception = exception;
	}

	/**
	 * 初始化
	 * @param source 事件源
	 * @param bytes 字节数
	 */
	public FinishEvent(final Object source, final long bytes) {
		this(source, bytes, null);
	}

	public long getBytes() {
		return bytes;
	}

	public Exception getException() {
		return exception;
	}

	public boolean isError() {
		return exception != null;
	}
}
