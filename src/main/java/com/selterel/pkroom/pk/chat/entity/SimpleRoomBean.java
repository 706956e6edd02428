/*
 * A plain holder with public fields and no logic; the strings start as null and grade as 0 until
 * they are set.
 */
package com.selterel.pkroom.pk.chat.entity;

/**
 * A room in a PK, as the chat needs it: its id, its host's uid and name, and the room's grade.
 */
public class SimpleRoomBean {
    public String roomId;
    public String uid;
    public String userName;
    public int grade;
}
