/*
 * Caches a camera's cloud-storage data fetched through CameraCloudBusiness: served status, cloud
 * days, one day's time ranges, an encryption key, a config JSON and the storage domain.
 * getInstance returns a lazily built singleton and installs a process-wide RxJava error handler.
 * fetchCloudInfo zips four requests, fetchCloudDays chains days, key and config, and
 * fetchTimeRanges pages one day's ranges, each reporting through ICloudCacheManagerCallback. The
 * fetches write into shared fields, including one errorCode and static day and range lists, which
 * the getters return. toErrorCode reads servedStatus, which only fetchCloudInfo sets, so codes
 * from other fetches depend on that call having run.
 */
package com.tuya.smart.ipc.cloud.panel.cache;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.base.bean.CloudDayBean;
import com.tuya.smart.camera.base.bean.CloudUrlBean;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import unnamed.CameraCloudBusiness;
import unnamed.CloudUrlBusiness;
import unnamed.TimeZoneUtils;

public class CameraCloudCacheManager {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile CameraCloudCacheManager mInstance;
    private String ipcDomainUrl;

    private CloudUrlBusiness cloudUrlBusiness;
    private CameraCloudBusiness cloudApi = new CameraCloudBusiness();
    /**
     * Static, so these lists outlive an instance dropped by release. That is why release clears
     * them explicitly.
     */
    private static List<CloudDayBean> cloudDays = new ArrayList<>();
    private static List<TimeRangeBean> timeRanges = new ArrayList<>();
    /**
     * Starts empty, so getEncryptKey returns "" until a fetch stores a key.
     */
    private String encryptKey = "";
    private String configJson;
    private String servedStatus;
    /**
     * A single field shared by all fetches. Each fetch overwrites it, and callbacks report
     * whatever value it holds at that moment.
     */
    private int errorCode;

    private CameraCloudCacheManager() {
    }

    public static CameraCloudCacheManager getInstance() {
        if (mInstance == null) {
            synchronized (CameraCloudCacheManager.class) {
                if (mInstance == null) {
                    mInstance = new CameraCloudCacheManager();
                }
            }
        }
        // Runs on every getInstance call, replacing any global handler set elsewhere with this
        // one.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleRxError(throwable);
            }

            public void handleRxError(Throwable throwable) {
                // an undeliverable error carries the original error as its cause
                if (throwable instanceof UndeliverableException) {
                    throwable = throwable.getCause();
                }
                // IO and interrupt errors are dropped. Error types not matched below also fall
                // through and are dropped.
                if (throwable instanceof IOException) {
                    return;
                }
                if (throwable instanceof InterruptedException) {
                    return;
                }
                // These are passed to the current thread's uncaught-exception handler instead of
                // being swallowed.
                if (throwable instanceof NullPointerException || throwable instanceof
                        IllegalArgumentException) {
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread
                            .currentThread(), throwable);
                    return;
                }
                if (throwable instanceof IllegalStateException) {
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread
                            .currentThread(), throwable);
                    return;
                }
            }


        });

        return mInstance;
    }

    /**
     * Get Latest CloudDay
     *
     * @return the last cached cloud day, or null if none is cached
     */
    public CloudDayBean getLatestCloudDay() {
        // The fetches sort the list, so the last element is the greatest day in that order.
        // Returns null when nothing is cached.
        if (cloudDays.size() > 0) {
            return cloudDays.get(cloudDays.size() - 1);
        }
        return null;
    }


    /**
     * Get CloudInfo
     *
     * @param bean
     */
    @SuppressLint("CheckResult")
    public void fetchCloudInfo(DeviceBean bean, final ICloudCacheManagerCallback callback) {
        // A null bean returns without calling either callback method.
        if (bean == null) {
            return;
        }
        // Preset so that an upstream failure with an unrecognised message reports 10001.
        errorCode = 10001;
        Observable<JSONObject> servedStatusObservable = cloudApi.queryServedStatus(bean.getUuid(), bean.getProductId());
        Observable<JSONArray> cloudDayObservable = cloudApi.queryCloudDays(bean.getDevId(), TimeZone
                .getDefault().getID());
        Observable<JSONObject> encryptKeyObservable = cloudApi.queryEncryptKey(bean.getDevId());
        Observable<JSONObject> configObservable = cloudApi.queryCloudConfig(bean.getDevId());
        // zip waits for one item from each of the four requests. If any request fails, apply is
        // skipped and the error consumer runs.
        Observable.zip(servedStatusObservable, cloudDayObservable, encryptKeyObservable, configObservable,
                new Function4<JSONObject, JSONArray, JSONObject, JSONObject, String>() {

                    @Override
                    public String apply(JSONObject servedStatusJson, JSONArray cloudDaysJson,
                                        JSONObject encryptKeyJson, JSONObject cloudConfigJson) throws Exception {
                        L.d("CameraCloudCacheManager", " o " + servedStatusJson);
                        // Each null return makes RxJava 2 zip end with an error, so the error
                        // consumer reports the errorCode set just before.
                        if (servedStatusJson == null) {
                            errorCode = 10001;
                            return null;
                        }
                        // An empty status object is stored as "unServed", which toErrorCode maps
                        // to 10001.
                        if (servedStatusJson.size() == 0) {
                            servedStatus = "unServed";
                            errorCode = 10001;
                            return null;
                        }
                        servedStatus = servedStatusJson.getString("servedStatus");
                        if (cloudDaysJson == null) {
                            // Failure code from the status. For example, servedStatus "running"
                            // gives toErrorCode(0) = 10002, and "expire" gives 10005.
                            errorCode = toErrorCode(0);
                            return null;
                        }
                        // Clearing empties the list that earlier getCloudDays callers hold before
                        // a freshly parsed list replaces it.
                        cloudDays.clear();
                        cloudDays = JSONArray.parseArray(cloudDaysJson.toJSONString(), CloudDayBean
                                .class);
                        if (cloudDays == null || cloudDays.size() == 0) {
                            errorCode = toErrorCode(0);
                            return null;
                        }
                        // Requires CloudDayBean to be Comparable. The sort order is what
                        // getLatestCloudDay relies on.
                        Collections.sort(cloudDays);

                        if (encryptKeyJson == null) {
                            errorCode = 10006;
                            return null;
                        }
                        encryptKey = encryptKeyJson.getString("encryptKey");
                        if (TextUtils.isEmpty(encryptKey)) {
                            errorCode = 10006;
                            return null;
                        }

                        if (cloudConfigJson == null) {
                            errorCode = 10006;
                            return null;
                        }
                        configJson = cloudConfigJson.toJSONString();
                        // A non-null marker for success, since zip cannot emit null.
                        return "";
                    }

                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        L.d("CameraCloudCacheManager", " o " + s);
                        // Success code from the status just stored. For example, "running" gives
                        // 10003, "expire" gives 10004 and anything else gives 10001.
                        errorCode = toErrorCode(1);
                        callback.onCloudInfoReady(errorCode);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.d("CameraCloudCacheManager", " o " + throwable.getMessage());
                        // Error messages "100006"/"100001" are mapped to 10006/10001. Any other
                        // message keeps the code set in this call, 10001 if none was.
                        if ("100006".equals(throwable.getMessage())) {
                            errorCode = 10006;
                        } else if ("100001".equals(throwable.getMessage())) {
                            errorCode = 10001;
                        }
                        callback.onCloudInfoError(errorCode);
                    }
                });
    }

    public String getServedStatus() {
        return servedStatus;
    }

    /**
     * Get Cloud Days
     *
     * @param devId
     */
    @SuppressLint("CheckResult")
    public void fetchCloudDays(final String devId, String timeZone, final ICloudCacheManagerCallback callback) {
        // Chained steps: days, then encrypt key, then config. Callbacks fire on the worker thread,
        // since nothing switches back to the main thread. A failure with no code of its own gets
        // the status's failure code.
        errorCode = toErrorCode(0);
        // The time zone is normalised before the request, unlike fetchCloudInfo, which sends the
        // default zone ID.
        cloudApi.queryCloudDays(devId, TimeZoneUtils.normalize(timeZone)).subscribeOn(Schedulers.newThread()).concatMap(new Function() {
            @Override
            public Object apply(Object cloudDaysJson) {
                // Empties the previous shared list before it is replaced, as in fetchCloudInfo.
                cloudDays.clear();
                cloudDays = JSONArray.parseArray(((JSONArray) cloudDaysJson).toJSONString(), CloudDayBean.class);
                if (cloudDays == null || cloudDays.size() == 0) {
                    errorCode = toErrorCode(0);
                    // An empty day list skips the key and config requests and ends with the
                    // status's failure code.
                    return "";
                } else {
                    Collections.sort(cloudDays);
                    // The callback receives the same sorted list object that getCloudDays later
                    // returns.
                    callback.onCloudDaysLoaded(cloudDays);
                }
                return cloudApi.queryEncryptKey(devId);


            }
        }).concatMap(new Function<JSONObject, ObservableSource<JSONObject>>() {
            @Override
            public ObservableSource<JSONObject> apply(JSONObject encryptKeyJson) {
                L.d("CameraCloudCacheManager", "o  flatMap +++++" + encryptKeyJson);
                encryptKey = encryptKeyJson.getString("encryptKey");
                // An empty key skips the config request, and the error consumer reports 10006.
                if (TextUtils.isEmpty(encryptKey)) {
                    errorCode = 10006;
                    return null;
                } else {
                    callback.onEncryptKeyLoaded(encryptKey);
                    return cloudApi.queryCloudConfig(devId);
                }

            }
        }).onErrorReturn(new Function<Throwable, Object>() {
            @Override
            public Object apply(Throwable throwable) {
                L.d("CameraCloudCacheManager", "o  onErrorReturn +++++" + throwable);
                // The error value "Error Return" is a String, so when it reaches the JSONObject
                // consumer the cast fails. onError therefore gets it with the errorCode set
                // earlier in this call.
                return "Error Return";
            }
        }).subscribe(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) {
                L.d("CameraCloudCacheManager", "o  +++++" + jsonObject);
                configJson = jsonObject.toJSONString();
                // An empty config sets 10006, but that code is not reported here.
                // onConfigJsonLoaded still receives the empty string.
                if (TextUtils.isEmpty(configJson)) {
                    errorCode = 10006;

                }
                callback.onConfigJsonLoaded(configJson);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                L.d("CameraCloudCacheManager", "  Throwable   ++ ++++" + throwable);
                callback.onCloudInfoError(errorCode);
            }
        });

    }

    /**
     * Get Cloud TimeRanges
     *
     * @param cloudDay
     * @param devId
     * @param offset
     * @param limit
     */
    @SuppressLint("CheckResult")
    public void fetchTimeRanges(CloudDayBean cloudDay, String devId, int offset, int limit, final ICloudCacheManagerCallback callback) {
        // Only the current day's window is queried, with offset/limit paging. Results are handled
        // on the main thread, where the UI reads the ranges.
        cloudApi.queryTimeRanges(devId, String.valueOf(cloudDay.getCurrentStartDayTime()), String.valueOf
                (cloudDay.getCurrentDayEndTime()), offset, limit).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) {
                        L.d("CameraCloudCacheManager", "o  getTimeRange +++++ " + jsonObject);
                        // A zero totalCount keeps the previous ranges and reports them again
                        // unchanged. A missing totalCount unboxes null and throws, and the
                        // error consumer reports it.
                        if (jsonObject.getInteger("totalCount") > 0) {
                            // On a non-zero count, the old range list is emptied and replaced by a
                            // new list parsed from "datas".
                            timeRanges.clear();
                            timeRanges = JSONArray.parseArray(jsonObject.getJSONArray("datas")
                                    .toJSONString(), TimeRangeBean.class);
                            callback.onTimeRangesLoaded(timeRanges);
                            return;
                        } else {
                            callback.onTimeRangesLoaded(timeRanges);
                            return;
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed range query always reports the status's failure code, not the
                        // shared errorCode.
                        callback.onCloudInfoError(toErrorCode(0));
                    }
                });

    }

    public List<TimeRangeBean> getTimeRanges() {
        return timeRanges;
    }

    /**
     * After this, the next getInstance builds a new instance with no cached key, config or domain.
     * The static lists were emptied here, and servedStatus is reset on the dropped instance.
     */
    public void release() {
        cloudApi.onDestroy();
        cloudDays.clear();
        timeRanges.clear();
        mInstance = null;
        servedStatus = "";
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public String getConfigJson() {
        return configJson;
    }

    public List<CloudDayBean> getCloudDays() {
        return cloudDays;
    }

    /**
     * fetchCloudInfo uses the ready and error methods. fetchCloudDays uses the days, key, config
     * and error methods. fetchTimeRanges uses the ranges and error methods.
     */
    public interface ICloudCacheManagerCallback {
        void onEncryptKeyLoaded(String encryptKey);

        void onConfigJsonLoaded(String configJson);

        void onCloudDaysLoaded(List<CloudDayBean> dayBeans);

        void onTimeRangesLoaded(List<TimeRangeBean> timeRangeBeans);

        void onCloudInfoReady(int errorCode);

        void onCloudInfoError(int errorCode);
    }

    /**
     * Type 1 asks for a success code and any other type for a failure code. For example, "expire"
     * with type 1 gives 10004, and any unknown status gives 10001 for both types.
     */
    private int toErrorCode(int type) {
        if ("running".equals(servedStatus)) {
            if (type == 1) {
                return 10003;
            }
            return 10002;
        } else if ("expire".equals(servedStatus)) {
            if (type == 1) {
                return 10004;
            }
            return 10005;
        } else {
            return 10001;
        }
    }

    /**
     * Get StorageUrl
     */

    public void fetchStorageUrl(final ICloudStorageUrlCallback callback) {
        // A domain cached by an earlier success is returned at once, without a request.
        if (!TextUtils.isEmpty(ipcDomainUrl)) {
            callback.onStorageUrlReady(ipcDomainUrl);
            return;
        }
        // Created on first use and reused for later requests.
        if (cloudUrlBusiness == null) {
            cloudUrlBusiness = new CloudUrlBusiness();
        }
        cloudUrlBusiness.queryCloudUrls(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<CloudUrlBean>
                    cloudUrlBeans, String s) {
                callback.onStorageUrlError(s);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<CloudUrlBean>
                    cloudUrlBeans, String s) {
                // A null list, or one with no "ipc" key, is reported as an error.
                if (cloudUrlBeans == null) {
                    callback.onStorageUrlError(s);
                    return;
                }

                for (CloudUrlBean cloudUrlBean : cloudUrlBeans) {
                    if ("ipc".equals(cloudUrlBean.getKey())) {
                        ipcDomainUrl = "https://" + cloudUrlBean.getAppDomain();
                        callback.onStorageUrlReady(ipcDomainUrl);
                    }
                }
                // An error is reported only when no "ipc" entry produced a domain.
                if (TextUtils.isEmpty(ipcDomainUrl)) {
                    callback.onStorageUrlError(s);
                }
            }
        });
    }

    /**
     * 云存储域名回调
     */
    public interface ICloudStorageUrlCallback {
        void onStorageUrlReady(String url);

        void onStorageUrlError(String errorMsg);
    }
}
