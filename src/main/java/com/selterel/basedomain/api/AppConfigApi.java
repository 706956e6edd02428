/*
 * Declares app-configuration queries that each return an RxJava Observable: a list of global
 * settings, an enabled check for a setting type, a paged activity-center result, and version
 * information.
 */
package com.selterel.basedomain.api;

import com.selterel.basedomain.entity.clean.ActivityCenterBean;
import com.selterel.basedomain.entity.clean.GlobalSetting;
import com.selterel.basedomain.entity.clean.VersionInfo;

import java.util.List;

import rx.Observable;

public interface AppConfigApi extends BaseApi {


    /**
     * 全局配置
     */
    Observable<List<GlobalSetting>> getGlobalSettings();

    /**
     * 检测具体项是否开启
     *
     * @param type type
     */
    Observable<Boolean> checkSettingEnabled(int type);


    /**
     * 活动中心
     */
    Observable<ActivityCenterBean> getActivityCenter(int order, int page, int pageSize);

    /**
     * 版本信息
     */
    Observable<VersionInfo> getVersionInfo();

}
