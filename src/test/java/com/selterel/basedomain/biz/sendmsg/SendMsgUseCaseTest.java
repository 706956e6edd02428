/*
 * Runs SendMsgUseCase against a proxy OnlineUserApi that answers every call except getUserSession
 * with one fixed reply bean, and records what each send's callback reports. sent counts the calls
 * that reached the fake server, and results holds "ok" or the SendMsgErrorCode in callback order.
 * Each test therefore compares both how many requests were made and what each send ended in.
 */
package com.selterel.basedomain.biz.sendmsg;

import android.app.Application;

import com.selterel.basedomain.api.OnlineUserApi;
import com.selterel.basedomain.api.UserTypeApi;
import com.selterel.basedomain.api.VipApi;
import com.selterel.basedomain.biz.msg.LocalMsgQueue;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.store.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;

/**
 * Room chat sending: the server's ErrCode / IsBlock / IsValid and the client's own checks decide what
 * the callback hears.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SendMsgUseCaseTest {

    private final List<Object> results = new ArrayList<>();
    private int sent;

    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, final Object... answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            for (int i = 0; i < answers.length; i += 2) {
                if (method.getName().equals(answers[i])) return answers[i + 1];
            }
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        });
    }

    /** A use case whose server answers every send with the given reply. */
    private SendMsgUseCase useCase(boolean loggedIn, final PollMsgBean reply) {
        // The session reports whether the user is logged in and hands out an empty UserInfoBean.
        UserSession session = fake(UserSession.class, "isLoggedIn", loggedIn, "getUserInfo", new UserInfoBean());
        OnlineUserApi api = (OnlineUserApi) Proxy.newProxyInstance(OnlineUserApi.class.getClassLoader(),
                new Class[]{OnlineUserApi.class}, (proxy, method, args) -> {
                    // getUserSession is the one method that is not a send; any other call counts
                    // as a request to the server and emits the reply once.
                    if (method.getName().equals("getUserSession")) return session;
                    sent++;
                    return Observable.just(reply);
                });
        // The local message queue is given a task handler that does nothing.
        return new SendMsgUseCase(api, new PollMsgEnricherProvider(fake(UserTypeApi.class), fake(VipApi.class)),
                new LocalMsgQueue(task -> { }));
    }

    private void send(SendMsgUseCase useCase, String content) {
        SendMsgUseCase.SendMsgRequest request = new SendMsgUseCase.SendMsgRequest();
        request.roomId = 2001;
        request.content = content;
        SendMsgUseCase.SendMsgCallback callback = new SendMsgUseCase.SendMsgCallback() {
            @Override
            public void onSuccess(PollMsgBean pollMsgBean) {
                results.add("ok");
            }

            @Override
            public void onError(PollMsgBean pollMsgBean, SendMsgErrorCode code, Throwable e) {
                results.add(code);
            }
        };
        // The fake emits with Observable.just, and the assertions read results right after send
        // returns, so the callback has already run by then.
        useCase.createObservable(request, callback).subscribe(useCase.createSubscriber(request, callback));
    }

    /**
     * Builds a reply from the three fields the tests vary: error code, block flag and validity.
     */
    private static PollMsgBean reply(int errCode, boolean block, int isValid) {
        PollMsgBean bean = new PollMsgBean();
        bean.setErrCode(errCode);
        bean.setBlock(block);
        bean.setIsValid(isValid);
        return bean;
    }

    @Test
    public void serverCodesDecideTheResult() {
        // Each of these seven sends uses a fresh use case, so repeating "hi" is never refused as a
        // duplicate. The replies map in turn to ok for code 0 and valid, CODE_BIND for isValid 0,
        // CODE_BLOCK for the block flag, then CODE_DUPLICATE for 429, CODE_WRONG_SPORT_ROOM for
        // 409, CODE_SYS for 500 and CODE_FAIL for 403.
        send(useCase(true, reply(0, false, 1)), "hi");
        send(useCase(true, reply(0, false, 0)), "hi");
        send(useCase(true, reply(0, true, 1)), "hi");
        send(useCase(true, reply(429, false, 1)), "hi");
        send(useCase(true, reply(409, false, 1)), "hi");
        send(useCase(true, reply(500, false, 1)), "hi");
        send(useCase(true, reply(403, false, 1)), "hi");
        // All seven reached the server, so every one of these outcomes came from the reply, not
        // from a client-side check.
        assertEquals(7, sent);
        assertEquals(java.util.Arrays.<Object>asList("ok", SendMsgErrorCode.CODE_BIND, SendMsgErrorCode.CODE_BLOCK,
                SendMsgErrorCode.CODE_DUPLICATE, SendMsgErrorCode.CODE_WRONG_SPORT_ROOM, SendMsgErrorCode.CODE_SYS,
                SendMsgErrorCode.CODE_FAIL), results);
    }

    @Test
    public void loggedOutAndRepeatedMessagesAreNotSent() {
        // A logged-out user gets CODE_LOGIN without any request being made.
        send(useCase(false, reply(0, false, 1)), "hi");
        SendMsgUseCase useCase = useCase(true, reply(0, false, 1));
        send(useCase, "hi");
        // The same content twice in a row on one use case: the second is refused on the client as
        // CODE_DUPLICATE, while different content goes through again.
        send(useCase, "hi");
        send(useCase, "other");
        // Two requests reached the server: the first "hi" and "other".
        assertEquals(2, sent);
        assertEquals(java.util.Arrays.<Object>asList(SendMsgErrorCode.CODE_LOGIN, "ok", SendMsgErrorCode.CODE_DUPLICATE, "ok"), results);
    }
}
