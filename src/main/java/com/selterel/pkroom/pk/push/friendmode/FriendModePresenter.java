/*
 * Drives the friend-mode panel. Building the presenter requests the list of friends who can be
 * invited, and its click listener sends the battle, search, back, clear and search-submit buttons
 * to four use cases. Each request builds a request object and an anonymous callback that hands the
 * outcome to the view. viewMode picks how a list result is shown: 1 replaces the list, any other
 * value refreshes friend state. It starts at 1, reset() restores it and the back button sets it to
 * 2. onDestroy clears each use case's disposables and nulls the field, so no request may be
 * started after it.
 */
package com.selterel.pkroom.pk.push.friendmode;

import android.util.Log;
import android.view.View;

import com.selterel.livenet.bean.BaseBean;
import com.selterel.livenet.bean.BeInvitedFriendEntity;
import com.selterel.livenet.bean.PkFriendListEntity;
import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.contract.PkFriendView;
import com.selterel.pkroom.pk.presenter.PkTipView;
import com.selterel.pkroom.pk.user.PkPushManager;
import com.selterel.pkroom.pk.usecase.GetCanBeInvitedListUseCase;
import com.selterel.pkroom.pk.usecase.InviteFriendUseCase;
import com.selterel.pkroom.pk.usecase.JoinFightUseCase;
import com.selterel.pkroom.pk.usecase.SearchForFriendsUseCase;
import com.selterel.yoyo.commondep.mvp.presenter.BasePresenter;

import java.util.List;

import static com.selterel.yoyo.commondep.util.ClickGuard.canClick;

/**
 * Presenter for the friend-mode panel. Every network result goes back to the PkFriendView through
 * the inherited view field.
 */
public class FriendModePresenter extends BasePresenter<PkFriendView> implements PkTipView {
    /**
     * Each use case is created once in initUseCases and released in onDestroy, and every request
     * in between reuses the same instance.
     */
    private JoinFightUseCase joinFightUseCase;
    private GetCanBeInvitedListUseCase canBeInvitedListUseCase;//待邀请好友列表
    private InviteFriendUseCase inviteFriendUseCase;
    private SearchForFriendsUseCase searchForFriendsUseCase;

    /**
     * With 1, list results go to showFriendList; with any other value they go to showFriendState.
     * reset() and onDestroy set it to 1, and the back button sets it to 2.
     */
    private int viewMode = 1;
    public FriendModePresenter(PkFriendView view) {
        super(view);
        // initUseCases must run before reset(), because reset() at once starts the list request
        // through canBeInvitedListUseCase.
        initUseCases();
        reset();
    }

    private void initUseCases() {
        joinFightUseCase = new JoinFightUseCase();
        canBeInvitedListUseCase = new GetCanBeInvitedListUseCase();
        inviteFriendUseCase = new InviteFriendUseCase();
        searchForFriendsUseCase = new SearchForFriendsUseCase();
    }

    public void reset(){
        viewMode=1;
        // Loads in mode 1, so the reply replaces the panel's list through showFriendList.
        loadCanBeInvitedList(viewMode);
    }

    /*
    获取可被邀请好友列表
     */
    public void loadCanBeInvitedList(final int mode) {
        // The request carries no fields. The callback keeps the mode passed in, so a later change
        // to viewMode does not change how this reply is shown; for example, the back button passes
        // 2, so its result goes to showFriendState.
        GetCanBeInvitedListUseCase.GetCanBeInvitedListReq req=new GetCanBeInvitedListUseCase.GetCanBeInvitedListReq();
        GetCanBeInvitedListUseCase.CanBeInvitedListCallback callback=new GetCanBeInvitedListUseCase.CanBeInvitedListCallback() {
            @Override
            public void onSuccess(PkFriendListEntity entity) {
                if(mode==1) {
                    Log.e("test", "showFriendList");
                    view.showFriendList(entity);
                }
                else{
                    Log.e("test", "hideSerchView");
                    view.showFriendState(entity);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // The list path passes 1 to showEmptyList, while the search path passes 2 to the
                // same view method.
                view.showEmptyList(1);
                Log.e("test", "onGetCanBeInvitedListFailure " + throwable);
            }
        };
        canBeInvitedListUseCase.load(req,callback);
    }

    @Override
    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every branch except clear-input is gated by ClickGuard.canClick(); clear-input
                // runs on every tap.
                if (v.getId() == R.id.btn_battle) {
                    if (canClick())
                        joinFight();
                } else if (v.getId() == R.id.img_search) {
                    if (canClick()){
                        view.openSearch();
                    }
                }else if (v.getId() == R.id.img_back) {
                    if (canClick()){
                        // Closing search switches to mode 2 and reloads, so the list comes back
                        // through showFriendState and not showFriendList.
                        viewMode=2;
                        view.closeSearch();
                        loadCanBeInvitedList(viewMode);
                    }
                }else if (v.getId() == R.id.img_clear_input) {
                    view.clearSearchInput();
                }else if(v.getId()==R.id.img_search_btn){
                    if (canClick()){
                        // Starts a search with the keyword typed in the view.
                        searchFriends(view.getSearchKeyword());
                    }
                }
            }
        };
    }


    /**
     * 邀请好友
     * @param uid 好友uid
     * @param position 通过position标示
     */
    @Override
    public void inviteFriend(final String uid, final int position) {
        // uid and position are held by the callback so the view can update the row at that
        // position when the server answers.
        InviteFriendUseCase.InviteFriendReq req = new InviteFriendUseCase.InviteFriendReq(uid);
        InviteFriendUseCase.InviteCallback callback=new InviteFriendUseCase.InviteCallback() {
            @Override
            public void onSuccess(BaseBean<Integer> bean) {
                // A null bean gives no feedback. Code 0 reports the sent invite, and any other
                // code passes the server message and the position to showInviteFailure.
                if (bean != null) {
                    if (bean.getCode() == 0) {
                        Log.e("test", "onInviteFriendSuccess");
                        view.onInviteSent(uid,position);
                    } else {
                        view.showInviteFailure(bean.getMessage(),position);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A network error shows one fixed message through showMessage and no per-row
                // failure, because position is not used here.
                view.showMessage("服务器异常");
                Log.e("test", "onInviteFriendFailure " + throwable);
            }
        };
        inviteFriendUseCase.load(req,callback);
    }

    /**
     * 根据关键字搜索用户
     * @param keyword 关键字
     */
    @Override
    public void searchFriends(final String keyword) {
        view.showLoading();
        // showLoading runs before the request is sent. Both an empty or null result and an error end
        // in showEmptyList(2).
        SearchForFriendsUseCase.SearchForFriendsReq req=new SearchForFriendsUseCase.SearchForFriendsReq(keyword);
        SearchForFriendsUseCase.SearchCallback callback=new SearchForFriendsUseCase.SearchCallback() {
            @Override
            public void onFriendList(List<BeInvitedFriendEntity> friendList) {
                if (friendList != null&&friendList.size()>0) {
                    //搜索结果回调
                    view.showSearchResult(friendList);
                } else {
                    view.showEmptyList(2);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                view.showEmptyList(2);
                Log.e("test", "onSearchForFriendsFailure " + throwable);
            }
        };
        searchForFriendsUseCase.load(req,callback);
    }

    /**
     * 加入乱斗
     */
    private void joinFight() {
        // The request has no fields, and the fight starts only if the reply succeeds and a room PK
        // exists.
        JoinFightUseCase.JoinFigthUseCaseReq req = new JoinFightUseCase.JoinFigthUseCaseReq();
        JoinFightUseCase.JoinCallback callback=new JoinFightUseCase.JoinCallback() {
            @Override
            public void onSuccess(BaseBean<Integer> bean) {
                if (bean != null) {
                    // Both code 0 and a current room PK are needed. If the room PK is null, even a
                    // code-0 reply shows the bean's message. dismissAll runs before
                    // onPrepareStart.
                    if (bean.getCode() == 0 && PkPushManager.getInstance().getRoomPk() != null) {
                        view.dismissAll();
                        PkPushManager.getInstance().getRoomPk().onPrepareStart();//请求进入乱斗
                    } else {
                        view.showMessage(bean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                view.showMessage("加入乱斗失败");
                Log.e("test", "FriendsPkDialogFragPresenter  onJoinFigthFailure Throwable " + throwable);
            }
        };
        joinFightUseCase.load(req,callback);
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first. Then each use case is cleared and nulled, and the null
        // checks let a second onDestroy pass without error.
        super.onDestroy();
        if (canBeInvitedListUseCase != null) {
            canBeInvitedListUseCase.clearDisposables();
            canBeInvitedListUseCase = null;
        }
        if (joinFightUseCase != null) {
            joinFightUseCase.clearDisposables();
            joinFightUseCase = null;
        }
        if (inviteFriendUseCase != null) {
            inviteFriendUseCase.clearDisposables();
            inviteFriendUseCase = null;
        }
        if (searchForFriendsUseCase != null) {
            searchForFriendsUseCase.clearDisposables();
            searchForFriendsUseCase = null;
        }
        // viewMode is set back to 1, the same value the constructor gives it.
        viewMode = 1;
    }

}
