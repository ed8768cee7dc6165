/*
 * Stand-in for the maker's SDK (not to be had here): the cloud's answer to one request.
 */
package com.tuya.smart.android.network.http;

public class BusinessResponse {
    private final boolean success;
    private final String result;
    private final String errorCode;
    private final String errorMsg;

    private BusinessResponse(boolean success, String result, String errorCode, String errorMsg) {
        this.success = success;
        this.result = result;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * @param result the result as JSON
     */
    public static BusinessResponse success(String result) {
        return new BusinessResponse(true, result, null, null);
    }

    public static BusinessResponse failure(String errorCode, String errorMsg) {
        return new BusinessResponse(false, null, errorCode, errorMsg);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
