/*
 * Requests cloud.urls with no params, parsed into a list of CloudUrlBean for the listener.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.camera.base.bean.CloudUrlBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Asks the cloud for its domains.
 */
public class CloudUrlBusiness extends Business {
    public void queryCloudUrls(ResultListener<ArrayList<CloudUrlBean>> listener) {
        // The anonymous TypeReference keeps the list's element type for the parser.
        request("cloud.urls", new HashMap<String, Object>(),
                new TypeReference<ArrayList<CloudUrlBean>>() {
                }.getType(), listener);
    }
}
