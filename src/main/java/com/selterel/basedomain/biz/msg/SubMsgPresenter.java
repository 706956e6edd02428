/*
 * A presenter that limits non-host sessions to "sub" message types by overriding the session hook.
 * It also declares MsgListener, one interface that combines the listener callbacks. prepareSession
 * runs from createSession inside execute, so the filter applies to currentSession and to every
 * copy made from it.
 */
package com.selterel.basedomain.biz.msg;

import com.selterel.basedomain.api.view.MessageView;
import com.selterel.basedomain.biz.UserTypeListUseCase;
import com.selterel.basedomain.biz.msg.common.MsgFilter;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.biz.msg.entity.ParamsMapper;
import com.selterel.basedomain.biz.msg.listener.BirthdayStepListener;
import com.selterel.basedomain.biz.msg.listener.BaseMsgListener;
import com.selterel.basedomain.biz.msg.listener.InteractListener;
import com.selterel.basedomain.biz.msg.listener.BirthdayMissionListener;
import com.selterel.basedomain.biz.msg.listener.TaskStepListener;
import com.selterel.basedomain.biz.msg.listener.DrawEnvelopeListener;
import com.selterel.basedomain.biz.msg.listener.FollowListener;
import com.selterel.basedomain.biz.msg.listener.RedEnvelopeListener;
import com.selterel.basedomain.biz.msg.listener.MsgEventListener;
import com.selterel.basedomain.biz.msg.listener.NoticeListener;
import com.selterel.basedomain.biz.msg.listener.PkListener;
import com.selterel.basedomain.biz.msg.listener.GiftListener;
import com.selterel.basedomain.biz.msg.listener.UserStatusListener;
import com.selterel.basedomain.biz.msg.listener.TaskAlmostListener;
import com.selterel.basedomain.biz.msg.parser.MsgParserManager;
import com.selterel.basedomain.entity.UserType;

import javax.inject.Inject;

public class SubMsgPresenter extends MsgPresenter {

    /**
     * Only forwards to MsgPresenter, so the base constructor's bindListener still runs.
     */
    @Inject
    public SubMsgPresenter(LocalMsgQueue view, MessageView connection,
                           MsgParserManager dispatcher, ParamsMapper session, UserTypeListUseCase roleManager) {
        super(view, connection, dispatcher, session, roleManager);
    }

    /**
     * 添加订阅类型的筛选
     */
    @Override
    protected MsgOptions prepareSession(MsgOptions fullSession) {
        // HOST sessions get no filter here. Every other user type, including null, gets a filter
        // with the single type "sub". For example, ROOM_MANAGER ends up with ["sub"].
        if (fullSession.getUserType() != UserType.HOST) {
            MsgFilter filter = new MsgFilter();
            filter.setMsgTypes(new String[]{"sub"});
            fullSession.setFilter(filter);
        }
        // Calls super so the base hook still runs after the filter is set.
        return super.prepareSession(fullSession);
    }

    /**
     * DrawEnvelopeListener, FollowListener and UserStatusListener share onChatMsg through
     * ChatMsgListener, so one onChatMsg implementation serves all three. As a TextListener, an
     * implementation can be passed to setListener.
     */
    public interface MsgListener extends BaseMsgListener, BirthdayMissionListener, BirthdayStepListener,
            GiftListener, TaskStepListener, InteractListener, NoticeListener, DrawEnvelopeListener, PkListener,
            RedEnvelopeListener,MsgEventListener
        , FollowListener,TaskAlmostListener,UserStatusListener {

    }
}
