/*
 * Nests three strings as (callUserId, (sourceLanguage, recognizedText)); for example,
 * makeNestedPair("en", "hi", "u1") gives Pair(u1, Pair(en, hi)).
 */
package com.belsara.xkllmagent.translate;

import kotlin.Pair;

/** @noinspection ALL */
public abstract class PairFactory {
    public static Pair makeNestedPair(
            final String sourceLanguage, final String recognizedText, final String callUserId) {
        final Pair languageAndText = new Pair<>(sourceLanguage, recognizedText);
        return new Pair<>(callUserId, languageAndText);
    }
}
