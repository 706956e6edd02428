package com.selterel.tga.clean.im.data;

import com.selterel.basedomain.biz.im.ImDao;
import com.selterel.basedomain.biz.im.ImDataManager;
import com.selterel.basedomain.dagger.scope.ApplicationScope;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.clean.im.message.ImReadChangedEvent;
import com.calvavel.im.data.UnreadStore;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

/**
 * IMManager类的实际业务实现类，主要实现IMManager的未读监听回调事件。
 */
@ApplicationScope
public class IMCache implements ImDao.ImDaoListener {
    private IMEntityMapper mapper;
    /**
     * Declared as UnreadStore, although the constructor receives an IMSessionCallback.
     */
    private UnreadStore callback;
    private ImDataManager listener;
    private ImDao imManager;

    @Inject
    public IMCache(IMEntityMapper mapper, IMSessionCallback callback, ImDataManager listener, ImDao repository) {
        this.mapper = mapper;
        this.callback = callback;
        this.listener = listener;
        this.imManager = repository;
    }

    public IMEntityMapper getMapper() {
        return mapper;
    }

    public UnreadStore getCallback() {
        return callback;
    }

    public ImDataManager getListener() {
        return listener;
    }

    /**
     * Must be called before onUnreadChanged can fire. If ImDao is null, nothing is registered.
     */
    public void register() {
        if (imManager != null) {
            imManager.setListener(this);
            Logger2.debug("imCache=" + imManager);
        }
    }

    @Override
    public void onUnreadChanged(int unReadCount, int totalUnread) {
        // Wraps both counts in an ImReadChangedEvent and posts it sticky.
        ImReadChangedEvent imReadChangedEvent = new ImReadChangedEvent(unReadCount, totalUnread);
        Logger2.debug("imReadChangedEvent=" + imReadChangedEvent.toString());
        EventBus.getDefault().postSticky(imReadChangedEvent);
    }
}
