package com.tuya.smart.deviceconfig.base.bean;

import java.util.List;

/**
 * A device type's pairing config, stored as JSON.
 */
public class DeviceTypeBean {
    /**
     * Stays null when never set; a caller such as the adapter's setData needs a non-null list.
     */
    private List<Integer> linkModes;

    /**
     * @return the link-mode codes the device type offers, in stored order
     */
    public List<Integer> getLinkModes() {
        return linkModes;
    }

    public void setLinkModes(List<Integer> linkModes) {
        this.linkModes = linkModes;
    }
}
