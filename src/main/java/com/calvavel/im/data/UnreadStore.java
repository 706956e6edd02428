/*
 * Keeps received IM packs until they are read: storePack adds one, getPack looks one up by
 * sequence number, resendUnread clears them before a resend, and release ends use of the store.
 */
package com.calvavel.im.data;

/**
 * Where the IM client keeps the messages it received, so they survive until read.
 */
public interface UnreadStore {

    /**
     * The server is about to send all unread messages again: the kept ones are dropped.
     */
    void resendUnread();

    /**
     * The client is done with the store (it disconnected for good).
     */
    void release();

    void storePack(IMPack pack);

    /**
     * The kept message with this sequence number; a pack without text when there is none.
     */
    IMPack getPack(int seqId);
}
