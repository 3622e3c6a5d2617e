package pool

import factory.InstanceFactory
import handles.SharedHandle

/** Pools of reusable instances made by a factory. */
object FactoryPools {
    /** A pool, safe to share between threads, that keeps at most [size] spare instances. */
    @JvmStatic
    fun threadSafe(size: Int, factory: InstanceFactory): SharedHandle = SharedHandle(size, factory)
}
