/*
 * Maps a string, within a Context, to an int id or value.
 */
package resource;

import android.content.Context;

public interface ResourceResolver {
    int resolveId(Context context, String data);
    int resolveValue(Context context, String data, boolean flag);
}
