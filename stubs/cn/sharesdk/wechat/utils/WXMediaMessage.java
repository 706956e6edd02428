/*
 * Stand-in for the ShareSDK WeChat bridge (not served): a message WeChat hands the app.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public Object mediaObject;
}
