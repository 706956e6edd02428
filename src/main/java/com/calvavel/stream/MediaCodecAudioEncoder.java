package com.calvavel.stream;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Java-side AAC encoder built on Android MediaCodec.
 */
@TargetApi(19)
public class MediaCodecAudioEncoder {
  private static final String TAG = "MediaCodecAudioEncoder";

  private static final String AAC_MIME_TYPE = "audio/mp4a-latm"; 

  // Timeout for codec releasing.
  private static final int MEDIA_CODEC_RELEASE_TIMEOUT_MS = 5000;
  // Timeout for codec dequeuing - returns immediately.
  private static final int DEQUEUE_TIMEOUT = 0;

  // Active running encoder instance.
  private static MediaCodecAudioEncoder runningInstance = null;
  private static MediaCodecAudioEncoderErrorCallback errorCallback = null;
  private static int codecErrors = 0;
  // List of disabled codec types.
  private static Set<String> hwEncoderDisabledTypes = new HashSet<String>();

  private Thread mediaCodecThread;
  private MediaCodec mediaCodec;
  private ByteBuffer[] outputBuffers;
  
  long audioAbsolutePtsUs;
  
  boolean isHasConfig = false;
  long startPTS = 0;
  long totalSamplesNum = 0;
  private ByteBuffer configData = null;
  
  private int mNumChannels;
  private int mBitrate;
  private int mSampleRate;
  
  public enum AudioCodecType {
    // use the Android mediacodec.
	  AUDIO_CODEC_AAC
  }
  private AudioCodecType type;

  public static void setErrorCallback(MediaCodecAudioEncoderErrorCallback errorCb) {
    Log.d(TAG, "Set error callback");
    errorCallback = errorCb;
  }

  public static boolean isAACHwSupported() {
  
	  // Always reports support without querying the device's codecs.
	  return true;
  }

  public static void printStackTrace() {
    if (runningInstance != null && runningInstance.mediaCodecThread != null) {
      StackTraceElement[] mediaCodecStackTraces = runningInstance.mediaCodecThread.getStackTrace();
      if (mediaCodecStackTraces.length > 0) {
        Log.d(TAG, "MediaCodecAudioEncoder stacks trace:");
        for (StackTraceElement stackTrace : mediaCodecStackTraces) {
          Log.d(TAG, stackTrace.toString());
        }
      }
    }
  }

  private void checkOnMediaCodecThread() {
    if (mediaCodecThread.getId() != Thread.currentThread().getId()) {
      throw new RuntimeException(
          "MediaCodecAudioEncoder previously operated on " + mediaCodecThread +
          " but is now called on " + Thread.currentThread());
    }
  }

  boolean initEncode(AudioCodecType codecType,int sampleRate,int channel,int bitrate) {
	
    String mime = null;
    Log.d(TAG, "===>Java initEncode: " + codecType + " samplerate: " + sampleRate + " channels: " + channel + ". @ " + bitrate + " kbps. x1024=" + bitrate*1024 );
    mSampleRate = sampleRate;
    mNumChannels = channel;
    mBitrate = bitrate;

    // A previous session must be released first, since release clears this field.
    if (mediaCodecThread != null) {
      throw new RuntimeException("Forgot to release()?");
    }

    if ( codecType == AudioCodecType.AUDIO_CODEC_AAC  ){
      mime = AAC_MIME_TYPE;
    }
    //init pts
    Log.d(TAG, getLineInfo() + " mime: " +mime);
    audioAbsolutePtsUs = 0;
    totalSamplesNum = 0;
    startPTS = 0;
    runningInstance = this; // Encoder is now running.
    // Binds the encoder to this thread; every later call except release's worker must come from
    // it, or checkOnMediaCodecThread throws.
    mediaCodecThread = Thread.currentThread();
     
    try {
    	  Log.d(TAG, getLineInfo());
          MediaFormat format = MediaFormat.createAudioFormat(mime, mSampleRate, mNumChannels);
          // Profile 2 is AAC LC.
          format.setInteger(MediaFormat.KEY_AAC_PROFILE, 2);
          format.setInteger(MediaFormat.KEY_SAMPLE_RATE, mSampleRate);
          format.setInteger(MediaFormat.KEY_CHANNEL_COUNT,mNumChannels );
          // Bitrate arrives in kbps; 64 becomes 64000 bits per second.
          format.setInteger(MediaFormat.KEY_BIT_RATE, mBitrate*1000);          
          format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 128*1024);
          Log.d(TAG, getLineInfo());
      	  mediaCodec = MediaCodec.createEncoderByType(mime);
      	  Log.d(TAG, getLineInfo());

      	  this.type = codecType;
          if (mediaCodec == null) {
              Log.e(TAG, "Can not create media encoder");
              return false;
          }
          mediaCodec.configure( format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
          Log.d(TAG, getLineInfo());
          mediaCodec.start();
          Log.d(TAG, getLineInfo());
          outputBuffers = mediaCodec.getOutputBuffers();
          Log.d(TAG, "Output buffers: " +outputBuffers.length);

        } catch (IllegalStateException e) {
          Log.e(TAG, "initEncode failed", e);
          return false;
        } catch (Exception e) {
           Log.e(TAG, "initEncode failed IOException", e);
           return false;
        }


    return true;    
  }

  ByteBuffer[] getInputBuffers() {
    ByteBuffer[] inputBuffers = mediaCodec.getInputBuffers();
    Log.d(TAG, "Input buffers: " + inputBuffers.length);
    return inputBuffers;
  }
  // Derives a steady PTS from the running sample count, resetting the base
  // when the capture clock drifts too far ahead.
  private long getJitterFreePTS(long bufferPts,long bufferSamplesNum) {

	    // Duration of this buffer in microseconds, truncated; 1024 samples at 44100 Hz give
	    // 1000000*1024/44100 = 23219.
	    long bufferDuration = (1000000*(bufferSamplesNum)) / (mSampleRate);
	    // Timestamp of the buffer's first sample.
	    long bufferStartPts = bufferPts - bufferDuration;
	    // A zero sample count means no buffer has been timed yet (or a reset just happened), so
	    // the first buffer's start becomes the base.
	    if (totalSamplesNum == 0) {
	        startPTS = bufferStartPts;
	        totalSamplesNum = 0;
	    }
	    // The timestamp comes from samples already queued, not the wall clock, so spacing stays
	    // exact however late the buffer arrives.
	    long correctedAudioPts = startPTS + (1000000* (totalSamplesNum)) / (mSampleRate);
	    // A reset happens only when the clock runs ahead of the sample count by two or more buffer
	    // durations; a clock that falls behind never triggers one.
	    if ((bufferStartPts-correctedAudioPts) >= (2*bufferDuration)) {  
	      // reset
	        startPTS = bufferStartPts;
	        totalSamplesNum = 0;
	        correctedAudioPts=startPTS; 
	    }
	    // Counted after computing, so the returned value is this buffer's first sample.
	    totalSamplesNum += bufferSamplesNum;
	    return correctedAudioPts;
  }
  boolean encodeBuffer(int inputIndex,int size, long timeStampUs) {
    checkOnMediaCodecThread();
    try {

      audioAbsolutePtsUs = System.nanoTime() / 1000;

      // Each two bytes per channel of input count as one sample; the wall clock read just above marks the
      // buffer's end.
      audioAbsolutePtsUs =  getJitterFreePTS(audioAbsolutePtsUs, size/(2*mNumChannels));
      long presentationTimeUs = audioAbsolutePtsUs;
      mediaCodec.queueInputBuffer(inputIndex, 0, size, presentationTimeUs,0);
      return true;
    } catch (IllegalStateException e) {
      Log.e(TAG, "encodeBuffer Exception failed", e);
      return false;
    } catch (Throwable e) {
    	  Log.e(TAG, "encodeBuffer Exception error", e);
    	  return false;
    }
  }

  // Stops and releases the codec; must be called on the codec thread.
  void release() {
    Log.d(TAG, "Java releaseEncoder");
    checkOnMediaCodecThread();


    // Release the codec on a separate thread and wait for it with a timeout.
    final CountDownLatch releaseDone = new CountDownLatch(1);
    Runnable runMediaEncoderRelease = new Runnable() {
      @Override
      public void run() {
        try {
        	Log.d(TAG, "Java releaseEncoder on release thread");
          mediaCodec.stop();
          mediaCodec.release();
          Log.d(TAG, "Java releaseEncoder on release thread done");
        } catch (Exception e) {
          Log.e(TAG, "Media encoder release failed", e);
        }
        // Counted down even after a failure, so the wait never lasts the full timeout because of
        // an exception.
        releaseDone.countDown();
      }
    };
    new Thread(runMediaEncoderRelease).start();
    if (!ThreadUtils.awaitUninterruptibly(releaseDone, MEDIA_CODEC_RELEASE_TIMEOUT_MS)) {
      Log.e(TAG, "Media encoder release timeout");
      codecErrors++;
      if (errorCallback != null) {
        Log.e(TAG, "Invoke codec error callback. Errors: " + codecErrors);
        errorCallback.onMediaCodecAudioEncoderCriticalError(codecErrors);
      }
    }

    // Cleared even on timeout, so initEncode can start a new session.
    mediaCodec = null;
    mediaCodecThread = null;
    runningInstance = null;
    Log.d(TAG, "Java releaseEncoder done");
  }

  // Dequeue an input buffer and return its index, -1 if no input buffer is
  // available, or -2 if the codec is no longer operative.
  int dequeueInputBuffer() {
    checkOnMediaCodecThread();
    try {

        Log.e(TAG, "dequeueInputBuffer..");
        // Waits up to 100 ms (the argument is in microseconds), not DEQUEUE_TIMEOUT, and returns
        // -1 when nothing is free in that time.
        return mediaCodec.dequeueInputBuffer(100000);
    } catch (IllegalStateException e) {
      Log.e(TAG, "dequeueIntputBuffer failed", e);
      return -2;
    }
  }

    private int freqIdx = 4; // 44.1KHz
    private final int ADTS_LENGTH = 7; 
    private int chanCfg = 1; // MPEG-4 Audio Channel Configuration. 1 Channel front-center
    private final int profile = 2; //AAC LC
    /** 
     * Add ADTS header at the beginning of each and every AAC packet. 
     * This is needed as MediaCodec encoder generates a packet of raw 
     * AAC data. 
     * 
     * Note the packetLen must count in the ADTS header itself. 
     **/ 
  private byte[] mCachedAudioPacket = new byte[ 1024]; 

  private int mInPacketSize;
  private int mOutPacketSize;
    
    private void addAdtsToPacket(byte[] packet, int packetLen) { 
        packet[0] = (byte) 0xFF;                  // 11111111                      = syncword
        packet[1] = (byte) 0xF9;
        // The profile field holds the object type minus one; the sample-rate index and channel
        // configuration come from freqIdx and chanCfg, not from the values given to initEncode.
        packet[2] = (byte) (((profile - 1) << 6) + (freqIdx << 2) + (chanCfg >> 2));
        // The frame length is 13 bits spread over bytes 3 to 5; for a 200-byte payload, 207 gives
        // byte 4 = 25 and byte 5 = 255.
        packet[3] = (byte) (((chanCfg & 0x03) << 6) + (packetLen >> 11));
        packet[4] = (byte) ((packetLen & 0x7FF) >> 3);
        // The low five bits plus byte 6 set buffer fullness to 0x7FF, and the last two bits say
        // one raw block per frame.
        packet[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;
    } 

  private  void addAdtsToByteBuffer(ByteBuffer outputBuffer, MediaCodec.BufferInfo info) {

  	  mInPacketSize = info.size;

      mOutPacketSize = mInPacketSize + ADTS_LENGTH; 
      
      // The payload must be at most 1017 bytes so header plus data fit in mCachedAudioPacket.
      addAdtsToPacket(mCachedAudioPacket, mOutPacketSize); 
      
  	  outputBuffer.get(mCachedAudioPacket, ADTS_LENGTH,
  			  mInPacketSize);
  	  

	  
	  ((Buffer) outputBuffer).position(info.offset);
	  ((Buffer) outputBuffer).limit(info.offset + mOutPacketSize);
	  
	  try {
		  outputBuffer.put(mCachedAudioPacket, 0, mOutPacketSize);
		  ((Buffer) outputBuffer).position(info.offset);
		  
		  info.size = mOutPacketSize;
	  } catch (BufferOverflowException e) {
		  Log.w(TAG, "BufferOverFlow adding ADTS header");
		  outputBuffer.put(mCachedAudioPacket, 0, mOutPacketSize);
	  }
  }

  // Helper struct for dequeueOutputBuffer() below.
  static class OutputBufferInfo {
    public OutputBufferInfo(
        int index, ByteBuffer buffer,
        boolean isKeyFrame, long presentationTimestampUs,ByteBuffer configdata) {
      this.index = index;
      this.buffer = buffer;
      this.isKeyFrame = isKeyFrame;
      this.presentationTimestampUs = presentationTimestampUs;
      this.configBuffer = configdata;

    }

    public final int index;
    public final ByteBuffer buffer;
    public final boolean isKeyFrame;
    public final long presentationTimestampUs;
    public final ByteBuffer configBuffer;

  }

  // Dequeue and return an output buffer, or null if no output is ready.  Return
  // a fake OutputBufferInfo with index -1 if the codec is no longer operable.
  OutputBufferInfo dequeueOutputBuffer() {
    checkOnMediaCodecThread();
    try {
      MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

      int result = mediaCodec.dequeueOutputBuffer(info, 0);
      if (result >= 0){
    	    final boolean isConfigFrame = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
 
    	    if (isConfigFrame) {
    	      Log.d(TAG, "Config frame generated. Offset: " + info.offset + ". Size: " + info.size);
              this.isHasConfig = isConfigFrame;
              // The config frame is copied out because its output buffer goes straight back to the
              // codec, and the next output is fetched at once.
              this.configData = ByteBuffer.allocateDirect(info.size);
              ((Buffer) outputBuffers[result]).position(info.offset);
              ((Buffer) outputBuffers[result]).limit(info.offset + info.size);
              this.configData.put(outputBuffers[result]);

              mediaCodec.releaseOutputBuffer(result, false);
              result = mediaCodec.dequeueOutputBuffer(info, 0);
    	    }
      }
      if (result >= 0) {
        // Slice a duplicate of the output buffer down to the valid encoded data.
        ByteBuffer outputBuffer = outputBuffers[result].duplicate();
        ((Buffer) outputBuffer).position(info.offset);
        ((Buffer) outputBuffer).limit(info.offset + info.size);
        
        // The saved config rides only on the first data frame after it; later frames carry null.
        if(this.isHasConfig){
        	this.isHasConfig = false;
           return new OutputBufferInfo(result, outputBuffer.slice(),
        		   false, info.presentationTimeUs,this.configData); 
        }else{
           return new OutputBufferInfo(result, outputBuffer.slice(),
        		   false, info.presentationTimeUs,null);
        } 
        
      } else if (result == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
        Log.d(TAG, "===============>INFO_OUTPUT_BUFFERS_CHANGED===");
        outputBuffers = mediaCodec.getOutputBuffers();
        // The cached array must be refreshed before indexing it again, then the dequeue is
        // retried.
        return dequeueOutputBuffer();
      } else if (result == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
        Log.d(TAG, "===============>INFO_OUTPUT_FORMAT_CHANGED===");
        return dequeueOutputBuffer();
      } else if (result == MediaCodec.INFO_TRY_AGAIN_LATER){
        return null;
      } else {
        throw new RuntimeException("dequeueOutputBuffer: " + result);
      }
    }catch (IllegalStateException e) {
      Log.e(TAG, "dequeueOutputBuffer failed", e);
      // Index -1 marks a dead codec, unlike null, which only means no output yet.
      return new OutputBufferInfo(-1, null, false, -1, null);
    }
  }

  // Release a dequeued output buffer back to the encoder.  Returns false if
  // the encoder is no longer operable.
  boolean releaseOutputBuffer(int index) {
    checkOnMediaCodecThread();
    try {
      mediaCodec.releaseOutputBuffer(index, false);
      return true;
    }catch (IllegalStateException e) {
      Log.e(TAG, "releaseOutputBuffer failed", e);
      return false;
    }
  }
  
  public static String getLineInfo() {
	    // Index 1 is the frame of the method that called this one.
	    StackTraceElement ste = new Throwable().getStackTrace()[1];
	    return "[" + ste.getFileName() + ": " + ste.getLineNumber() + "]";
  } 

/**
   * Notified with the running error count when the codec fails to release in time.
   */
  public interface MediaCodecAudioEncoderErrorCallback {
    void onMediaCodecAudioEncoderCriticalError(int errorCount);
  }
}
