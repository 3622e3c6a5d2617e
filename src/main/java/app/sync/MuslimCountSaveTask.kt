/*
 * Rebuilds one day's 24 hourly counts so that they add up to a new total, then saves the result.
 * run reads the stored row for this mac, user and date. It keeps that row's counts for the hours
 * before currentHour, but only when the stored total does not exceed the new one. The current hour
 * gets the remainder, and the row is written back with min, max and average values, reusing the
 * stored id.
 */
package app.sync

import com.example.database.db.MuslimCountImpl
import com.example.database.table.DataMuslimCount
import com.example.test.ui.model.chart.chart.MuslimItemData
import com.google.android.gms.internal.mlkit_vision_common.j6_2

class MuslimCountSaveTask(
    val mac: String,
    val userId: String,
    val date: String,
    val totalCount: Int,
    val currentHour: Int,
    val timestamp: Long,
) : Runnable {
    override fun run() {
        val current = MuslimCountImpl.getDataByDate(mac, userId, date)
        // Hours are indexed 0..23, so currentHour outside that range throws at the assignment
        // below.
        val hourlyCounts = MutableList(24) { index -> MuslimItemData(index, 0) }
        val targetTotal = totalCount
        val currentHour = currentHour

        // Keep the stored counts of the hours before the current one
        current?.let { data ->
            if (data.totalCount <= targetTotal) {
                val items = j6_2.b<MutableList<MuslimItemData>>(data.items, MuslimItemListType().type)
                items.forEach { item ->
                    if (item.hourIndex in 0..<currentHour && item.count >= 0) {
                        hourlyCounts[item.hourIndex].count = item.count
                    }
                }
            }
        }

        var hourlyTotal = hourlyCounts.sumOf { it.count.toLong() }
        // For example, kept hours summing to 120 against a target of 100 are all cleared, so the
        // current hour gets the full 100.
        if (hourlyTotal > targetTotal) {
            hourlyCounts.forEach { it.count = 0 }
            hourlyTotal = 0L
        }
        // The current hour takes whatever the earlier hours do not account for
        hourlyCounts[currentHour].count = targetTotal - hourlyTotal.toInt()

        // Zero hours are excluded, so min is the smallest non-zero hour; if no hour is non-zero,
        // min and max fall back to 0.
        val counts = hourlyCounts.map { it.count }.filter { it > 0 }
        MuslimCountImpl.saveData(
            DataMuslimCount().apply {
                id = current?.id
                this.userId = this@MuslimCountSaveTask.userId
                this.mac = this@MuslimCountSaveTask.mac
                this.date = this@MuslimCountSaveTask.date
                this.timestamp = this@MuslimCountSaveTask.timestamp.toString()
                isUpdate = false
                totalCount = targetTotal
                minCount = counts.minOrNull() ?: 0
                maxCount = counts.maxOrNull() ?: 0
                // This is the midpoint of min and max, not the mean: min 10 and max 50 give 30.
                avgCount = ((minCount.toLong() + maxCount) / 2).toInt()
                items = j6_2.c(hourlyCounts)
            }
        )
    }
}
