/*
 * Holds library-wide settings in a companion object: the crop result file path and the debug
 * logging switch.
 */
package com.dh.imagepick

class Configs {

    companion object Builder {
        internal var cropsResultFile: String? = null

        @JvmStatic
        fun configCropsResultFile(file: String) {
            this.cropsResultFile = file
        }

        @JvmStatic
        fun setDebug(debug: Boolean) {
            DevUtil.isDebug = debug
        }
    }
}
