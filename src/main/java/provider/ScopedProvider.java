/*
 * Marker subtype of ObjectProvider that adds no methods of its own.
 */
package provider;

import function.ObjectProvider;

public interface ScopedProvider extends ObjectProvider {
}
