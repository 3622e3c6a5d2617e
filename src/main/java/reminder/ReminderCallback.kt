package reminder

/**
 * The main-thread step of a background save whose screen needs no answer (kind 11, the sport
 * target save): the result is dropped.
 */
class ReminderCallback(@JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
    }
}
