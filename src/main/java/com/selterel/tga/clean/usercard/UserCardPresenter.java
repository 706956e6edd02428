package com.selterel.tga.clean.usercard;

import com.selterel.basedomain.biz.CheckCodeUseCase;
import com.selterel.basedomain.biz.FollowUseCase;
import com.selterel.basedomain.biz.UnfollowUseCase;
import com.selterel.basedomain.biz.BlockUserUseCase;
import com.selterel.basedomain.biz.ParseResultUseCase;
import com.selterel.basedomain.biz.LoginUseCase;
import com.selterel.basedomain.biz.usercard.UserCardCallback;
import com.selterel.basedomain.biz.usercard.UserCardParams;
import com.selterel.basedomain.biz.usercard.UserCardUseCase;
import com.selterel.basedomain.biz.vip.VipUseCase;
import com.selterel.basedomain.entity.clean.UserCardEntity;
import com.selterel.sputils.util.ErrorUtils;
import com.selterel.sputils.util.NumberConverter;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.commonlive.chatlist.ChatListParams;
import com.selterel.tga.clean.di2.PresenterDependencies;

import javax.inject.Inject;

/**
 * Presenter for the user card dialog. Every callback checks isViewAttached, so a result that
 * arrives after the view has detached is dropped.
 */
public class UserCardPresenter extends BasePresenter2<UserCardView> {

    private final CheckCodeUseCase blockCase;
    private final ParseResultUseCase reportCase;
    private final BlockUserUseCase careCase;
    private final LoginUseCase setAdminCase;
    private final UserCardUseCase userCardCase;
    private final ChatListParams chatList;
    private final VipUseCase chatRepository;
    private final FollowUseCase specialTabCase;
    private final UnfollowUseCase privateChatCase;
    private final int pageSize = 2;


    @Inject
    public UserCardPresenter(
            PresenterDependencies dependencys,
            CheckCodeUseCase blockCase,
            ParseResultUseCase reportCase ,
            BlockUserUseCase careCase,
            LoginUseCase setAdminCase,
            UserCardUseCase userCardCase,
            VipUseCase chatRepository,
            FollowUseCase specialTabCase, UnfollowUseCase privateChatCase) {
        super(dependencys, blockCase, reportCase, careCase, setAdminCase, userCardCase, chatRepository, specialTabCase, privateChatCase);
        this.blockCase = blockCase;
        this.reportCase = reportCase;
        this.careCase = careCase;
        this.setAdminCase = setAdminCase;
        this.userCardCase = userCardCase;
        this.chatRepository = chatRepository;
        this.specialTabCase = specialTabCase;
        this.privateChatCase = privateChatCase;
        // Built once, from the same VipUseCase the constructor received.
        chatList = new ChatListParams(chatRepository);
    }

    public void reportUser(String userId, String reason){
        reportCase.execute(new ParseResultUseCase.Params(userId, reason), new ParseResultUseCase.Callback2() {
            @Override
            public void onResult(int code, String reason) {
                if(isViewAttached()){
                    getView().onReportResult(code , reason);
                }
            }
        });
    }

    public void blockUser(String userId , String lineId){
        // Results reach the view through onSetAdminResult with the raw code and message.
        blockCase.execute(new CheckCodeUseCase.CheckCodeParams(userId, lineId), new CheckCodeUseCase.CheckCodeCallback() {
            @Override
            public void onResult(int code, String msg) {
                if (isViewAttached()) {
                    getView().onSetAdminResult(code, msg);
                }
            }
        });
    }

    public void careUser(String userId , String streamId){
        // userId arrives as text and is passed through NumberConverter.toNumber. streamId stays a
        // string.
        careCase.execute(new BlockUserUseCase.BlockUserParams(NumberConverter.toNumber(userId), streamId), new BlockUserUseCase.BlockUserCallback() {
            @Override
            public void onResult(boolean isaSuccess, String errormsg) {
                if (isViewAttached()) {
                    getView().onCareResult(isaSuccess ,errormsg);
                }
            }
        });
    }

    public void setAdmin(String password, String userId) {
        // The userId captured from this call is handed back to onBlockResult together with the
        // success flag.
        setAdminCase.execute(new LoginUseCase.Params(password, userId), new LoginUseCase.Callback2() {
            @Override
            public void onLoginResult(boolean isSuccess) {
                if(isViewAttached()){
                    getView().onBlockResult(isSuccess ,userId);
                }
            }
        });
    }

    public void checkPrivateChat(String streamId){
        // The stream id is converted to a number here and in checkSpecialTab, before the params
        // are built.
        privateChatCase.execute(new UnfollowUseCase.FeedParams(NumberConverter.toNumber(streamId)), new UnfollowUseCase.FeedCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                if(isViewAttached()){
                    getView().onPrivateChatResult(isSuccess);
                }
            }
        });
    }

    public void checkSpecialTab(String streamId){
        specialTabCase.execute(new FollowUseCase.FeedParams(NumberConverter.toNumber(streamId)), new FollowUseCase.FeedCallback() {
            @Override
            public void onResult(boolean isHas) {
                if(isViewAttached()){
                    getView().onSpecialTabResult(isHas);
                }
            }
        });
    }

    /**
     * 加载信息
     */
    public void loadUserCard(int userId, int channelId){
        // Loading is shown before the request starts. If the view is detached, the request still
        // runs but its result is dropped.
        if(isViewAttached()){
            getView().showLoading();
        }
        // channelId is sent as its decimal string, for example 1024 becomes "1024", while userId
        // stays an int.
        userCardCase.execute(new UserCardParams(userId, String.valueOf(channelId)), new UserCardCallback() {
            @Override
            public void onLoaded(UserCardEntity userCard) {
                if(isViewAttached()){
                    getView().showUserCard(true, userCard);
                }
            }

            @Override
            public void onEmpty() {
                if(isViewAttached()){
                    // An empty result reaches the view as false with a null entity, so
                    // showUserCard must accept null.
                    getView().showUserCard(false, (UserCardEntity)null);
                }
            }
        });
    }

    public ChatListParams getChatList() {
        // falls back to a new instance when the stored one is missing
        return !ErrorUtils.isNull(chatList)?chatList:new ChatListParams(chatRepository);
    }
}
