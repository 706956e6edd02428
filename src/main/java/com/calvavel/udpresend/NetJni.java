/*
 * Provides one shared instance for calling the native methods of the library that is loaded when
 * the class is initialised.
 */
package com.calvavel.udpresend;

public class NetJni {

    private static NetJni instance = null;

    static {
        // This runs once, on first use of the class; if the library cannot be loaded, the error
        // stops the class from initialising.
        System.loadLibrary("ReSendStream");
    }

    /**
     * The constructor is private, so the only instance comes from getInstance.
     */
    private NetJni() {

    }

    public static NetJni getInstance() {
        if (instance == null) {
            instance = new NetJni();
        }
        return instance;
    }

    //初始化
    public native void Init(String ip, int port, int memroy_size, int cache_frame_count);

    //写入缓冲区
    public native void WriteBuffer(byte[] buffer, int length, boolean isH264Keyframe, boolean isAudio);

    //读取缓冲区
    public native int ReadBuffer(byte[] data, int max_size, boolean isVideo);

    //获取码率
    public native int GetBps();

    //清空发送队列
    public native void ClearSendCache(int index);

    //读取队列剩余长度
    public native int GetCacheLen(boolean isVideo);

    //退出
    public native void UnInit();
}
