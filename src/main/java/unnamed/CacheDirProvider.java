package unnamed;

import java.io.File;

public class CacheDirProvider {
    private static final CacheDirProvider INSTANCE = new CacheDirProvider();

    public static CacheDirProvider getInstance() {
        return INSTANCE;
    }

    /**
     * @param create true makes the directory when it is missing
     * @return the path of the app's cache directory
     */
    public String getCacheDir(boolean create) {
        // Requires AppServiceLocator.init to have run; the path is returned whether the directory
        // exists or not.
        File dir = AppServiceLocator.getApplication().getCacheDir();
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
