/*
 * Wraps an Android MediaCodec H.264 encoder. It takes raw frames in setInput and drains encoded
 * output in getOutput, handing each result to the publisher given to init. init configures the
 * codec, start must run before any setInput or getOutput, and stop releases everything.
 * Codec-config output goes through parseConfigData, which rebuilds SPS and PPS into a 5-byte tag
 * header plus an AVC decoder configuration record. Frame output goes through parseAvcRawData,
 * which replaces the start code with a 9-byte header: 5 tag bytes plus a 4-byte big-endian length.
 * requestSyncFrame only sets a flag, and the next setInput turns it into a codec parameter.
 */
package com.calvavel.screencapture.media;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

@TargetApi(16)
public class MediaVideoEncoderHW implements MediaInterface.MediaEncoderBase{
	// parameters for the encoder
	private static final String MIME_TYPE = "video/avc";    // H.264 Advanced Video Coding
	/**
	 * Both dequeue calls use this value, so setInput and getOutput return false instead of waiting
	 * when no buffer is ready, and the caller has to poll.
	 */
	private static final int kCodecBufferDequeueTimeout = 0;  //超时时间 us 零将立即返回； -1 等待；其他延迟时间，单位微妙us	

	private static final int	kVideoControlRateConstant = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR;

	private final String LOG_TAG = "MediaVideoEncoderHW";

	/**
	 * Passed as KEY_I_FRAME_INTERVAL, so sync frames come on this schedule unless requestSyncFrame
	 * asks for one sooner.
	 */
	private static final int IFRAME_INTERVAL = 5;          // 关键帧最小时间间隔，单位：秒

	private MediaCodec	mMediaCodec;
	/**
	 * Both arrays are cached in start, and dequeue indices point into them; the output array is
	 * fetched again on INFO_OUTPUT_BUFFERS_CHANGED.
	 */
	private ByteBuffer[] mInputBuffers = null;
	private ByteBuffer[] mOutputBuffers = null;

	private byte[] mSpsPpsHeadData = null;
	/**
	 * Filled by parseConfigData as 16 header bytes plus SPS and PPS; its valid length is the value
	 * that method returns.
	 */
	private byte[] mAvcConfigData = new byte[256]; // sps pps
	/**
	 * Reused for every frame: getOutput copies the codec bytes here, then parseAvcRawData rewrites
	 * them in place behind the 9-byte header, growing the array when needed.
	 */
	private byte[] mAvcRawData = new byte[512 * 1024];
	private int mAvcConfigDataLen = 0;
	private int mAvcRawDataLen = 0;
	/**
	 * Presentation time of the previous frame in ms; 0 means no frame has been seen yet, so the
	 * next frame gets a delta of 0.
	 */
	private long mLastTimeStampMs = 0;
	private boolean	m_bKeyFrame = false;
	/**
	 * Set by requestSyncFrame and cleared by the next setInput once the request has been passed to
	 * the codec.
	 */
	private boolean mRequestSyncFrame = false;
	
	private MediaCodecInfo mCodecInfo = null;
	private MediaInterface.MediaBuildParameter mParameter = null;
	private MediaInterface.MediaPublisherBase mPublisher = null;

	public MediaVideoEncoderHW() {
		mMediaCodec = null;
		mParameter = null;
		mPublisher = null;
	}

	/**
	 * Creates and configures the codec but does not start it. It returns false only when creating
	 * the encoder throws IOException.
	 */
	@Override
	public boolean init(MediaInterface.MediaBuildParameter videobuildParameter,
			MediaInterface.MediaPublisherBase publisher) {
		Log.i(LOG_TAG, "[init]: Enter init");
		MediaFormat format = null;

		try {
			/* 创建编码器并配置 */
			mMediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		}

		format =
				MediaFormat.createVideoFormat(MIME_TYPE,
					videobuildParameter.getVideoWidth(),
					videobuildParameter.getVideoHeight());
		// 帧率。 the target frame rate of the encoder in frames per second
		format.setInteger(MediaFormat.KEY_FRAME_RATE,
			videobuildParameter.getVideoFramerate());
		format.setInteger(MediaFormat.KEY_CAPTURE_RATE,
			videobuildParameter.getVideoFramerate());
		//码率
		format.setInteger(MediaFormat.KEY_BIT_RATE,
			videobuildParameter.getVideoBitrate());
		//关键帧间隔
		format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
		format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
			videobuildParameter.getColorFormat());
		//码率模式
		format.setInteger(MediaFormat.KEY_BITRATE_MODE, kVideoControlRateConstant);
		//设置成原始数据的大小
		format.setInteger(MediaFormat.KEY_STRIDE, videobuildParameter.getVideoWidth());
		// With stride equal to width and slice height equal to height, input frames must be packed
		// rows with no padding, because setInput copies getLength bytes as they are.
		format.setInteger(MediaFormat.KEY_SLICE_HEIGHT, videobuildParameter.getVideoHeight());
		format.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline);
		format.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel4);
		
		//最大输入尺寸
		int	nMaxInputSize = videobuildParameter.getVideoWidth() *
				videobuildParameter.getVideoHeight() * 3 / 2;
		// One 4:2:0 frame: 1280x720 gives 1280*720*3/2 = 1,382,400 bytes.
		format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, nMaxInputSize);
		// A null surface means input comes through byte buffers, which is why getInputSurface
		// throws.
		mMediaCodec.configure(format, null, null,
			MediaCodec.CONFIGURE_FLAG_ENCODE);

		// getOutput publishes through this stored publisher, not through its own argument.
		mParameter = videobuildParameter;
		mPublisher = publisher;

		return true;
	}

	/**
	 * Must follow init; the cached buffer arrays are what setInput and getOutput index.
	 */
	@Override
	public boolean start() {
		Log.i(LOG_TAG, "[start]: Enter start");
		mMediaCodec.start();
		mInputBuffers = mMediaCodec.getInputBuffers();
		mOutputBuffers = mMediaCodec.getOutputBuffers();
		return true;
	}

	/**
	 * After this the codec is null and the work arrays are dropped, so init must run again before
	 * start.
	 */
	@Override
	public boolean stop() {
		Log.i(LOG_TAG, "[stop] Enter stop");
		mMediaCodec.stop();
		mMediaCodec.release();
		mInputBuffers = null;
		mOutputBuffers = null;
		mMediaCodec = null;
		mSpsPpsHeadData = null;
		mAvcConfigData = null;
		mAvcConfigDataLen = 0;
		mAvcRawData = null;
		mAvcRawDataLen = 0;
		mLastTimeStampMs = 0;
		m_bKeyFrame = false;
		mCodecInfo = null;

		return true;
	}

	@Override
	public void onMessage(int nType)
	{
	}

	/**
	 * Repeated calls before the next setInput collapse into one request, because only the flag is
	 * set here.
	 */
	public void requestSyncFrame()
	{
		if (false == mRequestSyncFrame )
		{
			mRequestSyncFrame = true;
		}
	}

	@Override
	public boolean setInput(BufferUnit inputSample) {
		boolean processed = false;

		if (mRequestSyncFrame == true)
		{
			Log.e(LOG_TAG, "[MediaMessageDispatch] onMessage requestSyncFrame ");
			Bundle params = new Bundle();
			// The value is ignored; the key's presence asks the codec for a sync frame soon.
			params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
			mMediaCodec.setParameters(params);
			mRequestSyncFrame = false;
		}

		ByteBuffer inputBuffer = null;
		int inputBufIndex = mMediaCodec.dequeueInputBuffer(kCodecBufferDequeueTimeout);
		// A negative index means no input buffer is free; the frame is not queued, false is
		// returned, and the caller should keep the sample and retry.
		if (inputBufIndex >= 0) {
			/* 根据返回的index拿到可以用的buffer，填充数据 */
			inputBuffer = mInputBuffers[inputBufIndex];
			inputBuffer.clear();
			// ByteBuffer.put throws if getLength exceeds the buffer's capacity.
			inputBuffer.put(inputSample.getData(), 0, inputSample.getLength());
			
			Log.d(LOG_TAG, "[setInput]: get video raw sample pts = " 
							+ inputSample.getPts()
							+ " inputBuffer " + "position = "
							+ inputBuffer.position() + " capacity = " + inputBuffer.capacity());

			/* 将数据传递给编码器 */
			// 传递给MediaCodec的时间戳的单位是微妙
			mMediaCodec.queueInputBuffer(inputBufIndex, 0, inputSample.getLength(),
				inputSample.getPts() * 1000, 0);
			// Only reached once the frame is queued; a pts of 33 ms went in as 33000 us and
			// getOutput divides it back by 1000.
			processed = true;
		}

		return processed;
	}

	/**
	 * Makes one non-blocking dequeue per call. It returns true only when a config or frame buffer
	 * was copied, published and released; status codes return false, so a caller drains output by
	 * looping until false.
	 */
	@Override
	public boolean getOutput(MediaInterface.MediaPublisherBase publisher) {
		int outputBufferIndex = -1;
		boolean bProcessed = false;
		MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
		ByteBuffer outputBuffer = null;

		//	Returns the index of an output buffer that has been successfully encoded.
		// The specified index must be applied to the getOutputBuffers(ByteBuffer[]) 
		// in order to gain access to the ByteBuffer for it.
		// 1. BufferInfo. offset - the start-offset of the data in the buffer.
		// 2. BufferInfo.size - the amount of data (in bytes) in the buffer.
		// 3. BufferInfo.presentationTimeUs - presentation timestamp in microseconds.
		outputBufferIndex = mMediaCodec.dequeueOutputBuffer(bufferInfo, kCodecBufferDequeueTimeout);
		switch (outputBufferIndex){
		case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
			Log.d(LOG_TAG, "[getOutput]: MediaCodec.dequeueOutputBuffer() INFO_OUTPUT_BUFFERS_CHANGED\n");
			// Later indices refer to the new buffers, so the cached array must be replaced before
			// any further lookup.
			mOutputBuffers = mMediaCodec.getOutputBuffers();
			break;
		case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
			Log.d(LOG_TAG, "[getOutput] MediaCodec.dequeueOutputBuffer() INFO_OUTPUT_FORMAT_CHANGED New format" + mMediaCodec.getOutputFormat());
			break;
		case MediaCodec.INFO_TRY_AGAIN_LATER:
			Log.d(LOG_TAG, "[getOutput] MediaCodec.dequeueOutputBuffer() INFO_TRY_AGAIN_LATER\n");
			break;
		default:
			if (outputBufferIndex >= 0) {
				Log.d(LOG_TAG, "[getOutput]: MediaCodec.dequeueOutputBuffer() OK bufferInfo.flags = " 
                         + bufferInfo.flags 
                         + " offset =" + bufferInfo.offset
						 + " size = " + bufferInfo.size
						 + " pts =" + bufferInfo.presentationTimeUs / 1000);

				// The index is valid only for the current mOutputBuffers.
				outputBuffer = mOutputBuffers[outputBufferIndex];

				// 1.	If info.flags contains a flag of BUFFER_FLAG_CODEC_CONFIG,
				// outputBuffer is not video data but information such as SPS/PPS in AVC.
				// 2.	In the case of these information, copy this buffer into an independent buffer,
				//      then call MediaCodec.releaseOutputBuffer to free this output buffer to codec.
				if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
					mSpsPpsHeadData = new byte[bufferInfo.size];
					outputBuffer.position(bufferInfo.offset);
					outputBuffer.get(mSpsPpsHeadData, 0, bufferInfo.size);

					//解析sps、pps
					int	nConfigDataLen = parseConfigData(mSpsPpsHeadData, bufferInfo.size);
					//添加到muxer接口
					if (1 == mPublisher.getPublisherType())
					{
						// Publisher type 1 gets the rebuilt record and its computed length; type 2
						// gets the codec's own config bytes unchanged.
						mPublisher.addVideoConfigData(mAvcConfigData, nConfigDataLen, 0,
								9);
					}
					else if (2 == mPublisher.getPublisherType())
					{
						mPublisher.addVideoConfigData(mSpsPpsHeadData, bufferInfo.size,
								0, 9);
					}

					// The bytes have been copied out, so the buffer can go back to the codec.
					mMediaCodec.releaseOutputBuffer(outputBufferIndex, false);

					bProcessed = true;
				} else {

					// Growth rounds up to whole KiB: a size of 600000 gives (601024 / 1024) * 1024
					// = 600064 bytes.
					if (null == mAvcRawData) {
						mAvcRawData = new byte[512 * 1024];
					} else if (mAvcRawData.length < bufferInfo.size) {
						mAvcRawData = new byte[((bufferInfo.size + 1024) / 1024) *
								1024];
					}

					outputBuffer.position(bufferInfo.offset);
					// The limit stops get from reading past this frame's bytes.
					outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
					outputBuffer.get(mAvcRawData, 0, bufferInfo.size);
					// Released right after the copy because all later work uses mAvcRawData.
					mMediaCodec.releaseOutputBuffer(outputBufferIndex, false);

					long	nDeltaTime = 0;
					// Pts values of 1000 ms and then 1033 ms give a delta of 33. A frame at
					// exactly 0 ms leaves the field at 0, so the next frame is again treated as
					// the first.
					if (0 == mLastTimeStampMs)
					{
						mLastTimeStampMs = bufferInfo.presentationTimeUs / 1000;
					}
					else
					{
						nDeltaTime = (bufferInfo.presentationTimeUs / 1000 - mLastTimeStampMs);
						mLastTimeStampMs = bufferInfo.presentationTimeUs / 1000;
					}
					
					int	bKeyFrame = 0;
					if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0)
					{
						bKeyFrame = 1;
					}                                              
					// Returns the header length plus payload length: a 5000-byte frame with a
					// 4-byte start code gives 4996 + 9 = 5005.
					int nHeadLen = parseAvcRawData(mAvcRawData, bufferInfo.size, bKeyFrame);
					long	ts = bufferInfo.presentationTimeUs / 1000;
					if (1 == mPublisher.getPublisherType())
					{
						mPublisher.addVideoRawData(mAvcRawData, nHeadLen, nDeltaTime,9,
								ts,
								bKeyFrame);
					}
					else if (2 == mPublisher.getPublisherType())
					{
						// Type 2 receives the same rewritten buffer, but with bufferInfo.size as
						// its length.
						mPublisher.addVideoRawData(mAvcRawData, bufferInfo.size, nDeltaTime, 9, ts,
								bKeyFrame);
					}

					 Log.i(LOG_TAG, "send " + bufferInfo.size + " bytes to muxer, ts="+(bufferInfo.presentationTimeUs / 1000) + " delta time is= " + nDeltaTime);
					bProcessed = true;
				}
			} else {
				Log.d(LOG_TAG, "[getOutput] MediaCodec.dequeueOutputBuffer() failed! ret = " + outputBufferIndex);
			}
			break;
		}

		return bProcessed;

	}

	/**
	 * Scans for 4-byte start codes and records where the SPS (NAL type 7) and PPS (NAL type 8)
	 * begin. The SPS ends at the PPS start code, and the PPS runs to the end of the input, so the
	 * SPS must come before the PPS. Returns 0 for null or empty input.
	 */
	private int parseConfigData(byte[] config, int nConfigDataSize)
	{
		int	nConfigDataLen = 0;
		if (null == config || nConfigDataSize <= 0)
		{
			return	nConfigDataLen;
		}

		if (null == mAvcConfigData)
		{
			mAvcConfigData = new byte[256];
		}

		byte[]	keySPS = new byte[64];
		int	nSPSLen = 0;
		byte[]	keyPPS = new byte[64];
		int	nPPSLen = 0;

		/*查找pps sps*/
		int	nKeyLoop = 0;
		int	nPPSStartIndex = 0;
		int	nSPSStartIndex = 0;
		while (nKeyLoop < nConfigDataSize)
		{
			//00 00 00 01 起始码
			if (0x00 == config[nKeyLoop + 0] && 0x00 == config[nKeyLoop + 1]
					&& 0x00 == config[nKeyLoop + 2] && 0x01 == config[nKeyLoop + 3])
			{
				nKeyLoop += 4;
				// The low five bits of the NAL header byte are nal_unit_type.
				if (0x07 == (0x1f & config[nKeyLoop])) // SPS
				{
					nSPSStartIndex = nKeyLoop;
				}
				else if (0x08 == (0x1f & config[nKeyLoop])) // PPS
				{
					// For 00 00 00 01 + 15-byte SPS + 00 00 00 01 + 4-byte PPS (27 bytes), the SPS
					// starts at 4 and the PPS at 23, so the SPS length is 23 - 4 - 4 = 15 and the
					// PPS length is 27 - 23 = 4.
					nSPSLen = nKeyLoop - 4 - nSPSStartIndex;
					nPPSStartIndex = nKeyLoop;
				}
				continue;
			}

			nKeyLoop++;
		}

		System.arraycopy(config, nSPSStartIndex, keySPS, 0, (nSPSLen - 0));		
		short	nSPSOutLen = (short)(nSPSLen - 0);

		System.arraycopy(config, nPPSStartIndex, keyPPS, 0, (nConfigDataSize - nPPSStartIndex));
		short	nPPSOutLen = (short)(nConfigDataSize - nPPSStartIndex);

		
		mAvcConfigData[0] = 0x17; // 1   4bit->frame type  ,4bit->CodecID  (关键帧和编码ID)  sps pps
		mAvcConfigData[1] = 0x00; // 0  AVCPacketType
		mAvcConfigData[2] = 0x00; // 0   ///CompositionTime
		mAvcConfigData[3] = 0x00; // 0   ///
		mAvcConfigData[4] = 0x00; // 0   ///

		mAvcConfigData[5] = 0x01; // 1    ConfigurationVersion
		// keySPS[0] is the NAL header, so bytes 1 to 3 are profile_idc, the constraint flags and
		// level_idc.
		mAvcConfigData[6] = keySPS[1]; // 66   AVCProfileindication ：表示级别,例如66就是base level, 77是 main level, 100是high level
		mAvcConfigData[7] = keySPS[2]; // 0     profile_compatibility ：制式  
		mAvcConfigData[8] = keySPS[3]; // 30    AVCLevelIndication   

		// A lengthSizeMinusOne of 3 declares 4-byte NAL lengths, which matches the 4-byte length
		// that parseAvcRawData writes before each frame.
		mAvcConfigData[9] = (byte)0xff; // 11111111   reserved:111111, lengthSizeMinusOne:11
		mAvcConfigData[10] = (byte)0xE1; // 11100001  reserved:111, numOfSequenceParameterSets:00001
		mAvcConfigData[11] = (byte)((nSPSOutLen >> 8) & 0xff); // sequence parameter set length high 8 bits
		mAvcConfigData[12] = (byte)(nSPSOutLen & 0xff); // sequence parameter set length low 8 bits
		System.arraycopy(keySPS, 0, mAvcConfigData, 13, nSPSOutLen);
		// Count of PPS entries, which is one.
		mAvcConfigData[13 + nSPSOutLen] = 0x01;
		mAvcConfigData[14 + nSPSOutLen] = (byte)((nPPSOutLen >> 8) & 0xff); // picture parameter set length
		mAvcConfigData[15 + nSPSOutLen] = (byte)(nPPSOutLen & 0xff);
		System.arraycopy(keyPPS, 0 , mAvcConfigData, 16 + nSPSOutLen, nPPSOutLen);

		// 5 tag bytes, 6 record bytes, 2 SPS length bytes, 1 count byte and 2 PPS length bytes
		// make 16; the example SPS of 15 and PPS of 4 give 35.
		nConfigDataLen = 11 + nSPSOutLen + 5 + nPPSOutLen;

		return	nConfigDataLen;
	}

	/*视频数据处理*/
	private int parseAvcRawData(byte[] tempData, int tempDataLen, int bKeyframe)
	{
		// Works in place on the frame: strips a leading 4-byte or 3-byte start code, moves the
		// payload to offset 9, then writes the header in front of it. With no start code the
		// offset stays 0 and the whole buffer is moved. Null or empty input returns 0.
		int	nHeadLen = 0;
		int	nRawDataLen = 0;
		if (null != tempData && tempDataLen > 0)
		{
			//跳过起始码 00 00 00 01 或 00 00 01
			int	nHeaderOffset = 0;
			if ((((tempData[0] == 0x00) && (tempData[1] == 0x00) && (tempData[2] == 0x00) && (tempData[3] == 0x01))))
			{
				nHeaderOffset = 4;
			}
			else if((tempData[0] == 0x00) && (tempData[1] == 0x00) && (tempData[2] == 0x01))
			{
				nHeaderOffset = 3;
			}
			// Example: 5000 bytes with 00 00 00 01 give a 4996-byte payload.
			nRawDataLen = tempDataLen - nHeaderOffset;

			//4字节长度字段 和 5字节的flag
			nHeadLen = nRawDataLen + 4 + 5;

			/*重新申请AvcRawData内存空间*/
			if (null == mAvcRawData)
			{
				mAvcRawData = new byte[512 * 1024];
			}
			else if (mAvcRawData.length < nHeadLen)
			{
				// Rounds up to whole KiB, as in getOutput.
				int	nBufferLen = nHeadLen + 1024;
				mAvcRawData = new byte[(nBufferLen / 1024) * 1024];
			}

			/* 帧数据放在9字节的头之后；源和目标可能是同一个数组，先拷贝数据再写头 */
			System.arraycopy(tempData, nHeaderOffset, mAvcRawData, 9, nRawDataLen);

			int	offset = 0;
			/*5字节的视频帧头*/
			mAvcRawData[offset++] = (1 == bKeyframe) ? (byte)0x17 : (byte)0x27; // 1   frame type & codecid
			mAvcRawData[offset++] = 0x01; // AVCPackettype, 1表示NALU
			mAvcRawData[offset++] = 0x00; // CompositionTime SI24
			mAvcRawData[offset++] = 0x00; // CompositionTime SI24
			mAvcRawData[offset++] = 0x00; // CompositionTime SI24

			/* 4个字节表示slice的长度，后面紧跟着这一帧的数据 */
			mAvcRawData[offset++] = (byte)((nRawDataLen >> 24) & 0xff); // nalu length high 8bits
			mAvcRawData[offset++] = (byte)((nRawDataLen >> 16) & 0xff);
			mAvcRawData[offset++] = (byte)((nRawDataLen >> 8) & 0xff);
			mAvcRawData[offset++] = (byte)(nRawDataLen & 0xff); // nalu length low 8bits
		}

		return nHeadLen;
	}

	/**
	 * Walks every codec and keeps in mCodecInfo the last encoder that lists the AVC type; it
	 * always returns 0.
	 */
	private int getSupportCodecInfo() {
		int 					numCodecs = MediaCodecList.getCodecCount();
		MediaCodecInfo	codecInfo = null;
		for (int i = 0; i < numCodecs; i++) {
			codecInfo = MediaCodecList.getCodecInfoAt(i);
	
			String[] types;
			if (!codecInfo.isEncoder()) {
				continue;
			}
			else {
				types = codecInfo.getSupportedTypes();
				for (int j = 0; j < types.length; j++) {
					if (types[j].equalsIgnoreCase(MIME_TYPE)) {
						mCodecInfo = codecInfo;
					}
				}
			}
			
		}
		return 0;
	}

	private int getSupportProfileLevels() {

		// Requires mCodecInfo to have been set by getSupportCodecInfo. Each supported profile and
		// level is only logged, and the method returns 0.
		MediaCodecInfo.CodecCapabilities cap = mCodecInfo.getCapabilitiesForType(MIME_TYPE);
		MediaFormat defaultFormat = cap.getDefaultFormat();
		for (int index = 0; index < cap.profileLevels.length; index++) {
			MediaCodecInfo.CodecProfileLevel profileLevel = cap.profileLevels[index];
			Log.i(LOG_TAG, String.format("encoder support profile %d, level %d", profileLevel.profile, profileLevel.level));
		}

		cap.getEncoderCapabilities();

		return 0;
	}

	/**
	 * Input always goes through setInput's byte buffers because configure was given no surface.
	 */
	@Override
	public Surface getInputSurface() {
		throw new RuntimeException("invalid call!");
	}
}
