/*
 * Response of an avatar change: the new avatar value, an error text and a status code. The status
 * values have no meaning defined here.
 */
package com.selterel.basedomain.entity;

public class ModifyAvatarRsp {
    String avatar;
    String error_log;
    int status;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getError_log() {
        return error_log;
    }

    public void setError_log(String error_log) {
        this.error_log = error_log;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
