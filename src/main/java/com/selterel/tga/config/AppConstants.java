/*
 * Holds shared string constants: the names of intent extras passed when a live stream is started,
 * and page addresses used by the app. Both sides of an intent read the key from here, so sender
 * and receiver always match.
 */
package com.selterel.tga.config;

/**
 * Intent keys of the live start and the base address of shared live pages.
 */
public class AppConstants {

    /**
     * The values are the literal extra names, so changing one breaks any intent built with the old
     * name.
     */
    public static final String intentExtra = "intent_extra";
    public static final String intentData = "intent_data";
    public static final String intentDirection = "intent_direction";
    public static final String intentType = "intent_type";
    public static final String titleKey = "title";
    public static final String longitudeKey = "longitude";
    public static final String latitudeKey = "latitude";
    public static final String locationKey = "location";
    public static final String isObsPushKey = "is_obs_push";

    /**
     * A shared live page is this address, the room id and "/suipai".
     */
    public static final String starBaseUrl = "https://live.example/";

    /**
     * The account's mobile-binding page; the web page posts BindCheckInfo when it closes.
     */
    public static final String voiceVerifyUrl = "https://reg.retail.example/one/account/upgrade/mobile/app.do";
}
