/*
 * Stand-in for the ShareSDK social share/login library (not served): the platform's name.
 */
package cn.sharesdk.wechat.moments;

/**
 * In ShareSDK this class is a Platform subclass; here it holds only NAME.
 */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
