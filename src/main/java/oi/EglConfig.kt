/*
 * Data class wrapping an EGLConfig, with a readable toString.
 */
package oi

import android.opengl.EGLConfig

data class EglConfig(
    val nativeConfig: EGLConfig
) {
    override fun toString(): String = "EglConfig(native=$nativeConfig)"
}
