/*
 * Serializable game entry with public fields. isRecommend and isChecked start false, and each
 * constructor leaves the fields it doesn't take as null or false.
 */
package com.selterel.basedomain.entity;

import java.io.Serializable;

public class HandGameType implements Serializable {

    public HandGameType() {

    }

    public HandGameType(String gameName) {
        this.gameName = gameName;
    }

    public HandGameType(String gameName, String gameId, boolean isRecommend) {
        this.gameName = gameName;
        this.gameId = gameId;
        this.isRecommend = isRecommend;
    }

    public String gameName, gameId;
    public boolean isRecommend = false;
    public boolean isChecked = false;
}
