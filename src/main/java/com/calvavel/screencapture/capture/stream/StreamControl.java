/*
 * Common control surface over a streaming backend: publishing, secrecy mode, stopping everything,
 * and releasing resources.
 */
package com.calvavel.screencapture.capture.stream;

import com.calvavel.screencapture.listener.CaptureStateListener;

public interface StreamControl {
	void startPublish();

	void setListener(CaptureStateListener listener);

	void enableSecrecyMode();

	void disableSecrecyMode();

	void stopPublish();

	void stopAll();

	void release();
}
