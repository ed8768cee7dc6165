/*
 * Abstract service whose implementations report whether the IPC debug tool is enabled.
 */
package com.tuya.smart.ipc.camera.debugtool.api;

import unnamed.BaseService;

public abstract class IPCDebugToolService extends BaseService {
    /**
     * 调试工具是否开启
     */
    public abstract boolean isDebugToolEnabled();
}
