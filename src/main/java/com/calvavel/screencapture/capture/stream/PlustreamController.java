/*
 * Drives a stream client that previews and publishes, and maps its callbacks onto the capture
 * listener. startPlustream must run first: it creates the EGL context and the client, sets the
 * output address, registers this object for events, then starts preview. The other control methods
 * check the client and do nothing once release has cleared it. Status events become listener state
 * codes, while fps and speed events update one shared stats object that is handed to the listener.
 */
package com.calvavel.screencapture.capture.stream;

import android.content.Context;

import com.selterel.sputils.util.Logger2;
import com.selterel.streamproxy.data.StreamAVOptions;
import com.calvavel.screencapture.listener.CaptureStateListener;
import com.calvavel.screencapture.media.MediaInterface;
import com.calvavel.stream.EglBase;
import com.calvavel.stream.PlustreamClient;

import java.lang.ref.WeakReference;

public class PlustreamController implements StreamControl, PlustreamClient.PlustreamEvents {
	//屏幕推流
	private PlustreamClient client;
	private EglBase eglBase;
	/**
	 * One stats object is reused for every report, so each onStreamData call carries the latest
	 * fps and speed values together.
	 */
	private StreamAVOptions stats = new StreamAVOptions();
	private CaptureStateListener listener;
	private PlustreamClient.PlustreamParameters parameters;
	private boolean secrecyMode = false;

	@Override
	public void setListener(CaptureStateListener listener) {
		this.listener = listener;
	}

	public PlustreamController() {
		stats.netWeakTimes = 30;
	}

	public void startPlustream(WeakReference<Context> context, PlustreamClient.PlustreamParameters parameters) {
		this.parameters = parameters;
		// The EGL context must exist before the client factory is created, because the factory
		// receives its base context.
		eglBase = EglBase.create();
		client = new PlustreamClient();

		// create plustream factory and set input gles environments;
		client.createPlustreamFactory(context.get(), eglBase.getEglBaseContext(), null, this.parameters);
		client.setPublishAddr(parameters.outputUrl);
		client.setOnPlustreamEvents(this);
		if (client != null) {
			client.startPreview();
		}
	}

	@Override
	public void startPublish() {
		if (client != null) {
			client.startPublish();
		}
	}

	@Override
	public void disableSecrecyMode() {
		if (client != null) {
			client.setEnableScreenSecrecyMode(false);
			secrecyMode = false;
		}
	}

	@Override
	public void enableSecrecyMode() {
		if (client != null) {
			client.setEnableScreenSecrecyMode(true);
			secrecyMode = true;
		}
	}

	@Override
	public void stopPublish() {
		if (client != null) {
			client.stopPublish();
		}
	}

	@Override
	public void stopAll() {
		if (client != null) {
			// Preview stops before publishing; the client stays open until release.
			client.stopPreview();
			client.stopPublish();
		}
	}

	@Override
	public void release(){
		if (client != null) {
			// The fields are nulled so that later control calls fall through their null checks and
			// do nothing.
			client.close();
			client = null;
		}

		if (eglBase != null) {
			eglBase.release();
			eglBase = null;
		}
	}

	/**
	 Status events of the stream client: 1 publishing started, 3 error (info1 holds the error code),
	 10 to 12 runtime statistics.

	 @param infoType event type
	 @param info1 first status value
	 @param info2 second status value
	 */
	@Override
	public void streamOutputOnStatusEvent(int infoType, double info1, double info2) {
		// 0 means no state change; only nonzero values reach onStateChanged.
		int status = 0;
		Logger2.error(">>>streamOutputOnStatusEvent:" + infoType + " ---data1: " + info1 + " ---data2: " + info2);
		switch (infoType)
		{
			case 1:
				status = MediaInterface.MediaMessageDispatch.CONNECT_SUCCESS;
				break;
			case 3:
				// error case, stop publish.
				stopPublish();
				// error codes 1, 2, 3, 5 and 6 are reported as recoverable
				if  ((info1 == 1.0f) || (info1 == 2.0f) || (info1 == 3.0f) || (info1 == 5.0f) || (info1 == 6.0f) )
				{
					// info1 is a double compared against float literals, and whole numbers convert
					// exactly, so an info1 of 2.0 yields -1 while 4.0 falls through to DISCONNECT.
					// Either way, publishing has already been stopped.
					status = -1;
				}
				else
				{
					status = MediaInterface.MediaMessageDispatch.DISCONNECT;
					// can not recover for other errors.
				}
				break;
			case 10: // audio and video fps
			case 11: // ignored
			case 12: // total speed in Kbps
				if (infoType == 10) {
					stats.audioFps = Math.round(info1);
					stats.videoFps = Math.round(info2);
					Logger2.error(">>>speed---audioFps:" + stats.audioFps + "  videoFps:" + stats.videoFps);
				} else if (infoType == 11) {
					// This break leaves the whole switch, so event 11 neither updates stats nor
					// calls onStreamData.
					break;
				} else if (infoType == 12) {
					stats.avBytesPs = Math.round(info1);
					// A negative speed, for example info1 of -2.6 rounding to -3, is stored as 0.
					if (stats.avBytesPs < 0) {
						stats.avBytesPs = 0;
					}
					Logger2.error(">>>speed---avBytesPs:" + stats.avBytesPs + "Kbps");
				}
				if (listener != null) {
					listener.onStreamData(stats);
				}
				break;
			default:
				break;
		}

		if (listener != null
				&& status != 0) {
			listener.onStateChanged(status, null);
		}
	}

	@Override
	public void onCameraSwitchDone(boolean isFrontCamera) {

	}

	@Override
	public void onCameraSwitchError(String errorDescription) {

	}

	@Override
	public void onPlustreamError(String description) {
		// Any client error is reported to the listener as a disconnect; publishing is not stopped
		// here.
		Logger2.error(">>>onPlustreamError:" + description);
		if (listener != null) {
			listener.onStateChanged(MediaInterface.MediaMessageDispatch.DISCONNECT, null);
		}
	}
}
