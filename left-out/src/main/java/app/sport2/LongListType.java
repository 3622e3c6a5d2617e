package app.sport2;

import json.TypeHolder;

import java.util.List;

/**
 * Captures the generic type List of Long through the TypeHolder supertype.
 */
public final class LongListType extends TypeHolder<List<? extends Long>> {
}
