package unnamed;

import com.tuya.smart.mesh.IBlueMeshMoreManager;

/**
 * Holds the manager that a mesh module registered.
 */
public class BlueMeshManagerProvider {
    /**
     * Volatile so a registration is seen on every thread; a later register replaces the manager.
     */
    private static volatile IBlueMeshMoreManager sManager;

    public static void register(IBlueMeshMoreManager manager) {
        sManager = manager;
    }

    /**
     * @return the registered manager, or null
     */
    public static IBlueMeshMoreManager getManager() {
        return sManager;
    }
}
