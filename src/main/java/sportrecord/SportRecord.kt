package sportrecord

/**
 * A workout's totals as the phone's tracker (SportHelper) reports them at its end: kcal, seconds,
 * steps, start time (s), metres, and the pace per km and per mile and the steps per minute.
 */
class SportRecord {
    var calories: Double = 0.0
    var totalTime: Long = 0
    var steps: Long = 0
    var startTimeSec: Long = 0
    var distance: Double = 0.0
    var kmPaces: MutableList<Long?>? = null
    var milePaces: MutableList<Long?>? = null
    var stepPaces: MutableList<Long>? = null
}
