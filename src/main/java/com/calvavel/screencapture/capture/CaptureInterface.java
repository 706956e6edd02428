/*
 * Contract for a capture pipeline: init with build parameters, then drive it with start, pause,
 * resume, stop and restart.
 */
package com.calvavel.screencapture.capture;

import android.view.Surface;

import com.calvavel.screencapture.media.MediaInterface;

public interface CaptureInterface {
	int init(MediaInterface.MediaBuildParameter buildParameter);
	public void start();
	public void pause();
	public void resume();
	public void stop();
	int restart();
	Surface getInputSurface();
}
