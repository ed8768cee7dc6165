package com.tuya.smart.camera.base.bean;

/**
 * One of the cloud's domains: its key (e.g. "ipc") and the app's domain for it.
 */
public class CloudUrlBean {
    /**
     * Both fields stay null until their setters run; CloudUrlBusiness hands out lists of these
     * beans.
     */
    private String key;
    private String appDomain;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAppDomain() {
        return appDomain;
    }

    public void setAppDomain(String appDomain) {
        this.appDomain = appDomain;
    }
}
