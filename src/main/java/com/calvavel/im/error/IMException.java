/*
 * Checked exception that carries an integer error code alongside either a message or a wrapped
 * cause.
 */
package com.calvavel.im.error;

public class IMException extends Exception {
	private int type;

	public IMException(int type, Throwable cause) {
		super(cause);
		this.type = type;
	}

	public IMException(int type, String message) {
		super(message);
		this.type = type;
	}

	public int getErrCode() {
		return type;
	}
}
