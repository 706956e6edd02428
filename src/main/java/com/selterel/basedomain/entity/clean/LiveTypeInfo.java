/*
 * Pairs a text label with an int type id.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

public class LiveTypeInfo implements Serializable{
    public String content;
    public int typeId;

    public LiveTypeInfo() {
    }

    public LiveTypeInfo(String content, int typeId) {
        this.content = content;
        this.typeId = typeId;
    }
}
