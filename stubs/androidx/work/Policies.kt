// Stand-in for androidx.work:work-runtime (the policy enums, Data, Operation, WorkInfo, WorkerParameters).
package androidx.work

import androidx.lifecycle.LiveData
import java.util.UUID
import java.util.concurrent.Executor

enum class ExistingWorkPolicy { REPLACE, KEEP, APPEND, APPEND_OR_REPLACE }

enum class ExistingPeriodicWorkPolicy { REPLACE, KEEP, UPDATE, CANCEL_AND_REENQUEUE }

enum class BackoffPolicy { EXPONENTIAL, LINEAR }

/** Key-value input or output of a piece of work. */
class Data internal constructor(private val values: Map<String, Any?>) {
    val keyValueMap: Map<String, Any?> get() = values

    fun getString(key: String): String? = values[key] as? String
    fun getInt(key: String, defaultValue: Int): Int = values[key] as? Int ?: defaultValue
    fun getLong(key: String, defaultValue: Long): Long = values[key] as? Long ?: defaultValue
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = values[key] as? Boolean ?: defaultValue

    override fun equals(other: Any?): Boolean = other is Data && other.values == values
    override fun hashCode(): Int = values.hashCode()
    override fun toString(): String = "Data $values"

    class Builder {
        private val values = LinkedHashMap<String, Any?>()
        fun putString(key: String, value: String?): Builder = apply { values[key] = value }
        fun putInt(key: String, value: Int): Builder = apply { values[key] = value }
        fun putLong(key: String, value: Long): Builder = apply { values[key] = value }
        fun putBoolean(key: String, value: Boolean): Builder = apply { values[key] = value }
        /**
         * There is no size check here. WorkManager's Data.Builder.build throws
         * IllegalStateException once the serialized data passes 10240 bytes.
         */
        fun build(): Data = Data(LinkedHashMap(values))
    }

    companion object {
        @JvmField
        val EMPTY = Data(emptyMap())
    }
}

/** The outcome of an enqueue or cancel call; here they take effect at once. */
interface Operation {
    val state: LiveData<State>

    companion object {
        @JvmField
        val SUCCESS = State.SUCCESS()

        @JvmField
        val IN_PROGRESS = State.IN_PROGRESS()
    }

    abstract class State internal constructor() {
        class SUCCESS : State() {
            override fun toString() = "SUCCESS"
        }

        class IN_PROGRESS : State() {
            override fun toString() = "IN_PROGRESS"
        }

        class FAILURE(val throwable: Throwable) : State() {
            override fun toString() = "FAILURE (${throwable.message})"
        }
    }
}

class WorkInfo(val id: UUID, val state: State, val tags: Set<String>, val outputData: Data, val runAttemptCount: Int) {
    enum class State {
        ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED;

        val isFinished: Boolean get() = this == SUCCEEDED || this == FAILED || this == CANCELLED
    }

    override fun toString(): String = "WorkInfo{id='$id', state=$state, tags=$tags, runAttemptCount=$runAttemptCount}"
}

class WorkerParameters(
    val id: UUID,
    val inputData: Data,
    val tags: Set<String>,
    val runAttemptCount: Int,
    val backgroundExecutor: Executor,
)
