/*
 * Stand-in for the maker's SDK group record: holds the devices a run or test gives it.
 */
package com.tuya.smart.sdk.bean;

import java.util.List;

public class GroupBean {
    private List<DeviceBean> deviceBeans;

    public List<DeviceBean> getDeviceBeans() {
        return deviceBeans;
    }

    public void setDeviceBeans(List<DeviceBean> deviceBeans) {
        this.deviceBeans = deviceBeans;
    }
}
