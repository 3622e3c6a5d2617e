package com.dh.imagepick

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File

/** Helpers of the image pick steps: host checks, file Uris and the paths behind picked Uris. */
object Utils {

    /** An activity that is finishing or destroyed takes no more requests or results. */
    @JvmStatic
    fun isActivityAvailable(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    @JvmStatic
    fun isHostAvailable(fragment: android.app.Fragment): Boolean =
        fragment.isAdded && isActivityAvailable(fragment.activity)

    @JvmStatic
    fun isHostAvailable(fragment: androidx.fragment.app.Fragment): Boolean =
        fragment.isAdded && isActivityAvailable(fragment.activity)

    /** A content Uri for the file, through the app's file provider ("<package>.provider"). */
    @JvmStatic
    fun createUriFromFile(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".provider", file)

    @JvmStatic
    fun getBitmapFromFile(path: String?): Bitmap? = path?.let { BitmapFactory.decodeFile(it) }

    /** The file path that the media store keeps for the Uri; a file Uri gives its own path. */
    @JvmStatic
    fun uriToImagePath(context: Context, uri: Uri): String? {
        if (uri.scheme == "file") return uri.path
        context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val column = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                if (column >= 0) return cursor.getString(column)
            }
        }
        return null
    }

    /**
     * From Android 11 on, other apps' files are not readable by path: the picked content is copied
     * into the app's cache and the copy's path is returned.
     */
    @JvmStatic
    fun uriToImagePath2(context: Context, uri: Uri): String? {
        if (uri.scheme == "file") return uri.path
        val input = context.contentResolver.openInputStream(uri) ?: return null
        val file = File(context.cacheDir, "pick_" + System.currentTimeMillis() + ".jpg")
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file.absolutePath
    }
}
