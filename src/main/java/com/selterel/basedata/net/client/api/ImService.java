/*
 * Declares the chat endpoints as RxJava 1 Observables that Retrofit sends when subscribed to:
 * contact status, a message sent as form fields, paged contacts and history, contact profiles
 * looked up by comma-separated ids, and a settings update sent as query parameters on a POST.
 * Contacts and history come back as raw String bodies that callers must parse themselves; the
 * other calls arrive wrapped in BaseBean.
 */
package com.selterel.basedata.net.client.api;

import com.selterel.basedomain.entity.clean.ImContactInfo;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImSettingBean;
import com.selterel.basedomain.entity.clean.OnlineUids;
import com.selterel.basedomain.entity.clean.common.BaseBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Every path starts with a slash, so Retrofit resolves it against the base URL's host and drops
 * any path the base URL has. Object query values are sent through toString, and a null one leaves
 * that parameter out of the request.
 */
public interface ImService {

    /**
     * 获取联系人状态
     */
    @GET("/contactstatus")
    Observable<BaseBean<OnlineUids>> getContactStatus();

    /**
     * 发送圈聊消息
     *
     * @param toUserId 接收人id
     * @param content  消息内容
     */
    @FormUrlEncoded
    @POST("/message")
    Observable<BaseBean<ImMessageBean>> sendMessage(@Field("toUserId") int toUserId, @Field("content") String content);

    /**
     * 获取联系人列表
     *
     * @param pageSize   分页
     * @param lastCursor 上一次游标
     */
    @GET("/contacts")
    Observable<String> getContacts(@Query("pageSize") Object pageSize, @Query("lastCursor") Object lastCursor);

    /**
     * 获取联系人资料
     *
     * @param userIds 联系人id，逗号分隔
     */
    @GET("/contactInfo")
    Observable<BaseBean<List<ImContactInfo>>> getContactInfo(@Query("userIds") String userIds);

    /**
     * 圈聊设置
     *
     * @param noDisturbOption 免打扰选项
     * @param receiveOption   接收消息选项
     * @param receiveGrade    接收等级
     * @param remindOption    通知选项
     * @param greetingOption  打招呼选项
     */
    @POST("/setting")
    Observable<BaseBean<ImSettingBean>> updateSetting(@Query("noDisturbOption") Object noDisturbOption,
                                                      @Query("receiveOption") Object receiveOption,
                                                      @Query("receiveGrade") Object receiveGrade,
                                                      @Query("remindOption") Object remindOption,
                                                      @Query("greetingOption") Object greetingOption);

    /**
     * 历史消息
     *
     * @param toUserId  用户ID
     * @param pageSize  每页数量
     */

    @GET("/historymessage")
    Observable<String> getHistoryMessages(@Query("toUserId") Object toUserId, @Query("pageSize") Object pageSize);


}
