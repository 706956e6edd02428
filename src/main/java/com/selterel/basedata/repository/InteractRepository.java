/*
 * Backs the interaction calls: following and unfollowing a room, creating and leaving an
 * interactive channel, and sending a heartbeat. Each method builds a fresh InteractService from
 * serviceFactory and maps the raw response into a domain bean, except sendHeartbeat, which returns
 * the wrapper as received. follow puts a local rate check ahead of the network call, and the
 * check's state lives in a FrequencyChecker that this repository keeps, keyed by room id. Nothing
 * is sent until the returned Observable is subscribed, and each follow subscription counts as one
 * attempt against the limit.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.SubActionCheckInfo;
import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.client.api.InteractService;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.api.InteractApi;
import com.selterel.basedomain.entity.FeedBean;
import com.selterel.basedomain.entity.clean.FollowResult;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.entity.clean.interact.HeartbeatBean;
import com.selterel.basedomain.entity.clean.interact.InteractChannelBean;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.sputils.util.Logger2;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class InteractRepository extends BaseRepository implements InteractApi {

    /**
     * Created on the first follow check and kept for the life of this repository, so the per-room
     * counts and bans carry over between follow calls.
     */
    private FrequencyChecker subCache;

    @Inject
    public InteractRepository(HttpClientProvider serviceFactory
            , EntityMapper entityMapper
            , PrefStore cacheStore
            , UserSession userSession
            , TimingInterceptor timingInterceptor) {
        super(serviceFactory, entityMapper, cacheStore, userSession, timingInterceptor);
    }

    /**
     * 加关注
     */
    @Override
    public Observable<FeedBean> follow(int roomId) {
        Observable<FeedBean> observable = serviceFactory.createService(InteractService.class)
                .follow(roomId)
                .map(feedMapper);
        // concat subscribes to the network call only after the check completes, and first() stops
        // after one item. When the check emits a throttled bean, that bean is the result and the
        // request is never sent. When the check completes empty, the server's mapped result is
        // taken. If neither emits, first() signals NoSuchElementException.
        return Observable.concat(checkSubscribeFrequency(roomId), observable).first();
    }

    /**
     * 取消关注
     */
    @Override
    public Observable<FeedBean> unfollow(int roomId) {
        return serviceFactory.createService(InteractService.class)
                .unfollow(roomId)
                .map(feedMapper);
    }

    /**
     * 创建频道
     */
    @Override
    public Observable<InteractChannelBean> createChannel(int roomId, int screentype) {
        return serviceFactory.createService(InteractService.class)
                .createChannel(roomId, screentype)
                .map(new Func1<BaseBean<InteractChannelBean>, InteractChannelBean>() {
                    @Override
                    public InteractChannelBean call(BaseBean<InteractChannelBean> bean) {
                        // The payload can be absent, for example on an error response. In that
                        // case an empty bean is created so the caller still receives the server
                        // code.
                        InteractChannelBean channelBean = bean.getData();
                        if (channelBean == null){
                            channelBean = new InteractChannelBean();
                        }
                        channelBean.setCode(bean.getCode());
                        return channelBean;
                    }
                });
    }

    /**
     * 离开频道
     */
    @Override
    public Observable<Integer> leaveChannel(int roomId, int screentype) {
        return serviceFactory.createService(InteractService.class)
                .leaveChannel(roomId, screentype)
                .map(new Func1<BaseBean<Object>, Integer>() {
                    @Override
                    public Integer call(BaseBean<Object> o) {
                        // A null wrapper maps to -1. Otherwise the server's code is returned as
                        // is.
                        return o == null ? -1 : o.getCode();
                    }
                });
    }

    /**
     * 发送心跳包
     */
    @Override
    public Observable<BaseBean<HeartbeatBean>> sendHeartbeat(int roomId, int screentype) {
        // The response is not mapped, so callers read both the code and the HeartbeatBean payload
        // from the BaseBean wrapper.
        return serviceFactory.createService(InteractService.class)
                .heartbeat(roomId, screentype);
    }

    /**
     * 防止关注刷号
     */
    private Observable<FeedBean> checkSubscribeFrequency(final int roomId) {
        // Emits at most one item and then always completes. Any exception from the checker is
        // printed and swallowed, so a failing check lets the follow go through.
        return Observable.create(new Observable.OnSubscribe<FeedBean>() {
            @Override
            public void call(Subscriber<? super FeedBean> subscriber) {
                Logger2.error("checksub freq start");
                if (subCache == null) {
                    subCache = new FrequencyChecker();
                }
                try {
                    // allowRequest also changes the counters for this room, so calling it a second
                    // time for the same attempt would count twice.
                    boolean isFrequent = !subCache.allowRequest(roomId);
                    Logger2.error("checksub freq frequent" + isFrequent);
                    if (isFrequent) {
                        FeedBean feedBean = new FeedBean();
                        feedBean.setSuccess(false);
                        // Callers receive this bean, with success false and code -1000, when the
                        // request is throttled locally.
                        feedBean.setCode(-1000);
                        subscriber.onNext(feedBean);
                    }
                    Logger2.error("checksub freq finish");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscriber.onCompleted();
            }
        });
    }


    /**
     * Shared by follow and unfollow. It copies only the code and the fan count into a new
     * FeedBean, and every other field keeps its default.
     */
    Func1<FollowResult, FeedBean> feedMapper = new Func1<FollowResult, FeedBean>() {
        @Override
        public FeedBean call(FollowResult o) {
            return toFeedBean(o);
        }

        public FeedBean toFeedBean(FollowResult result) {
            FeedBean bean = new FeedBean();
            bean.setCode(result.getCode());
            bean.setCount(result.getFansCount());
            return bean;
        }
    };

    private static class FrequencyChecker {
        /**
         * The third argument turns on access order, so each get or put moves that room to the
         * tail. The head of the iteration is then the least recently used room, which cacheInfo
         * evicts.
         */
        private LinkedHashMap<Integer, SubActionCheckInfo> entries = new LinkedHashMap<>(0, 0.75f, true);

        // 一分钟内最多允许5次，超出后禁止10分钟
        private boolean allowRequest(Integer roomId) {
            // Stays false while the room is banned. A banned attempt is refused without changing
            // subCount.
            boolean allow = false;
            SubActionCheckInfo info = entries.get(roomId);
            if (info == null) {
                info = new SubActionCheckInfo();
                cacheInfo(roomId, info);
            }
            long currentMills = System.currentTimeMillis();
            // The gap is measured against requestTime as it stood before updateTime runs on the
            // next line, so the order of these two lines matters.
            long lastStartTime = info.requestTime;
            info.updateTime(currentMills);
            if (!info.isBan()) {
                // If more than 60,000 ms have passed, a new window starts with a count of 1.
                // Otherwise the count is checked. Within one window, attempts 1 to 5 are allowed
                // (the counts go 1, 2, 3, 4, 5), and the sixth attempt finds a count of 5 and is
                // refused.
                allow = currentMills - lastStartTime > 60L * 1000L ? startNewWindow(info) : canRequest(info);
            }
            return allow;
        }

        private boolean canRequest(SubActionCheckInfo checkInfo) {
            if (checkInfo.subCount < 5) {
                checkInfo.subCount++;
                return true;
            } else {
                // The attempt that goes over the limit triggers a ban of 600,000 ms (ten minutes)
                // and returns false.
                checkInfo.ban(10L * 60L * 1000L);
            }
            return false;
        }

        private boolean startNewWindow(SubActionCheckInfo checkInfo) {
            checkInfo.subCount = 1;
            return true;
        }

        /**
         * Evicts one least recently used room only when more than 10 are held, before it inserts.
         * Going from 10 rooms to 11, nothing is removed. Adding a twelfth removes the head first,
         * so the map never holds more than 11 rooms.
         */
        private synchronized void cacheInfo(int roomId, SubActionCheckInfo checkInfo) {
            if (entries.size() > 10) {
                Iterator<Map.Entry<Integer, SubActionCheckInfo>> iterator = entries.entrySet().iterator();
                if (iterator.hasNext()) {
                    iterator.next();
                    iterator.remove();
                }
                Logger2.error("sub cache remove");
            }
            entries.put(roomId, checkInfo);
        }
    }

}
