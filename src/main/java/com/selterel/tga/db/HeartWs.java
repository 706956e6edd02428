/*
 * Models a heartbeat message with ver, op, seq and body fields. It can only be filled through
 * setters or the factory.
 */
package com.selterel.tga.db;

public class HeartWs {

    /**
     * 心跳包：ver 1，op 2，seq 为第几次心跳，body 为一个空格
     */
    public static HeartWs createHeartWs(long tick) {
        HeartWs heartWs = new HeartWs();
        heartWs.setVer(1);
        heartWs.setOp(2);
        // The cast keeps only the low 32 bits of tick. A tick above Integer.MAX_VALUE therefore
        // wraps to a negative seq.
        heartWs.setSeq((int) tick);
        heartWs.setBody(" ");
        return heartWs;
    }

    int op;
    int seq;
    int ver;
    String body;

    public void setBody(String body) {
        this.body = body;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }
}
