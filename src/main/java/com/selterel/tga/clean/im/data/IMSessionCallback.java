package com.selterel.tga.clean.im.data;

import com.selterel.basedomain.biz.im.ImDao;
import com.selterel.basedomain.dagger.scope.ApplicationScope;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.calvavel.im.data.IMPack;
import com.calvavel.im.data.UnreadStore;

import javax.inject.Inject;

/**
 * IM数据缓存相关CallBack实现类。
 */
@ApplicationScope
public class IMSessionCallback implements UnreadStore {
    private ImDao imManager;
    private IMEntityMapper mapper;

    @Inject
    public IMSessionCallback(ImDao repository, IMEntityMapper mapper) {
        this.imManager = repository;
        this.mapper = mapper;
    }

    @Override
    public void resendUnread() {
        // A resend request is handled by clearing every stored message.
        imManager.clearAll();
    }

    @Override
    public void release() {
        imManager.release();
    }

    @Override
    public void storePack(IMPack pack) {
        ImMessageBean bean = mapper.toMessageBean(pack);
        // Packs that fail to map give null and are dropped without saving.
        if (bean != null) {
            imManager.saveMessage(bean);
        }
    }

    @Override
    public IMPack getPack(int seqId) {
        // If getMessage returns null, toPack still returns an empty, non-null pack.
        ImMessageBean bean = imManager.getMessage(seqId, true);
        return mapper.toPack(bean);
    }

}
