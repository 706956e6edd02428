/*
 * Logs and then calls a native test routine; instances hold no state except the log tag.
 */
package com.calvavel.stream;

import android.util.Log;

public class TestCodec {
    private String TAG = "TestCodec";

    public TestCodec()
    {
    }
    public void test_codec(){
        Log.d(TAG, "=====------------====>test_codec 11111 ");
        nativeTestCodec();
    }
    private static native void nativeTestCodec();
}
