/*
 * Integer status codes held as interface constants, which are implicitly public static final. 0 is
 * success and 1 and 2 are general errors. The 100, 200 and 300 ranges group device, SMS, risk,
 * password and account errors.
 */
package com.selterel.basedomain.entity.oneaccount;

public interface AccountStatusCode {

    int SUCCESS = 0;
    int ERROR = 1;
    int ERROR_PARAMS = 2;
    int ERROR_DEVICE = 100;
    int ERROR_CHANNEL = 101;
    int ERROR_SMS_SEND_EXCEED = 102;  //当天最大次数
    int ERROR_SMS_SEND_FAST = 103;   //发送太快
    int ERROR_RISK_CODE = 105;   //开启风险 验证码
    int ERROR_RISK_CODE2 = 201;   //开启风险 验证码
    int ERROR_PASSWORD = 202;
    int ERROR_YIGOU_EXIST = 300;   //遗构已存在
    int ERROR_CHANGE_PASS = 301;   //变更密码
    int ERROR_SELTEREL_EXIST = 302;   //账号已存在
}
