/*
 * Wraps the camera cloud-storage calls as cold RxJava Observables: each public method builds a
 * parameter map and hands it to query, which defers Business.request until subscription. Success
 * emits the parsed result and completes; failure errors with the response's error code as the
 * message. Subscribing twice sends the request twice, since nothing keeps the result.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * The camera cloud-storage API. Each Observable sends its one request when subscribed and emits
 * the result once, or fails with an error whose message is the response's error code.
 */
public class CameraCloudBusiness extends Business {

    public Observable<JSONObject> queryServedStatus(String uuid, String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("productId", productId);
        // Unlike the other calls, this one is keyed by uuid and productId rather than devId.
        return query("ipc.cloud.served.status", params, JSONObject.class);
    }

    public Observable<JSONArray> queryCloudDays(String devId, String timeZoneId) {
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        // The server's key is timeZone, while the argument is a zone id.
        params.put("timeZone", timeZoneId);
        return query("ipc.cloud.days", params, JSONArray.class);
    }

    public Observable<JSONObject> queryEncryptKey(String devId) {
        return query("ipc.cloud.encrypt.key", deviceParams(devId), JSONObject.class);
    }

    public Observable<JSONObject> queryCloudConfig(String devId) {
        return query("ipc.cloud.config", deviceParams(devId), JSONObject.class);
    }

    /**
     * @return the page of recorded ranges from startTime to endTime: totalCount and datas
     */
    public Observable<JSONObject> queryTimeRanges(String devId, String startTime, String endTime, int offset, int limit) {
        // Starts from the devId map and adds paging; the times go as strings, offset and limit as
        // ints, e.g. offset 20 with limit 10 asks for the third page of ten.
        Map<String, Object> params = deviceParams(devId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("offset", offset);
        params.put("limit", limit);
        return query("ipc.cloud.time.ranges", params, JSONObject.class);
    }

    private static Map<String, Object> deviceParams(String devId) {
        // A new map each call, so callers can add keys without touching other requests.
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        return params;
    }

    /**
     * resultType tells Business how to parse the response and has to match T, e.g.
     * JSONObject.class for an Observable<JSONObject>.
     */
    private <T> Observable<T> query(final String apiName, final Map<String, Object> params, final Type resultType) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) {
                request(apiName, params, resultType, new ResultListener<T>() {
                    @Override
                    public void onFailure(BusinessResponse response, T result, String api) {
                        // Subscribers tell failures apart by the exception's getMessage(), which
                        // holds the error code.
                        emitter.onError(new Exception(response.getErrorCode()));
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, T result, String api) {
                        // Exactly one onNext and then onComplete, so each subscription sees a
                        // single-item stream.
                        emitter.onNext(result);
                        emitter.onComplete();
                    }
                });
            }
        });
    }
}
