/*
 * Serializable carrier of one room entry, with public fields and no accessors. Callers read and
 * set fields directly, and any field may be null or zero.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

public class SportClassificationBean implements Serializable {

    public String nickname;
    public String title;
    public String logo;
    public String rival;
    public int views;
    public int status;
    public int attention;
    public String roomId;
    public String domain;
    /**
     * Prints every field. views is wrapped in quotes like the text fields even though it is an
     * int, so 12 shows as views='12'.
     */
    @Override
    public String toString() {
        return "SportClassificationBean{"
                + "nickname='" + nickname + '\''
                + ", title='" + title + '\''
                + ", logo='" + logo + '\''
                + ", rival='" + rival + '\''
                + ", views='" + views + '\''
                + ", status=" + status
                + ", attention=" + attention
                + ", roomId='" + roomId + '\''
                + ", domain='" + domain + '\''
                + '}';
    }
}
