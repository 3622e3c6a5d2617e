/*
 * Resolves a string in a Context into an IntTriple, given a ResourceResolver.
 */
package resource;

import android.content.Context;

public interface ResourceSource {
    IntTriple resolve(Context context, String data, ResourceResolver resolver);
}
