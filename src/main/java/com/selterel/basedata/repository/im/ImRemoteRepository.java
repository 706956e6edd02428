/*
 * Implements ImApi by combining network calls and local storage for instant messaging. Remote
 * methods build an ImService from the inherited serviceFactory on every call, then map the
 * responses through entityMapper or unwrap them from BaseBean. Local methods wrap ImDao calls in
 * Observables, so that work runs only when subscribed. The exceptions are saveUser and
 * deleteImUser, which act at call time. The mapper and the DAO are shared by all methods.
 */
package com.selterel.basedata.repository.im;

import android.util.Pair;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.client.api.ImService;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedata.repository.BaseRepository;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.api.ImApi;
import com.selterel.basedomain.biz.im.ImDao;
import com.selterel.basedomain.db.ImUserInfo;
import com.selterel.basedomain.entity.clean.ImContactInfo;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImSettingBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.basedomain.entity.clean.OnlineUids;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.sputils.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ImRemoteRepository extends BaseRepository implements ImApi {


    /**
     * Field-injected, so it is set only after the constructor returns and must not be used from
     * constructor code.
     */
    @Inject
    ImDao imRepository;

    @Inject
    public ImRemoteRepository(HttpClientProvider provider,
                              EntityMapper mapper, PrefStore prefStore,
                              UserSession session, TimingInterceptor interceptor) {
        super(provider, mapper, prefStore, session, interceptor);
    }


    @Override
    public Observable<BaseBean<ImMessageBean>> sendImMessage(int peerUid, String content) {
        return serviceFactory.createService(ImService.class).sendMessage(peerUid, content);
    }

    @Override
    public Observable<List<Integer>> getImUserIds() {
        return serviceFactory.createService(ImService.class)
                .getContactStatus()
                .map(new Func1<BaseBean<OnlineUids>, List<Integer>>() {
                    // A null response or null data yields an empty list instead of null. Otherwise
                    // the server's online uid list is passed through as is.
                    @Override
                    public List<Integer> call(BaseBean<OnlineUids> result) {
                        List<Integer> ids = new ArrayList<>();
                        return result != null && result.getData() != null ? result.getData().getOnlineUids() : ids;
                    }
                });
    }

    @Override
    public Observable<List<ImUserInfoBean>> getImUsers(int status, Object postTime) {
        return serviceFactory.createService(ImService.class)
                .getContacts(status, postTime)
                .map(new Func1<String, List<ImUserInfoBean>>() {
                    @Override
                    public List<ImUserInfoBean> call(String result) {
                        Logger2.error("getServerContact -------------- " + result);
                        // This endpoint returns raw text rather than a BaseBean, so the mapper
                        // parses the whole string into contacts.
                        return entityMapper.convertImUserContact(result);
                    }
                });
    }

    @Override
    public Observable<List<ImMessageBean.MsgBean>> getImMsgList(Object postTime, Object peerUid) {
        return serviceFactory.createService(ImService.class)
                .getHistoryMessages(postTime, peerUid)
                .map(new Func1<String, List<ImMessageBean.MsgBean>>() {
                    @Override
                    public List<ImMessageBean.MsgBean> call(String s) {
                        return entityMapper.convertHistoryMessage(s);
                    }
                });
    }

    @Override
    public Observable<Boolean> deleteMessages(List<ImMessageBean.MsgBean> list) {
        return Observable.just(list).map(new Func1<List<ImMessageBean.MsgBean>, Boolean>() {
            @Override
            public Boolean call(List<ImMessageBean.MsgBean> msgBeans) {
                boolean result = imRepository != null;
                imRepository.saveMessages(msgBeans);
                return result;
            }
        });
    }

    /**
     * Returns -1 when infoBean is null, otherwise whatever updateUser reports. force goes both to
     * the mapper and to the DAO.
     */
    @Override
    public int saveUser(ImUserInfoBean infoBean, boolean force) {
        int i = -1;
        if (infoBean != null) {
            ImUserInfo info = entityMapper.convertImUserInfo(infoBean, force);
            i = imRepository.updateUser(info, force);
        }
        return i;
    }

    @Override
    public Observable<List<ImContactInfo>> getImContacts(List<String> uids) {
        StringBuilder uidStr = new StringBuilder("");
        // Joins uids with commas and no trailing separator, so ["3","7","9"] becomes "3,7,9" and
        // an empty list sends an empty string. The break on the last index is what drops the final
        // comma.
        for (int i = 0; i < uids.size(); i++) {
            uidStr.append(uids.get(i));
            if (i == uids.size() - 1) {
                break;
            }
            uidStr.append(",");
        }
        return serviceFactory.createService(ImService.class).getContactInfo(uidStr.toString())
                .map(new Func1<BaseBean<List<ImContactInfo>>, List<ImContactInfo>>() {
                    @Override
                    public List<ImContactInfo> call(BaseBean<List<ImContactInfo>> response) {
                        // Emits the data list exactly as the server returned it, with no fallback.
                        return response.getData();
                    }
                });
    }

    @Override
    public Observable<Pair<ImUserInfoBean, List<ImMessageBean>>> getChatHistory(ImUserInfoBean info) {
        return Observable.just(info)
                .map(new Func1<ImUserInfoBean, Pair<ImUserInfoBean, List<ImMessageBean>>>() {
                    @Override
                    public Pair<ImUserInfoBean, List<ImMessageBean>> call(ImUserInfoBean info) {
                        // A null info is looked up as uid 0 and is still emitted as the first
                        // element of the pair.
                        int uid = info != null ? info.getUid() : 0;
                        List<ImMessageBean> messages = imRepository.getMessages(uid);
                        // The stored messages go through the mapper's time check before they are
                        // paired with the user.
                        messages = entityMapper.checkMsgTime(messages);
                        return new Pair<ImUserInfoBean, List<ImMessageBean>>(info, messages);
                    }
                });
    }

    @Override
    public Observable<List<ImUserInfoBean>> getAllImUsers() {
        // Reads the DAO again on each subscription, emits exactly one list (empty instead of
        // null), then completes.
        return Observable.create(new Observable.OnSubscribe<List<ImUserInfoBean>>() {
            @Override
            public void call(Subscriber<? super List<ImUserInfoBean>> subscriber) {
                List<ImUserInfo> infos = imRepository.getAllUsers();
                List<ImUserInfoBean> beans = entityMapper.convertImUserInfoList(infos);
                subscriber.onNext(beans == null ? new ArrayList<ImUserInfoBean>() : beans);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Boolean> deleteImUsers(List<ImUserInfoBean> imUserInfoBeans) {
        // Runs in two steps: beans are converted to database entities, then handed to the DAO. A
        // missing mapper gives an empty list, and a missing DAO gives false.
        return Observable.just(imUserInfoBeans)
                .map(new Func1<List<ImUserInfoBean>, List<ImUserInfo>>() {
                    @Override
                    public List<ImUserInfo> call(List<ImUserInfoBean> imUserInfoBeans) {
                        return entityMapper != null ? entityMapper.convertImUserInfoBeanList(imUserInfoBeans) : new ArrayList<ImUserInfo>();
                    }
                })
                .map(new Func1<List<ImUserInfo>, Boolean>() {
                    @Override
                    public Boolean call(List<ImUserInfo> imUserInfos) {
                        return imRepository != null ? imRepository.updateUsers(imUserInfos) : false;
                    }
                });
    }

    @Override
    public Observable<Boolean> checkContact(final int uid) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Emits false when no DAO is set, otherwise whether any message exists for uid.
                // uid is final so the anonymous class can capture it.
                subscriber.onNext(imRepository != null ? imRepository.hasMessage(uid) : false);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Boolean> deleteImUser(ImUserInfoBean infoBean) {
        // A null bean short-circuits to false. Otherwise the DAO write happens immediately, before
        // anyone subscribes, and true is emitted.
        if (infoBean == null) {
            return Observable.just(false);
        }
        imRepository.saveUser(entityMapper.convertImUserInfo(infoBean));
        return Observable.just(true);
    }

    @Override
    public Observable<ImSettingBean> updateImSettings(Object freeStatus, Object doNotDisturbStatus,
                                                   Object pushStatus, Object soundStatus,
                                                   Object messageBoxStatus) {

        // The five settings go to the server untyped. A missing response or missing data yields a
        // fresh default ImSettingBean, so subscribers never receive null.
        return serviceFactory.createService(ImService.class)
                .updateSetting(freeStatus, doNotDisturbStatus, pushStatus, soundStatus, messageBoxStatus)
                .map(new Func1<BaseBean<ImSettingBean>, ImSettingBean>() {
                    @Override
                    public ImSettingBean call(BaseBean<ImSettingBean> res) {
                        ImSettingBean bean = new ImSettingBean();
                        return (res != null && res.getData() != null) ? res.getData() : bean;
                    }
                });

    }
}
