/*
 * Single-method callback whose accept2 dispatch hands to its runner as a method reference.
 */
package app.ble.callback;

public interface ResultCallback {
    void accept2(Object o);
}
