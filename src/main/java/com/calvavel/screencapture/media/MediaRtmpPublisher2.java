/*
 * Publishes encoded audio and video over RTMP through static native methods, held as one shared
 * instance. init hands the URL and stream settings to the native layer and keeps the state
 * listener. The native stream is started only once both the audio and the video config data have
 * been added; whichever config call completes the pair starts it and reports success or failure to
 * the listener. Until then raw packets are dropped and counted, and past 3000 waiting packets each
 * further packet reports an encoder failure. release stops the native stream and clears the flags,
 * so a new session must add both configs again.
 */
package com.calvavel.screencapture.media;

import android.content.Intent;
import android.util.Log;

import com.calvavel.screencapture.listener.CaptureStateListener;
import com.calvavel.screencapture.media.MediaInterface.MediaBuildParameter;
import com.calvavel.screencapture.media.MediaInterface.MediaMessageDispatch;
import com.calvavel.screencapture.media.MediaInterface.MediaPublisherBase;

public class MediaRtmpPublisher2 implements MediaPublisherBase {
	private static final String TAG = "MediaRtmpPublisher2";
	
	/**
	 * Counts raw audio and video packets together while the stream is not started; release resets
	 * it only after a started session.
	 */
	private int mWaitPacketCount = 0;
	/**
	 * Set only when the native layer accepts the config; both flags must be true before
	 * nativeStart is tried.
	 */
	private boolean mbAudioAdded = false;
	private boolean mbVideoAdded = false;
	/**
	 * True from a successful nativeStart until release; while true, init does nothing and raw data
	 * goes to the native layer.
	 */
	private boolean mPublisherStarted = false;
	//用来存储状态回调接口
	private CaptureStateListener mStateInterface = null;
	
	//////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////
	///////////////  publisher 需要是一个单例///////////////////////
	///////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////
	private static MediaRtmpPublisher2 mInstance = null;
	/**
	 * Private so that getInstance is the only way to obtain the publisher.
	 */
	private MediaRtmpPublisher2() { }
	public static MediaRtmpPublisher2 getInstance() {
		if (mInstance == null)
			mInstance = new MediaRtmpPublisher2();
		return mInstance;
	}
	
	/**
	 * Releases the native stream first, then drops the instance so the next getInstance builds a
	 * fresh one with reset flags.
	 */
	public static void destroyInstance() {
		if (mInstance != null)
			mInstance.release();
		mInstance = null;
	}

	@Override
	public int init(MediaBuildParameter parameter) {
		// A second init while streaming returns 0 without touching the native layer or replacing
		// the listener.
		if (!mPublisherStarted){
			Log.i(TAG, "[init] init rtmp publisher");
			mStateInterface = parameter.getCaptureStateListener();
			int ret =nativeInit(parameter.getRtmpUrl(),
					parameter.getVideoFramerate(),
					parameter.getVideoWidth(),
					parameter.getVideoHeight(),
					parameter.getVideoBitrate(),
					parameter.getAudioSamplerate(),
					parameter   .getAudioChannels());
			// On a non-zero native result the listener gets CONNECT_FAILED, with the same code put
			// in the intent under its action name, and init returns -2.
			if (ret != 0) {
				Log.e(TAG, "[init] failed to init rtmp publisher");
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
		return MediaPublisherBase.RTMP_PUBLISHER;
	}

	@Override
	public int getUploadRate() {
		return nativeGetUploadRate();
	}

	@Override
	public int getAudioQueueUsedCount() {
		return nativeGetAQueueUsedCount();
	}

	@Override
	public int getVideoQueueUsedCount() {
		return nativeGetVQueueUsedCount();
	}

	@Override
	public int release() {
		int ret = 0;
		// Nothing is stopped if the stream never started; ret stays 0 in that case.
		if (mPublisherStarted){
			Log.i(TAG, "[Release] release rtmp publisher");
			ret = nativeStop();
			if (ret != 0) {
				Log.e(TAG, "[Release] failed to release rtmp publisher");
			}
			// Clearing both config flags forces a new session to send both configs before
			// nativeStart runs again.
			mWaitPacketCount = 0;
			mbAudioAdded = false;
			mbVideoAdded = false;
			mPublisherStarted = false;
		}
		return ret;
	}

	@Override
	public void addAudioConfigData(byte[] audioData, int audioDataLen,
			long timeToSend, int sequenceNumber) {
		// A failed add leaves the flag unchanged, but the start check below still runs using the
		// earlier flag values.
		int ret = nativeAddAudioConfigData(audioData, audioDataLen, timeToSend, sequenceNumber);
		if (ret != 0) 
			Log.e(TAG, "[addAudioConfigData] failed to add audio config data");
		else
			mbAudioAdded = true;
		
		// Whichever config arrives second starts the stream. E.g. video config first sets only
		// mbVideoAdded, and this audio call then calls nativeStart. If nativeStart fails, both
		// flags stay true and the stream stays unstarted, so the next config call of either kind
		// retries it.
		if (!mPublisherStarted && mbAudioAdded && mbVideoAdded) {
			ret = nativeStart();
			if (ret == 0){
				mPublisherStarted = true;
				if (mStateInterface != null){
					Intent intent = new Intent("connect success");
					intent.putExtra("connect success", MediaMessageDispatch.CONNECT_SUCCESS);
					mStateInterface.onStateChanged(MediaMessageDispatch.CONNECT_SUCCESS, intent);
				}
			}
			else {
				Log.e(TAG, "[addAudioConfigData] messageCallback connect failed");
				if (mStateInterface != null){
					Intent intent = new Intent("connect failed");
					intent.putExtra("connect failed", MediaMessageDispatch.CONNECT_FAILED);
					mStateInterface.onStateChanged(MediaMessageDispatch.CONNECT_FAILED, intent);
				}
			}
		}
	}

	@Override
	public void addVideoConfigData(byte[] videoData, int videoDataLen,
			long timeToSend, int sequenceNumber) {
		int ret = nativeAddVideoConfigData(videoData, videoDataLen, timeToSend, sequenceNumber);
		if (ret != 0) 
			Log.e(TAG, "[addVideoConfigData] failed to add video config data");
		else
			mbVideoAdded = true;
		
		// Same start rule as the audio config path, so the start does not depend on which config
		// arrives first.
		if (!mPublisherStarted && mbAudioAdded && mbVideoAdded) {
			ret = nativeStart();
			if (ret == 0){
				mPublisherStarted = true;
				if (mStateInterface != null){
					Intent intent = new Intent("connect success");
					intent.putExtra("connect success", MediaMessageDispatch.CONNECT_SUCCESS);
					mStateInterface.onStateChanged(MediaMessageDispatch.CONNECT_SUCCESS, intent);
				}
			}
			else {
				Log.e(TAG, "[addAudioConfigData] messageCallback connect failed");
				if (mStateInterface != null){
					Intent intent = new Intent("connect failed");
					intent.putExtra("connect failed", MediaMessageDispatch.CONNECT_FAILED);
					mStateInterface.onStateChanged(MediaMessageDispatch.CONNECT_FAILED, intent);
				}
			}
		}
	}

	@Override
	public void addVideoRawData(byte[] videoData, int videoDataLen,
			long timeToSend, int stamp, long presentationTimeUs,
			int sequenceNumber) {
		// Before start, packets are not forwarded; they only advance the shared wait counter.
		if (!mPublisherStarted) {
			mWaitPacketCount++;
			// 等待超过3000个包仍未开始推流,报错
			if (mWaitPacketCount > 3000) {
				// Only the audio flag picks the error: if audio config arrived, the missing start
				// is blamed on video, otherwise on audio. The counter is shared, e.g. 2000 audio
				// plus 1001 video packets pass the limit.
				if (mbAudioAdded){
					Log.e(TAG, "[addVideoRawData] video encoder start failed");
					if (mStateInterface != null){
						Intent intent = new Intent("video encoder start failed");
						intent.putExtra("video encoder start failed", MediaMessageDispatch.VIDEO_ENCODER_FAILED);
						mStateInterface.onStateChanged(MediaMessageDispatch.VIDEO_ENCODER_FAILED, intent);
					}
				}
				else {
					Log.e(TAG, "[addVideoRawData] audio encoder start failed");
					if (mStateInterface != null){
						Intent intent = new Intent("audio encoder start failed");
						intent.putExtra("audio encoder start failed", MediaMessageDispatch.AUDIO_ENCODER_FAILED);
						mStateInterface.onStateChanged(MediaMessageDispatch.AUDIO_ENCODER_FAILED, intent);
					}
				}
			}
		} 
		else
			nativeAddVideoRawData(videoData,videoDataLen,timeToSend,stamp,presentationTimeUs,sequenceNumber);
	}

	@Override
	public void addAudioRawData(byte[] audioData, int audioDataLen, 
					long timeToSend, int stamp, long presentationTimeUs,
					int sequenceNumber) {
		// Mirrors the video path and uses the same counter, so audio and video packets together
		// count toward the 3000 limit.
		if (!mPublisherStarted) {
			mWaitPacketCount++;
			// 等待超过3000个包仍未开始推流,报错
			if (mWaitPacketCount > 3000) {
				// Error choice matches the video path: audio config present means video is
				// reported as failed.
				if (mbAudioAdded){
					Log.e(TAG, "[addAudioRawData] video encoder start failed");
					if (mStateInterface != null){
						Intent intent = new Intent("video encoder start failed");
						intent.putExtra("video encoder start failed", MediaMessageDispatch.VIDEO_ENCODER_FAILED);
						mStateInterface.onStateChanged(MediaMessageDispatch.VIDEO_ENCODER_FAILED, intent);
					}
				}
				else {
					Log.e(TAG, "[addAudioRawData] audio encoder start failed");
					if (mStateInterface != null){
						Intent intent = new Intent("audio encoder start failed");
						intent.putExtra("audio encoder start failed", MediaMessageDispatch.AUDIO_ENCODER_FAILED);
						mStateInterface.onStateChanged(MediaMessageDispatch.AUDIO_ENCODER_FAILED, intent);
					}
				}
			}
		} 
		else
			nativeAddAudioRawData(audioData,audioDataLen,timeToSend,stamp,presentationTimeUs,sequenceNumber);
	}

	/**
	 * The native methods are static, so native publishing state is per process, matching the
	 * single Java instance.
	 */
	private static native int nativeInit(String rtmpurl, int videoframerate,
			int videowidth, int videoheight, int videobps, int audiosamplerate,
			int audiochannelnum);	
	private static native int nativeStart();
	private static native int nativeStop();
	private static native int nativeAddAudioRawData(byte[] audioData,
			int audioDataLen, long timestamp, int stamp,
			long presentationTimeUs, int sequenceNumber);	
	private static native int nativeAddVideoRawData(byte[] videoData,
			int videoDataLen, long timestamp, int stamp,
			long presentationTimeUs, int sequenceNumber);
	private static native int nativeAddAudioConfigData(byte[] audioData,
			int audioDataLen, long timestamp, int sequenceNumber);
	private static native int nativeAddVideoConfigData(byte[] videoData,
			int videoDataLen, long timestamp, int sequenceNumber);
	private static native int nativeGetUploadRate();
	private static native int nativeGetAQueueUsedCount();
	private static native int nativeGetVQueueUsedCount();

}
