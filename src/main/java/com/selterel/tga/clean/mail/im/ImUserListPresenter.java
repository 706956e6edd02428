/*
 * Feeds the IM conversation list through ListPresenter by chaining asynchronous use cases.
 * loadUsers first syncs the contacts, and then either shows them or asks for the room's online
 * users and merges those in after the contacts. onMessage syncs a message's sender, and the
 * callback hands back the local list, which is shown. Every path ends in showUsers, which always
 * replaces the list's first page with the result. mergeAudience is static and pure, so it can be
 * checked without the use cases.
 */
package com.selterel.tga.clean.mail.im;

import com.selterel.basedomain.biz.RoomOnlineUsersFetch;
import com.selterel.basedomain.biz.im.ImDao;
import com.selterel.basedomain.biz.im.ImDataManager;
import com.selterel.basedomain.biz.im.ImDataSyncUseCase;
import com.selterel.basedomain.biz.im.SenderSyncUseCase;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.basedomain.entity.clean.RoomOnlineUser;
import com.selterel.tga.clean.base.mvp.ListPresenter;
import com.selterel.tga.clean.base.mvp.ListView2;
import com.selterel.tga.clean.di2.PresenterDependencies;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Loads the IM conversation list: the local contacts after a sync with the server, and in a room
 * the room's online audience after them. A new message re-reads the local contacts.
 */
public class ImUserListPresenter extends ListPresenter<ImUserInfoBean, ImUserListPresenter.ImUserListView> {

    /**
     * These references are also passed to the super constructor. They are kept here because this
     * class calls them directly.
     */
    private ImDataManager imDataManager;
    private ImDataSyncUseCase syncUseCase;
    private RoomOnlineUsersFetch onlineUsersFetch;
    private SenderSyncUseCase senderSyncUseCase;
    private ImDao imDao;

    public interface ImUserListView extends ListView2<ImUserInfoBean> {
    }

    @Inject
    public ImUserListPresenter(PresenterDependencies dependencies, ImDataManager imDataManager,
                               ImDataSyncUseCase syncUseCase, RoomOnlineUsersFetch onlineUsersFetch,
                               SenderSyncUseCase senderSyncUseCase, ImDao imDao) {
        super(dependencies, imDataManager, syncUseCase, onlineUsersFetch, senderSyncUseCase);
        this.imDataManager = imDataManager;
        this.syncUseCase = syncUseCase;
        this.onlineUsersFetch = onlineUsersFetch;
        this.senderSyncUseCase = senderSyncUseCase;
        this.imDao = imDao;
    }

    /**
     * Syncs the contacts with the server and shows them. With a room id above 0 the room's online
     * users follow the contacts, leaving out the signed-in user and anyone already listed.
     */
    public void loadUsers(final int roomId, final int selfUid) {
        // If no view is attached, nothing is requested. The view is not checked again when the
        // callbacks return.
        if (!isViewAttached()) {
            return;
        }
        // The sync is started with null params. Only a successful sync has a callback here, so
        // without it the list is not refreshed.
        syncUseCase.execute(new ImDataSyncUseCase.SyncParams(null), new ImDataSyncUseCase.SyncCallback() {
            @Override
            public void onSynced(List<ImUserInfoBean> contacts) {
                if (roomId > 0) {
                    loadAudience(roomId, selfUid, contacts);
                } else {
                    showUsers(contacts);
                }
            }
        });
    }

    private void loadAudience(int roomId, int selfUid, final List<ImUserInfoBean> contacts) {
        // The page size comes from the view while it is attached. If the view went away during the
        // sync, a fixed 30 is used.
        int pageSize = isViewAttached() ? getView().getPageSize() : 30;
        onlineUsersFetch.execute(new RoomOnlineUsersFetch.OnlineUsersParam(roomId, selfUid, pageSize),
                new RoomOnlineUsersFetch.OnlineUsersCallback() {
                    @Override
                    public void onUsers(List<RoomOnlineUser> users) {
                        showUsers(mergeAudience(contacts, users));
                    }

                    // If the audience request fails, the contacts already synced are still shown
                    // on their own, so the list never stays empty because of the room.
                    @Override
                    public void onError(Throwable throwable) {
                        showUsers(contacts);
                    }
                });
    }

    /**
     * The contacts keep their order; each online user not among them is added after them.
     */
    static List<ImUserInfoBean> mergeAudience(List<ImUserInfoBean> contacts, List<RoomOnlineUser> users) {
        // The result is a new list, so the caller's contacts list is never changed.
        List<ImUserInfoBean> result = new ArrayList<>();
        if (contacts != null) {
            result.addAll(contacts);
        }
        if (users != null) {
            for (RoomOnlineUser user : users) {
                // The check runs against the growing result, so an online user repeated in users
                // is added only once. For example, contacts with uids 5 and 7, plus users 7, 9, 9
                // and null, give 5, 7, 9.
                if (user == null || contains(result, user.getUserId())) {
                    continue;
                }
                // Only profile fields are copied from the online user. Fields that RoomOnlineUser
                // does not carry stay at ImUserInfoBean's defaults.
                ImUserInfoBean info = new ImUserInfoBean();
                info.setUid(user.getUserId());
                info.setUsername(user.getUserName());
                info.setGrade(user.getGrade());
                info.setNewGrade(user.getNewGrade());
                info.setAvatar(user.getAvatar());
                info.setVip(user.getVipType());
                result.add(info);
            }
        }
        return result;
    }

    /**
     * This is a linear scan, so merging is quadratic in the list sizes. Null entries in the list
     * are skipped and never match.
     */
    private static boolean contains(List<ImUserInfoBean> list, int uid) {
        for (ImUserInfoBean info : list) {
            if (info != null && info.getUid() == uid) {
                return true;
            }
        }
        return false;
    }

    /**
     * A message from someone else has been stored with its sender: the local contacts are read
     * again and shown.
     */
    public void onMessage(ImMessageBean message) {
        // A message without sender info is dropped before any sync starts.
        if (message == null || message.getSenderInfo() == null) {
            return;
        }
        SenderSyncUseCase.SenderParams params = new SenderSyncUseCase.SenderParams();
        params.setSender(message.getSenderInfo());
        senderSyncUseCase.execute(params, new SenderSyncUseCase.SenderCallback() {
            @Override
            public void onSenderSynced(ImMessageBean.SenderInfoBean sender, List<ImUserInfoBean> localList) {
                // A null sender is the signed-in user's own message: the list stays as it is.
                if (sender != null) {
                    showUsers(localList);
                }
            }
        });
    }

    private void showUsers(List<ImUserInfoBean> users) {
        // Null becomes an empty list, so the view is always given a list and the previous rows are
        // replaced rather than kept.
        loadData(true, users != null ? users : new ArrayList<ImUserInfoBean>(), true);
    }
}
