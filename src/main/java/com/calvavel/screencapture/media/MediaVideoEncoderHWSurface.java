/*
 * Encodes H.264 video drawn onto a Surface with a hardware MediaCodec and hands the output to a
 * publisher. The caller runs init, which configures and starts the codec and creates the surface
 * that getInputSurface returns. start then runs run on a worker thread, which drains encoded
 * buffers until end of stream. stop signals end of input, joins that thread and releases the
 * codec. For publisher type 1, config and frame buffers are repacked by parseConfigData and
 * parseAvcRawData into length-prefixed blocks; for type 2 the codec bytes pass through unchanged.
 */
package com.calvavel.screencapture.media;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/*
 * H.264 encoder working in "HW Encoder + Surface" mode: frames are rendered onto the
 * codec's input surface, and a worker thread drains the encoded output and forwards
 * config data and frame data to the publisher.
 */

public class MediaVideoEncoderHWSurface implements MediaInterface.MediaEncoderBase, Runnable {
    private static final String TAG = "MediaVideoEncoderHWS";
    private static final String MIME_TYPE = "video/avc"; // H.264 Advanced Video
    private static final int IFRAME_INTERVAL = 5;          // 5 seconds between I-frames

    /**
     * Latest codec config buffer copied out of the codec, reallocated to its exact size each time
     * one arrives.
     */
    private byte[] mAvcHeader = null;
    /**
     * Staging copy of each encoded frame, allocated on the first frame and only ever grown, so it
     * is reused across frames.
     */
    private byte[] mAvcFrameData = null;
    /**
     * Fixed 256 bytes that receive the repacked SPS/PPS block, which is 16 bytes plus both
     * parameter sets.
     */
    private byte[] mAvcConfigData = new byte[256];
    /**
     * Output of parseAvcRawData; starts at 512 KiB and grows to a multiple of 1024 when a frame
     * plus its 9-byte prefix would not fit.
     */
    private byte[] mAvcRawData = new byte[1024 * 512];

    /**
     * Millisecond time of the previous frame; 0 marks that no frame has been sent since start or
     * stop, so the next delta is 0.
     */
    private long mLastTimeStampMs = 0;
    /**
     * Set by onMessage and consumed by the worker thread after the next encoded frame is drained.
     */
    private boolean mRequestSyncFrame = false;

    private Thread mMediaCodecThread = null;
    private MediaCodec mMediaCodec = null;
    private MediaInterface.MediaBuildParameter mParameter = null;
    private MediaInterface.MediaPublisherBase mPublisher = null;
    private Surface mInputSurface = null;

    /*
     * Creates, configures and starts the encoder with the supplied parameters
     */
    @Override
    public boolean init(MediaInterface.MediaBuildParameter parameter, MediaInterface.MediaPublisherBase publisher) {
        Log.i(TAG, "[init]: Enter init");

        // get width/height params and validation check
        int width = parameter.getVideoWidth();
        int height = parameter.getVideoHeight();
        // Each side must lie in 0..1920; a zero side passes this check.
        if (width < 0 || width > 1920 || height < 0 || height > 1920) {
            Log.i(TAG, "[init] param(width) invalid");
            return false;
        }

        // create media codec object
        try {
            // If no AVC encoder can be created, false is returned before mParameter or mPublisher
            // is set.
            mMediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        // setup global parameters
        mParameter = parameter;
        mPublisher = publisher;

        // build format
        MediaFormat videoFormat = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mParameter.getVideoFramerate());
        videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, mParameter.getVideoBitrate());
        // COLOR_FormatSurface makes the codec take frames from the input surface instead of queued
        // byte buffers, which is why setInput and getOutput do nothing.
        videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);

        // configure media codec
        mMediaCodec.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec only allows createInputSurface after configure and before start; the renderer
        // obtains this surface through getInputSurface.
        mInputSurface = mMediaCodec.createInputSurface();
        // 启动 "HW Encoder + Surface" 工作模式
        mMediaCodec.start();

        // return true if no error
        return true;
    }

    /**
     * Must follow a successful init, since run uses mMediaCodec and mPublisher at once; resetting
     * the timestamp gives the first frame after start a delta of 0.
     */
    @Override
    public boolean start() {
        // Reset
        mLastTimeStampMs = 0;

        // Create HW encoder thread
        mMediaCodecThread = new Thread(this);
        mMediaCodecThread.start();
        return true;
    }

    /**
     * The end-of-stream signal makes the codec emit a buffer flagged END_OF_STREAM, which lets run
     * return so join can finish; the codec is stopped and released only after that, so run never
     * uses a released codec. Teardown is skipped when no worker thread exists.
     */
    @Override
    public boolean stop() {
        // 1. signal end of stream
        mMediaCodec.signalEndOfInputStream();

        // 2. wait codec thread finish draining
        if (mMediaCodecThread != null) {
            try {
                mMediaCodecThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // 3. uninit media codec
            mMediaCodec.stop();
            mMediaCodec.release();
            mMediaCodec = null;
            mMediaCodecThread = null;
            mParameter = null;
            mPublisher = null;

            // reset
            mLastTimeStampMs = 0;
        }
        return true;
    }

    @Override
    public boolean setInput(BufferUnit input) {
        // this method has nothing to do with "HW Encoder + Surface" mode
        return false;
    }

    @Override
    public boolean getOutput(MediaInterface.MediaPublisherBase publisher) {
        // this method has nothing to do with "HW Encoder + Surface" mode
        return false;
    }

    @Override
    public Surface getInputSurface() {
        return mInputSurface;
    }

    /**
     * Any value other than 1 is ignored; the request is applied on the worker thread after the
     * next frame is drained.
     */
    @Override
    public void onMessage(int what) {
        // 1 requests a sync (key) frame
        if (1 == what) {
            mRequestSyncFrame = true;
        }
    }

    /**
     * Loops on the codec's output until a buffer carries END_OF_STREAM. Status codes returned
     * instead of an index are skipped; config buffers go to addVideoConfigData and frame buffers
     * to addVideoRawData, each copied out before the buffer is released.
     */
    @Override
    public void run() {
        // get output buffers
        ByteBuffer[] outputBuffers = mMediaCodec.getOutputBuffers();

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        while (true) {
            // receive encode data...
            // dequeue output buffer, waiting up to 10 ms
            int index = mMediaCodec.dequeueOutputBuffer(bufferInfo, 10000);
            if (MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED == index) {
                Log.d(TAG, "MediaCodec.dequeueOutputBuffer() INFO_OUTPUT_BUFFERS_CHANGED\n");
                // get output buffers
                outputBuffers = mMediaCodec.getOutputBuffers();
                continue;
            } else if (MediaCodec.INFO_OUTPUT_FORMAT_CHANGED == index ||
                    MediaCodec.INFO_TRY_AGAIN_LATER == index) {
                // current we should do nothing here, just wait
                continue;
            } else if (index < 0) {
                Log.d(TAG, "[getOutput] MediaCodec.dequeueOutputBuffer() failed! ret = " + index);
                continue;
            } else {
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                    Log.d(TAG, "MediaCodec.dequeueOutputBuffer() OK bufferInfo.flags = " + bufferInfo.flags + " offset =" + bufferInfo.offset + " size = " + bufferInfo.size + " pts =" + bufferInfo.presentationTimeUs / 1000);
                }
            }

            ByteBuffer encodeData = outputBuffers[index];
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) { // avc config data
                mAvcHeader = new byte[bufferInfo.size];
                ((Buffer) encodeData).position(bufferInfo.offset);
                ((Buffer) encodeData).limit(bufferInfo.offset + bufferInfo.size);
                encodeData.get(mAvcHeader, 0, bufferInfo.size);
                int szHeader = parseConfigData(mAvcHeader, bufferInfo.size);
                // Type 1 gets the repacked block in mAvcConfigData with the length parseConfigData
                // returns; type 2 gets the codec's bytes unchanged; other publisher types get no
                // config.
                if (1 == mPublisher.getPublisherType()) {
                    mPublisher.addVideoConfigData(mAvcConfigData, szHeader, 0, 9);
                } else if (2 == mPublisher.getPublisherType()) {
                    mPublisher.addVideoConfigData(mAvcHeader, bufferInfo.size, 0, 9);
                }
                // BUFFER_FLAG_CODEC_CONFIG will be handled here
                mMediaCodec.releaseOutputBuffer(index, false);
                // A config buffer ends the iteration here, so END_OF_STREAM is only checked on
                // frame buffers.
                continue;
            } else { // video data
                // The codec's presentation time is replaced with the monotonic clock in
                // microseconds, so timestamps reflect when the frame was drained, not when it was
                // rendered.
                bufferInfo.presentationTimeUs = SystemClock.elapsedRealtimeNanos() / 1000;
                // handle time stamp
                long szTimeDelta = 0;
                long timestamp = 0;
                // Example: a first frame at 1000 ms sends delta 0; a frame at 1033 ms then sends
                // delta 33 and stores 1033.
                if (0 == mLastTimeStampMs) {
                    szTimeDelta = 0;
                    mLastTimeStampMs = bufferInfo.presentationTimeUs / 1000;
                } else {
                    szTimeDelta = bufferInfo.presentationTimeUs / 1000 - mLastTimeStampMs;
                    mLastTimeStampMs = bufferInfo.presentationTimeUs / 1000;
                }

                // Sizes are rounded past the next 1024 boundary: a 600000-byte frame gives (601024
                // / 1024) * 1024 = 600064. The first allocation is at least 512 KiB.
                if (mAvcFrameData == null) {
                    mAvcFrameData = new byte[Math.max(1024 * 512, (bufferInfo.size + 1024) / 1024 * 1024)];
                } else if (mAvcFrameData.length < bufferInfo.size) {
                    mAvcFrameData = new byte[(bufferInfo.size + 1024) / 1024 * 1024];
                }

                ((Buffer) encodeData).position(bufferInfo.offset);
                ((Buffer) encodeData).limit(bufferInfo.offset + bufferInfo.size);
                encodeData.get(mAvcFrameData, 0, bufferInfo.size);

                // After processing, release encodeData back to codec
                mMediaCodec.releaseOutputBuffer(index, false);

                // process avc_raw_data before output to muxer
                boolean isKeyFrame = ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0);
                // Runs for every frame whatever the publisher type, so mAvcRawData is rewritten
                // even when type 2 does not use it.
                int nParseLen = parseAvcRawData(mAvcFrameData, bufferInfo.size, isKeyFrame ? 1 : 0);
                timestamp = bufferInfo.presentationTimeUs / 1000;

                // request sync frame
                if (mRequestSyncFrame) {
                    Log.e(TAG, "requestSyncFrame");
                    Bundle params = new Bundle();
                    params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                    mMediaCodec.setParameters(params);
                    mRequestSyncFrame = false;
                }

                // chose output data type for publisher according
                if (1 == mPublisher.getPublisherType()) {
                    mPublisher.addVideoRawData(mAvcRawData, nParseLen, szTimeDelta, 9, timestamp, isKeyFrame ? 1 : 0);
                } else if (2 == mPublisher.getPublisherType()) {
                    mPublisher.addVideoRawData(mAvcFrameData, bufferInfo.size, szTimeDelta, 9, timestamp, isKeyFrame ? 1 : 0);
                }
            }

            // All encoded frames have been retrieved, which means video has been encoded end
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                return;
            }
        }
    }

    /**
     * Splits a config buffer of 4-byte start codes into its SPS (NAL type 7) and PPS (NAL type 8).
     * It writes into mAvcConfigData six fixed bytes, SPS bytes 1 to 3, 0xff, 0xe1, a big-endian
     * 16-bit SPS length, the SPS, 0x01, a 16-bit PPS length and the PPS. Returns the block length;
     * null or empty input returns 0 and writes nothing.
     */
    private int parseConfigData(byte[] config, int szConfigData) {
        if (config == null || szConfigData <= 0) {
            return 0;
        }

        byte[] pps = new byte[64];
        byte[] sps = new byte[64];
        int szSps = 0;
        int pos = 0;
        int idxSps = 0;
        int idxPps = 0;

        // Three-byte start codes are not recognised; the SPS runs up to the PPS start code and the
        // PPS runs to the end of the buffer.
        while (pos < szConfigData) {
            if (0x00 == config[pos] && 0x00 == config[pos + 1] && 0x00 == config[pos + 2] && 0x01 == config[pos + 3]) {
                pos += 4;
                if (0x07 == (int)(config[pos] & 0x1f)) { // sps
                    idxSps = pos;
                } else if (0x08 == (int)(config[pos] & 0x1f)) { // pps
                    // szSps holds the offset of the PPS start code, which is where the SPS ends,
                    // not a size.
                    szSps = pos - 4;
                    idxPps = pos;
                }
            } else {
                pos += 1;
            }
        }

        // Example: a start code, 20 SPS bytes, a start code and 4 PPS bytes gives idxSps 4, szSps
        // 24 and idxPps 28, so the SPS size is 20 and the PPS size is 32 - 28 = 4.
        System.arraycopy(config, idxSps, sps, 0, szSps - idxSps);
        short szSpsData = (short)(szSps - idxSps);

        System.arraycopy(config, idxPps, pps, 0, szConfigData - idxPps);
        short szPpsData = (short)(szConfigData - idxPps);

        mAvcConfigData[0] = 0x17; // 23
        mAvcConfigData[1] = 0x00;    // 0
        mAvcConfigData[2] = 0x00;
        mAvcConfigData[3] = 0x00;
        mAvcConfigData[4] = 0x00;
        mAvcConfigData[5] = 0x01;

        mAvcConfigData[6] = sps[1];
        mAvcConfigData[7] = sps[2];
        mAvcConfigData[8] = sps[3];
        mAvcConfigData[9] = (byte) 0xff;

        mAvcConfigData[10] = (byte) 0xe1;
        mAvcConfigData[11] = (byte)((szSpsData >> 8) & 0xff);
        mAvcConfigData[12] = (byte)((szSpsData) & 0xff);

        System.arraycopy(sps, 0, mAvcConfigData, 13, szSpsData);
        mAvcConfigData[13 + szSpsData] = 0x01;

        mAvcConfigData[14 + szSpsData] = (byte)((szPpsData >> 8) & 0xff);
        mAvcConfigData[15 + szSpsData] = (byte)((szPpsData) & 0xff);

        System.arraycopy(pps, 0, mAvcConfigData, 16 + szSpsData, szPpsData);
        // 16 + 20 + 4 = 40 for the example above, which is one past the last index written.
        return szPpsData + (szSpsData + 11) + 5;
    }

    /**
     * Replaces the leading 3- or 4-byte start code of one frame with a 4-byte big-endian length
     * and puts a 5-byte header before it; the first byte depends on nKeyFrame. Returns the packet
     * length, or 0 for null or empty input. Only the leading start code is replaced; any later
     * ones are copied unchanged.
     */
    private int parseAvcRawData(byte[] rawData, int szRawData, int nKeyFrame) {
        if (rawData == null || szRawData <= 0) {
            return 0;
        }

        int idxNalType = 0;
        int nalPrefixSize = 0;

        // The 3-byte form is tested first, and a 4-byte code fails that test at byte 2. With
        // neither, nothing is stripped and the whole buffer is copied.
        if (0x00 == rawData[0] && 0x00 == rawData[1] && 0x01 == rawData[2]) {
            nalPrefixSize = 3;
            idxNalType = 3;
        } else if (0x00 == rawData[0] && 0x00 == rawData[1] && 0x00 == rawData[2] && 0x01 == rawData[3]) {
            nalPrefixSize = 4;
            idxNalType = 4;
        }

        int szData = szRawData;
        // Example: a 1000-byte frame with a 4-byte start code gives 1000 - 4 + 4 + 5 = 1005, which
        // is 5 header bytes, 4 length bytes and 996 payload bytes.
        szData = szData - nalPrefixSize + 4 + 5;

        if (mAvcRawData == null) {
            mAvcRawData = new byte[1024 * 512];
        } else if (mAvcRawData.length < szData) {
            mAvcRawData = new byte[(szData + 1024) / 1024 * 1024];
        }

        mAvcRawData[0] = (byte)((1 == nKeyFrame) ? 0x17 : 0x27);
        mAvcRawData[1] = 0x01;//0 avc header, 1 avc nalu
        //compostion time
        mAvcRawData[2] = 0x00;
        mAvcRawData[3] = 0x00;
        mAvcRawData[4] = 0x00;

        // The length field counts the payload without the start code, 996 in the example above.
        mAvcRawData[5] = (byte)(((szRawData - nalPrefixSize) >> 24) & 0xFF);
        mAvcRawData[6] = (byte)(((szRawData - nalPrefixSize) >> 16) & 0xFF);
        mAvcRawData[7] = (byte)(((szRawData - nalPrefixSize) >> 8) & 0xFF);
        mAvcRawData[8] = (byte)((szRawData - nalPrefixSize) & 0xff);

        System.arraycopy(rawData, idxNalType, mAvcRawData, 9, (szRawData - nalPrefixSize));
        return szData;
    }
}
