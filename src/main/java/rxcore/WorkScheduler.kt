package rxcore

import java.util.concurrent.TimeUnit

/** Where timed stream work runs; [now] is the clock that values are stamped with. */
abstract class WorkScheduler {
    companion object {
        /** The current wall-clock time in [unit]. */
        @JvmStatic
        fun now(unit: TimeUnit): Long = unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
    }
}
