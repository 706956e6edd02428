/*
 * Abstract factory for the streaming pieces: a StreamController for a given StreamerType and
 * SourceType, an LzStreamView, and a LinkMicPusher bound to a LinkMicLayout, plus a setter for the
 * streamer type; FactoryHolder keeps the implementation in use.
 */
package com.selterel.streamproxy;

import android.content.Context;

import com.selterel.streamproxy.config.SourceType;
import com.selterel.streamproxy.config.StreamerType;
import com.selterel.streamproxy.control.StreamController;
import com.selterel.streamproxy.linkmic.LinkMicLayout;
import com.selterel.streamproxy.linkmic.LinkMicPusher;
import com.selterel.streamproxy.widget.LzStreamView;

public interface StreamerFactory {
    StreamController createController(Context context, StreamerType type, SourceType sourceType);

    LzStreamView createStreamView(Context context);

    LinkMicPusher createLinkMic(Context context, LinkMicLayout linkMicLayout);

    void setStreamerType(StreamerType type);
}
