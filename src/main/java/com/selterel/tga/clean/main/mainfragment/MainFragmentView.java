/*
 * Callbacks the presenter uses to update the main screen: game and display lists, current
 * selections, location, the live button, and shop, cover and publish status.
 */
package com.selterel.tga.clean.main.mainfragment;

import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.entity.clean.AllGameTypeBean;
import com.selterel.basedomain.entity.clean.PushLineInfo;
import com.selterel.basedomain.entity.clean.StartLiveEntity;
import com.selterel.tga.clean.base.mvp.MvpView;

import java.util.List;

public interface MainFragmentView extends MvpView {

    /**
     * 获取游戏分类信息列表
     */
    void showGameTypes(boolean isFromColdStart, List<AllGameTypeBean> gameTypeBeans);

    /**
     * 选中游戏或画面类型的回调
     */
    void onDismiss(Object gameTypeBean, int position);

    /**
     * 加载房间信息的回调
     */
    void showRoomInfo(LivingRoomInfo data);

    /**
     * 显示推流方向
     */
    void showPushDirection(Object displayType, int position);

    /**
     * 显示直播推流线路
     */
    void showLiveLine(PushLineInfo pushLine, int position);

    /**
     * 开始直播
     */
    void showStartLive(StartLiveEntity entity);

    /**
     * 设置开播按钮状态
     *
     * @param enable  是否可点击
     * @param bcg     背景框
     * @param message 按钮上小字
     */
    void setLiveButton(boolean enable, int bcg, String message);

    /**
     * @param list  列表数据
     * @param clazz 列表类型，5是推流方向，7是推流线路
     */
    void showPushLines(int clazz, List<Object> list);

    /**
     * 更新位置
     */
    void showLocation(String addressName, boolean isUsed);

    /**
     * Called with both flags true when a shop record loads and both false otherwise.
     */
    void showShopCertify(boolean isBind, boolean isVerify);

    void showCoverError();

    /**
     * Receives 0 when the publish-info request fails.
     */
    void showPublishCount(int publishCount);

    /**
     * The first argument echoes the flag given to checkCoverStatus; the second is the computed
     * bind result.
     */
    void setBindStatus(boolean isFromUnionSuccess, boolean isBind);
}
