/*
 * Wires a screen video source, a filter chain and an RTMP publisher into a Streamer, and maps
 * streaming states and statistics onto the capture listener. The Streamer exists from
 * construction, but startCapture must supply the source, filter chain and config before
 * publishing. startCapture initializes the publisher with this object as its event sink, hands all
 * three to the Streamer and starts the source. Secrecy mode both switches the source's secrecy
 * flag and mutes the publisher. release frees each component and nulls it, after which the control
 * calls do nothing.
 */
package com.calvavel.screencapture.capture.stream;

import android.content.Context;

import com.selterel.sputils.util.Logger2;
import com.selterel.streamproxy.data.StreamAVOptions;
import com.calvavel.screencapture.listener.CaptureStateListener;
import com.calvavel.screencapture.media.MediaInterface;
import com.calvavel.stream.lz.RtmpStreamPublisher;
import com.calvavel.stream.lz.ScreenVideoSource;
import com.calvavel.stream.lz.Streamer;
import com.calvavel.stream.lz.StreamingProfile;
import com.calvavel.stream.lz.VideoFilterChain;

import java.lang.ref.WeakReference;

public class RtmpStreamController implements StreamControl, Streamer.StreamStateEvents {

	private ScreenVideoSource videoSource;
	private VideoFilterChain filterChain;
	private RtmpStreamPublisher publisher;
	private StreamAVOptions stats = new StreamAVOptions();
	private CaptureStateListener listener;
	private Streamer streamer;

	public RtmpStreamController(WeakReference<Context> context) {
		stats.netWeakTimes = 30;
		streamer = new Streamer(context.get());
	}

	@Override
	public void setListener(CaptureStateListener listener) {
		this.listener = listener;
	}

	public void startCapture(ScreenVideoSource videoSource
			, VideoFilterChain filterChain
			, RtmpStreamPublisher.RtmpConfig config){
		this.videoSource = videoSource;
		this.filterChain = filterChain;
		this.publisher = new RtmpStreamPublisher();
		// The publisher is initialized before the Streamer receives it, and it reports state
		// changes back through this object.
		publisher.init(config,this);
		streamer.init(videoSource, this.filterChain, publisher);
		streamer.startSource();
	}

	@Override
	public void startPublish() {
		if (streamer != null) {
			streamer.startPublish();
		}
	}

	@Override
	public void disableSecrecyMode() {
		if (videoSource != null) {
			videoSource.setEnableScreenSecrecyMode(false);
		}
		if (publisher != null) {
			publisher.setMute(false);
		}
	}

	@Override
	public void enableSecrecyMode() {
		if (videoSource != null) {
			videoSource.setEnableScreenSecrecyMode(true);
		}
		if (publisher != null) {
			publisher.setMute(true);
		}
	}

	@Override
	public void stopPublish() {
		if (streamer != null) {
			streamer.stopPublish();
		}
	}


	@Override
	public void stopAll() {
		if (streamer != null){
			// The source is stopped before publishing stops; nothing is released here.
			streamer.stopSource();
			streamer.stopPublish();
		}
	}

	@Override
	public void release(){
		// Components are released in this order: source, filter chain, publisher, then the
		// Streamer.
		if (videoSource != null) {
			videoSource.release();
			videoSource = null;
		}

		if (filterChain != null) {
			filterChain.release();
			filterChain = null;
		}

		if (publisher != null) {
			publisher.release();
			publisher = null;
		}

		if (streamer != null) {
			streamer.release();
			streamer = null;
		}
	}

	@Override
	public void onStreamingStateChanged(StreamingProfile.State state, Object d) {
		// 0 means nothing to report
		int status = 0;
		// DISCONNECTED maps to DISCONNECT, RECONNECT to -1 and STREAMING to CONNECT_SUCCESS; any
		// other state is only logged.
		if (state == StreamingProfile.State.DISCONNECTED) {
			status = MediaInterface.MediaMessageDispatch.DISCONNECT;
		}
		else if (state == StreamingProfile.State.RECONNECT){
			status = -1;
		}
		else if (state == StreamingProfile.State.STREAMING) {
			status = MediaInterface.MediaMessageDispatch.CONNECT_SUCCESS;
		}

		Logger2.error(">>>ScreenCapture---onStreamingStateChanged: " + state + "  d1:" + d);

		if (listener != null
				&& status != 0) {
			listener.onStateChanged(status, null);
		}
	}

	@Override
	public void notifyStreamState(StreamingProfile.State what, Object d1, Object d2) {
		if (stats != null) {
			Logger2.error(">>>SuipaiStreaming---notifyStreamState: " + what + "  d1:" + d1 + "  d2:" + d2);
			// If d1 or d2 is not a Double, the cast throws inside the try and the trace is
			// printed; the listener is still called with the earlier values.
			try {
				if (what == StreamingProfile.State.AV_FPS) {
					stats.audioFps = Math.round((Double)d1);
					stats.videoFps = Math.round((Double)d2);
					Logger2.error(">>>speed---audioFps:" + stats.audioFps + "  videoFps:" + stats.videoFps);
				} else if (what == StreamingProfile.State.AV_BITRATE) {

				} else if (what == StreamingProfile.State.TOTAL_BITRATE) {
					// d1 is divided by 1000, so 2,500,000 becomes 2500. Negative results are
					// stored as 0.
					stats.avBytesPs = Math.round((Double)d1 / 1000);
					if (stats.avBytesPs < 0) {
						stats.avBytesPs = 0;
					}
					Logger2.error(">>>speed---avBytesPs:" + stats.avBytesPs + "kbps");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Only AV_FPS and TOTAL_BITRATE forward stats; AV_BITRATE is accepted but changes
			// nothing.
			if ((what == StreamingProfile.State.AV_FPS || what == StreamingProfile.State.TOTAL_BITRATE)
					&& listener != null ) {
				listener.onStreamData(stats);
			}
		}
	}
}
