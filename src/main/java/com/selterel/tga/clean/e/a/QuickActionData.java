/*
 * Carries everything a quick action needs: the target type and target, item details, the starting
 * context, the action type, whether to finish the current activity, and an optional payload.
 * QuickActionDispatcher reads hrefType to pick a handler and may overwrite it after a payload
 * status check, and QuickActionHandler unpacks the other fields. Instances are mutable and come
 * from the nested Builder or the setters.
 */
package com.selterel.tga.clean.e.a;

import android.content.Context;

/**
 * describe：
 * 封装可快速拦截的action data
 */

public class QuickActionData {

    /**
     * 跳转类型
     */
    private String hrefType;
    /**
     * 可以拦截的跳转的参数(大多数是url)
     */
    private String hrefTarget;
    /**
     * 原密匙
     */
    private String secret;

    /**
     * 对应item的title
     */
    private String title;
    /**
     * 对应item的id
     */
    private String id;

    /**
     * 当前的context
     */
    private Context context;

    /**
     * 点击参数类型
     */
    private int actionType;

    /**
     * 参数用于判断苏拍状态
     */
    private String payload;

    /**
     * 结束当前页面,默认false
     */
    private boolean finish;


    private boolean subscribe;

    private QuickActionTarget handler;
    private String source;

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    /**
     * The dispatcher also calls this to replace the type with one derived from the payload status.
     */
    public void setHrefType(String hrefType) {
        this.hrefType = hrefType;
    }

    public void setHrefTarget(String hrefTarget) {
        this.hrefTarget = hrefTarget;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    /**
     * A non-empty payload makes the dispatcher query its status before choosing a handler.
     */
    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }

    public void setHandler(QuickActionTarget handler) {
        this.handler = handler;
    }

    public String getTitle() {
        return title;
    }

    public String getHrefTarget() {
        return hrefTarget;
    }

    public String getHrefType() {
        return hrefType;
    }

    public String getSecret() {
        return secret;
    }

    public String getId() {
        return id;
    }

    public int getActionType() {
        return actionType;
    }

    /**
     * Handlers return early when this is null, and finishing the current screen also requires it
     * to be an Activity.
     */
    public Context getContext() {
        return context;
    }

    public boolean isFinish() {
        return finish;
    }


    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    @Override
    public String toString() {
        // Includes secret and context but leaves out payload, source and handler.
        return "QuickActionData{" +
                "hrefType='" + hrefType + '\'' +
                ", hrefTarget='" + hrefTarget + '\'' +
                ", secret='" + secret + '\'' +
                ", title='" + title + '\'' +
                ", id='" + id + '\'' +
                ", context=" + context +
                ", actionType=" + actionType +
                ", isFinish=" + finish +
                ", isSubscribe=" + subscribe +
                '}';
    }

    /**
     * build copies all twelve fields through the setters. Fields without a with-method (secret,
     * title, id, finish, subscribe, source) therefore keep their defaults: null strings, false
     * flags and actionType 1.
     */
    public static class Builder {
        private String hrefType;
        private String hrefTarget;
        private String secret;
        private String title;
        private String id;
        private Context context;
        /**
         * No withActionType exists. The default handler acts only on actionType 2, so callers must
         * call setActionType on the built object to make it act.
         */
        private int actionType = 1;
        private boolean finish;
        private boolean subscribe;
        private QuickActionTarget handler;
        private String source;
        private String payload;//参数用于判断苏拍状态

        public Builder withHrefType(String hrefType) {
            this.hrefType = hrefType;
            return this;
        }

        public Builder withHrefTarget(String hrefTarget) {
            this.hrefTarget = hrefTarget;
            return this;
        }

        public Builder withPayload(String payload) {
            this.payload = payload;
            return this;
        }

        public Builder withContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder withHandler(QuickActionTarget handler) {
            this.handler = handler;
            return this;
        }

        public QuickActionData build() {
            QuickActionData actionData = new QuickActionData();
            actionData.setHrefType(hrefType);
            actionData.setHrefTarget(hrefTarget);
            actionData.setSecret(secret);
            actionData.setTitle(title);
            actionData.setId(id);
            actionData.setActionType(actionType);
            actionData.setContext(context);
            actionData.setFinish(finish);
            actionData.setSubscribe(subscribe);
            actionData.setHandler(handler);
            actionData.setSource(source);
            actionData.setPayload(payload);
            return actionData;
        }
    }
}
