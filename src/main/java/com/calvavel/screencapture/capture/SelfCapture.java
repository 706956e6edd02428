/*
 * Singleton capture pipeline that ties a publisher, two encoders and two capture sources into one
 * control object. init fetches the publisher from the build parameters, then builds the audio and
 * video encoders before the captures that bind to them. start, pause and resume drive the audio
 * and video captures together. stop tears them down and drops the pipeline components but keeps
 * the build parameters. Callers must init before start, pause, resume or getInputSurface;
 * otherwise the capture state listener receives -9 instead. notifyState forwards sync-frame
 * requests to the video encoder and turns connect-failure and disconnect codes into listener
 * callbacks.
 */
package com.calvavel.screencapture.capture;

import android.content.Intent;
import android.util.Log;
import android.view.Surface;

import com.calvavel.screencapture.media.MediaAudioCapture;
import com.calvavel.screencapture.media.MediaAudioEncoderFaac;
import com.calvavel.screencapture.media.MediaInterface;
import com.calvavel.screencapture.media.MediaVideoCaptureSurface;
import com.calvavel.screencapture.media.MediaVideoEncoderHWSurface;

public class SelfCapture implements CaptureInterface {

	static {
		// Loads the native library named screencapture once, when the class is first initialized;
		// if the library can't be found, class initialization fails.
		System.loadLibrary("screencapture");
	}

	private static SelfCapture instance = null;

	private int audioSampleRate = 44100;
	private int audioBitrate = 128 * 1024;
	private int audioBitsPerSample = 16;
	private int channelCount = 2;

	private MediaInterface.MediaPublisherBase publisher = null;
	private MediaInterface.MediaBuildParameter buildParameter = null;

	private MediaInterface.MediaCaptureBase videoCapture = null;
	private MediaInterface.MediaCaptureBase audioCapture = null;

	private MediaInterface.MediaEncoderBase videoEncoder = null;
	private MediaInterface.MediaEncoderBase audioEncoder = null;

	/**
	 * Creates the single instance on the first call; later calls return the same object, so its
	 * components and state are shared by every caller.
	 */
	public static SelfCapture getInstance() {
		if (null == instance) {
			instance = new SelfCapture();
		}
		return instance;
	}

	private SelfCapture() {
	}

	/**
	 * Only three codes have an effect: REQUEST_SYNC_FRAME reaches the video encoder when one
	 * exists, and CONNECT_FAILED and DISCONNECT each build an Intent carrying the code as an extra
	 * and hand it to the listener. Any other value is ignored. The last two paths read
	 * buildParameter, so they expect init to have run with a parameter.
	 */
	public void notifyState(int what) {
		if (MediaInterface.MediaMessageDispatch.REQUEST_SYNC_FRAME == what && null != videoEncoder) {
			videoEncoder.onMessage(what);
		}

		if (MediaInterface.MediaMessageDispatch.CONNECT_FAILED == what) {
			final Intent intent = new Intent("connect failed");
			intent.putExtra("connect failed", MediaInterface.MediaMessageDispatch.CONNECT_FAILED);
			if (buildParameter.getCaptureStateListener() != null) {
				buildParameter.getCaptureStateListener().onStateChanged(MediaInterface.MediaMessageDispatch.CONNECT_FAILED,intent);
			}
		}

		if (MediaInterface.MediaMessageDispatch.DISCONNECT == what) {
			final Intent intent = new Intent("connect failed");
			intent.putExtra("connect failed", MediaInterface.MediaMessageDispatch.DISCONNECT);
			if (buildParameter.getCaptureStateListener() != null) {
				buildParameter.getCaptureStateListener().onStateChanged(MediaInterface.MediaMessageDispatch.DISCONNECT,intent);
			}
		}
	}

	/**
	 * Sets up publisher, audio encoder, video encoder, audio capture and video capture in that order.
	 *
	 * @return 0 on success, -1 on failure
	 */
	@Override
	public int init(MediaInterface.MediaBuildParameter parameter) {
		int ret = -1;

		if (parameter != null) {
			this.buildParameter = parameter;
			// The fixed audio settings are pushed into the parameter before the publisher is read:
			// 44100 Hz, 128 * 1024 = 131072 bps, 16 bits per sample and 2 channels.
			buildParameter.setAudioParameter(audioSampleRate, audioBitrate, audioBitsPerSample, channelCount);
			publisher = buildParameter.getMediaPublisherBase();
		}
		// With a null parameter, the previous buildParameter and publisher are reused. It fails
		// only if no publisher is set, as after stop.
		if (null == publisher || 0 != publisher.init(buildParameter)) {
			Log.i("AVCaptureInterface", "[init] Publisher init failed!");
			return ret;
		}

		// Encoders are built before captures because each capture binds to its encoder in its own
		// init. If a later step fails, the earlier components stay in their fields until stop.
		audioEncoder = new MediaAudioEncoderFaac();
		if (null == audioEncoder || !audioEncoder.init(buildParameter,publisher)) {
			Log.i("AVCaptureInterface", "[init] MediaAudioEncoderFaac init failed!");
			return ret;
		}

		videoEncoder = new MediaVideoEncoderHWSurface();
		if (null == videoEncoder || !videoEncoder.init(buildParameter,publisher)) {
			Log.i("AVCaptureInterface", "[init] MediaVideoEncoderHW init failed!");
			return ret;
		}

		// The captures are fetched through getInstance rather than constructed, and each one's
		// init receives the encoder built just above.
		audioCapture = MediaAudioCapture.getInstance();
		if (null == audioCapture || !audioCapture.init(buildParameter,publisher,audioEncoder)) {
			Log.i("AVCaptureInterface", "[init] AudioCapture bind encoder failed!");
			return ret;
		}

		videoCapture = MediaVideoCaptureSurface.getInstance();
		if (null == videoCapture || !videoCapture.init(buildParameter,publisher,videoEncoder)) {
			Log.i("AVCaptureInterface", "[init] VideoCapture bind encoder failed!");
			return ret;
		}

		ret = 0;

		return ret;
	}

	@Override
	public void start() {
		Log.i("AVCaptureInterface", "SelfCaptureInterface start()");

		// Both captures must exist. A partial init that got as far as the audio capture also lands
		// here and reports -9.
		if (null == audioCapture
				|| null == videoCapture) {
			if (buildParameter != null && buildParameter.getCaptureStateListener() != null) {
				buildParameter.getCaptureStateListener().onStateChanged(-9,null);
			}
			return;
		}
		// Audio is started before video. pause and resume use the same order.
		audioCapture.start();
		videoCapture.start();

	}

	@Override
	public void pause() {
		Log.i("AVCaptureInterface", "SelfCaptureInterface pause()");

		if (null == audioCapture
				|| null == videoCapture) {
			if (buildParameter != null && buildParameter.getCaptureStateListener() != null) {
				buildParameter.getCaptureStateListener().onStateChanged(-9,null);
			}
			return;
		}

		audioCapture.pause();
		videoCapture.pause();
	}

	@Override
	public void resume() {
		Log.i("AVCaptureInterface", "SelfCaptureInterface resume()");

		if (null == audioCapture
				|| null == videoCapture) {
			if (buildParameter != null && buildParameter.getCaptureStateListener() != null) {
				buildParameter.getCaptureStateListener().onStateChanged(-9,null);
			}
			return;
		}

		audioCapture.resume();
		videoCapture.resume();
	}

	@Override
	public void stop() {
		Log.i("AVCaptureInterface", "AVCaptureInterface stop()");

		// Video capture stops first, then audio capture, and only then is the publisher they feed
		// released.
		if (null != videoCapture) {
			videoCapture.stop();
		}

		if (null != audioCapture) {
			audioCapture.stop();
		}

		if (null != publisher) {
			publisher.release();
		}

		// Once these are cleared, start, pause and resume report -9 until init runs again.
		// buildParameter is kept so that restart can rebuild.
		videoCapture = null;
		audioCapture = null;
		audioEncoder = null;
		videoEncoder = null;
		publisher = null;
	}

	/**
	 * Requires an earlier init that stored buildParameter. It stops everything and reruns init
	 * with the stored parameter, so the publisher is fetched again, and starts only when init
	 * returns 0. It returns init's 0 or -1. With no stored parameter it returns -1 and stops
	 * nothing.
	 */
	@Override
	public int restart() {
		int ret = -1;
		if (buildParameter != null) {
			stop();
			ret = init(buildParameter);
			if (ret == 0) {
				start();
			}
		}

		return ret;
	}

	@Override
	public Surface getInputSurface() {
		// Returns null and reports -9 when no video capture is set up; otherwise it passes on the
		// video capture's input surface.
		Surface surface = null;
		if (null == videoCapture) {
			if (buildParameter != null && buildParameter.getCaptureStateListener() != null) {
				buildParameter.getCaptureStateListener().onStateChanged(-9,null);
			}
		} else {
			surface = videoCapture.getInputSurface();
		}
		return surface;
	}

}
