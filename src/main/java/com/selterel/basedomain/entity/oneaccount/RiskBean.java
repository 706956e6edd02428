/*
 * Plain public-field holder of two flags that say which verification challenge is switched on.
 */
package com.selterel.basedomain.entity.oneaccount;

public class RiskBean {

    public boolean enablePicVerifyCode;  //开启图片验证码
    public boolean enableSlideVerifyCode;  //开启滑动验证码
}
