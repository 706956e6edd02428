package com.selterel.basedomain.entity;

/**
 * 直播间广告数据，由 Gson 从广告接口的 data 数组逐项解析
 */
public class AdvertRoomDataBean {
}
