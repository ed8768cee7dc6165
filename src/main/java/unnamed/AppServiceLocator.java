package unnamed;

import android.app.Application;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the running application, its config and the services registered by class name.
 */
public class AppServiceLocator {
    private static final AppServiceLocator INSTANCE = new AppServiceLocator();
    /**
     * Null until init runs; getApplication, Config and CacheDirProvider depend on it.
     */
    private static Application sApplication;
    /**
     * Services may be registered and looked up from any thread; a null name or service throws.
     */
    private final Map<String, BaseService> mServices = new ConcurrentHashMap<>();

    public static AppServiceLocator getInstance() {
        return INSTANCE;
    }

    /**
     * Called once by the app's start.
     */
    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static Config getConfig() {
        return new Config();
    }

    public void registerService(String name, BaseService service) {
        mServices.put(name, service);
    }

    /**
     * @return the service registered under name, or null
     */
    public BaseService getService(String name) {
        return mServices.get(name);
    }

    /**
     * The app config, read from the application's resources.
     */
    public static class Config {
        public Locale getLocale() {
            // The first locale of the list is the user's preferred one; getLocales needs API 24.
            return sApplication.getResources().getConfiguration().getLocales().get(0);
        }
    }
}
