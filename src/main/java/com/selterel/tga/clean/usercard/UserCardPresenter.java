/*
 * Drives the user-card dialog. Each public method turns a request into params for one use case and
 * forwards that use case's callback to the matching UserCardView method. Every callback first
 * checks isViewAttached, so a result that arrives after the view detaches is dropped without a
 * retry. loadUserCard also shows a loading state before it sends the request, and reports either
 * the loaded entity or a null one when the result is empty. chatList is built once from the VIP
 * use case.
 */
package com.selterel.tga.clean.usercard;

import com.selterel.basedomain.biz.AddManagerUseCase;
import com.selterel.basedomain.biz.FollowUseCase;
import com.selterel.basedomain.biz.UnfollowUseCase;
import com.selterel.basedomain.biz.BlockUserUseCase;
import com.selterel.basedomain.biz.DeleteManagerUseCase;
import com.selterel.basedomain.biz.DeleteBlockedUserUseCase;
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

public class UserCardPresenter extends BasePresenter2<UserCardView> {

    private final AddManagerUseCase addAdminCase;
    private final DeleteManagerUseCase removeAdminCase;
    private final BlockUserUseCase banCase;
    private final DeleteBlockedUserUseCase unbanCase;
    private final UserCardUseCase userCardCase;
    private final ChatListParams chatList;
    /**
     * Holds the VipUseCase; every ChatListParams built in this class comes from it.
     */
    private final VipUseCase chatRepository;
    private final FollowUseCase followCase;
    private final UnfollowUseCase unfollowCase;
    private final int pageSize = 2;


    @Inject
    public UserCardPresenter(
            PresenterDependencies dependencys,
            AddManagerUseCase addAdminCase,
            DeleteManagerUseCase removeAdminCase ,
            BlockUserUseCase banCase,
            DeleteBlockedUserUseCase unbanCase,
            UserCardUseCase userCardCase,
            VipUseCase chatRepository,
            FollowUseCase followCase, UnfollowUseCase unfollowCase) {
        // Each use case is handed to BasePresenter2 and is also kept in a field of this class.
        super(dependencys, addAdminCase, removeAdminCase, banCase, unbanCase, userCardCase, chatRepository, followCase, unfollowCase);
        this.addAdminCase = addAdminCase;
        this.removeAdminCase = removeAdminCase;
        this.banCase = banCase;
        this.unbanCase = unbanCase;
        this.userCardCase = userCardCase;
        this.chatRepository = chatRepository;
        this.followCase = followCase;
        this.unfollowCase = unfollowCase;
        // chatList is created once per presenter, so getChatList returns the same instance on each
        // call while it is set.
        chatList = new ChatListParams(chatRepository);
    }

    public void removeAdmin(String myUserId, String userId){
        // The reportedUserId from the callback is passed to the view as is; nothing here compares
        // it with the userId given to this method.
        removeAdminCase.execute(new DeleteManagerUseCase.Params(myUserId, userId), new DeleteManagerUseCase.Callback2() {
            @Override
            public void onResult(int code, String reportedUserId) {
                // If the view has detached before the result arrives, the result is discarded and
                // nothing is queued for later.
                if(isViewAttached()){
                    getView().onRemoveAdminResult(code , reportedUserId);
                }
            }
        });
    }

    public void addAdmin(String myUserId , String userId){
        // Results reach the view through onSetAdminResult with the raw code and the user id
        // that the use case hands back from its params.
        addAdminCase.execute(new AddManagerUseCase.AddManagerParams(myUserId, userId), new AddManagerUseCase.AddManagerCallback() {
            @Override
            public void onResult(int code, String reportedUserId) {
                if (isViewAttached()) {
                    getView().onSetAdminResult(code, reportedUserId);
                }
            }
        });
    }

    public void banUser(String roomId , String userId){
        // roomId arrives as text and is passed through NumberConverter.toNumber. userId stays a
        // string.
        banCase.execute(new BlockUserUseCase.BlockUserParams(NumberConverter.toNumber(roomId), userId), new BlockUserUseCase.BlockUserCallback() {
            @Override
            public void onResult(boolean isaSuccess, String errormsg) {
                if (isViewAttached()) {
                    getView().onBanResult(isaSuccess ,errormsg);
                }
            }
        });
    }

    public void unbanUser(String roomId, String userId) {
        // The userId captured from this call is handed back to onUnbanResult together with the
        // success flag.
        unbanCase.execute(new DeleteBlockedUserUseCase.Params(roomId, userId), new DeleteBlockedUserUseCase.Callback2() {
            @Override
            public void onDeleteResult(boolean isSuccess) {
                if(isViewAttached()){
                    // userId is the method parameter captured by the anonymous callback; it must
                    // stay effectively final for the callback to read it.
                    getView().onUnbanResult(isSuccess ,userId);
                }
            }
        });
    }

    public void unfollowUser(String userId){
        // The user id is converted to a number here and in followUser, before the params
        // are built.
        unfollowCase.execute(new UnfollowUseCase.FeedParams(NumberConverter.toNumber(userId)), new UnfollowUseCase.FeedCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                if(isViewAttached()){
                    getView().onUnfollowResult(isSuccess);
                }
            }
        });
    }

    /**
     * Follows the same pattern as unfollowUser, using the follow use case; the boolean result goes
     * to onFollowResult.
     */
    public void followUser(String userId){
        followCase.execute(new FollowUseCase.FeedParams(NumberConverter.toNumber(userId)), new FollowUseCase.FeedCallback() {
            @Override
            public void onResult(boolean isHas) {
                if(isViewAttached()){
                    getView().onFollowResult(isHas);
                }
            }
        });
    }

    /**
     * 加载信息
     */
    public void loadUserCard(int userId, int channelId){
        // Loading is shown only if a view is attached at call time, but the request is sent either
        // way.
        if(isViewAttached()){
            getView().showLoading();
        }
        // channelId is turned into its decimal text for the params, so 1024 becomes "1024", while
        // userId stays an int.
        userCardCase.execute(new UserCardParams(userId, String.valueOf(channelId)), new UserCardCallback() {
            @Override
            public void onLoaded(UserCardEntity userCard) {
                if(isViewAttached()){
                    getView().showUserCard(true, userCard);
                }
            }

            // An empty result reaches the view through the same showUserCard method as a success,
            // with false and a null entity. The view must therefore accept a null card when the
            // flag is false.
            @Override
            public void onEmpty() {
                if(isViewAttached()){
                    getView().showUserCard(false, (UserCardEntity)null);
                }
            }
        });
    }

    /**
     * The fallback instance is not stored, so each call that takes that branch gets a new,
     * unshared ChatListParams.
     */
    public ChatListParams getChatList() {
        // falls back to a new instance when the stored one is missing
        return !ErrorUtils.isNull(chatList)?chatList:new ChatListParams(chatRepository);
    }
}
