/*
 * Reuses the RTMP build parameters but targets a UDP host. The constructor passes a null URL to
 * the parent and keeps the host IP and port, and getMediaPublisherBase picks the TS-over-UDP
 * publisher.
 */
package com.calvavel.screencapture.media;

import android.graphics.Bitmap;

import com.calvavel.screencapture.listener.CaptureStateListener;

/**
 * Build parameters for sending the screen as a TS stream over UDP to a host on the local network.
 * Video, audio and watermark settings are the RTMP parameters'; only the target differs.
 */
public class UdpMediaBuildParameter extends RtmpMediaBuildParameter
{
    private String mHostIp;
    private int mHostPort;

    public UdpMediaBuildParameter(String hostIp, int hostPort,
                                  CaptureStateListener stateInterface,
                                  Bitmap secrecyImage,
                                  String watermarkPath) {
        super(null, stateInterface, secrecyImage, watermarkPath);
        this.mHostIp = hostIp;
        this.mHostPort = hostPort;
    }

    @Override
    public MediaInterface.MediaPublisherBase getMediaPublisherBase()
    {
        // The publisher comes from MediaUdpPublisherTs.getInstance, which overrides the parent's
        // choice.
        return MediaUdpPublisherTs.getInstance();
    }

    @Override
    public String getRtmpUrl()
    {
        // There is no URL for this target, so reading one throws instead of returning the null
        // passed to super.
        throw new RuntimeException("invalid parameter");
    }

    @Override
    public String getHostIp()
    {
        return mHostIp;
    }

    @Override
    public int getHostPort()
    {
        return mHostPort;
    }
}
