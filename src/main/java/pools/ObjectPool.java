package pools;

/**
 * A pool that objects are taken from and given back to.
 */
public interface ObjectPool {
}
