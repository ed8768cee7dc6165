/*
 * Stand-in for the maker's SDK device record: holds what a run or test gives it.
 */
package com.tuya.smart.sdk.bean;

/**
 * Plain holder: each setter stores its string as given and each getter returns it, so any field
 * never set reads as null.
 */
public class DeviceBean {
    private String devId;
    private String uuid;
    private String productId;
    private String appRnVersion;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getAppRnVersion() {
        return appRnVersion;
    }

    public void setAppRnVersion(String appRnVersion) {
        this.appRnVersion = appRnVersion;
    }
}
