/*
 * Turns each crash report into one cloud request to stat.js.crash with the three arguments as
 * params; failures are only logged with the response's error message and success is ignored, so
 * callers never learn the outcome.
 */
package unnamed;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends each report to the cloud as one request.
 */
public class CloudStatService extends StatService {
    /**
     * One Business instance serves every report of this service.
     */
    private final Business business = new Business();

    @Override
    public void reportJsCrash(String message, List<String> stack, Map<String, Object> panelInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("message", message);
        params.put("stack", stack);
        params.put("panelInfo", panelInfo);
        business.request("stat.js.crash", params, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                L.e("CloudStatService", apiName + " failed: " + response.getErrorMsg());
            }

            // Nothing to do on success; the Boolean result is not read.
            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
            }
        });
    }
}
