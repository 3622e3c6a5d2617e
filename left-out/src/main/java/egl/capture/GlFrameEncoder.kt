package egl.capture

import android.graphics.Bitmap
import android.opengl.EGL14
import android.opengl.GLES20
import oi.EglConstants
import oi.EglContext
import oi.EglSurface
import app.dispatch2.EglContextHolder
import app.glutil.GlUtil
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

class GlFrameEncoder {
    lateinit var eglState: EglContextHolder
    lateinit var eglSurface: EglSurface
    @JvmField
    var width = 0
    @JvmField
    var height = 0

    fun writeJpeg(os: ByteArrayOutputStream) {
        val mime = Bitmap.CompressFormat.JPEG
        if (eglState.context != EglContext(EGL14.eglGetCurrentContext()) || eglSurface != EglSurface(EGL14.eglGetCurrentSurface(EglConstants.EGL_DRAW))) {
            throw RuntimeException("Expected EGL context/surface is not current")
        }
        // glReadPixels fills in a "direct" ByteBuffer with what is essentially big-endian RGBA
        // data (i.e. a byte of red, followed by a byte of green...).  While the Bitmap
        // constructor that takes an int[] wants little-endian ARGB (blue/red swapped), the
        // Bitmap "copy pixels" method wants the same format GL provides.
        //
        // Making this even more interesting is the upside-down nature of GL, which means
        // our output will look upside-down relative to what appears on screen if the
        // typical GL conventions are used.
        var width = width
        if (width < 0) {
            val tmp = IntArray(1)
            EGL14.eglQuerySurface(eglState.display!!.handle, eglSurface.handle, EglConstants.EGL_WIDTH, tmp, 0)
            width = tmp[0]
        }
        var height = height
        if (height < 0) {
            val tmp = IntArray(1)
            EGL14.eglQuerySurface(eglState.display!!.handle, eglSurface.handle, EglConstants.EGL_HEIGHT, tmp, 0)
            height = tmp[0]
        }
        val buf = ByteBuffer.allocateDirect(width * height * 4)
        buf.order(ByteOrder.LITTLE_ENDIAN)
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf)
        GlUtil.checkGlError("glReadPixels")
        buf.rewind()
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bmp.copyPixelsFromBuffer(buf)
        bmp.compress(mime, 90, os)
        bmp.recycle()
    }
}
