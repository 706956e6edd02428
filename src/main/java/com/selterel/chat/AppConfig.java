package com.selterel.chat;

/**
 * Switches of the chat library.
 */
public class AppConfig {
    /** logs urls, frames and connection changes when true */
    public static boolean debug = false;
}
