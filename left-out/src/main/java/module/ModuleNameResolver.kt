/*
 * Looks up, by reflection, the name of the Java module that a continuation's class belongs to. The
 * three Method handles are found once and kept in cache. If any lookup throws, the shared
 * emptyCache sentinel is stored instead, so later calls return null without trying reflection
 * again.
 */
package module

import androidx.appcompat.widget.e3_2
import kotlin.coroutines.jvm.internal.BaseContinuationImpl

object ModuleNameResolver {
    @JvmField
    val emptyCache: e3_2 = e3_2(null, null, null)

    @JvmField
    var cache: e3_2? = null

    @JvmStatic
    fun getModuleName(continuation: BaseContinuationImpl) : String? {
        val emptyCache = this.emptyCache
        var moduleNameResolver = cache
        if (moduleNameResolver == null) {
            try {
                val getModuleMethod = Class::class.java.getDeclaredMethod("getModule")
                moduleNameResolver = e3_2(
                    getModuleMethod,
                    continuation.javaClass.classLoader
                        .loadClass("java.lang.Module").getDeclaredMethod("getDescriptor"),
                    continuation.javaClass.classLoader
                        .loadClass("java.lang.module.ModuleDescriptor").getDeclaredMethod("name")
                )
                cache = moduleNameResolver
            } catch (e: Exception) {
                moduleNameResolver = emptyCache
                cache = emptyCache
            }
        }
        // An identity check against the sentinel: it means an earlier lookup failed, for example
        // on a runtime with no Class.getModule.
        if (moduleNameResolver === emptyCache) {
            return null
        }
        // Any null along the chain (missing method, module, descriptor) ends it with a null name.
        val getModuleMethod2 = moduleNameResolver!!.a
            ?: return null
        val module = getModuleMethod2.invoke(continuation.javaClass) ?: return null
        val getDescriptorMethod = moduleNameResolver.b
            ?: return null
        val descriptor = getDescriptorMethod.invoke(module) ?: return null
        val getNameMethod = moduleNameResolver.c
            ?: return null
        val invoke = getNameMethod.invoke(descriptor)
        // as? yields null rather than throwing when the name is not a String.
        return invoke as? String
    }
}
