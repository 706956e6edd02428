/*
 * Connects the chat datasource to the local backend, closes its TCP socket without sending a
 * websocket close frame, and waits for the datasource to replace the connection. awaitOpenSocket
 * reads the private socket field through reflection every 50 ms for up to five seconds and accepts
 * only an open socket that is not the one passed in. observe starts the datasource and onComplete
 * is always called at the end, even when an assertion fails.
 */
package com.selterel.basedata.repository.socket;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.fail;

import android.app.Application;

import com.neovisionaries.ws.client.WebSocket;
import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedata.storage.UserInfoStore;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricher;
import com.selterel.basedomain.entity.UserType;
import com.selterel.stub.backend.WithBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * The room chat websocket opens a new connection when the one it has is lost without a close
 * frame from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgWebSocketReconnectTest extends WithBackend {
    @Test
    public void lostConnectionIsOpenedAgain() throws Exception {
        // Binds the preference helpers to this application before UserInfoStore is created, as
        // DataStack does.
        PreferenceStore.getDefault(RuntimeEnvironment.getApplication());
        UserInfoStore session = new UserInfoStore(RuntimeEnvironment.getApplication());
        MsgWebSocketDatasource source = new MsgWebSocketDatasource(new PollMsgEnricher(null, null), session);
        // Host and port point at the local backend, and room 2002 with the common user type makes
        // up the rest of the connection parameters.
        source.setRoom(2002, "127.0.0.1", String.valueOf(backend.port()), UserType.COMMON);
        source.observe();
        try {
            WebSocket first = awaitOpenSocket(source, null);
            // The network goes away under the connection: no close frame reaches the client.
            first.getSocket().close();
            // Passing the first socket makes the wait skip it, so only a new connection satisfies
            // it.
            assertNotSame(first, awaitOpenSocket(source, first));
        } finally {
            source.onComplete();
        }
    }

    private static WebSocket awaitOpenSocket(MsgWebSocketDatasource source, WebSocket old) throws Exception {
        Field field = MsgWebSocketDatasource.class.getDeclaredField("socket");
        field.setAccessible(true);
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            WebSocket socket = (WebSocket) field.get(source);
            // A socket that exists but is not open yet is skipped, so the method returns only a
            // connection whose handshake has completed.
            if (socket != null && socket != old && socket.isOpen()) {
                return socket;
            }
            Thread.sleep(50);
        }
        fail("no open chat connection");
        // fail always throws, so this return never runs; Java still requires a return on this
        // path.
        return null;
    }
}
