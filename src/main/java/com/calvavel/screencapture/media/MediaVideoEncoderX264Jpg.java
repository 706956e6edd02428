/*
 * Runs H.264 encoding through the Jpg-prefixed native entry points and hands encoded frames back
 * to the caller in the BufferUnit instead of forwarding them. The call order is constructor,
 * start, repeated setInput and getOutput, then stop. start fetches the SPS/PPS header and requires
 * it to be non-empty. The first getOutput builds a MediaFormat from that header but registers no
 * track, then polls native output up to ten times. parseConfigData and parseAvcRawData build FLV
 * tag bodies from Annex-B input in the mAvcConfigData and mAvcRawData buffers.
 */
package com.calvavel.screencapture.media;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import com.selterel.sputils.util.Logger2;

import java.nio.ByteBuffer;

public class MediaVideoEncoderX264Jpg {
    private final String TAG = "MediaVideoEncoderX264Jpg";

    private int mWidth = 1280;                 // default width
    private int mHeight = 720;                // default height
    private int mFramerate = 30;              // default framerate
    private int mBitrate = 1000000;           // default bitrate
    private int mIFrameInterval = 5;          // default I frame interval

    /**
     * Set by start; getOutput throws if it is still null when the format is first built.
     */
    private byte[] mSpsPpsHeadData = null;
    private int mHeadLength = 0;

    private byte[] mAvcFrameData = null;
    private byte[] mAvcConfigData = new byte[256];
    private int mAvcConfigDataLen = 0;

    private byte[] mAvcRawData = new byte[1024 * 1024];
    private int mAvcRawDataLen = 0;

    private long mLastTimeStampMs = 0;  // unit: ms
    private long mAbsTimeStampMs = 0;   // unit: ms
    private boolean m_bKeyFrame = false;

    private MediaFormat mOutputFormat = null;
    private boolean mHasGotFormat = false;

    /**
     * bitRate goes to native code in kbps and the fps argument is mFramerate * mIFrameInterval =
     * 150; a failing init is only logged.
     */
    public MediaVideoEncoderX264Jpg(int frameWidth, int frameHeight, int bitRate, int gopSize) {
        mWidth = frameWidth;
        mHeight = frameHeight;
        int ret = nativeJpgInit(frameWidth, frameHeight, bitRate/1000, mFramerate *mIFrameInterval, gopSize);
        if (ret != 0) {
            Log.e(TAG, "[init]: call nativeInit failed, result = " + ret );
        }
    }
    /**
     * A failed nativeJpgStart returns early with no header fetched, and a header length of zero or
     * less throws. Nothing is published here.
     */
    public void start(){
        int ret = nativeJpgStart();
        if (ret != 0) {
            Logger2.error("[start] call nativeStart failed, result = " + ret);
            return;
        }
        // get sps & pps head frame
        mSpsPpsHeadData = new byte[1024 * 1024];
        mHeadLength = nativeJpgGetHeadData( mSpsPpsHeadData, mSpsPpsHeadData.length);
        if (mHeadLength <= 0 ) {
            throw new RuntimeException("head data length should not be negative!");
        }
    }
    /**
     * A failed nativeJpgStop skips nativeJpgUninit.
     */
    public void stop() {
        Log.d(TAG, "releasing encoder objects");
        int ret = nativeJpgStop();
        if (ret != 0) {
            Logger2.error("call nativeStop failed, result = " + ret);
            return;
        }
        ret = nativeJpgUninit();
        if (ret != 0) {
            Logger2.error("call nativeUninit failed, result = " + ret);
        }
    }
    /**
     * A result of 0 or less is logged and returned unchanged.
     */
    public int setInput(BufferUnit data){
        int result = 0;
        Logger2.info( "[setInput] Enter setInput");
        result = nativeJpgSetInput( data );
        if (result <= 0 ) {
            Logger2.error("[setInput]: failed to set input, result =" + result );
        }
        return result;
    }

    /**
     * Returns the first positive native result, or 0 when all ten attempts fail; the encoded frame
     * stays in data for the caller.
     */
    public int getOutput(BufferUnit data) {
        int result = 0;
        Logger2.info("[getOutput] Enter getOutput");
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // Runs at most once because the flag is set first; the MediaFormat is kept in
        // mOutputFormat and handed to no writer here.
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
            }
        }

        // try up to 10 times to fetch an encoded frame
        for (int i = 0; i < 10; i++) {
            int ret = nativeJpgGetOutput(data);
            if (ret > 0) {
                result = ret;
                break;
            } else {
                Logger2.error("[getOutput]: failed to get output, result =" + ret);
            }
        }
        return result;
    }

    /**
     * Builds an FLV AVC sequence header body. The SPS and PPS are found by 4-byte start codes,
     * with the SPS first, and each must fit in 64 bytes. The result length is sps_len + pps_len +
     * 16, for example 10 + 4 + 16 = 30.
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
        System.arraycopy( data, sps_index, sps_data, 0, sps_end - sps_index );
        sps_len = (short) (sps_end - sps_index);
        pps_len = (short)(dataLen - pps_index);
        System.arraycopy( data, pps_index, pps_data, 0, dataLen - pps_index );

        // Tag header 0x17 0x00 with a zero composition time, then the record start with profile,
        // compatibility and level taken from SPS bytes 1-3.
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
        mAvcConfigData[sps_len + 13] = (byte)(0x01);
        mAvcConfigData[sps_len + 14] = (byte)((pps_len >> 8) & 0x00ff);
        mAvcConfigData[sps_len + 15] = (byte)(pps_len & 0x00ff);
        System.arraycopy( pps_data, 0, mAvcConfigData, sps_len + 16, pps_len );

        mAvcConfigDataLen = sps_len + pps_len + 11 + 5;
    }

    /**
     * Strips a 3- or 4-byte start code and prefixes the NAL with a tag header and a 4-byte
     * big-endian length; with no start code the whole buffer is kept. Type 5 in the first NAL sets
     * marker 0x17, any other type 0x27. Example: 500 bytes with a 3-byte start code give length
     * 497 and mAvcRawDataLen 506.
     */
    private void parseAvcRawData(byte[] data, int dataLen) {
        if (data == null || dataLen <=0 ) {
            return;
        }
        int nal_type = 0;
        int naluHeaderLen = 0;
        int nal_index = 0;
        if ( 0 == data[0] && 0 == data[1] && 0x01== data[2]) {
            nal_index = naluHeaderLen = 3;
        }
        else if ( 0 == data[0] && 0 == data[1]
                && 0 == data[2] && 0x01== data[3]) {
            nal_index = naluHeaderLen = 4;
        }
        nal_type = data[nal_index] & 0x1f;
        if (0x05 == nal_type) { // key frame
            m_bKeyFrame = true;
            mAvcRawData[0] = 0x17;
        } else {
            m_bKeyFrame = false;
            mAvcRawData[0] = 0x27;
        }
        mAvcRawData[1] = 0x01;
        mAvcRawData[2] = 0x00;
        mAvcRawData[3] = 0x00;
        mAvcRawData[4] = 0x00;
        mAvcRawData[5] = (byte)(((dataLen-naluHeaderLen) >> 24) & 0x000000ff);
        mAvcRawData[6] = (byte)(((dataLen-naluHeaderLen) >> 16) & 0x000000ff);
        mAvcRawData[7] = (byte)(((dataLen-naluHeaderLen) >> 8) & 0x000000ff);
        mAvcRawData[8] = (byte)(((dataLen-naluHeaderLen)) & 0x000000ff);

        System.arraycopy( data, nal_index, mAvcRawData, 9, dataLen-naluHeaderLen );

        mAvcRawDataLen = dataLen-naluHeaderLen+4+5;
    }
    /**
     * Static native methods that take no instance handle.
     */
    private static native int nativeJpgInit(int width, int height, int bitrate, int fps, int gopSize);
    private static native int nativeJpgStart();
    private static native int nativeJpgStop();
    private static native int nativeJpgUninit();
    private static native int nativeJpgSetInput( BufferUnit data );
    private static native int nativeJpgGetOutput( BufferUnit data);
    private static native int nativeJpgGetHeadData(byte [] data, int dataLen);
}
