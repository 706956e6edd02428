package com.calvavel.screencapture.capture;

import android.view.Surface;

import com.calvavel.screencapture.media.MediaInterface;

/**
 * Capture pipeline lifecycle: init first, then start, pause, resume and stop.
 */
public interface CaptureInterface {
	int init(MediaInterface.MediaBuildParameter buildParameter);
	public void start2();
	public void pause2();
	public void resume2();
	public void stop2();
	int restart();
	Surface getInputSurface();
}
