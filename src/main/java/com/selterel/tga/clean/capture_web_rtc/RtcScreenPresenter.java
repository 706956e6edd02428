/*
 * Starts and binds the screen-recording service, then drives it through its binder. startCapture
 * stores the parameters and projection result before binding, because binding is asynchronous and
 * the connection callback starts recording with those stored values. Once bound, further
 * startCapture calls go straight to the binder. stopRecording stops the capture and unbinds,
 * resetting the state so the next start binds again.
 */
package com.selterel.tga.clean.capture_web_rtc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selterel.tga.app.App;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.capture_web_rtc.capture.RtcScreenBean;
import com.selterel.tga.clean.capture_web_rtc.service.RtcScreenService;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.utils.PluLogUtil;

import javax.inject.Inject;

/**
 * @描述：pc投屏Presenter
 */

public class RtcScreenPresenter extends BasePresenter2<PcScreenView> {

    private static String rtcLogTag = "RtcServicePresent--";
    private RtcScreenService.ServiceBinder serviceBinder;
    /**
     * Set only by the connection callbacks and stopRecording; it stays false between bindService
     * and the connection arriving.
     */
    private boolean bound = false;
    private RtcScreenBean screenBean;
    private Intent serviceIntent;

    @Inject
    public RtcScreenPresenter(PresenterDependencies dependencies) {
        super(dependencies);
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            PluLogUtil.eLog(rtcLogTag + ">>>onServiceConnected----" + "isRecord：");
            bound = true;
            // The cast requires the service to return its own ServiceBinder from onBind.
            serviceBinder = (RtcScreenService.ServiceBinder) binder;
            if (serviceBinder != null) {
                // The view is passed before recording so the service's first state reports reach
                // the page.
                serviceBinder.setView(getView());
                serviceBinder.startRecording(screenBean, serviceIntent);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            PluLogUtil.eLog(rtcLogTag + ">>>onServiceDisconnected----");
            bound = false;
            serviceBinder = null;
        }
    };


    //开始录屏
    public void startCapture(RtcScreenBean screenBean, Intent projectionData) {
        this.screenBean = screenBean;
        this.serviceIntent = projectionData;
        if (!bound) {
            PluLogUtil.eLog(rtcLogTag + ">>>startCapture---" + "!isBinded");
            //启动服务
            Intent screenService = new Intent(App.getAppContext(), RtcScreenService.class);
            // Starting as well as binding lets the service keep running after it is unbound.
            App.getAppContext().startService(screenService);
            // If a second call arrives before the connection callback, bound is still false and
            // another bind is made.
            App.getAppContext().bindService(screenService, connection, Context.BIND_AUTO_CREATE);
        } else {
            if (serviceBinder != null) {
                serviceBinder.setView(getView());
                serviceBinder.startRecording(screenBean, projectionData);
            }
        }
    }

    //关闭录屏
    public void stopRecording() {
        PluLogUtil.eLog(rtcLogTag + "plu-state==stopRecording");
        // Does nothing until the service has connected; once stopped, the service is unbound.
        if (serviceBinder != null) {
            serviceBinder.stopCapture();
        }
        if (bound) {
            App.getAppContext().unbindService(connection);
            // Cleared here because a client's own unbind does not trigger onServiceDisconnected.
            bound = false;
            serviceBinder = null;
        }
    }
}
