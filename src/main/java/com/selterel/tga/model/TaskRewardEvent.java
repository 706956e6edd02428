package com.selterel.tga.model;

/**
 * Asks the stream and capture screens to show the next queued task reward.
 */
public class TaskRewardEvent {
}
