/*
 * Feeds PCM frames to a native AAC encoder and forwards its ADTS output to a publisher. Calls are
 * expected in this order: init, start, alternating setInput and getOutput, then stop. getOutput
 * stamps each encoded frame with the elapsed-realtime clock in milliseconds and copies it out. On
 * the first frame after init, it builds a four-byte configuration packet from the ADTS header and
 * sends it before any data. After that, publisher type 1 gets frames with the seven-byte header
 * replaced by a two-byte prefix, and type 2 gets full ADTS frames.
 */
package com.calvavel.screencapture.media;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MediaAudioEncoderFaac implements MediaInterface.MediaEncoderBase {

    private final String TAG = "MediaAudioEncoderFaac";
    /**
     * Holds milliseconds taken from elapsedRealtimeNanos; 0 means no output has arrived since
     * start, which resets it.
     */
    private long mStartPtsUs = 0;
    private long mCurrentMs  = 0;

    private byte[] mAdtsData     = null;
    /**
     * Configuration packet: the key byte, a zero type byte, then a two-byte AAC configuration.
     */
    private byte[] mAacConfigData = new byte[4];
    /**
     * Two-byte prefix followed by the ADTS payload, so a frame can carry up to 4094 payload bytes.
     */
    private byte[] mAacRawData    = new byte[4096];
    private byte mKeybyte  = 0;
    private long mLastTimeStampMs = 0;
    private long mAbsTimeStampMs  = 0;
    /**
     * init resets this flag, so the configuration packet is sent once per successful init.
     */
    private boolean mFirstFrame   = true;
    private MediaInterface.MediaBuildParameter mParameter = null;
    private MediaInterface.MediaPublisherBase   mPublisher = null;

    private BufferUnit mOutBuffer = null;

    @Override
    public boolean init(MediaInterface.MediaBuildParameter parameter, MediaInterface.MediaPublisherBase publisher) {
        Log.i(TAG, "[init] Enter\n");
        boolean bOK = true;

        // Native bit depth is 16 for 16-bit PCM and 8 otherwise; channels are 1 for mono input and
        // 2 otherwise.
        int format    = (AudioFormat.ENCODING_PCM_16BIT == parameter.getAudioFormat())	?	16	: 8;
        int channel   = (AudioFormat.CHANNEL_IN_MONO == parameter.getAudioChannels())	?	1	: 2;

        int nRet = nativeInit(parameter.getAudioSamplerate(), channel, parameter.getAudioBitrate(), format);
        if( 0 != nRet ) {
            Log.e(TAG, "[init] call nativeInit failed, result = " + nRet);
            bOK = false;
        }else {
            mFirstFrame = true;
            mOutBuffer	= new BufferUnit();
            // Native output lands in a 16 KiB array; the ADTS copy buffer starts at 256 KiB and
            // grows in getOutput when needed.
            mOutBuffer.setData(new byte[16 * 1024]);
            mAdtsData = new byte[256 * 1024];
            mParameter 	= parameter;
            mPublisher	= publisher;

            Log.i(TAG,"[init] Leave");
        }
        return bOK;
    }

    @Override
    public boolean start() {
        Log.i(TAG, "[start] Enter start\n");
        boolean bOK = true;
        mStartPtsUs = 0;
        int nRet = nativeStart();
        if( 0 != nRet ) {
            Log.e(TAG, "[init] call nativeStart failed, result = " + nRet);
            bOK = false;
        }
        return bOK;
    }

    @Override
    public boolean stop() {
        boolean bOK = false;
        // nativeUninit runs whether or not nativeStop succeeds; true is returned only when both
        // return 0.
        int nRet = nativeStop();
        if( 0 != nRet ) {
            Log.e(TAG, "call nativeStop failed, result = " + nRet);
            nRet = nativeUninit();
            if( 0 != nRet ) {
                Log.e(TAG, "call nativeUninit failed, result = " + nRet);
            }
        }else {
            nRet = nativeUninit();
            if( 0 != nRet ) {
                Log.e(TAG, "call nativeUninit failed, result = " + nRet);
            }else {
                bOK = true;
            }
        }
        return bOK;
    }

    @Override
    public boolean setInput(BufferUnit unit) {
        boolean bOK = false;
        int buffCap = unit.getData().length;
        int actualLen  = unit.getLength();
        // Rejects a zero length, or a length longer than the array, before any native call.
        if ( (0 != actualLen) && (actualLen <= buffCap)) {
            int nRet = nativeSetInput(unit);
            if ( 0 != nRet)  {
                Log.e(TAG, "[nativeSetInput] call failed!");
            }
            else {
                bOK = true;
            }
        }else {

            Log.i(TAG,"setInput buffer invalid, capacity = " + buffCap + " actualLen = " + actualLen);

        }
        return bOK;
    }

    @Override
    public boolean getOutput(MediaInterface.MediaPublisherBase publisher) {

        boolean bOK = false;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // The native call fills mOutBuffer and sets its length; a zero result with length 0 means
        // no frame is ready, and false is returned.
        int nRet = nativeGetOutput(mOutBuffer);
        if ( 0 == nRet ) {
            if( mOutBuffer.getLength() <= 0 ) {

            }else {
                // The first frame after start sets mStartPtsUs, and later frames read the clock
                // again, so timestamps show when output is pulled, not when PCM was captured.
                if (mStartPtsUs == 0) {
                    mStartPtsUs = SystemClock.elapsedRealtimeNanos()/1000000;
                    mCurrentMs		= mStartPtsUs;
                } else {
                    mCurrentMs		= SystemClock.elapsedRealtimeNanos()/1000000;
                }

                mOutBuffer.setPts(mCurrentMs);
                mOutBuffer.setFlags(MediaCodec.BUFFER_FLAG_KEY_FRAME);

                info.flags = 0;
                // Milliseconds become microseconds: a 5000 ms stamp is stored as 5,000,000 in
                // presentationTimeUs. Every frame is marked as a key frame.
                info.set(0, mOutBuffer.getLength(),
                         mOutBuffer.getPts() * 1000, MediaCodec.BUFFER_FLAG_KEY_FRAME);

                ByteBuffer bb = ByteBuffer.wrap(mOutBuffer.getData(), 0, mOutBuffer.getLength());
                if( mAdtsData.length < info.size ) {
                    // Grows to the next multiple of 1024 above the size: 300000 bytes gives
                    // (301024 / 1024) × 1024 = 300032.
                    int allocSize = (info.size + 1024) / 1024 * 1024;
                    mAdtsData = new byte[allocSize];
                }
                bb.get(mAdtsData, 0, info.size);

                long timeIntervalMs   	= 0;
                int  aacLen				= 0;

                // The interval to the previous frame is 0 for the first frame and the millisecond
                // difference after that; neither init nor start resets mLastTimeStampMs.
                if ( mLastTimeStampMs == 0 ) {

                    timeIntervalMs 			= 0;
                    mLastTimeStampMs 		= info.presentationTimeUs/1000;

                } else {

                    timeIntervalMs 		= info.presentationTimeUs/1000 - mLastTimeStampMs;
                    mLastTimeStampMs   = info.presentationTimeUs/1000;
                }

                mAbsTimeStampMs = info.presentationTimeUs/1000;// used for tracking the aac

                // Only the first frame's header is parsed; the key byte it returns is reused for
                // every later frame.
                if ( mFirstFrame ) {
                    mFirstFrame = false;
                    mKeybyte = parseConfigData(mAdtsData, info.size);
                    aacLen = parseAacRawData(mAdtsData, info.size, mKeybyte);
                    mPublisher.addAudioConfigData(mAacConfigData, mAacConfigData.length, 0, 8);
                    Log.i(TAG,"Publisher addAudioConfigData()");


                } else {

                    aacLen = parseAacRawData(mAdtsData, info.size, mKeybyte);
                }

                // Only publisher types 1 and 2 receive data; for any other type the frame is
                // dropped, yet true is still returned.
                if ( 1 == mPublisher.getPublisherType() ) {
                    mPublisher.addAudioRawData(mAacRawData, aacLen, timeIntervalMs, 8, mAbsTimeStampMs, 0);
                }
                else if ( 2 == mPublisher.getPublisherType() ) {
                    mPublisher.addAudioRawData(mAdtsData, info.size, timeIntervalMs, 8, mAbsTimeStampMs, 0);
                }

                bOK = true;
            }
        }

        return bOK;
    }

    @Override
    public Surface getInputSurface() {

        throw new RuntimeException("invalid call!");
    }

    @Override
    public void onMessage(int i) {

    }

    private byte parseConfigData(byte[] adts, int adtsLen) {
        /*
        ADTS Fixed Header - 7 Bytes
            + syncword				 12	// 全为1 1111 1111 1111
            + ID					 1	// 0：MPEG-4 1：MPEG-2
            + layer					 2  // values = 00
            + protection_absent		 1
            + profile				 2
            + sampling_frequency_index 4
            + private_bit			 1
            + channel_configuration	 3
            + original/copy			 1
            + home					 1
        */

        byte profile		= (byte) (((adts[2] & 0xC0) >> 6) + 1);
        // Byte 2 holds the two profile bits, the four sampling-frequency-index bits and the top
        // channel bit; the top two bits of byte 3 finish the channel. Profile is stored minus one,
        // so bits 01 give object type 2.
        byte sampleRate	= (byte) ((adts[2] & 0x3C) >> 2);
        byte channel		= (byte) (((adts[2] & 0x1) << 2) | ((adts[3] & 0xC0) >> 6));

        byte keyByte = 0;
        // The key byte depends only on the configured rate; rates other than 44100, 22050 and
        // 11025 throw.
        if ( mParameter.getAudioSamplerate() == 44100)	{
            keyByte = (byte) 0xAF;

        }else if ( mParameter.getAudioSamplerate() == 22050) {
            keyByte = (byte) 0xAB;

        }else if ( mParameter.getAudioSamplerate() == 11025) {
            keyByte = (byte) 0xA7;

        }else {
            throw new RuntimeException("invalid sampleRate");
        }

        // Packs object type into bits 15-11, frequency index into bits 10-7 and channel into bits
        // 6-3: type 2, index 4 and channel 2 give 0x1000 | 0x200 | 0x10 = 0x1210.
        int data	= ((profile << 11)) | (sampleRate << 7) | (channel << 3);

        mAacConfigData[0]	= keyByte;
        mAacConfigData[1]	= 0x00;
        mAacConfigData[2]	= (byte) (data >> 8);
        mAacConfigData[3]	= (byte) (data & 0xff);

        return keyByte;
    }

    private int parseAacRawData(byte[] adts, int adtsLen, byte keybyte) {
        /*
         *  The 7-byte ADTS header is replaced by a two-byte header: key byte and raw data type.
         */
        mAacRawData[0] = keybyte;
        mAacRawData[1] = 1;
        // Drops the seven-byte ADTS header: a 300-byte frame yields 293 payload bytes and a
        // returned length of 295.
        System.arraycopy(adts, 7, mAacRawData, 2, adtsLen - 7);

        return adtsLen - 7 + 2 ;
    }

    /*
     *  native methods
     */
    public native int		nativeInit(int sampleRate, int channel, int bitrate, int format);



    public native int		nativeStart();


    public native int		nativeStop();



    public native int		nativeSetInput(BufferUnit inputBuffer);



    public native int		nativeGetOutput(BufferUnit outputBuffer);



    public native int		nativeUninit();



}
