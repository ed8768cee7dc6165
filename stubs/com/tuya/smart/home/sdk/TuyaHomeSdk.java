/*
 * Stand-in for the maker's SDK entry point: its cache of the home's devices and groups, holding
 * what a run or test puts in it.
 */
package com.tuya.smart.home.sdk;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TuyaHomeSdk {
    private static final DataInstance sDataInstance = new DataInstance();

    public static DataInstance getDataInstance() {
        return sDataInstance;
    }

    public static class DataInstance {
        private final Map<String, DeviceBean> devices = new ConcurrentHashMap<>();
        private final Map<Long, GroupBean> groups = new ConcurrentHashMap<>();

        public void putDevice(DeviceBean device) {
            devices.put(device.getDevId(), device);
        }

        public void putGroup(long groupId, GroupBean group) {
            groups.put(groupId, group);
        }

        public DeviceBean getDeviceBean(String devId) {
            return devices.get(devId);
        }

        public GroupBean getGroupBean(long groupId) {
            return groups.get(groupId);
        }
    }
}
