/*
 * Wraps a native H.264 encoder and repackages its output for two sinks: an RTMP publisher fed FLV
 * video tag bodies, and an FFmpeg writer fed raw frames with MediaCodec metadata. The expected
 * call order is constructor, start, then repeated setInput and getOutput, then stop. start pulls
 * the Annex-B SPS/PPS header from native code, turns it into an AVC configuration record and
 * publishes it once. The first getOutput builds a MediaFormat from the same header and registers a
 * video track. Each successful getOutput copies the frame, gives it a relative timestamp, wraps it
 * with parseAvcRawData and sends it to both sinks.
 */
package com.calvavel.screencapture.media;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import com.selterel.sputils.util.Logger2;

import java.nio.ByteBuffer;

public class MediaVideoEncoderX264 {
    private final String TAG = "MediaVideoEncoderX264";

    private int mWidth = 1280;                 // default width
    private int mHeight = 720;                // default height
    private int mFramerate = 30;              // default framerate
    private int mBitrate = 1000000;           // default bitrate
    private int mIFrameInterval = 5;          // default I frame interval

    /**
     * Annex-B SPS/PPS bytes from nativeGetHeadData; they stay null until start succeeds, and
     * getOutput throws if they are still null.
     */
    private byte[] mSpsPpsHeadData = null;
    private int mHeadLength = 0;

    /**
     * Reused 1 MB copy of the latest encoded frame, allocated on the first successful getOutput,
     * so a frame longer than 1 MB makes the copy throw.
     */
    private byte[] mAvcFrameData = null;
    /**
     * FLV video tag body carrying the AVC configuration record; parseConfigData fills it and sets
     * mAvcConfigDataLen.
     */
    private byte[] mAvcConfigData = new byte[256];
    private int mAvcConfigDataLen = 0;

    /**
     * FLV video tag body for one frame: a 5-byte tag header, a 4-byte NAL length, then the NAL
     * bytes, rebuilt on every frame.
     */
    private byte[] mAvcRawData = new byte[1024 * 1024];
    private int mAvcRawDataLen = 0;

    /**
     * Presentation time of the previous frame; 0 means no frame has been seen yet, which is why
     * the first frame gets a relative timestamp of 0.
     */
    private long mLastTimeStampMs = 0;  // unit: ms
    private long mAbsTimeStampMs = 0;   // unit: ms
    private boolean m_bKeyFrame = false;

    private MediaFormat mOutputFormat = null;
    private boolean mHasGotFormat = false;

    /**
     * Native initialization runs at once. bitRate is passed in kbps, so 1000000 becomes 1000, and
     * the fps argument gets mFramerate * mIFrameInterval, 30 * 5 = 150. A nonzero result is only
     * logged, so construction never fails here.
     */
    public MediaVideoEncoderX264(int frameWidth, int frameHeight, int bitRate, int gopSize) {
        mWidth = frameWidth;
        mHeight = frameHeight;
        int ret = nativeInit(frameWidth, frameHeight, bitRate/1000, mFramerate * mIFrameInterval, gopSize);
        if (ret != 0) {
            Log.e(TAG, "[init]: call nativeInit failed, result = " + ret );
        }
    }

    /**
     * Must follow the constructor and precede getOutput; if nativeStart fails it returns before
     * fetching the header, leaving mSpsPpsHeadData null.
     */
    public void start(){
        int ret = nativeStart();
        if (ret != 0) {
            Logger2.error("[start] call nativeStart failed, result = " + ret);
            return;
        }

        // get sps & pps head frame
        mSpsPpsHeadData = new byte[1024 * 1024];
        mHeadLength = nativeGetHeadData( mSpsPpsHeadData, mSpsPpsHeadData.length);

        // A length of zero or less aborts with an exception; otherwise the config record is sent
        // once with timestamp 0, before any frame data.
        if (mHeadLength > 0 ) {
            parseConfigData( mSpsPpsHeadData, mHeadLength ) ;
            // 9 is the FLV video tag type
            MediaRtmpPublisher2.getInstance().addVideoConfigData( mAvcConfigData, mAvcConfigDataLen, 0L, 9);
        } else {
            throw new RuntimeException("head data length should not be negative!");
        }
    }

    /**
     * nativeUninit is only reached when nativeStop returns 0, so a failed stop also skips
     * uninitialization.
     */
    public void stop() {
        Log.d(TAG, "releasing encoder objects");
        int ret = nativeStop();
        if (ret != 0) {
            Logger2.error("call nativeStop failed, result = " + ret);
            return;
        }
        ret = nativeUninit();
        if (ret != 0) {
            Logger2.error("call nativeUninit failed, result = " + ret);
        }
    }

    /**
     * Passes the frame straight to native code; a result of 0 or less is logged as a failure and
     * still returned for the caller to check.
     */
    public int setInput(BufferUnit data){
        int result = 0;
        Logger2.info( "[setInput] Enter setInput");
        result = nativeSetInput(data);
        if (result <= 0 ) {
            Logger2.error("[setInput]: failed to set input, result =" + result );
        }
        return result;
    }

    /**
     * Returns the encoded frame size when the native call yields data, otherwise the native result
     * unchanged. Each success pushes the same frame to both the RTMP publisher and the FFmpeg
     * writer.
     */
    public int getOutput(BufferUnit data) {
        int result = 0;

        Logger2.info("[getOutput] Enter getOutput");
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        // The flag is set before the checks, so this setup runs at most once even if it throws;
        // csd-0 then holds the header bytes up to mHeadLength.
        if (mHasGotFormat == false ) {
            mHasGotFormat = true;
            if (mOutputFormat == null ) {
                mOutputFormat = new MediaFormat();
                mOutputFormat.setString(MediaFormat.KEY_MIME, "video/avc");
                mOutputFormat.setInteger(MediaFormat.KEY_WIDTH, mWidth );
                mOutputFormat.setInteger(MediaFormat.KEY_HEIGHT, mHeight );

                if (mSpsPpsHeadData != null) {
                    ByteBuffer spsPpsBuffer = ByteBuffer.wrap(mSpsPpsHeadData);
                    spsPpsBuffer.position(0);
                    spsPpsBuffer.limit(mHeadLength);
                    mOutputFormat.setByteBuffer("csd-0", spsPpsBuffer ); // SPS + PPS
                }
                else{
                    throw new RuntimeException("head data should not be null");
                }
                MediaFFmpegWriter.getInstance().addVideoTrack( mOutputFormat );
            }
        }

        result = nativeGetOutput( data );

        if (result > 0 ) {
            // getPts is multiplied by 1000 into the microseconds BufferInfo holds, and divided
            // back to milliseconds below.
            bufferInfo.set( 0,data.getLength(),data.getPts()*1000L,data.getFlags());

            ByteBuffer outputBuffer = ByteBuffer.wrap(data.getData(), 0, data.getLength());
            if (mAvcFrameData == null) {
                mAvcFrameData = new byte[1024 * 1024];
            }

            outputBuffer.get( mAvcFrameData, 0, bufferInfo.size );

            // Example: frames at 1000000 us and 1033000 us get 0 for the first and 1033 - 1000 =
            // 33 ms for the second. A frame at 0 ms leaves the sentinel at 0, so the next frame is
            // again treated as the first.
            long timeStampMs = 0;
            if (mLastTimeStampMs == 0) {
                mLastTimeStampMs = bufferInfo.presentationTimeUs / 1000;  // us -> ms
                timeStampMs = 0;
            } else {
                timeStampMs = bufferInfo.presentationTimeUs / 1000 - mLastTimeStampMs;
                mLastTimeStampMs = ( bufferInfo.presentationTimeUs / 1000);
            }
            mAbsTimeStampMs = bufferInfo.presentationTimeUs / 1000;

            Log.i(TAG, "Video frmae absTimestamp is " + mAbsTimeStampMs);
            // Must run before frameType is read, since it sets m_bKeyFrame from this frame's NAL
            // type.
            parseAvcRawData( mAvcFrameData, bufferInfo.size );

            // 1 marks a key frame for the publisher, 0 any other frame.
            int frameType = 0;
            if (m_bKeyFrame == true) {
                frameType = 1;
            }

            MediaRtmpPublisher2.getInstance().addVideoRawData( mAvcRawData, mAvcRawDataLen, timeStampMs, 9, mAbsTimeStampMs, frameType );
            MediaFFmpegWriter.getInstance().addVideoTrackData( mAvcFrameData, bufferInfo );
            result = bufferInfo.size;
        }
        else {
            Logger2.error( "[getOutput]: failed to get output, result =" + result );
        }

        return result;
    }

    /**
     * Expects Annex-B data with 4-byte start codes and the SPS before the PPS; if a type repeats,
     * the last start code of that type wins. Example: a 10-byte SPS at offset 0 and a 4-byte PPS
     * at offset 14 in 22 bytes give sps_index 4, sps_end 14, pps_index 18, and a record of 10 + 4
     * + 16 = 30 bytes.
     */
    private void parseConfigData(byte[] data, int dataLen) {
        if (data == null || dataLen <=0 ) {
            return;
        }

        int offset = 0;
        int sps_index = 0;
        int sps_end = 0;
        int pps_index = 0;
        byte [] sps_data = new byte[64];
        byte [] pps_data = new byte[64];
        short sps_len = 0;
        short pps_len = 0;

        // search sps & pps header index
        for (offset = 0; offset < dataLen; offset++ ) {
            if (0 == data[offset]
                    && 0 == data[offset + 1]
                    && 0 == data[offset + 2]
                    && 1 == data[offset + 3]) {
                if ((data[offset + 4] & 0x1f) == 0x07) {
                    sps_index = offset + 4;
                }
                else if ((data[offset + 4] & 0x1f) == 0x08) {
                    pps_index = offset + 4;
                    // the sps ends where the pps start code begins
                    sps_end = offset;
                }
            }
        }
        // Each parameter set must fit its 64-byte scratch array, otherwise arraycopy throws.
        System.arraycopy( data, sps_index, sps_data, 0, sps_end - sps_index );
        sps_len = (short) (sps_end - sps_index);
        pps_len = (short)(dataLen - pps_index);
        System.arraycopy( data, pps_index, pps_data, 0, dataLen - pps_index );

        // Bytes 0-4 are the FLV tag header for an AVC sequence header. Bytes 5-12 open the
        // configuration record, copying profile, compatibility and level from SPS bytes 1-3 and
        // declaring 4-byte NAL lengths and one SPS.
        mAvcConfigData[0] = 0x17;
        mAvcConfigData[1] = 0x00;
        mAvcConfigData[2] = 0x00;
        mAvcConfigData[3] = 0x00;
        mAvcConfigData[4] = 0x00;
        mAvcConfigData[5] = 0x01;
        mAvcConfigData[6] = sps_data[1];
        mAvcConfigData[7] = sps_data[2];
        mAvcConfigData[8] = sps_data[3];
        mAvcConfigData[9] = (byte)0xff;
        mAvcConfigData[10] = (byte)0xe1;
        mAvcConfigData[11] = (byte)((sps_len >> 8) & 0x00ff);
        mAvcConfigData[12] = (byte)(sps_len & 0x00ff);
        System.arraycopy( sps_data, 0, mAvcConfigData, 13, sps_len );
        // Count of PPS entries, followed by the 2-byte big-endian PPS length and the PPS itself.
        mAvcConfigData[sps_len + 13] = (byte)(0x01);//此处i等于sps_len + 13的字节，放置一个1
        mAvcConfigData[sps_len + 14] = (byte)((pps_len >> 8) & 0x00ff);
        mAvcConfigData[sps_len + 15] = (byte)(pps_len & 0x00ff);
        System.arraycopy( pps_data, 0, mAvcConfigData, sps_len + 16, pps_len );

        // 16 fixed bytes: 13 before the SPS plus 3 between the SPS and the PPS.
        mAvcConfigDataLen = sps_len + pps_len + 11 + 5;
    }

    /**
     * Wraps one Annex-B frame as an FLV AVC NALU tag body, replacing the leading start code with a
     * 4-byte big-endian length. Example: 1000 bytes with a 4-byte start code give length 996 (00
     * 00 03 E4) and mAvcRawDataLen 996 + 9 = 1005.
     */
    private void parseAvcRawData(byte[] data, int dataLen) {
        if (data == null || dataLen <=0 ) {
            return;
        }
        int nal_type = 0;
        int naluHeaderLen = 0;
        int nal_index = 0;

//分析数据处理
        if ( 0 == data[0] && 0 == data[1] && 0x01== data[2]) {
            nal_index = naluHeaderLen = 3;
        }
        else if ( 0 == data[0] && 0 == data[1]
                && 0 == data[2] && 0x01== data[3]) {
            nal_index = naluHeaderLen = 4;
        }

        // Only the first NAL's type is examined. The length field covers everything after the
        // start code, including any later NALs.
        nal_type = data[nal_index] & 0x1f;
        if (0x05 == nal_type) { // key frame
            m_bKeyFrame = true;
            mAvcRawData[0] = 0x17;
        } else {
            m_bKeyFrame = false;
            mAvcRawData[0] = 0x27;
        }
        // Byte 1 marks NALU data rather than a sequence header, and bytes 2-4 are a zero
        // composition time offset.
        mAvcRawData[1] = 0x01;
        mAvcRawData[2] = 0x00;
        mAvcRawData[3] = 0x00;
        mAvcRawData[4] = 0x00;


        mAvcRawData[5] = (byte)(((dataLen-naluHeaderLen) >> 24) & 0x000000ff);
        mAvcRawData[6] = (byte)(((dataLen-naluHeaderLen) >> 16) & 0x000000ff);
        mAvcRawData[7] = (byte)(((dataLen-naluHeaderLen) >> 8) & 0x000000ff);
        mAvcRawData[8] = (byte)(((dataLen-naluHeaderLen)) & 0x000000ff);

        System.arraycopy( data, nal_index, mAvcRawData, 9, dataLen-naluHeaderLen );

        mAvcRawDataLen = dataLen - naluHeaderLen + 4 + 5;
    }

    /**
     * The native entry points are static and take no instance handle.
     */
    private static native int nativeInit(int width, int height, int bitrate, int fps, int gopSize);
    private static native int nativeStart();
    private static native int nativeStop();
    private static native int nativeUninit();
    private static native int nativeSetInput( BufferUnit data );
    private static native int nativeGetOutput( BufferUnit data);
    private static native int nativeGetHeadData(byte [] data, int dataLen);
}
