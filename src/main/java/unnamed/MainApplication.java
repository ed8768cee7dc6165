package unnamed;

import android.app.Application;

import com.tuya.smart.statapi.StatService;

/**
 * The app's start: sets up AppServiceLocator and registers the app's services.
 */
public class MainApplication extends Application {
    /**
     * Registered after init(this), so the service goes into the locator just set up.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        AppServiceLocator.init(this);
        AppServiceLocator.getInstance().registerService(StatService.class.getName(), new CloudStatService());
    }
}
