/*
 * Wraps one value of any type with a name string, both fixed at construction, plus a
 * SimpleRoomBean that stays null until setRoom attaches one.
 */
package com.selterel.pkroom.pk.chat.entity;

public class TaggedValue<T> {
    private String name;
    private T data;
    private SimpleRoomBean room;

    /**
     * The parameter called type is what getName later returns.
     */
    public TaggedValue(String type, T data) {
        this.name = type;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public T getData() {
        return data;
    }

    public void setRoom(SimpleRoomBean room) {
        this.room = room;
    }

    public SimpleRoomBean getRoom() {
        return room;
    }
}
