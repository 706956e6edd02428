/*
 * Publishes audio and video over UDP through static native methods, held as one shared instance.
 * init passes host, port and frame rate to the native layer and keeps the state listener. Once
 * both audio and video config data have been accepted, nativeUdpStart is called; only the audio
 * config path reports success to the listener. Unlike the RTMP publisher, raw packets are
 * forwarded to the native layer whether or not the stream has started. release stops the native
 * stream and clears the flags so a new session needs both configs again.
 */
package com.calvavel.screencapture.media;

import android.content.Intent;
import android.util.Log;

import com.calvavel.screencapture.listener.CaptureStateListener;
import com.calvavel.screencapture.media.MediaInterface.MediaBuildParameter;
import com.calvavel.screencapture.media.MediaInterface.MediaMessageDispatch;
import com.calvavel.screencapture.media.MediaInterface.MediaPublisherBase;

public class MediaUdpPublisherTs implements MediaPublisherBase {
	private static final String TAG = "MediaUdpPublisherTs";
	
	/**
	 * Each flag is set once the native layer accepts that config; both must be true before a start
	 * is tried.
	 */
	private boolean mbAudioAdded = false;
	private boolean mbVideoAdded = false;
	/**
	 * True from a successful start until release; while true, init does nothing.
	 */
	private boolean mPublisherStarted = false;
	//用来存储状态回调接口
	private CaptureStateListener mStateInterface = null;
	
	//////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////
	///////////////  publisher 需要是一个单例///////////////////////
	///////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////
	private static MediaUdpPublisherTs mInstance = null;
	/**
	 * Private so that getInstance is the only way to obtain the publisher.
	 */
	private MediaUdpPublisherTs() { }
	public static MediaUdpPublisherTs getInstance() {
		if (mInstance == null)
			mInstance = new MediaUdpPublisherTs();
		return mInstance;
	}
	
	/**
	 * Releases the native stream, then drops the instance so the next getInstance builds a new
	 * one.
	 */
	public static void destroyInstance() {
		if (mInstance != null)
			mInstance.release();
		mInstance = null;
	}
	
	@Override
	public int init(MediaBuildParameter parameter) {
		// A repeat init while started returns 0 without re-initialising or replacing the listener.
		if (!mPublisherStarted){
			Log.i(TAG, "[init] init udp publisher");
			mStateInterface = parameter.getCaptureStateListener();
			int ret = nativeUdpInit(parameter.getHostIp(),
										parameter.getHostPort(),
										parameter.getVideoFramerate());
			// A non-zero native result sends CONNECT_FAILED to the listener, with the code also in
			// the intent extra, and init returns -2.
			if (ret != 0) {
				Log.e(TAG, "[init] failed to init udp publisher");
				if (mStateInterface != null){
					Intent intent = new Intent("connect failed");
					intent.putExtra("connect failed", MediaMessageDispatch.CONNECT_FAILED);
					mStateInterface.onStateChanged(MediaMessageDispatch.CONNECT_FAILED, intent);
				}
				return MediaMessageDispatch.CONNECT_FAILED;
			}
		}
		return 0;
	}

	@Override
	public int getPublisherType() {
		return MediaPublisherBase.UDP_PUBLISHER;
	}

	@Override
	public int getUploadRate() {
		return nativeUdpGetUploadRate();
	}

	@Override
	public int getAudioQueueUsedCount() {
		// No queue counts are exposed, so both methods return -1.
		return -1;
	}

	@Override
	public int getVideoQueueUsedCount() {
		return -1;
	}

	@Override
	public int release() {
		int ret = 0;
		// Stops the native stream only if started; otherwise returns 0 and leaves the flags as
		// they are.
		if (mPublisherStarted){
			Log.i(TAG, "[Release] release udp publisher");
			ret = nativeUdpStop();
			if (ret != 0) {
				Log.e(TAG, "[Release] failed to release udp publisher");
			}
			// Clearing the config flags means the next session must add both configs before
			// starting.
			mbAudioAdded = false;
			mbVideoAdded = false;
			mPublisherStarted = false;
		}
		return ret;
	}

	@Override
	public void addAudioConfigData(byte[] audioData, int audioDataLen,
			long timeToSend, int sequenceNumber) {
		// A failed add leaves mbAudioAdded as it was, but the start check still runs.
		int ret = nativeUdpAddAudioConfigData(audioData, audioDataLen, timeToSend, sequenceNumber);
		if (ret != 0) 
			Log.e(TAG, "[addAudioConfigData] failed to add audio config data");
		else
			mbAudioAdded = true;
		
		// Starts only when this audio call completes the pair. A failed start sends no listener
		// message and leaves the stream unstarted, so a later config call tries again.
		if (mbAudioAdded && mbVideoAdded && !mPublisherStarted)
		{
			ret = nativeUdpStart();
			if (ret == 0) {
				mPublisherStarted = true;
				Log.e(TAG, "[addAudioConfigData] messageCallback connect success");
				if (mStateInterface != null)
				{
					Intent intent = new Intent("connect success");
					intent.putExtra("connect success", MediaMessageDispatch.CONNECT_SUCCESS);
					mStateInterface.onStateChanged(MediaMessageDispatch.CONNECT_SUCCESS, intent);
				}
				
			}
		}
	}

	@Override
	public void addVideoConfigData(byte[] videoData, int videoDataLen,
			long timeToSend, int sequenceNumber) {
		int ret = nativeUdpAddVideoConfigData(videoData, videoDataLen, timeToSend, sequenceNumber);
		if (ret != 0) 
			Log.e(TAG, "[addVideoConfigData] failed to add video config data");
		else
			mbVideoAdded = true;
	
		// This path has no started check and no listener call. Each accepted video config after
		// both flags are set calls nativeUdpStart again. If video config completes the pair, the
		// stream starts here without a CONNECT_SUCCESS message.
		if (mbAudioAdded && mbVideoAdded){
			ret = nativeUdpStart();
			if (ret == 0)
				mPublisherStarted = true;
		}
	}

	@Override
	public void addVideoRawData(byte[] videoData, int videoDataLen,
			long timeToSend, int stamp, long presentationTimeUs,
			int sequenceNumber) {
		// Raw data goes to the native layer even before the stream starts; the native result is
		// ignored, and each packet logs its length.
		nativeUdpAddVideoRawData(videoData,videoDataLen,timeToSend,stamp,presentationTimeUs,sequenceNumber);
		Log.i(TAG, "[addVideoRawData]:   length = " + videoDataLen);
	}

	@Override
	public void addAudioRawData(byte[] audioData, int audioDataLen,
			long timeToSend, int stamp, long presentationTimeUs,
			int sequenceNumber) {
		// Same as video: forwarded regardless of start state, with the native result ignored.
		nativeUdpAddAudioRawData(audioData,audioDataLen,timeToSend,stamp,presentationTimeUs,sequenceNumber);
		Log.i(TAG, "[addAudioRawData]:   length = " + audioDataLen);
	}
	
	/**
	 * Static natives keep the UDP stream state per process, matching the single Java instance.
	 */
	private static native int nativeUdpInit(String ip, int port, int videoFrameRate);
	private static native int nativeUdpStart();
	private static native int nativeUdpStop();
	private static native int nativeUdpAddAudioRawData(byte[] audioData,
			int audioDataLen, long timestamp, int stamp,
			long presentationTimeUs, int sequenceNumber);	
	private static native int nativeUdpAddVideoRawData(byte[] videoData,
			int videoDataLen, long timestamp, int stamp,
			long presentationTimeUs, int sequenceNumber);
	private static native int nativeUdpAddAudioConfigData(byte[] audioData,
			int audioDataLen, long timestamp, int sequenceNumber);
	private static native int nativeUdpAddVideoConfigData(byte[] videoData,
			int videoDataLen, long timestamp, int sequenceNumber);
	private static native int nativeUdpGetUploadRate();
}
