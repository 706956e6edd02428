/*
 * Sets up the Android globals and builds a PlustreamFactory with hardware acceleration on a
 * caller-supplied EGL context, as a standalone alternative to the static factory in Streamer.
 */
package com.calvavel.stream.lz;

import android.content.Context;

import com.calvavel.stream.EglBase;
import com.calvavel.stream.PlustreamFactory;

public class StreamerFactory {
    private PlustreamFactory factory;

    public boolean init(Context context, EglBase.Context eglContext) {
        // 初始化安卓下的全局环境。
        PlustreamFactory.initializeAndroidGlobals(context);
        // 创建PlustreamFactory。
        factory = new PlustreamFactory();
        // 设置硬编硬解加速。
        factory.setVideoHwAccelerationOptions(eglContext);
        return true;
    }

    public PlustreamFactory getFactory() {
        return factory;
    }

    /**
     * Requires a prior init(); before it the factory field is null.
     */
    public void release() {
        factory.dispose();
    }
}
