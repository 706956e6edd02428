/*
 * Encodes PCM to AAC with an Android MediaCodec that the constructor configures from fixed
 * settings, and sends output straight to the MediaRtmpPublisher2 instance. start fetches the
 * codec's input and output buffer arrays, which setInput and getOutput index with the numbers that
 * dequeue returns. Each output gets a two-byte prefix: a rate-dependent first byte, then a type
 * byte that is 0 for the codec configuration and 1 for an encoded frame.
 */
package com.calvavel.screencapture.media;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class MediaAudioEncoderHW {

    private MediaCodec mAudioEncoder 	   = null;
    private MediaFormat mOutputFormat 	   = null;
    private int  mSampleRate   	= 22050;
    private int  mChannel  		= AudioFormat.CHANNEL_IN_MONO;
    private int  mFormat  		= AudioFormat.ENCODING_PCM_16BIT;
    private int	 mBitrate		= 128*1024;
    private int  mProfile       = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
    private int	 mMaxInputSize	= 1000;

    private ByteBuffer[] mInputBuffers	= null;
    private ByteBuffer[] mOutputBuffers	= null;

    private byte[]	mAacHeader 	 = null;
    private byte[]	mAacFrameData = null;
    private long  	mLastTimeStampMs    = 0;

    public MediaAudioEncoderHW() {
        init();
    }

    private void init() {
        try{
            // An IOException here is only printed, which leaves mAudioEncoder null for the
            // configure call below.
            mAudioEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        }catch (IOException e) {
            e.printStackTrace();
        }

        MediaFormat mediaFormat = new MediaFormat();
        mediaFormat.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
        // Channel count is fixed at 2; sample rate, bit rate, profile and maximum input size come
        // from the fields.
        mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 2);
        mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, 	mSampleRate);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 		mBitrate);
        mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, 	mProfile);
        mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 	mMaxInputSize);
        mAudioEncoder.configure(mediaFormat,null, null,  MediaCodec.CONFIGURE_FLAG_ENCODE);
    }

    public void start() {

        mAudioEncoder.start();
        // The buffer arrays are valid only after start; getOutput refreshes the output array when
        // the codec reports a change.
        mInputBuffers 	= mAudioEncoder.getInputBuffers();
        mOutputBuffers	= mAudioEncoder.getOutputBuffers();
    }

    public void stop() {
        mAudioEncoder.stop();
        mAudioEncoder.release();
    }

    public int setInput(BufferUnit pcmUnit) {
        int nRet = -1;

        // Waits up to 1000 µs for a free input buffer; if none is free, the PCM is not queued and
        // -1 is returned.
        int inputIndex = mAudioEncoder.dequeueInputBuffer(1000);
        if (0 <= inputIndex) {

            // The buffer is cleared before put so the frame is written from position 0.
            ByteBuffer inputBuffer 	= mInputBuffers[inputIndex];
            ((Buffer) inputBuffer).clear();
            inputBuffer.put(pcmUnit.getData(), 0, pcmUnit.getLength());
            // Millisecond pts times 1000 gives the microsecond timestamp MediaCodec expects; the
            // method returns the number of bytes queued.
            mAudioEncoder.queueInputBuffer(inputIndex, 0, pcmUnit.getLength(), pcmUnit.getPts()* 1000, 0);

            nRet = pcmUnit.getLength();
        }

        return nRet;
    }

    public int getOutput(BufferUnit outputUnit) {
        int nRet = -1;
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int outputIndex = mAudioEncoder.dequeueOutputBuffer(bufferInfo, 1000);

        if ( 0 <= outputIndex ) {
            // Reading starts at the data offset, and the position is set back after each copy.
            ByteBuffer outPutBuffer = mOutputBuffers[outputIndex];

            ((Buffer) outPutBuffer).position(bufferInfo.offset);

            byte sampleRate = 0;
            // The prefix byte depends on the sample rate; any rate other than these three leaves
            // it 0.
            switch (mSampleRate) {
                case(44100): sampleRate = (byte) 0xAF;
                    break;
                case(22050): sampleRate = (byte) 0xAB;
                    break;
                case(11025): sampleRate = (byte) 0xA7;
                    break;
                default:
                    break;
            }

            // Flags must equal BUFFER_FLAG_CODEC_CONFIG exactly; any other value, including 0 or
            // key-frame flags, takes the frame path.
            if ( bufferInfo.flags == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {

                mAacHeader = new byte[bufferInfo.size + 2];

                mAacHeader[0] = sampleRate;  /*audio config*/
                mAacHeader[1] = 0x00;        /*audio frame  type*/

                outPutBuffer.get(mAacHeader, 2, bufferInfo.size);
                ((Buffer) outPutBuffer).position(bufferInfo.offset);

                MediaRtmpPublisher2.getInstance().addAudioConfigData(mAacHeader, mAacHeader.length, 0, 8);
                // Releasing the index returns the buffer to the codec for reuse.
                mAudioEncoder.releaseOutputBuffer(outputIndex, false);

                nRet = 0;

            } else  {
                long timeIntervalMs 	= 0;
                long absTimeMs      	= 0;

                // The interval to the previous output is 0 the first time, then the millisecond
                // difference of presentation times.
                if ( mLastTimeStampMs == 0 ) {
                    timeIntervalMs 		= 0;
                    mLastTimeStampMs 	= bufferInfo.presentationTimeUs/1000;
                } else {
                    timeIntervalMs 	 	= bufferInfo.presentationTimeUs/1000 - mLastTimeStampMs;
                    mLastTimeStampMs 	= bufferInfo.presentationTimeUs/1000;
                }

                absTimeMs   = bufferInfo.presentationTimeUs/1000;

                if ( mAacFrameData == null ) {
                    // One 2048-byte array is reused for every frame, leaving 2046 bytes for
                    // encoded data after the prefix.
                    mAacFrameData = new byte[2048];
                }
                mAacFrameData[0] = sampleRate;  /*audio config*/
                mAacFrameData[1] = 0x01;		/*audio raw data */

                outPutBuffer.get(mAacFrameData, 2, bufferInfo.size);
                ((Buffer) outPutBuffer).position(bufferInfo.offset);

                MediaRtmpPublisher2.getInstance().addAudioRawData(mAacFrameData, bufferInfo.size + 2, timeIntervalMs, 8, absTimeMs, 0);
                mAudioEncoder.releaseOutputBuffer(outputIndex, false);

                // Returns the payload size without the prefix; a configuration or format change
                // returns 0, and a try-later or buffers-changed result returns -1.
                nRet = bufferInfo.size;
            }
        }else if ( MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED  == outputIndex ) {
            mOutputBuffers = mAudioEncoder.getOutputBuffers();
        }else if ( MediaCodec.INFO_OUTPUT_FORMAT_CHANGED   == outputIndex ) {
            mOutputFormat = mAudioEncoder.getOutputFormat();
            // now notification is undefined.

            nRet = 0;
        }else if ( MediaCodec.INFO_TRY_AGAIN_LATER		    == outputIndex ) {
            ;
        }else {
            // Any other negative index is treated as a codec error.
            throw new IllegalStateException("[getOutput] MediaCodec.dequeueOutputBuffer has encountered an error!");
        }

        return nRet;
    }
}
