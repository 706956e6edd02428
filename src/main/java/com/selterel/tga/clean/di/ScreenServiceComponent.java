/*
 * Unscoped subcomponent, reached from ServiceComponent, that fills the injected members of
 * RtcScreenService.
 */
package com.selterel.tga.clean.di;

import com.selterel.tga.clean.capture_web_rtc.service.RtcScreenService;
import com.selterel.tga.clean.di.base.ComponentBase;

import dagger.Subcomponent;

@Subcomponent
public interface ScreenServiceComponent extends ComponentBase {
    void inject(RtcScreenService target);
}
