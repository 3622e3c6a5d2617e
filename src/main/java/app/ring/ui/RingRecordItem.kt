/*
 * Holds the values of one record row that RingRecordAdapter displays.
 */
package app.ring.ui

class RingRecordItem(
    val isVisible: Boolean,
    val id: Long,
    val title: String,
    val meta: String,
    val downloaded: Boolean,
    val progress: Float,
    val filePath: String?
)
