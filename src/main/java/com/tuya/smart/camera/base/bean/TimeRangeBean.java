/*
 * Plain holder of a range's start and end times; nothing here checks that start precedes end.
 */
package com.tuya.smart.camera.base.bean;

/**
 * One recorded time range of a cloud day.
 */
public class TimeRangeBean {
    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
