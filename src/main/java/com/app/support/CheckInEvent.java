package com.app.support;

/**
 * Posted on EventBus when a check-in period starts; home counts down to endTime (epoch ms).
 */
public class CheckInEvent {
    public long endTime;

    public CheckInEvent(long endTime) {
        this.endTime = endTime;
    }
}
