/*
 * Plain public-field holder for a bind check result, with no logic of its own.
 */
package com.selterel.basedomain.entity.oneaccount;

public class BindCheckInfo {
    //1—直接绑定 2—可以校验
    public int bindStatus;
    //bindStatus==1 时有值
    public String redirectUrl;
}
