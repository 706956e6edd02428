/*
 * Activity-scoped subcomponent that can inject both SuiPaiPushActivity and CaptureService. Within
 * one instance, ActivityScope bindings are created once and shared between them.
 */
package com.selterel.tga.clean.push;

import com.selterel.basedomain.dagger.scope.ActivityScope;
import com.selterel.tga.clean.capture.service.CaptureService;
import com.selterel.tga.clean.di.base.ComponentBase;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent()
public interface SuiPaiPushComponent extends ComponentBase {

    void injectActivity(SuiPaiPushActivity activity);

    void injectCaptureService(CaptureService captureService);

}
