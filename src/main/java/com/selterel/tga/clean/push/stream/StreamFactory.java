/*
 * Builds stream controllers, stream views and link-mic pushers for the streamer type it was last
 * given. createController records its type argument, and createStreamView and createLinkMic read
 * that recorded type. One of the first two methods must therefore run before either of those. KSY
 * and QINIU produce no controller and no view.
 */
package com.selterel.tga.clean.push.stream;

import android.content.Context;

import com.selterel.linkmic.AgoraLinkMic;
import com.selterel.stream.LiveStreamer;
import com.selterel.stream.SelfStreamView;
import com.selterel.streamproxy.StreamerFactory;
import com.selterel.streamproxy.config.SourceType;
import com.selterel.streamproxy.config.StreamerType;
import com.selterel.streamproxy.control.BaseStreamController;
import com.selterel.streamproxy.control.StreamController;
import com.selterel.streamproxy.linkmic.LinkMicLayout;
import com.selterel.streamproxy.linkmic.LinkMicPusher;
import com.selterel.streamproxy.widget.LzStreamView;
import com.selterel.txcstream.TxcStreamPusher;
import com.selterel.txcstream.TxcStreamView;
import com.selterel.txcstream.push.LiveStreamPusher;

public class StreamFactory implements StreamerFactory {
    private StreamerType streamerType;

    public void prepare(Context context) {

    }

    @Override
    public void setStreamerType(StreamerType type) {
        streamerType = type;
    }

    @Override
    public StreamController createController(Context context, StreamerType t, SourceType sourceType) {
        streamerType = t;
        BaseStreamController controller = null;
        // A SCREEN source always gets LiveStreamPusher whatever the type, but the type has still
        // been recorded above for later view and link-mic creation.
        if (sourceType == SourceType.SCREEN) {
            controller = new LiveStreamPusher(context);
        } else if (t != StreamerType.KSY && t != StreamerType.QINIU) {
            if (t == StreamerType.TXC) {
                controller = new TxcStreamPusher(context);
            } else if(t == StreamerType.SELF) {
                controller = new LiveStreamer(context);
            }
        }

        return controller;
    }

    @Override
    public LzStreamView createStreamView(Context context) {
        LzStreamView view = null;
        // A type that was never set is null, matches neither branch, and yields a null view.
        if (streamerType != StreamerType.KSY && streamerType != StreamerType.QINIU) {
            if (streamerType == StreamerType.TXC) {
                view = new TxcStreamView(context);
            } else if (streamerType == StreamerType.SELF) {
                view = new SelfStreamView(context);
            }
        }
        return view;
    }

    @Override
    public LinkMicPusher createLinkMic(Context context, LinkMicLayout layout) {
        // SELF and TXC both get an AgoraLinkMic. Any other type, or an exception thrown while
        // constructing it, returns null, which LiveStreamManager.startLinkMic treats as having no
        // pusher.
        try {
            if (streamerType == StreamerType.SELF) {
                return new AgoraLinkMic(context, layout);
            } else if (streamerType == StreamerType.TXC) {
                return new AgoraLinkMic(context, layout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
