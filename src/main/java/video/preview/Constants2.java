/*
 * Holds one static flag, debugEnabled, which the static initializer sets to true.
 */
package video.preview;

import kotlin.collections.EmptyList;

public abstract class Constants2 {
    public static final boolean debugEnabled;

    static {
        EmptyList list = EmptyList.INSTANCE;
        debugEnabled = true;
    }
}
