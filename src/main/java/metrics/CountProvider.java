/*
 * Supplies an integer count through its single getCount method.
 */
package metrics;

public interface CountProvider {
    int getCount();
}
