/*
 * Serializable result of joining a room's chat. It carries the server domain and port as strings,
 * a success flag, online count, group, sharding value, a list of chat messages and a join list.
 * The fields are declared below the accessors. The join list is stored in a field named list but
 * exposed through getJoinList and setJoinList.
 */
package com.selterel.tga.db;

import com.selterel.basedomain.entity.LiveChatMessage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 针对主播端的聊天
 */
public class LivingRoomJoin implements Serializable {

    /**
     * Java serialization checks this id when reading. Changing it makes data written earlier fail
     * to load with InvalidClassException.
     */
    private static final long serialVersionUID = -4118662730042553049L;

    private String chattype;

    public String getChattype() {
        return chattype;
    }

    public void setChattype(String chattype) {
        this.chattype = chattype;
    }

    public String getServerdomain() {
        return serverdomain;
    }

    public void setServerdomain(String serverdomain) {
        this.serverdomain = serverdomain;
    }

    /**
     * The port is kept as a String, so anyone opening a connection must parse it first.
     */
    public String getServerport() {
        return serverport;
    }

    public void setServerport(String serverport) {
        this.serverport = serverport;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public String getSharding() {
        return sharding;
    }

    public void setSharding(String sharding) {
        this.sharding = sharding;
    }

    public ArrayList<LiveChatMessage> getMsgs() {
        return msgs;
    }

    public void setMsgs(ArrayList<LiveChatMessage> msgs) {
        this.msgs = msgs;
    }

    private String serverdomain;
    private String serverport;
    private boolean success;
    private int online;
    private int group;
    private String sharding;

    /**
     * Chat messages delivered together with the join result.
     */
    private ArrayList<LiveChatMessage> msgs;
    private ArrayList<LivingRoomJoinList> list;

    /**
     * Anything that maps by field name sees this as list, not joinList.
     */
    public ArrayList<LivingRoomJoinList> getJoinList() {
        return list;
    }

    public void setJoinList(ArrayList<LivingRoomJoinList> list) {
        this.list = list;
    }

}
