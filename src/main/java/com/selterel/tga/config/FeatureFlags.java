package com.selterel.tga.config;

/**
 * Switches of optional behaviour.
 */
public class FeatureFlags {

    /**
     * Passed as the refresh flag of the first game-type load.
     */
    public static final boolean DEFAULT_TYPE = false;

    /**
     * Whether the game type list offers the general game entry.
     */
    public static boolean showGeneralGameType = true;

    /**
     * Set from the debug screen.
     */
    public static boolean debugEnabled = false;
}
