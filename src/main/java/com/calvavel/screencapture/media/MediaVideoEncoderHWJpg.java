/*
 * Encodes raw frames to H.264 at a fixed 30 fps and 1 Mbps, returning each frame in the caller's
 * BufferUnit instead of sending it to a publisher. The constructor creates and configures the
 * codec, and start must run before setInput or getOutput. setInput queues one frame without
 * waiting. getOutput waits briefly for one encoded frame and copies it out with its length, pts in
 * ms and flags. Codec-config output is kept in mSpsPpsHeadData and never returned.
 */
package com.calvavel.screencapture.media;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

@TargetApi(16)
public class MediaVideoEncoderHWJpg {
    private final String LOG_TAG = "MediaVideoEncoderHWJpg";

    // parameters for the encoder
    private static final String MIME_TYPE = "video/avc";    // H.264 Advanced
                                                            // Video Coding
    private static final int FRAME_RATE = 30;
    private static final int IFRAME_INTERVAL = 3;          // 关键帧最小时间间隔，单位：秒
    private static final int kCodecBufferDequeueTimeout = 0;  //超时时间 us 零将立即返回； -1 等待；其他延迟时间，单位微妙us

    private static final int	kVideoControlRateConstant = 2; // BITRATE_MODE_CBR

    /**
     * Defaults only; the constructor overwrites width and height before init reads them.
     */
    private int mWidth = 1280;
    private int mHeight = 720;
    private int mBitrate = 1 * 1000 * 1000;				//码率

    private ByteBuffer[] mInputBuffers = null;
    private ByteBuffer[] mOutputBuffers = null;
    private MediaCodec	mVideoEncoder = null;
    /**
     * Null until getOutput sees INFO_OUTPUT_FORMAT_CHANGED.
     */
    private MediaFormat	mOutputFormat = null;

    /**
     * Replaced by each codec-config buffer getOutput receives.
     */
    private byte[] mSpsPpsHeadData = null;
    private byte[] mAvcConfigData = new byte[256]; // sps pps
    private int mAvcConfigDataLen = 0;
    private byte[] mAvcRawData = new byte[1024 * 1024];
    private int mAvcRawDataLen = 0;
    private long mLastTimeStampMs = 0;
    private boolean	m_bKeyFrame = false;
    /**
     * Only logged in getOutput.
     */
    private int mCurrentAPIVersion = Build.VERSION.SDK_INT;
    private int mDestType = 0;

    /**
     * The size fields are set first because init reads mWidth and mHeight rather than its w and h
     * arguments.
     */
    public MediaVideoEncoderHWJpg(int w, int h, int colorFormat) {
        mWidth = w;
        mHeight = h;

        init(w, h, colorFormat);
    }

    /**
     * Configures but does not start the codec; the bitrate and frame rate come from the fields and
     * constants, not from the caller.
     */
    public void init(int w, int h, int colorFormat) {
        Log.i(LOG_TAG, "[init]: Enter init");

        MediaFormat format = null;

        try {
            /* 创建编码器并配置 */
            mVideoEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
        } catch (IOException e) {
            e.printStackTrace();
        }

        format =
                MediaFormat.createVideoFormat(MIME_TYPE, mWidth, mHeight);

        format.setInteger(MediaFormat.KEY_BIT_RATE, mBitrate);
        format.setInteger(MediaFormat.KEY_BITRATE_MODE, kVideoControlRateConstant);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
        //设置成原始数据的大小
        format.setInteger(MediaFormat.KEY_STRIDE, mWidth);
        format.setInteger(MediaFormat.KEY_SLICE_HEIGHT, mHeight);
        //最大输入尺寸
        int	nMaxInputSize = mWidth * mHeight * 3 / 2;
        // 1280x720 gives 1,382,400 bytes, one 4:2:0 frame.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, nMaxInputSize);
        mVideoEncoder.configure(format, null, null,
                MediaCodec.CONFIGURE_FLAG_ENCODE);
    }

    /**
     * Must follow init; caches the buffer arrays that setInput and getOutput index.
     */
    public boolean start() {
        Log.i(LOG_TAG, "[start]: Enter start");
        mVideoEncoder.start();
        //没有编码的数据
        mInputBuffers = mVideoEncoder.getInputBuffers();
        //已经编码的数据
        mOutputBuffers = mVideoEncoder.getOutputBuffers();
        Log.i(LOG_TAG, "[start]: start video encoder OK");
        return true;
    }

    /**
     * Releases the codec, so init has to run again before another start.
     */
    public boolean stop() {
        Log.i(LOG_TAG, "[stop] Enter stop");
        mVideoEncoder.stop();
        mVideoEncoder.release();
        return true;
    }

    /**
     * Returns the number of bytes queued, or -1 when no input buffer is free; pts is converted
     * from ms to us, so 40 ms becomes 40000.
     */
    public int setInput(BufferUnit inputSample) {
        Log.i(LOG_TAG, "[setInput]: Enter setInput()\n");
        ByteBuffer inputBuffer = null;
        int inputBufIndex  = mVideoEncoder.dequeueInputBuffer(kCodecBufferDequeueTimeout);
        int ret = -1;

        if (inputBufIndex >= 0) {
            Log.d(LOG_TAG, "[setInput] dequeueInputBuffer return inputBufferIndex = " + inputBufIndex);
            /* 根据返回的index拿到可以用的buffer，填充数据 */
            inputBuffer = mInputBuffers[inputBufIndex];
            inputBuffer.clear();
            inputBuffer.put(inputSample.getData(), 0, inputSample.getLength());

            Log.d(LOG_TAG, "[setInput]: get video raw sample pts = "
                    + inputSample.getPts()
                    + " inputBuffer " + "position = "
                    + inputBuffer.position() + " capacity = " + inputBuffer.capacity());

            /* 将数据传递给编码器 */
            mVideoEncoder.queueInputBuffer(inputBufIndex, 0, inputSample.getLength(),
                    inputSample.getPts() * 1000, 0);
            ret = inputSample.getLength();
        } else {
            Log.d(LOG_TAG, "[setInput] MediaCodec.dequeueInputBuffer inputBufferIndex =" + inputBufIndex);
        }

        return ret;
    }

    /**
     * Tries the dequeue up to ten times, waiting 10,000 us each time, so a call can block for
     * about 100 ms. It returns the frame size, or -1 if no frame arrived. outputData.getData()
     * must hold at least bufferInfo.size bytes.
     */
    public int getOutput(BufferUnit outputData) {
        Log.i(LOG_TAG, "[getOutput]: Enter getOutput() mCurrentAPIVersion = " + mCurrentAPIVersion );
        int outputBufferIndex = -1;
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        ByteBuffer outputBuffer = null;
        int ret = -1;

        for (int loop = 0; loop < 10; loop++)
        {
            // 等待超时时间 10000us
            outputBufferIndex = mVideoEncoder.dequeueOutputBuffer(bufferInfo,
                    10000);

			//	Returns the index of an output buffer that has been successfully encoded.
			// The specified index must be applied to the getOutputBuffers(ByteBuffer[])
			// in order to gain access to the ByteBuffer for it.
			// 1. BufferInfo. offset - the start-offset of the data in the buffer.
			// 2. BufferInfo.size - the amount of data (in bytes) in the buffer.
			// 3. BufferInfo.presentationTimeUs - presentation timestamp in microseconds.

            if (outputBufferIndex >= 0) {
                Log.d(LOG_TAG, "[getOutput]: MediaCodec.dequeueOutputBuffer() OK"
                               + " offset =" + bufferInfo.offset
                               + " size = " + bufferInfo.size
                               + " pts =" + bufferInfo.presentationTimeUs / 1000);
                outputBuffer = mOutputBuffers[outputBufferIndex];

					// 1.	If info.flags contains a flag of BUFFER_FLAG_CODEC_CONFIG,
					// outputBuffer is not video data but information such as SPS/PPS in AVC.
					// 2.	In the case of these information, copy this buffer into an independent buffer,
					//      then call MediaCodec.releaseOutputBuffer to free this output buffer to codec.
					outputBuffer.position(bufferInfo.offset);
					outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                // This is an equality test, not a bit test: only flags exactly equal to
                // CODEC_CONFIG are kept as config, and any other value, key frames included, is
                // returned as a frame.
                if (bufferInfo.flags != MediaCodec.BUFFER_FLAG_CODEC_CONFIG){
                    Log.v(LOG_TAG, "[getOutput]: get an encoded video data");
                    outputBuffer.get(outputData.getData(), 0, bufferInfo.size);
                    outputBuffer.position(bufferInfo.offset);
                    // clear resets position and limit before the buffer goes back to the codec.
                    outputBuffer.clear();
                    // prepare output sample for muxer
                    outputData.setLength(bufferInfo.size);
                    outputData.setPts(bufferInfo.presentationTimeUs / 1000);
                    // Passed through so the caller can tell key frames apart.
                    outputData.setFlags(bufferInfo.flags);
                    mVideoEncoder.releaseOutputBuffer(outputBufferIndex, false);
                    ret = bufferInfo.size;
                    break;
                } else {
                    Log.v(LOG_TAG, "[getOutput]: bufferInfo.flags: MediaCodec.BUFFER_FLAG_CODEC_CONFIG");
                    mSpsPpsHeadData = new byte[bufferInfo.size];
                    //outputBuffer为sps pps配置信息
                    outputBuffer.get(mSpsPpsHeadData, 0, bufferInfo.size);

                    // reset position and limit for next reuse of buffer
                    outputBuffer.clear();
                    outputBuffer.position(bufferInfo.offset);
                    /*保存*/
                    outputBuffer.get(mSpsPpsHeadData, 0, bufferInfo.size);

                    mVideoEncoder.releaseOutputBuffer(outputBufferIndex, false);

                    // Config output does not count as a frame, so the loop goes on to the next
                    // try.
                    ret = -1;
                }
            }
            else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                Log.d(LOG_TAG, "[getOutput]: MediaCodec.dequeueOutputBuffer() INFO_OUTPUT_BUFFERS_CHANGED\n");
                // Later indices refer to the new buffers, so the cached array is replaced before
                // the next iteration.
                mOutputBuffers = mVideoEncoder.getOutputBuffers();
            } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                Log.d(LOG_TAG, "[getOutput] MediaCodec.dequeueOutputBuffer() INFO_OUTPUT_FORMAT_CHANGED New format" + mVideoEncoder.getOutputFormat());
                //此处获取OutputFormat
                mOutputFormat = mVideoEncoder.getOutputFormat();
            } else if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                Log.d(LOG_TAG, "[getOutput] MediaCodec.dequeueOutputBuffer() INFO_TRY_AGAIN_LATER\n");
            } else {
                Log.d(LOG_TAG, "[getOutput] MediaCodec.dequeueOutputBuffer() ret = " + outputBufferIndex);
                // Any other negative code ends the call with an exception instead of retrying.
                throw new IllegalStateException(
                        "[getOutput] MediaCodec.dequeueOutputBuffer has encountered an error!");
            }
        }

        // Still -1 if all ten tries ended without a frame.
        return ret;
    }

}
