/*
 * Accepts only regular files whose names end in .opus, and a null file throws.
 */
package com.example.test.utils

import java.io.File
import java.io.FileFilter

class DialListBinding : FileFilter{
    override fun accept(file: File?): Boolean {
        return file!!.isFile && file.name.endsWith(".opus")
    }

}
