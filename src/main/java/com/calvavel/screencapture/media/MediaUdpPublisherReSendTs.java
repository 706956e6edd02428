/*
 * Sends audio and video over UDP through the NetJni library. init checks the host address and port
 * and initialises NetJni, and every other method uses that NetJni reference, so init must run
 * first. Audio config and raw audio are written straight through. Video config is only cached, and
 * each time a key frame arrives the cached config is written just before the frame, so a receiver
 * can decode from any key frame. There is no started state: writes go to NetJni as soon as they
 * arrive.
 */
package com.calvavel.screencapture.media;

import android.util.Log;

import com.calvavel.screencapture.media.MediaInterface.MediaBuildParameter;
import com.calvavel.screencapture.media.MediaInterface.MediaPublisherBase;
import com.calvavel.udpresend.NetJni;

public class MediaUdpPublisherReSendTs implements  MediaPublisherBase {
	static String TAG = "UDPPublisher";
	/**
	 * Filled by getInstance; the constructor is public, so other instances can still be created
	 * directly.
	 */
	private static MediaUdpPublisherReSendTs mInstance = null;

	/**
	 * Null until init succeeds; getUploadRate, release and the write methods dereference it
	 * without a check.
	 */
	private NetJni netjni = null;
	/**
	 * Return codes used by init and release.
	 */
	final  int SUCCESS = 0;
	final int FAIL = -1;
	
	
	/**视频的配置帧信息，当关键帧到来的时候，需要对他进行重新发送一次**/
	private byte[] mVideoConfig = null;
	/**
	 * Byte count of the cached config, passed with it on each key frame.
	 */
	private int mVideoConfigLen = 0;
	
	/**
	 * UDPPublisher 实例化函数
	 * */
	public MediaUdpPublisherReSendTs(){
	}
	public static MediaUdpPublisherReSendTs getInstance() {
		if (mInstance == null)
			mInstance = new MediaUdpPublisherReSendTs();
		else
			Log.d(TAG, "MediaUdpPublisherReSendTs has been created");
		return mInstance;
	}

	/**
	 * 实例化网络参数，为了传输底层
	 * */
	@Override
	public int init(MediaBuildParameter parameter) {
		String ip = parameter.getHostIp();
		int port = parameter.getHostPort();
		// A null IP or a port of zero or less fails before NetJni is touched, e.g. port 0 returns
		// -1.
		if(null == ip){
			Log.e(TAG, "Maybe you don't have set the host ip address");
			return FAIL;
		}
		else if(port <= 0){
			Log.e(TAG, "Maybe you don't have set the host port");
			return FAIL;
		}
		else {
			netjni = NetJni.getInstance();
			if (netjni == null) {
				Log.e(TAG, "Initializing MediaUdpPublisherReSendTs failed");
				return FAIL;
			}
			Log.e(TAG, "UDP服务器信息: "+ip+"  "+port);
			// The result of Init is not checked, so init returns SUCCESS whenever
			// NetJni.getInstance gives a non-null object.
			netjni.Init(ip,port,port,3);
			Log.d(TAG, "Udp initial success");
			return SUCCESS;
		}
	}

	@Override
	public int getPublisherType() {
		return MediaPublisherBase.UDP_PUBLISHER;
	}
	
	@Override
	public int getUploadRate() {
		return netjni.GetBps();
	}

	@Override
	public int getAudioQueueUsedCount() {
		// No per-stream queue count is available here, so both counts report -1.
		return -1;
	}

	@Override
	public int getVideoQueueUsedCount() {
		return -1;
	}

	@Override
	public int release() {
		// No state flag guards this: each call uninitialises NetJni again and returns SUCCESS.
		netjni.UnInit();
		return SUCCESS;	
	}

	/**
	 * 发送音频配置帧数据
	 * @param audioData		音频数据
	 * @param audioDataLen	音频数据长度
	 * @param timeToSend 	发送的时间，暂时没用
	 * @param sequenceNumber	为1时WriteBuffer最后一个参数为true
	 * */
	@Override
	public void addAudioConfigData(byte[] audioData, int audioDataLen,
			long timeToSend, int sequenceNumber) {
		Log.e(TAG, "Send audio config data");
		// Audio writes pass false as the third argument and video writes pass true; the last
		// argument is true only when sequenceNumber is 1.
		netjni.WriteBuffer(audioData, audioDataLen, false, 1==sequenceNumber);
	}

	/**
	 * 保存视频的配置帧，为了每次关键帧强制刷新
	 * @param videoData		视频数据
	 * @param videoDataLen	视频数据长度
	 * @param timeToSend 	发送的时间，暂时没用
	 * @param sequenceNumber	视频流号，暂时没用
	 * */
	@Override
	public void addVideoConfigData(byte[] videoData, int videoDataLen,
			long timeToSend, int sequenceNumber) {
		Log.e(TAG, "Save video config data, in order to send repeat");
		// Each call allocates a new array and replaces the earlier config. The copy means later
		// changes to the caller's buffer do not alter what is resent.
		mVideoConfig = new byte [videoDataLen];
		mVideoConfigLen = videoDataLen;
		int i=0;
		System.arraycopy(videoData, 0, mVideoConfig, i, videoDataLen);
	}
	
	/**
	 * 普通的发送底层数组数据
	 * @param audioData		底层数据
	 * @param audioDataLen	数组长度
	 * @param timeToSend 	暂时没用，但是最好有
	 * @param stamp			为1时WriteBuffer最后一个参数为true
	 * @param presentationTimeUs	暂时没用
	 * @param sequenceNumber	暂时没用
	 * */
	@Override
	public void addAudioRawData(byte[] audioData, int audioDataLen,
			long timeToSend, int stamp, long presentationTimeUs,
			int sequenceNumber) {
		// Bad input is only logged; the write below still runs with the same arguments.
		if((null == audioData) || (audioDataLen <= 0)){
			Log.e(TAG, "ERROR: videoData:"+audioData+"audioDataLen:"+audioDataLen);
		}
		netjni.WriteBuffer(audioData, audioDataLen, false, 1==stamp);

	}
	
	/**
	 * 普通的发送数组数据，如果是关键帧,那么将存储的配置帧信息首先发送，然后发送关键帧
	 * @param videoData		底层数据
	 * @param videoDataLen	数组长度
	 * @param timeToSend 	暂时没用，但是最好有
	 * @param stamp			暂时没用	
	 * @param presentationTimeUs	暂时没用
	 * @param sequenceNumber	1表示关键帧，0表示非关键帧
	 * */
	@Override
	public void addVideoRawData(byte[] videoData, int videoDataLen,
			long timeToSend, int stamp, long presentationTimeUs,
			int sequenceNumber) {
		if((null == videoData) || (videoDataLen <= 0)){
			Log.e(TAG, "ERROR: videoData:"+videoData+"videoDataLen:"+videoDataLen);
		}	
		// For a key frame, the cached config is written first with the last flag true, then the
		// frame with it false, so the config always precedes the key frame.
		if(sequenceNumber == 1){
			Log.e(TAG, "Send Key Frame and config data");
			netjni.WriteBuffer(mVideoConfig, mVideoConfigLen, true, true);
			netjni.WriteBuffer(videoData, videoDataLen, true, false);
		}
		else{
			netjni.WriteBuffer(videoData, videoDataLen, true, false);
		}
	}
}
