/*
 * Gson type token that captures the generic type List of Long.
 */
package app.sport2;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class LongListType extends TypeToken<List<? extends Long>> {
}
