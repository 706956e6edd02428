/*
 * Provides the screen capture controller in activity scope. The implementation is chosen from the
 * static CaptureFactory.captureMode, which is logged on each call.
 */
package com.selterel.tga.clean.push;

import android.content.Context;

import com.selterel.basedomain.biz.m.LiveRoomFlowUseCase;
import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.dagger.scope.ActivityScope;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.clean.capture.screen.ScreenCaptureController;
import com.selterel.tga.clean.capture.screen.ScreenCaptureImp;
import com.selterel.tga.clean.capture.screen.ScreenCaptureImpl;
import com.calvavel.screencapture.capture.CaptureFactory;

import dagger.Module;
import dagger.Provides;

@Module
public class CaptureModule {

    @ActivityScope
    @Provides
    ScreenCaptureController provideCaptureImp(@ContextLevel Context context, LiveRoomFlowUseCase dependency){
        Logger2.error(">>>>>>provideCaptureImp:"+ CaptureFactory.captureMode);
        // Only 2 selects ScreenCaptureImpl. Any other value, such as 0 or 1, selects
        // ScreenCaptureImp. Both are given the same context and use case.
        if(CaptureFactory.captureMode==2){
            return new ScreenCaptureImpl(context,dependency);
        }else {
            return new ScreenCaptureImp(context,dependency);
        }
    }

}
