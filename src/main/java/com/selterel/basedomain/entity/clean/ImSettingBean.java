/*
 * Holds five private-message settings as plain strings, each with a getter and setter. Nothing
 * here parses or checks the values, so callers decide what each string means. Every field is a
 * String, so the whole object can be serialized as it is.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

public class ImSettingBean implements Serializable {

    /**
     * 私信接收等级设置
     */
    private String receiveGrade;
    /**
     * 自动回复
     */
    private String greetingOption;
    /**
     * 防骚扰模式设置
     */
    private String noDisturbOption;
    /**
     * 接收私信设置
     */
    private String receiveOption;
    /**
     * 消息提醒设置
     */
    private String remindOption;

    public String getGreetingOption() {
        return greetingOption;
    }

    public void setGreetingOption(String greetingOption) {
        this.greetingOption = greetingOption;
    }

    public String getNoDisturbOption() {
        return noDisturbOption;
    }

    public void setNoDisturbOption(String noDisturbOption) {
        this.noDisturbOption = noDisturbOption;
    }

    public String getReceiveGrade() {
        return receiveGrade;
    }

    public void setReceiveGrade(String receiveGrade) {
        this.receiveGrade = receiveGrade;
    }

    public String getReceiveOption() {
        return receiveOption;
    }

    public void setReceiveOption(String receiveOption) {
        this.receiveOption = receiveOption;
    }

    public String getRemindOption() {
        return remindOption;
    }

    public void setRemindOption(String remindOption) {
        this.remindOption = remindOption;
    }
}
