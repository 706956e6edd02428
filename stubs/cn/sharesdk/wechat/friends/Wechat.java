/*
 * Stand-in for the ShareSDK social share/login library (not served): the platform's name.
 */
package cn.sharesdk.wechat.friends;

/**
 * In ShareSDK this class is a Platform subclass; here it holds only NAME.
 */
public class Wechat {
    public static final String NAME = "Wechat";
}
