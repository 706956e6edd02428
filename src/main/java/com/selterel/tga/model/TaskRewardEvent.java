package com.selterel.tga.model;

/**
 * Asks the capture screen to show the next task reward.
 */
public class TaskRewardEvent {
}
