package unnamed;

/**
 * Base class of the services that AppServiceLocator hands out by class name.
 */
public abstract class BaseService {
}
