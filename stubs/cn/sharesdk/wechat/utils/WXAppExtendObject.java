/*
 * Stand-in for the ShareSDK WeChat bridge (not served): the app-extension payload of a message.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}
