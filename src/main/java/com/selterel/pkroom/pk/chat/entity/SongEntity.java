/*
 * Holds one song request as a bean: the requesting user, an item type, the song name, the send
 * time and a nested SongInfo with the song's name as the request gives it. Every setter stores its
 * value unchanged except setSendTime, which takes text and parses it into a long.
 */
package com.selterel.pkroom.pk.chat.entity;

import com.selterel.pkroom.pk.bean.user.SimpleUserRecord;

/**
 * A song request: who asked, whether it was chosen or accepted, and the song.
 */
public class SongEntity {
    private SimpleUserRecord user;
    private String itemType;
    private String songName;
    private long sendTime;
    private SongInfo songInfo;

    public SimpleUserRecord getUser() {
        return user;
    }

    public void setUser(SimpleUserRecord user) {
        this.user = user;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public long getSendTime() {
        return sendTime;
    }

    public SongInfo getSongInfo() {
        return songInfo;
    }

    public void setSongInfo(SongInfo songInfo) {
        this.songInfo = songInfo;
    }

    /**
     * The time arrives as text, in milliseconds; text that is no number counts as 0.
     */
    public void setSendTime(String sendTime) {
        this.sendTime = ChatGiftEntity.parseLong(sendTime);
    }

    /**
     * The song as the request names it.
     */
    public static class SongInfo {
        /**
         * There is a getter only, so nothing in this code sets it; it stays null unless it is
         * filled from outside the class.
         */
        private String newSongName;

        public String getNewSongName() {
            return newSongName;
        }
    }
}
