package com.tuya.smart.statapi;

import java.util.List;
import java.util.Map;

import unnamed.BaseService;

/**
 * Reports the app's statistics, such as JS crashes, to the cloud.
 */
public abstract class StatService extends BaseService {
    /**
     * Subclasses decide how to send; CloudStatService sends one request per report.
     */
    public abstract void reportJsCrash(String message, List<String> stack, Map<String, Object> panelInfo);
}
