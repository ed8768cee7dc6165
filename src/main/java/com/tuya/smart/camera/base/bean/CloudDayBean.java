/*
 * Holds one cloud-recording day's start and end times and orders days by start time alone, so
 * sorting puts days in ascending start order.
 */
package com.tuya.smart.camera.base.bean;

/**
 * One day with cloud recordings; days order by their start time.
 */
public class CloudDayBean implements Comparable<CloudDayBean> {
    private long currentStartDayTime;
    private long currentDayEndTime;

    public long getCurrentStartDayTime() {
        return currentStartDayTime;
    }

    public void setCurrentStartDayTime(long currentStartDayTime) {
        this.currentStartDayTime = currentStartDayTime;
    }

    public long getCurrentDayEndTime() {
        return currentDayEndTime;
    }

    public void setCurrentDayEndTime(long currentDayEndTime) {
        this.currentDayEndTime = currentDayEndTime;
    }

    @Override
    public int compareTo(CloudDayBean other) {
        // Long.compare avoids the overflow a subtracted difference cast to int could give; equal
        // starts compare as 0 even if ends differ.
        return Long.compare(currentStartDayTime, other.currentStartDayTime);
    }
}
