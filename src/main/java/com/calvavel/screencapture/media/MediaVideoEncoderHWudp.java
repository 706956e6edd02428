/*
 * Drives a hardware H.264 MediaCodec encoder that takes frames through an input Surface, and
 * drains its output on a dedicated thread. Each config buffer and frame goes to an RTMP publisher
 * when destType is 0, or to a UDP TS publisher otherwise. Callers use getInstance, then init
 * (which configures and starts the codec), then getInputSurface for the frame producer, then start
 * to launch the drain loop, then pause/resume as needed, then stop. The drain loop rebuilds
 * timestamps into a continuous millisecond timeline that skips paused time. For RTMP it repacks
 * the codec config and every frame into length-prefixed tagged packets. A separate helper group
 * decodes a JPEG file to YUV and feeds it to a second encoder class.
 */
package com.calvavel.screencapture.media;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import com.calvavel.screencapture.utils.GlobalUtils;
import com.calvavel.screencapture.utils.JpegUtils;
import com.calvavel.screencapture.utils.PictureUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * Its run method is the output drain loop and runs on mVideoEncoderHWThread, while the control
 * methods are called from the caller's thread.
 */
public class MediaVideoEncoderHWudp implements Runnable {

    private static final String TAG = "MediaVideoEncoderHWudp";

    private static final String MIME_TYPE = "video/avc";
    private static final int kVideoControlRateConstant = 2;
    private static final int FRAME_RATE = 24;
    private static final int IFRAME_INTERVAL = 5;

    private static MediaVideoEncoderHWudp instance = null;

    private MediaVideoEncoderHWudp() {
        // do nothing!
    }

    /**
     * Creates the object lazily on first call and returns that same object until destroyInstance
     * clears it.
     */
    public static MediaVideoEncoderHWudp getInstance() {
        if (instance == null) {
            instance = new MediaVideoEncoderHWudp();
        }
        return instance;
    }

    /**
     * Drops only the static reference; the codec is neither stopped nor released here, so that is
     * left to stop or release, and the next getInstance builds a fresh object with default field
     * values.
     */
    public static void destroyInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    private MediaCodec mEncoder = null;
    private Surface mInputSurface;
    private MediaCodec.BufferInfo mBufferInfo;
    private RandomAccessFile file_test;
    /**
     * Raw codec config bytes as the codec emits them, start codes included; the UDP path forwards
     * these unchanged.
     */
    private byte[] mAvcHeader = null;
    private byte[] mAvcFrameData = null;
    /**
     * Repacked SPS/PPS record for the RTMP path, rebuilt by parseConfigData; only the first
     * mAvcConfigDataLen bytes are valid.
     */
    private byte[] mAvcConfigData = new byte[256];
    private int mAvcConfigDataLen = 0;
    /**
     * Latest frame repacked for RTMP by parseAvcRawData; it grows when a frame plus its 9-byte
     * prefix does not fit.
     */
    private byte[] mAvcRawData = new byte[1024 * 512];
    private int mAvcRawDataLen = 0;
    private boolean mMuxerStarted;
    /**
     * Set by parseAvcRawData for the current frame and read when the frame is published.
     */
    private boolean m_bKeyFrame = false;
    /**
     * Volatile because stop writes it on the caller's thread while run polls it on the encoder
     * thread.
     */
    private volatile boolean m_bStopRequest = false;
    private Thread mVideoEncoderHWThread = null;
    /**
     * Millisecond timestamp state: the codec pts of the previous sent frame, the delta sent with
     * the current frame, and the running output timeline that starts at 0.
     */
    private long mLastTimeStampMs = 0;
    private long mRelativeTimeStampMs = 0;
    private long mAbsTimeStampMs = 0;
    private long mTimestampStartMs = 0;
    /**
     * m_bPaused is the live pause switch; m_bHasPaused records that frames were dropped, so the
     * first frame after resume gets a fixed delta.
     */
    private boolean m_bPaused = false;
    private boolean m_bHasPaused = false;
    private int mWidth = 1280;
    private int mHeight = 720;
    private int mBitrate = 1000000;
    private byte[] mJpegI420Data = null;
    private byte[] mJpegNV12Data = null;
    private String mJpegFilePath = null;
    private int mColorFormat = 0;
    private int mDestType = 0;

    /**
     * Width and height must each lie in 0..1920 inclusive, or IllegalArgumentException is thrown
     * before any codec work. The codec is then configured for Surface input, the surface is
     * created and the codec is started, so start() can be called right after.
     */
    public void init(int desWidth, int desHeight, int desBitrate, String jpegFilePath, int destType) {
        if (desWidth < 0 || desWidth > 1920) {
            throw new IllegalArgumentException("[MediaVideoCapture] param(width) invalid");
        }
        mWidth = desWidth;
        if (desHeight < 0 || desHeight > 1920) {
            throw new IllegalArgumentException("[MediaVideoCapture] param(height) invalid");
        }
        mHeight = desHeight;
        mBitrate = desBitrate;
        mJpegFilePath = jpegFilePath;
        mDestType = destType;

        // Allocated only while null, so a second init without release keeps the sizes from the
        // first call; for 1280x720 this is 1280*720*3/2 = 1382400 bytes, and the NV12 buffer gets
        // one extra byte.
        if (mJpegI420Data == null) {
            mJpegI420Data = new byte[mWidth * mHeight * 3 / 2];
        }

        if (mJpegNV12Data == null) {
            mJpegNV12Data = new byte[mWidth * mHeight * 3 / 2 + 1];
        }

        m_bPaused = false;

        mColorFormat = GlobalUtils.getSupportedColorFormat();
        PictureUtils.nativeInit(GlobalUtils.getCPUCores());

        mBufferInfo = new MediaCodec.BufferInfo();
        try {
            mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, mWidth, mHeight);
        format.setInteger(MediaFormat.KEY_BIT_RATE, mBitrate);
        format.setInteger(MediaFormat.KEY_BITRATE_MODE, kVideoControlRateConstant);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        // Surface input means frames arrive through mInputSurface and are never queued as byte
        // buffers, while stride, slice height and max input size describe one tightly packed
        // YUV420 frame.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
        format.setInteger("stride", mWidth);
        format.setInteger("slice-height", mHeight);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, mWidth * mHeight * 3 / 2);

        mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec requires createInputSurface after configure and before start.
        mInputSurface = mEncoder.createInputSurface();
        mEncoder.start();
    }

    public Surface getInputSurface() {
        return mInputSurface;
    }

    public void pause() {
        m_bPaused = true;
    }

    public void resume() {
        m_bPaused = false;
    }

    /**
     * Sets the stop flag and signals end of stream on the surface input. It waits for the drain
     * thread to exit before release stops and nulls the codec, so the loop never touches a
     * released encoder.
     */
    public void stop() {
        m_bStopRequest = true;
        mEncoder.signalEndOfInputStream();
        try {
            // The loop re-checks the stop flag at least every 10 ms because of the dequeue
            // timeout, which bounds this wait.
            mVideoEncoderHWThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        release();
    }

    /**
     * Stops and releases the codec if present, and resets all stream and timestamp state to its
     * defaults. Width, height and bitrate keep their last init values, and the JPEG buffers are
     * nulled, so init must run again before reuse.
     */
    public void release() {
        Log.d(TAG, "releasing encoder objects");
        if (mEncoder != null) {
            mEncoder.stop();
            mEncoder.release();
            mEncoder = null;
        }
        mAvcHeader = null;
        mAvcFrameData = null;
        mAvcConfigData = new byte[256];
        mAvcConfigDataLen = 0;
        mAvcRawData = new byte[1024 * 512];
        mAvcRawDataLen = 0;
        m_bKeyFrame = false;
        m_bStopRequest = false;
        mVideoEncoderHWThread = null;
        mLastTimeStampMs = 0;
        mRelativeTimeStampMs = 0;
        mAbsTimeStampMs = 0;
        mTimestampStartMs = 0;
        m_bPaused = false;
        m_bHasPaused = false;
        mJpegI420Data = null;
        mJpegNV12Data = null;
        mJpegFilePath = null;
        mColorFormat = 0;
        mDestType = 0;
        mBufUnitEncode = null;
        mJpgBufUnit = null;
    }

    /**
     * Launches the drain thread. The start reference time is taken only while it is 0, so it
     * survives repeated start calls until release resets it.
     */
    public void start() {
        mVideoEncoderHWThread = new Thread(this);
        mVideoEncoderHWThread.start();
        if (mTimestampStartMs == 0) {
            mTimestampStartMs = SystemClock.elapsedRealtimeNanos() / 1000000;
        }
    }

    @Override
    public void run() {
        // The array form of output buffers; it is replaced whenever the codec reports
        // INFO_OUTPUT_BUFFERS_CHANGED.
        ByteBuffer[] encoderOutputBuffers = mEncoder.getOutputBuffers();

        boolean bNeedRequestKey = false;

        try {
            File test_pcm = new File("/sdcard/encoder.h264");
            // 如果文件存在删除它
            if (test_pcm.exists())
                test_pcm.delete();
            file_test = new RandomAccessFile(test_pcm, "rw");
        } catch (Exception e) {
            Log.v("System.out", e.toString());
        }

        while (!m_bStopRequest) {
            Log.i(TAG, "--------in while loop-------");
            // The 10000 µs timeout (10 ms) keeps the loop from blocking indefinitely, so the stop
            // flag is re-checked regularly.
            int result = mEncoder.dequeueOutputBuffer(mBufferInfo, 10000);
            if (result == MediaCodec.INFO_TRY_AGAIN_LATER) {
                Log.d(TAG, "[getOutput] MediaCodec.dequeueOutputBuffer() INFO_TRY_AGAIN_LATER\n");

            } else if (result == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                encoderOutputBuffers = mEncoder.getOutputBuffers();
            } else if (result == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                Log.d(TAG, "encoder output format changed: " + mEncoder.getOutputFormat());
            } else if (result < 0) {
                Log.w(TAG, "unexpected result from encoder.dequeueOutputBuffer: " + result);
            } else {
                ByteBuffer encoderOutputBuffer = encoderOutputBuffers[result];
                if (encoderOutputBuffer == null) {
                    throw new RuntimeException("encoderOutputBuffer " + result +
                            " was null");
                }
                // Codec config (SPS/PPS) arrives in its own buffer, ahead of any frame that needs
                // it.
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {//configinfo
                    mAvcHeader = new byte[mBufferInfo.size];
                    encoderOutputBuffer.position(mBufferInfo.offset);
                    encoderOutputBuffer.get(mAvcHeader, 0, mBufferInfo.size);
                    parseConfigData(mAvcHeader, mBufferInfo.size);
                    // RTMP receives the repacked record from parseConfigData, while the TS
                    // publisher receives the raw Annex B bytes.
                    if (mDestType == 0) {
                        MediaRtmpPublisher2.getInstance().addVideoConfigData(mAvcConfigData,
                                mAvcConfigDataLen, 0, 9);
                    } else {
                        MediaUdpPublisherTs.getInstance().addVideoConfigData(mAvcHeader,
                                mBufferInfo.size,
                                0, 9);
                    }

                    Log.i(TAG, "MediaUdpPublisherTs.getInstance().addVideoConfigData()");
                    mEncoder.releaseOutputBuffer(result, false);
                    // The buffer was already released on the line above, so zeroing the size makes
                    // the frame branch below skip it instead of reading or releasing it again.
                    mBufferInfo.size = 0;
                    Log.e(TAG, "Got media config data!");
                }

                if (mBufferInfo.size != 0) {
                    Log.i(TAG, "Got a video packet!");
                    Log.i(TAG, "m_bPaused is " + m_bPaused);
                    // The first frame anchors the codec clock and gets timeline 0. Later frames
                    // add their pts delta, and the first frame after a pause adds a fixed 40 ms.
                    // Example: codec pts 1000 ms then 1041 ms gives abs 0 then 41; if a pause
                    // follows and the next sent frame has pts 9000 ms, abs becomes 81, not 8041.
                    if (mLastTimeStampMs == 0) {
                        mRelativeTimeStampMs = 0;
                        mAbsTimeStampMs = 0;
                        mLastTimeStampMs = mBufferInfo.presentationTimeUs / 1000;
                    } else if (!m_bPaused) {
                        if (m_bHasPaused) {
                            mRelativeTimeStampMs = 40;
                            m_bHasPaused = false;
                        } else {
                            mRelativeTimeStampMs = (mBufferInfo.presentationTimeUs) / 1000 - mLastTimeStampMs;
                        }
                        mAbsTimeStampMs += mRelativeTimeStampMs;
                        mLastTimeStampMs = mBufferInfo.presentationTimeUs / 1000;
                    }

                    // The outgoing pts is the rebuilt timeline converted back to microseconds.
                    mBufferInfo.presentationTimeUs = mAbsTimeStampMs * 1000;
                    encoderOutputBuffer.position(mBufferInfo.offset);
                    encoderOutputBuffer.limit(mBufferInfo.offset + mBufferInfo.size);
                    // Reused across frames and regrown to at least 512 KiB, or to the frame size
                    // if that is larger.
                    if (mAvcFrameData == null || mAvcFrameData.length < mBufferInfo.size) {
                        mAvcFrameData = new byte[Math.max(1024 * 512, mBufferInfo.size)];
                    }
                    encoderOutputBuffer.get(mAvcFrameData, 0, mBufferInfo.size);
                    // A paused frame is copied and then dropped. This flags that the stream must
                    // restart on a key frame, and that the next delta should be the fixed resume
                    // gap.
                    if (m_bPaused) {
                        bNeedRequestKey = true;
                        m_bHasPaused = true;
                        mEncoder.releaseOutputBuffer(result, false);
                        continue;
                    }
                    parseAvcRawData(mAvcFrameData, mBufferInfo.size);
                    boolean currentFrameisKeyFrame = m_bKeyFrame;

                    // after a pause, frames are only sent again once a key frame arrives
                    if (bNeedRequestKey) {
                        // A sync-frame request is repeated on every output buffer until a key
                        // frame comes through.
                        Bundle bundle = new Bundle();
                        bundle.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                        mEncoder.setParameters(bundle);
                        if (currentFrameisKeyFrame) {
                            PublisherAddVideoData();
                            bNeedRequestKey = false;
                        }
                    } else {
                        PublisherAddVideoData();
                    }

                    Log.i(TAG, "sent " + mBufferInfo.size + " bytes to muxer, ts=" +
                            mAbsTimeStampMs);

                    mEncoder.releaseOutputBuffer(result, false);
                }
            }
        }
        try {
            if (file_test != null) {
                file_test.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The key-frame flag and framed RTMP payload come from the most recent parseAvcRawData call.
     * The UDP path sends the Annex B frame in mAvcFrameData, or the JPEG encoder's output in
     * mBufUnitEncode when m_bPaused is set.
     */
    private void PublisherAddVideoData() {
        boolean currentFrameisKeyFrame = m_bKeyFrame;

        if (mDestType == 0) {
            MediaRtmpPublisher2.getInstance().addVideoRawData(mAvcRawData,
                    mAvcRawDataLen,
                    mRelativeTimeStampMs, 9, mAbsTimeStampMs, currentFrameisKeyFrame ? 1 : 0);
        } else {
            if (m_bPaused) {
                MediaUdpPublisherTs.getInstance().addVideoRawData(mBufUnitEncode.getData(),
                        mBufUnitEncode.getLength(),
                        mRelativeTimeStampMs, 9, mAbsTimeStampMs, currentFrameisKeyFrame ? 1 : 0);
            } else {
                MediaUdpPublisherTs.getInstance().addVideoRawData(mAvcFrameData,
                        mBufferInfo.size,
                        mRelativeTimeStampMs, 9, mAbsTimeStampMs, currentFrameisKeyFrame ? 1 : 0);
            }
        }
    }

    /**
     * Scans for 4-byte start codes and uses the low five bits of each NAL header to find the SPS
     * (type 7) and PPS (type 8). Both positions point at the NAL header byte itself. SPS must come
     * before PPS, the PPS is taken to run to the end of the buffer, and each must fit its 64-byte
     * scratch array.
     */
    private void parseConfigData(byte[] buf, int len) {//buf是SPS, PPS
        if (buf != null && len > 0) {
            byte[] sps_buf = new byte[64];
            byte[] pps_buf = new byte[64];

            int sps_pos = 0;
            int pps_pos = 0;
            int sps_len = 0;
            int pps_len = 0;
            int nal_len = 0;
            int start_pos = 0;

            byte nal_tag = 0;

            for (int i = 0; i < len; i++) {
                if (buf[i] == 0x0 && buf[i + 1] == 0x0 && buf[i + 2] == 0x0 && buf[i + 3] == 1) {
                    nal_tag = buf[i + 4];
                    nal_len = nal_tag & 0x1F;
                    i += 4;

                    if (nal_len == 7) {
                        sps_pos = i;
                    } else if (nal_len == 8) {
                        pps_pos = i;
                        // The SPS ends where the PPS start code begins. Example: 00 00 00 01, 10
                        // SPS bytes, 00 00 00 01, 4 PPS bytes (len 22) gives sps_pos 4, pps_pos
                        // 18, sps_len 18-4-4 = 10 and pps_len 22-18 = 4.
                        sps_len = pps_pos - 4 - sps_pos;
                    }
                }
            }

            start_pos = 0;
            pps_len = len - pps_pos;
            System.arraycopy(buf, sps_pos, sps_buf, 0, sps_len);
            System.arraycopy(buf, pps_pos, pps_buf, 0, pps_len);

            // update avc config data (pps & sps)
            {
                start_pos = 0;

                // Layout: a 5-byte prefix, the three SPS bytes after its NAL header, two fixed
                // bytes, and the 2-byte big-endian SPS length. Then come the SPS, a 1 byte, the
                // 2-byte big-endian PPS length, and the PPS.
                mAvcConfigData[start_pos] = 0x17;
                mAvcConfigData[start_pos + 1] = 0x0;
                mAvcConfigData[start_pos + 2] = 0x0;
                mAvcConfigData[start_pos + 3] = 0x0;
                mAvcConfigData[start_pos + 4] = 0x0;
                mAvcConfigData[start_pos + 5] = 0x1;
                mAvcConfigData[start_pos + 6] = sps_buf[1];
                mAvcConfigData[start_pos + 7] = sps_buf[2];
                mAvcConfigData[start_pos + 8] = sps_buf[3];
                mAvcConfigData[start_pos + 9] = (byte) 0xff;
                mAvcConfigData[start_pos + 10] = (byte) 0xe1;
                mAvcConfigData[start_pos + 11] = (byte) ((sps_len >> 8) & (0xff));
                mAvcConfigData[start_pos + 12] = (byte) (sps_len & 0xff);
                System.arraycopy(sps_buf, 0, mAvcConfigData, start_pos + 13, sps_len);
                mAvcConfigData[start_pos + 13 + sps_len] = 0x01;
                mAvcConfigData[start_pos + 14 + sps_len] = (byte) ((pps_len >> 8) & (0xff));
                mAvcConfigData[start_pos + 15 + sps_len] = (byte) (pps_len & 0xff);
                System.arraycopy(pps_buf, 0, mAvcConfigData, start_pos + 16 + sps_len, pps_len);
                // Equals 16 + sps_len + pps_len; with the example above, 16 + 10 + 4 = 30 bytes.
                mAvcConfigDataLen = 1 + 4 + 6 + 2 + sps_len + 3 + pps_len;
            }
        }
    }

    private void parseAvcRawData(byte[] buf, int len) {
        if (buf != null && len > 0) {
            int start_pos = 0;
            int end_pos = 0;

            // Skips a leading 3- or 4-byte start code. If neither is present, the NAL header is
            // read from offset 0 and the whole buffer is copied. Only the first NAL's type,
            // checked against 5, decides the key-frame flag.
            if (buf[0] == 0x0 && buf[1] == 0x0 && buf[2] == 0x1) {
                start_pos = end_pos = 3;
            } else if (buf[0] == 0x0 && buf[1] == 0x0 && buf[2] == 0x0 && buf[3] == 1) {
                start_pos = end_pos = 4;
            }

            // check is key frame or not
            if ((buf[start_pos] & 0x1F) == 5) {
                m_bKeyFrame = true;
            } else {
                m_bKeyFrame = false;
            }

            // update avc raw data
            {
                int rtmp_pack_header = 0;
                if (m_bKeyFrame) {
                    rtmp_pack_header = 0x17; // key frame
                } else {
                    rtmp_pack_header = 0x27; // not key frame
                }
                if (mAvcRawData.length < len + 9) {
                    mAvcRawData = new byte[len + 9];
                }
                mAvcRawData[0] = (byte) rtmp_pack_header;
                mAvcRawData[1] = 0x01;
                mAvcRawData[2] = 0x0;
                mAvcRawData[3] = 0x0;
                mAvcRawData[4] = 0x0;

                // Everything after the first start code gets a single big-endian length prefix.
                // For example, len 1004 with a 4-byte start code gives nal_len 1000 (00 00 03 E8)
                // and mAvcRawDataLen 1009.
                int nal_len = len - end_pos;
                mAvcRawData[5] = (byte) ((nal_len >> 24) & (0xff));
                mAvcRawData[6] = (byte) ((nal_len >> 16) & (0xff));
                mAvcRawData[7] = (byte) ((nal_len >> 8) & (0xff));
                mAvcRawData[8] = (byte) (nal_len & 0xff);

                System.arraycopy(buf, end_pos, mAvcRawData, 9, len - end_pos);
                mAvcRawDataLen = 1 + 4 + 4 + (len - end_pos);
            }
        }
    }

// ---------------------------  Encode Jpeg Data ---------------------------
    BufferUnit mBufUnitEncode = null;

    MediaVideoEncoderHWJpg mJpgCodec = null;
    BufferUnit mJpgBufUnit = null;

    /**
     * Needs init to have run first, since it fills mJpegI420Data and mJpegNV12Data at mWidth x
     * mHeight. A decode failure is only logged, and conversion continues with whatever the buffer
     * holds.
     */
    private void initJpgEncoder() {
        if (JpegUtils.nativeJpegToI420(mJpegFilePath, mJpegI420Data, mWidth, mHeight) < 0) {
            Log.e(TAG, "Decode Jpeg File to I420 Data error!");
        }
        int cpuCores = GlobalUtils.getCPUCores();
        mJpgCodec = new MediaVideoEncoderHWJpg(mWidth, mHeight, mColorFormat);

        mJpgCodec.start();

        PictureUtils.nativeInit(cpuCores);
        // Converts to NV12 with both strides equal to the width, so the input buffer handed to the
        // JPEG codec can be chosen by the encoder's color format.
        PictureUtils.nativeI420ToNV12(mJpegI420Data, mWidth, mJpegNV12Data, mWidth, mWidth, mHeight);
        Log.i(TAG, "ecode Jpeg File to I420 Data Success!");
        mJpgBufUnit = new BufferUnit();
        // For any other color format, setData is never called on mJpgBufUnit.
        if (mColorFormat == 19) {//COLOR_FormatYUV420Planar
            mJpgBufUnit.setData(mJpegI420Data);
        } else if (mColorFormat == 21) {//COLOR_FormatYUV420SemiPlanar
            mJpgBufUnit.setData(mJpegNV12Data);
        }
        // One full YUV420 frame; for example 1280x720 gives 1382400 bytes.
        mJpgBufUnit.setLength(mWidth * mHeight * 3 / 2);
    }

    private void encodeJpg() {

        // The frame pts is in milliseconds since the start reference set by start(); if start has
        // not run, the reference is 0 and the raw uptime is used.
        long ts = SystemClock.elapsedRealtimeNanos() / 1000000;
        mJpgBufUnit.setPts(ts - mTimestampStartMs);
        Log.i(TAG, "[setInput]: Enter setInput()\n");
        mJpgCodec.setInput(mJpgBufUnit);
        // A fresh 1 MiB output unit is allocated on every call, and its result is what
        // PublisherAddVideoData sends on the UDP path while paused.
        mBufUnitEncode = new BufferUnit();
        mBufUnitEncode.setData(new byte[1048576]);
        mJpgCodec.getOutput(mBufUnitEncode);
        PictureUtils.nativeUninit();
    }

    private void uninitJpgEncoder() {
        if (mJpgCodec != null) {
            mJpgCodec.stop();
            mJpgCodec = null;
        }
    }
// ---------------------------  Encode Jpeg Data End ---------------------------

    private void updateSurface() {
        Parcel surface = null;
        int res = surface.readInt();
        if (res != 0) {
            mInputSurface.readFromParcel(surface);
        }
    }
}
