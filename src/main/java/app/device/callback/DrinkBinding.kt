package app.device.callback

/**
 * The cancel action of ScheduleAddActivity's picker (kind 12): cancelling only closes the picker,
 * so nothing is changed.
 */
class DrinkBinding(val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
