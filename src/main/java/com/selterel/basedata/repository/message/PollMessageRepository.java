package com.selterel.basedata.repository.message;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedata.repository.BaseRepository;
import com.selterel.basedomain.api.view.MessageView;
import com.selterel.basedomain.api.view.UserView;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.config.AppConstants;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserType;
import com.selterel.sputils.util.Logger2;

import javax.inject.Inject;

/**
 * Forwards MessageView calls to a UserView source chosen lazily by sourceKey. The source exists
 * from the first setRoom until onComplete.
 */
public class PollMessageRepository extends BaseRepository implements MessageView<PollMsgBean>{
    private static final String TAG = PollMessageRepository.class.getSimpleName();
    private UserView<PollMsgBean> pollSource;

    private MessageDataSourceSelector sourceSelector;
    private String sourceKey = AppConstants.DebugConfig.chatTypePolling;
    private UserView.Callback<PollMsgBean> listener;

    @Inject
    public PollMessageRepository(MessageDataSourceSelector sourceSelector,
                                 HttpClientProvider clientProvider,
                                 EntityMapper entityMapper,
                                 PrefStore prefStore,
                                 UserSession userSession,
                                 TimingInterceptor interceptor) {
        super(clientProvider, entityMapper, prefStore, userSession, interceptor);
        this.sourceSelector = sourceSelector;
    }

    @Override
    public void setRoom(int roomId, String serverAddr, String port, UserType type) {
        // The source is chosen on the first action after construction or onComplete, using
        // sourceKey at that moment. A later setSourceKey has no effect until onComplete clears it.
        if(pollSource == null){
            pollSource = sourceSelector.selectSource(sourceKey);
            // Hands over the stored listener, so a callback set before the source existed still
            // gets results.
            pollSource.setCallback(listener);
        }
        pollSource.setRoom(roomId, serverAddr, port, type);
    }

    @Override
    public void observe() {
        // observe() before any setRoom does nothing, because no source exists yet.
        if(pollSource != null) {
            Logger2.error(TAG + "===== start");
            pollSource.observe();
        }
    }

    @Override
    public void onComplete() {
        if(pollSource != null) {
            pollSource.onComplete();
            // Dropping the reference makes the next setRoom select again with the current
            // sourceKey.
            pollSource = null;
        }
    }

    @Override
    public void setCallback(UserView.Callback<PollMsgBean> listener) {
        // kept so a source created later still receives it
        this.listener = listener;
        if(pollSource != null) {
            pollSource.setCallback(listener);
        }
    }

    @Override
    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }
}
