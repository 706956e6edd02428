package com.selterel.yoyo.commondep.session;

/**
 * What a presenter hands its view to show a live list of the room (the view binds it and the
 * presenter keeps it up to date).
 */
public interface Session {
}
