/*
 * Records microphone PCM on its own thread and cuts it into frames of 1024 samples per channel for
 * an encoder. init checks the sample rate and PCM format and keeps the parameter, publisher and
 * encoder. start runs run on a new thread, and stop raises a flag, waits for that thread and drops
 * the shared instance. In run, each read is appended to an accumulator. Every whole frame goes to
 * the encoder through setInput and then getOutput, which pushes results to the publisher, and
 * leftover bytes move to the front for the next read.
 */
package com.calvavel.screencapture.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.Surface;

public class MediaAudioCapture implements MediaInterface.MediaCaptureBase, Runnable {

    private final String TAG = "MediaAudioCapture";
    /**
     * The caller's thread writes both flags and the capture thread polls them, so they are
     * volatile.
     */
    private volatile boolean m_bStopRequest = false;
    private volatile boolean m_bPaused = false;
    private Thread mAudioCaptureThread = null;
    private static MediaAudioCapture instance = null;
    private MediaInterface.MediaEncoderBase mAudioEncoder = null;
    private MediaInterface.MediaBuildParameter mParameter = null;
    private  MediaInterface.MediaPublisherBase mPublisher = null;

    public static MediaAudioCapture getInstance() {
        if(instance == null) {
            instance = new MediaAudioCapture();
        }

        return instance;
    }
    private MediaAudioCapture() {

    }

    /**
     *    necessary permission: android.permission.RECORD_AUDIO
     */

    @Override
    public boolean init(MediaInterface.MediaBuildParameter parameter, MediaInterface.MediaPublisherBase publisher, MediaInterface.MediaEncoderBase encoder) {
        boolean bOK = false;

        // Accepted rates are 8000 to 48000 Hz inclusive; outside that range nothing is stored and
        // init returns false.
        if (parameter.getAudioSamplerate() < 8000
                || parameter.getAudioSamplerate() > 48000) {
            Log.i(TAG, "[init] invalid parameter!");
            return false;
        }

        // 16-bit falls through to the 8-bit case, so both formats store the inputs and succeed;
        // any other format returns false with nothing stored.
        switch (parameter.getAudioFormat()) {
            case AudioFormat.ENCODING_PCM_16BIT:

            case AudioFormat.ENCODING_PCM_8BIT:
                mParameter 	= parameter;
                mPublisher	= publisher;
                mAudioEncoder = encoder;
                bOK = true;
                break;

            default:
                Log.i(TAG, "[init] invalid parameter!");
                break;
        }
        return bOK;
    }

    @Override
    public boolean start() {
        // The flag is cleared before the thread starts, so a capture started after an earlier stop
        // does not exit at once.
        m_bStopRequest = false;
        mAudioCaptureThread = new Thread(this);
        mAudioCaptureThread.start();
        return true;
    }

    @Override
    public boolean pause() {
        m_bPaused = true;
        return true;
    }

    @Override
    public boolean resume() {
        m_bPaused = false;
        return true;
    }

    @Override
    public boolean stop() {
        Log.e(TAG, "audio encode stop ");
        m_bStopRequest = true;
        if( mAudioCaptureThread != null ) {
            try {
                // join waits until run has left its loop and released the recorder and encoder;
                // the loop checks the flag only between reads and frames, so this can wait for the
                // current read.
                mAudioCaptureThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        m_bPaused = false;
        instance = null;
        return true;
    }

    @Override
    public Surface getInputSurface() {
        // Delegates to the encoder; MediaAudioEncoderFaac throws here because it takes PCM through
        // setInput.
        return mAudioEncoder.getInputSurface();
    }

    @Override
    public void run() {

        final int minBufferSize = AudioRecord.getMinBufferSize(
                mParameter.getAudioSamplerate(),
                mParameter.getAudioChannels(),
                mParameter.getAudioFormat());

        // The recorder's buffer is five times the platform minimum, and each read asks for that
        // many bytes.
        int bufferSize = minBufferSize * 5 ;

        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(	MediaRecorder.AudioSource.MIC,
                    mParameter.getAudioSamplerate(),
                    mParameter.getAudioChannels(),
                    mParameter.getAudioFormat(),
                    bufferSize);

            audioRecord.startRecording();
            mAudioEncoder.start();
        }catch (Exception e) {
            e.printStackTrace();
            if(audioRecord != null){
                audioRecord.release();
            }
            if(mAudioEncoder != null){
                mAudioEncoder.stop();
                mAudioEncoder = null;
            }
            return ;
        }

        /*
         * One AAC frame is 1024 samples per channel, 2 bytes per sample.
         */

        /* if pcm is mono then multiplier = 1, else
         * if pcm is stereo then multiplier = 2; */
        int multiplier = ( (mParameter.getAudioChannels()==AudioFormat.CHANNEL_IN_MONO)?1:2);

        // Frame size in bytes: mono gives 1024 × 1 × 2 = 2048, and stereo gives 1024 × 2 × 2 =
        // 4096.
        final int READ_PCM_SIZE = 1024 * multiplier * 2;
        // Accumulator for read data. Bytes short of a whole frame stay at its start between reads,
        // so leftover plus one read must fit; it is at least 32 KiB.
        byte[] pcmBuffer = new byte[Math.max(32 * 1024, bufferSize + READ_PCM_SIZE)];
        byte[] pcmData = new byte[bufferSize];
        byte[] aacFrame = new byte[READ_PCM_SIZE];
        int pcmBufferIndex = 0;

        while (!m_bStopRequest ) {
            int readRet = audioRecord.read(pcmData, 0, bufferSize);
            if (0 < readRet) {
                System.arraycopy(pcmData, 0, pcmBuffer, pcmBufferIndex, readRet);
                pcmBufferIndex += readRet;

                // Fewer bytes than one frame means there is nothing to encode yet, so the loop
                // keeps reading.
                int frameCount = pcmBufferIndex/READ_PCM_SIZE;
                if (0 == frameCount) {
                    continue;
                }


                int ptOffset = 0;
                // Example, mono: with 5000 bytes buffered, two 2048-byte frames go out at offsets
                // 0 and 2048, leaving 904 bytes from offset 4096.
                while (READ_PCM_SIZE <= pcmBufferIndex && !m_bStopRequest ) {
                    // While paused, aacFrame is not refreshed, so the encoder still gets one frame
                    // per step but with the bytes copied before the pause.
                    if( !m_bPaused) {
                        System.arraycopy(pcmBuffer, ptOffset, aacFrame, 0, aacFrame.length);
                    }
                    pcmBufferIndex -= READ_PCM_SIZE;
                    ptOffset += READ_PCM_SIZE;

                    // Each frame gets a new BufferUnit, but all of them share the one aacFrame
                    // array and leave the timestamp at 0.
                    BufferUnit pcmUnit = new BufferUnit();
                    pcmUnit.setData(aacFrame);
                    pcmUnit.setLength(aacFrame.length);
                    if ( mAudioEncoder != null ) {
                        mAudioEncoder.setInput(pcmUnit);
                        mAudioEncoder.getOutput(mPublisher);
                    }
                }//the other is not enough bytes for encoding

                if (0 < pcmBufferIndex ) {
                    // The remainder moves to index 0; System.arraycopy copies overlapping ranges
                    // within one array correctly.
                    System.arraycopy(pcmBuffer, ptOffset, pcmBuffer, 0, pcmBufferIndex);
                }
            }else {
                // A zero or negative result from AudioRecord is only logged, and the loop reads
                // again.
                Log.e(TAG, "[getOutput()] read audio buffer from audio record error!");
            }
        }

        // Reached once stop is requested; the recorder and encoder are released here, on the
        // capture thread.
        audioRecord.stop();
        audioRecord.release();
        if ( mAudioEncoder != null ) {
            mAudioEncoder.stop();
            mAudioEncoder = null;
        }
    }
}
