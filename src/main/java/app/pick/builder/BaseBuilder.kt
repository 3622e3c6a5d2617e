package app.pick.builder

import app.dispatch3.q_2
import app.dispatch3.UriModelLoader
import app.dispatch3.r_2
import app.dispatch3.ModelRegistry
import app.imagepick.FunctionManager
import app.imagepick.Worker
import callback.ErrorCallback
import java.util.ArrayDeque
import java.util.HashMap
import app.mvp.base.BasePresenter
import scheduling.UploadScheduler
import task.TaskQueue
import app.config.ByteUtils

/**
 * The meaning of state depends on the constructor, and each method casts it. getOrCreate needs a
 * HashMap, addTask an ArrayDeque, execute and createAndQueue a FunctionManager, and create a
 * q_2. A mismatch throws ClassCastException.
 */
abstract class BaseBuilder<T : Any> : r_2 {

    @JvmField
    var state: Any? = null

    constructor(initialState: Any?) {
        state = initialState
    }

    constructor(functionManager: FunctionManager) {
        state = functionManager
    }

    constructor()

    override fun L(registry: ModelRegistry): q_2 {
        return UriModelLoader(state as q_2, 2)
    }


    /**
     * 5 makes a task queue of up to 20 entries; any other value makes a cache map.
     */
    constructor(type: Int) {
        when (type) {
            5 -> {
                val chars = ByteUtils.CHARS
                state = ArrayDeque<BasePresenter>(20)
            }

            else -> {
                state = HashMap<Any?, Any?>()
            }
        }
    }


    fun getOrCreate(key: Any?): Any? {
        val cacheMap = state as HashMap<Any?, Any?>
        // Locking the map makes transform run at most once per key. containsKey also caches a null
        // result.
        synchronized(cacheMap) {
            return if (!cacheMap.containsKey(key)) {
                val newValue = transform(key)
                cacheMap[key] = newValue
                newValue
            } else {
                cacheMap[key]
            }
        }
    }

    // Builders that do not provide these fail when they are called.
    open fun transform(realKey: Any?): Any? = throw AbstractMethodError()

    abstract fun getSelf(): T

    abstract fun createWorker(builder: T): Worker<*, *>

    open fun createScheduler(): UploadScheduler = throw AbstractMethodError()

    fun addTask(task: BasePresenter) {
        val taskQueue = state as ArrayDeque<BasePresenter>
        // Tasks beyond the twentieth are dropped without notice.
        if (taskQueue.size < 20) {
            taskQueue.offer(task)
        }
    }

    fun execute(callback: ErrorCallback) {
        val functionManager = state as FunctionManager
        synchronized(functionManager) {
            val actions = functionManager.workers
            actions.add(createWorker(getSelf()))
            val iterator = actions.iterator()
            // Starts only the first worker, which may come from an earlier builder; TaskQueue
            // receives the rest of the iterator.
            if (iterator.hasNext()) {
                val action = iterator.next() as Worker<Any?, Any?>
                action.start(null, TaskQueue(iterator, 3, this, callback))
                return
            }
        }
    }

    /**
     * Queues the worker without starting it, so more builders can be chained on the returned
     * manager.
     */
    /** execute under the name the pick callers use. */
    fun start(callback: ErrorCallback) = execute(callback)

    fun createAndQueue(): FunctionManager {
        val functionManager = state as FunctionManager
        val actions = functionManager.workers
        actions.add(createWorker(getSelf()))
        return functionManager
    }
}
