/*
 * Declares the private-message calls: user id lists, contact checks, paged user and message lists,
 * sending, settings and deletions. Every call but saveUser emits through an rx Observable.
 * getChatHistory returns a user and messages in one emission. updateImSettings takes all five
 * options as Object, so the compiler checks none of them.
 */
package com.selterel.basedomain.api;

import android.util.Pair;

import com.selterel.basedomain.entity.clean.ImContactInfo;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImSettingBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.basedomain.entity.clean.common.BaseBean;

import java.util.List;

import rx.Observable;

public interface ImApi extends BaseApi {

    Observable<List<Integer>> getImUserIds();

    Observable<Boolean> checkContact(int uid);

    /**
     * The second value is an Object here, and getImMsgList takes both of its values as Object.
     */
    Observable<List<ImUserInfoBean>> getImUsers(int pageSize, Object lastCursor);

    Observable<BaseBean<ImMessageBean>> sendImMessage(int toUserId, String content);

    /**
     * Emits a Pair whose first value is an ImUserInfoBean and whose second is that call's message
     * list.
     */
    Observable<Pair<ImUserInfoBean, List<ImMessageBean>>> getChatHistory(ImUserInfoBean userInfoBean);

    /**
     * The only synchronous call here; it returns an int directly rather than an Observable.
     */
    int saveUser(ImUserInfoBean userInfoBean, boolean isInsert);

    Observable<List<ImMessageBean.MsgBean>> getImMsgList(Object toUserId, Object pageSize);

    Observable<ImSettingBean> updateImSettings(Object noDisturbOption, Object receiveOption, Object receiveGrade, Object remindOption, Object greetingOption);

    Observable<Boolean> deleteMessages(List<ImMessageBean.MsgBean> msgBeanList);

    Observable<List<ImUserInfoBean>> getAllImUsers();

    Observable<Boolean> deleteImUser(ImUserInfoBean userInfoBean);

    Observable<List<ImContactInfo>> getImContacts(List<String> uIdList);

    Observable<Boolean> deleteImUsers(List<ImUserInfoBean> userInfoBeanList);
}
