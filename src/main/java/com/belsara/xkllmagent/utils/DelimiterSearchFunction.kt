package com.belsara.xkllmagent.utils

import com.example.test.ui.testui.TRingRecordDetailActivity
import com.example.test.ui.translate.LanguageCodeConfig

// Forwards upload progress to the given callback.
internal fun uploadProgressListener(callback: MeetingApi.NetProgressCallback): (Long, Long) -> Any? = { progress, total ->
    callback.progress(progress, total)
}

// Stores the selected language code and shows its display name (or the code itself if it has no name).
internal fun languageCodeSelectedListener(activity: TRingRecordDetailActivity): (String, String) -> Unit = { _, code ->
    activity.targetLanguage = code
    activity.binding.tvTargetLang.text =
        LanguageCodeConfig.getLanguageNameByCode(activity, activity.targetLanguage) ?: activity.targetLanguage
}

/** The picked-language listener as the record screen creates it; kind 1 is that screen. */
class DelimiterSearchFunction(private val target: Any?, private val kind: Int) : (String, String) -> Unit {
    override fun invoke(name: String, code: String) =
        languageCodeSelectedListener(target as TRingRecordDetailActivity)(name, code)
}

// Finds the next single-character delimiter; returns (index, length 1) or null.
internal fun charDelimiterMatcher(delimiters: CharArray): CharSequence.(Int) -> Pair<Int, Int>? = { currentIndex ->
    val index = indexOfAny(delimiters, currentIndex, ignoreCase = false)
    if (index < 0) null else index to 1
}

// Finds the next string delimiter; returns (index, delimiter length) or null.
internal fun stringDelimiterMatcher(delimiters: List<String>): CharSequence.(Int) -> Pair<Int, Int>? = { currentIndex ->
    indexOfFirstAny(delimiters, currentIndex, ignoreCase = false)?.let { it.first to it.second.length }
}

/**
 * Returns the earliest index where any delimiter matches; at one index the first match in list
 * order wins, so put a longer delimiter before its own prefix.
 */
private fun CharSequence.indexOfFirstAny(
    delimiters: List<String>,
    startIndex: Int,
    ignoreCase: Boolean
): Pair<Int, String>? = if (delimiters.size == 1) {
    val delimiter = delimiters.single()
    val index = indexOf(delimiter, startIndex, ignoreCase = ignoreCase)
    if (index < 0) null else index to delimiter
} else {
    // A negative start is clamped to 0, and the range includes length so an empty delimiter can
    // match at the very end.
    val indices = (if (startIndex < 0) 0 else startIndex)..length
    indices.asSequence()
        .mapNotNull { index ->
            delimiters.firstOrNull {
                // Returns false when the delimiter would run past the end, so no bounds check is
                // needed.
                it.regionMatches(0, this, index, it.length, ignoreCase = ignoreCase)
            }?.let { index to it }
        }
        .firstOrNull()
}
