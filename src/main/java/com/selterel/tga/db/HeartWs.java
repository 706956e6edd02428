package com.selterel.tga.db;

/**
 * Fields are package-private with setters only; nothing here reads them back.
 */
public class HeartWs {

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
