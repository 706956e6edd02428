/*
 * Wraps a native output manager identified by a long handle and forwards each call to a static
 * native method along with that handle. The handle is set once in the constructor and never
 * changed or cleared, so every method, including the start/stop pair and the FLV writing pair,
 * acts on the same native object. After dispose frees it the field still holds the old value, so
 * no other method may be called afterwards.
 */
package com.calvavel.stream;

import android.util.Log;

public class StreamOutputManager {
  private static final String TAG = "StreamOutputManager";

  /**
   * Opaque native pointer; it is package-private, so classes in this package can read it without
   * the getter.
   */
  final long nativeHandle;

  public StreamOutputManager(long nativeHandle) {
    this.nativeHandle = nativeHandle;
  }

  public long getNativeStreamOutputManager() {
    return nativeHandle;
  }

  public void stop() {
    nativeStop(nativeHandle);
  }

  public void start() {
    Log.d(TAG, "StreamOutputManager start 1111111");
    nativeStart(nativeHandle);
  }

  public void stopWriteFLV() {
    Log.d(TAG, "StreamOutputManager stopWriteFLV 1111111");
    nativeStopWriteFLV(nativeHandle);
  }

  public void startWriteFLV(int width, int height, String filepath) {
    Log.d(TAG, "StreamOutputManager startWriteFLV 1111111");
    nativeStartWriteFLV(nativeHandle, width, height, filepath);
  }

  public void flush() {
    Log.d(TAG, "StreamOutputManager flush 1111111");
    nativeFlush(nativeHandle);
  }

  /**
   * The observer is a raw native pointer rather than a Java object, and this wrapper keeps no
   * reference to it.
   */
  public void registerOutputObserver(long outputObserver){
    Log.d(TAG, "StreamOutputManager registerOutputObserver 1111111");
    nativeRegisterOutputObserver(nativeHandle,outputObserver);
  }
  public void dispose() {
    Log.d(TAG, "StreamOutputManager dispose 1111111");
    nativeFree(nativeHandle);
  }

  private static native void nativeRegisterOutputObserver(long nativeOutputManager, long nativeOutputObserver);
  private static native void nativeStart(long outputManager);
  private static native void nativeStop(long outputManager);
  private static native void nativeFlush(long nativeHandle);
  private static native void nativeStartWriteFLV(long nativeHandle, int width, int height, String filepath);
  private static native void nativeStopWriteFLV(long nativeHandle);
  private static native void nativeFree(long nativeHandle);
}
