/*
 * Contracts for a capture pipeline: a capture source is initialised with a build parameter, a
 * publisher and an encoder, and an encoder is initialised with the parameter and a publisher and
 * hands its output to a publisher. MediaBuildParameter carries the video, audio, network and
 * listener settings that each stage reads during init. MediaMessageDispatch defines the integer
 * codes passed between stages, and the publishers in this package also report these codes to
 * CaptureStateListener.
 */
package com.calvavel.screencapture.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;

import com.calvavel.screencapture.listener.CaptureStateListener;

public class MediaInterface {
	public interface MediaCaptureBase {
		public Surface getInputSurface();
		/**
		 * The capture stage receives both downstream stages at init, so the publisher and encoder
		 * must exist before capture is initialised.
		 */
		public boolean init(MediaBuildParameter parameter,
				MediaPublisherBase publisher, MediaEncoderBase encoder);
		public boolean start();
		public boolean pause();
		public boolean resume();
		public boolean stop();
	}
	
	public interface MediaEncoderBase extends MediaMessageDispatch {
		public Surface getInputSurface();
		public boolean init(MediaBuildParameter parameter,
				MediaPublisherBase publisher);
		public boolean setInput(BufferUnit buffer);
		/**
		 * Output is drained into the publisher passed here, which can differ from the one given to
		 * init.
		 */
		public boolean getOutput(MediaPublisherBase publisher);
		public boolean start();
		public boolean stop();
	}
	
	public interface MediaPublisherBase {
		/**
		 * Values returned by getPublisherType so callers can tell the transport without a type
		 * check.
		 */
		public static final int RTMP_PUBLISHER = 1;
		public static final int UDP_PUBLISHER = 2;
		public int init(MediaBuildParameter parameter);
		public int getPublisherType();
		public int getUploadRate();
		/**
		 * The UDP publishers in this package return -1 for both queue counts because they keep no
		 * queue on the Java side.
		 */
		public int getAudioQueueUsedCount();
		public int getVideoQueueUsedCount();
		public int release();
		/**
		 * Config data is sent separately from raw frames; the RTMP publisher will not start until
		 * both audio and video config have been added.
		 */
		public void addVideoConfigData(byte[] videoData, int videoDataLen,
				long timeToSend,int sequenceNumber);
		public void addAudioConfigData(byte[] audioData, int audioDataLen,
				long timeToSend,int sequenceNumber);
		public void addVideoRawData(byte[] videoData, int videoDataLen,
				long timeToSend,int stamp,long presentationTimeUs,int sequenceNumber);
		public void addAudioRawData(byte[] audioData, int audioDataLen,
				long timeToSend,int stamp,long presentationTimeUs,int sequenceNumber);
	}
	
	/**
	 * Non-negative codes are requests or success (REQUEST_SYNC_FRAME, CONNECT_SUCCESS) and
	 * negative codes are failures. The publishers also pass these codes as the state to
	 * CaptureStateListener.
	 */
	public interface MediaMessageDispatch {
		int REQUEST_SYNC_FRAME = 1;
		int CONNECT_FAILED = -2;
		int AUDIO_ENCODER_FAILED = -3;
		int VIDEO_ENCODER_FAILED = -4;
		int CONNECT_SUCCESS = 2;
		int DISCONNECT = -9;
		
		void onMessage(int msgType);
	}
	
	public interface MediaBuildParameter {
		/**
		 * These arrays are parallel: one index gives a width and height pair, e.g. index 2 is 540
		 * by 960 and index 4 is 720 by 1280.
		 */
		final static int[] CAPTURE_WIDTH = { 360, 480, 540, 544, 720 };
		final static int[] CAPTURE_HEIGHT = { 640, 848, 960, 960, 1280 };

		Context getContext();
		int getColorFormat();
		int getVideoWidth();
		int getVideoHeight();
		int getVideoFramerate();
		int getVideoBitrate();
		int getAudioFormat();
		int getAudioSamplerate();
		int getAudioChannels();
		int getAudioBitrate();
		Bitmap getSecrecyImage();
		int getSecrecyImageId();
		void setVideoParameter(int resolution, int width, int height,
				int framerate);
		void setAudioParameter(int samplerate, int bitrate, int channelnum,
				int format);
		CaptureStateListener getCaptureStateListener();
		Bitmap getWatermarkImage();
		String getHostIp();
		int getHostPort();
		String getRtmpUrl();
		int getVideoResolution();
		MediaPublisherBase getMediaPublisherBase();
	}
}
