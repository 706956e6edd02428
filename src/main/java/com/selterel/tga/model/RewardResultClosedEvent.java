package com.selterel.tga.model;

/**
 * Posted when a task reward result is closed, so the next one can show.
 */
public class RewardResultClosedEvent {
}
