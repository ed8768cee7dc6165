/*
 * Stand-in for the maker's SDK request base class and, behind it, the cloud (neither is to be had
 * here). A request goes to the handler that a run or test registered for its API name; the handler
 * computes the answer from the request's parameters. A request with no handler fails.
 */
package com.tuya.smart.android.network;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Business {
    private static final Map<String, ApiHandler> sHandlers = new ConcurrentHashMap<>();
    private volatile boolean destroyed;

    public interface ResultListener<T> {
        void onFailure(BusinessResponse response, T result, String apiName);

        void onSuccess(BusinessResponse response, T result, String apiName);
    }

    /**
     * The cloud's side of one API.
     */
    public interface ApiHandler {
        BusinessResponse handle(Map<String, Object> params);
    }

    public static void registerApi(String apiName, ApiHandler handler) {
        sHandlers.put(apiName, handler);
    }

    /**
     * Sends one request and hands its result, read from JSON as resultType, to the listener.
     * Nothing is handed on once this Business is destroyed.
     */
    public <T> void request(String apiName, Map<String, Object> params, Type resultType, ResultListener<T> listener) {
        if (destroyed) {
            return;
        }
        ApiHandler handler = sHandlers.get(apiName);
        BusinessResponse response = handler != null ? handler.handle(params)
                : BusinessResponse.failure("API_NOT_FOUND", "no handler for " + apiName);
        if (destroyed) {
            return;
        }
        if (response.isSuccess()) {
            listener.onSuccess(response, JSON.<T>parseObject(response.getResult(), resultType), apiName);
        } else {
            listener.onFailure(response, null, apiName);
        }
    }

    /**
     * Cancels: results of requests still running are dropped and no more requests are sent.
     */
    public void onDestroy() {
        destroyed = true;
    }
}
