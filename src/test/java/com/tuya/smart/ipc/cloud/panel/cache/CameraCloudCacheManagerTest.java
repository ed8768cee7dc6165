/*
 * Tests the camera cloud cache singleton against fake backend APIs, each registered through
 * Business.registerApi to return a fixed JSON string. The recorder callback turns every callback
 * into a short string on a blocking queue, tagged " main" when it runs on the main looper. next()
 * drives the main looper until one of these strings arrives. The tests cover fetchCloudInfo's
 * ready and error codes, the days-key-config chain of fetchCloudDays, paged time ranges, and the
 * cached storage URL. release() after each test drops the singleton so that no state carries into
 * the next test.
 */
package com.tuya.smart.ipc.cloud.panel.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.base.bean.CloudDayBean;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CameraCloudCacheManagerTest {
    /**
     * Three days, out of order by start time; the manager is expected to sort them to 100, 200,
     * 300, which makes 300 the latest day.
     */
    private static final String DAYS = "[{\"currentStartDayTime\":300,\"currentDayEndTime\":399},"
            + "{\"currentStartDayTime\":100,\"currentDayEndTime\":199},{\"currentStartDayTime\":200,\"currentDayEndTime\":299}]";
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    /**
     * Each event string starts with the callback's kind, so a test can compare one whole string
     * per callback.
     */
    private final CameraCloudCacheManager.ICloudCacheManagerCallback recorder = new CameraCloudCacheManager.ICloudCacheManagerCallback() {
        public void onEncryptKeyLoaded(String encryptKey) {
            events.add("key " + encryptKey);
        }

        public void onConfigJsonLoaded(String configJson) {
            events.add("config " + configJson);
        }

        public void onCloudDaysLoaded(List<CloudDayBean> dayBeans) {
            events.add("days " + starts(dayBeans));
        }

        public void onTimeRangesLoaded(List<TimeRangeBean> ranges) {
            // Only the first range's start time is recorded; an empty list records "ranges " with
            // nothing after it.
            events.add("ranges " + (ranges.isEmpty() ? "" : ranges.get(0).getStartTime()) + onMain());
        }

        public void onCloudInfoReady(int errorCode) {
            events.add("ready " + errorCode + onMain());
        }

        public void onCloudInfoError(int errorCode) {
            events.add("error " + errorCode);
        }
    };

    /**
     * Adds " main" so that an assertion can check the callback was delivered on the main thread.
     */
    private static String onMain() {
        return Looper.myLooper() == Looper.getMainLooper() ? " main" : "";
    }

    private static List<Long> starts(List<CloudDayBean> days) {
        List<Long> starts = new ArrayList<>();
        for (CloudDayBean day : days) {
            starts.add(day.getCurrentStartDayTime());
        }
        return starts;
    }

    private static void serve(String api, final String result) {
        // Registering again replaces the api's handler, so a later serve call changes the reply
        // for the next fetch.
        Business.registerApi(api, params -> BusinessResponse.success(result));
    }

    /**
     * Registers the four APIs that fetchCloudInfo uses; the key is wrapped as encryptKey, so an
     * empty key gives encryptKey "".
     */
    private static void serveCloud(String status, String days, String key) {
        serve("ipc.cloud.served.status", status);
        serve("ipc.cloud.days", days);
        serve("ipc.cloud.encrypt.key", "{\"encryptKey\":\"" + key + "\"}");
        serve("ipc.cloud.config", "{\"bitrate\":1}");
    }

    /**
     * Polls up to 500 times, idling the main looper before each poll so that posted callbacks run,
     * and waits 10 ms per poll: 500 × 10 ms is about 5 s before it fails with "no callback".
     */
    private String next() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String event = events.poll(10, TimeUnit.MILLISECONDS);
            if (event != null) {
                return event;
            }
        }
        throw new AssertionError("no callback");
    }

    /**
     * Returns only the first event, since fetchCloudInfo reports a single ready or error code.
     */
    private String fetchCloudInfo() throws InterruptedException {
        DeviceBean device = new DeviceBean();
        device.setDevId("dev1");
        CameraCloudCacheManager.getInstance().fetchCloudInfo(device, recorder);
        return next();
    }

    @After
    public void release() {
        CameraCloudCacheManager.getInstance().release();
    }

    @Test
    public void fetchCloudInfoCachesSortedDaysKeyAndConfig() throws Exception {
        serveCloud("{\"servedStatus\":\"running\"}", DAYS, "k1");
        // A running service gives ready 10003 on the main thread; an expired one gives ready 10004
        // (see below).
        assertEquals("ready 10003 main", fetchCloudInfo());
        CameraCloudCacheManager manager = CameraCloudCacheManager.getInstance();
        assertEquals("[100, 200, 300]", starts(manager.getCloudDays()).toString());
        assertEquals(300, manager.getLatestCloudDay().getCurrentStartDayTime());
        assertEquals("k1", manager.getEncryptKey());
        assertEquals("{\"bitrate\":1}", manager.getConfigJson());

        serve("ipc.cloud.served.status", "{\"servedStatus\":\"expire\"}");
        assertEquals("ready 10004 main", fetchCloudInfo());
    }

    @Test
    public void fetchCloudInfoErrorCodes() throws Exception {
        // As the test fixes them: no servedStatus gives 10001 and getServedStatus returns
        // "unServed"; running with no days gives 10002; a failed status call gives 10006; expired
        // with no days gives 10005; an empty key gives 10006.
        serveCloud("{}", DAYS, "k1");
        assertEquals("error 10001", fetchCloudInfo());
        assertEquals("unServed", CameraCloudCacheManager.getInstance().getServedStatus());
        serveCloud("{\"servedStatus\":\"running\"}", "[]", "k1");
        assertEquals("error 10002", fetchCloudInfo());
        // A backend failure with code "100006" comes out as error 10006.
        Business.registerApi("ipc.cloud.served.status", params -> BusinessResponse.failure("100006", "no key"));
        assertEquals("error 10006", fetchCloudInfo());
        serveCloud("{\"servedStatus\":\"expire\"}", "[]", "k1");
        assertEquals("error 10005", fetchCloudInfo());
        serveCloud("{\"servedStatus\":\"running\"}", DAYS, "");
        assertEquals("error 10006", fetchCloudInfo());
    }

    @Test
    public void fetchCloudDaysLoadsDaysKeyAndConfig() throws Exception {
        serveCloud("{\"servedStatus\":\"running\"}", DAYS, "k1");
        // The ready event from this call is consumed inside fetchCloudInfo, so the queue is empty
        // before fetchCloudDays runs.
        fetchCloudInfo();
        CameraCloudCacheManager manager = CameraCloudCacheManager.getInstance();
        // fetchCloudDays reports the days, then the key, then the config, each as its own
        // callback.
        manager.fetchCloudDays("dev1", "", recorder);
        assertEquals("days [100, 200, 300]", next());
        assertEquals("key k1", next());
        assertEquals("config {\"bitrate\":1}", next());

        serve("ipc.cloud.days", "[]");
        manager.fetchCloudDays("dev1", "", recorder);
        // Empty days end the chain with error 10002; no key or config event follows.
        assertEquals("error 10002", next());
        serveCloud("{\"servedStatus\":\"running\"}", DAYS, "");
        manager.fetchCloudDays("dev1", "", recorder);
        // The days still arrive, but an empty key ends the chain with error 10006, so no config
        // event comes.
        assertEquals("days [100, 200, 300]", next());
        assertEquals("error 10006", next());
    }

    @Test
    public void fetchTimeRangesKeepsPreviousRangesOnEmptyPage() throws Exception {
        // one range a day: a page past it is empty
        Business.registerApi("ipc.cloud.time.ranges", params -> {
            // The casts fix the parameter types the manager sends: startTime as a String and
            // offset as an Integer.
            long start = Long.parseLong((String) params.get("startTime"));
            boolean first = (Integer) params.get("offset") == 0;
            // Offset 0 gets one range that starts 5 after the day start and ends at the requested
            // endTime; any other offset gets totalCount 0 and no data.
            return BusinessResponse.success("{\"totalCount\":" + (first ? 1 : 0) + ",\"datas\":"
                    + (first ? "[{\"startTime\":" + (start + 5) + ",\"endTime\":" + params.get("endTime") + "}]" : "[]") + "}");
        });
        CloudDayBean day = new CloudDayBean();
        day.setCurrentStartDayTime(1000);
        day.setCurrentDayEndTime(2000);
        CameraCloudCacheManager manager = CameraCloudCacheManager.getInstance();
        // For the day 1000–2000 the first page holds one range, 1000 + 5 = 1005 to 2000, where
        // 2000 is the day's end passed through as endTime.
        manager.fetchTimeRanges(day, "dev1", 0, 10, recorder);
        assertEquals("ranges 1005 main", next());
        assertEquals(2000, manager.getTimeRanges().get(0).getEndTime());
        // The page at offset 10 is empty, yet the callback still reports 1005: the manager keeps
        // the earlier ranges rather than replacing them with an empty page.
        manager.fetchTimeRanges(day, "dev1", 10, 10, recorder);
        assertEquals("ranges 1005 main", next());
        // Both an empty "{}" reply and a failed request report error 10001.
        serve("ipc.cloud.time.ranges", "{}");
        manager.fetchTimeRanges(day, "dev1", 0, 10, recorder);
        assertEquals("error 10001", next());
        Business.registerApi("ipc.cloud.time.ranges", params -> BusinessResponse.failure("500", "down"));
        manager.fetchTimeRanges(day, "dev1", 0, 10, recorder);
        assertEquals("error 10001", next());

        // release clears the cached ranges and days and drops the singleton, so getInstance then
        // builds a new object.
        manager.release();
        assertTrue(manager.getTimeRanges().isEmpty());
        assertTrue(manager.getCloudDays().isEmpty());
        assertNotSame(manager, CameraCloudCacheManager.getInstance());
    }

    @Test
    public void fetchStorageUrlCachesIpcDomain() {
        final AtomicInteger requests = new AtomicInteger();
        // Counts requests to cloud.urls, to show that the second fetch is served from the cache.
        Business.registerApi("cloud.urls", params -> {
            requests.incrementAndGet();
            return BusinessResponse.success("[{\"key\":\"web\",\"appDomain\":\"w.test\"},{\"key\":\"ipc\",\"appDomain\":\"ipc.test\"}]");
        });
        final List<String> urls = new ArrayList<>();
        CameraCloudCacheManager.ICloudStorageUrlCallback callback = new CameraCloudCacheManager.ICloudStorageUrlCallback() {
            public void onStorageUrlReady(String url) {
                urls.add(url);
            }

            public void onStorageUrlError(String errorMsg) {
                urls.add("error");
            }
        };
        CameraCloudCacheManager.getInstance().fetchStorageUrl(callback);
        // The second call gets the cached URL without a new request, so the count stays at 1.
        CameraCloudCacheManager.getInstance().fetchStorageUrl(callback);
        assertEquals("[https://ipc.test, https://ipc.test]", urls.toString());
        assertEquals(1, requests.get());

        // After release the URL cache is gone, so the next fetch reaches the failing API and
        // reports onStorageUrlError.
        CameraCloudCacheManager.getInstance().release();
        Business.registerApi("cloud.urls", params -> BusinessResponse.failure("500", "down"));
        CameraCloudCacheManager.getInstance().fetchStorageUrl(callback);
        assertEquals("error", urls.get(2));
    }
}
