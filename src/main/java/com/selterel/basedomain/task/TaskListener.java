/*
 * Declares callbacks for user-task events: an error, a loaded user and logout, plus a nested
 * ProgressListener that receives integer progress updates.
 */
package com.selterel.basedomain.task;

import com.selterel.basedomain.entity.UserInfoBean;

/**
 * 任务监听的接口
 */
public interface TaskListener {

    public interface ProgressListener{
        /**
         * 任务进度更新
         */

        void onProgress(int progress);

    }

    /**
     * 用户进度更新失败
     */
    void onError();

    /**
     * 用户信息获取成功
     */
    void onUserLoaded(UserInfoBean user);

    /**
     * 用户登出
     */
    void onLogout();



}
