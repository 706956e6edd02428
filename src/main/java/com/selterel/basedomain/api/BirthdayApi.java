package com.selterel.basedomain.api;

import com.selterel.basedomain.entity.birth.BirthBean;
import com.selterel.basedomain.entity.birth.BirthdayItem;
import com.selterel.basedomain.entity.birth.BirthdayWayBean;
import com.selterel.basedomain.entity.clean.task.HostTaskProgressBean;

import rx.Observable;

/**
 * Birthday event endpoints. User ids go in as strings, while getBirthdayItem takes an int page and
 * size.
 */
public interface BirthdayApi extends BaseApi{
    /**
     * 获取生日活动的愿望列表
     */
    Observable<BirthdayItem> getBirthdayItem(int page, int size);

    /**
     * 获取主播生日任务进度
     */
    Observable<HostTaskProgressBean> getHostTaskProgress(String userId);

    /**
     * 获取主播的生日信息（生日时间，生日状态，歌曲信息）
     * @param userId 主播Id
     */
    Observable<BirthBean> getBirthInfo(String userId);

    /**
     * 获取自定义是生日方式
     * @param userId 主播id
     */
    Observable<BirthdayWayBean> getBirthdayWay(String userId);
}
