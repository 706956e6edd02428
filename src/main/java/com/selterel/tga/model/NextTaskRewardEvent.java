package com.selterel.tga.model;

/**
 * Asks the stream screen to show the next queued task reward.
 */
public class NextTaskRewardEvent {
}
