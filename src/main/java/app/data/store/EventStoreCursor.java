/*
 * Cursor type declaring nothing beyond Closeable, so close() is its only contract.
 */
package app.data.store;

import java.io.Closeable;

public interface EventStoreCursor extends Closeable {
}
