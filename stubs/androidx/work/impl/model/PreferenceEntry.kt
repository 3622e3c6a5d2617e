// Stand-in for androidx.work:work-runtime (a preference row): one key and its long value.
package androidx.work.impl.model

class PreferenceEntry(val key: String, val value: Long?)
