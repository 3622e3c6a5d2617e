/*
 * Abstract class holding one static raw-typed ConcurrentHashMap shared by every caller.
 */
package app.key;

import java.util.concurrent.ConcurrentHashMap;

public abstract class KeyCache {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
}
