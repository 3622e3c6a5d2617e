package app.crop

import android.graphics.Bitmap
import java.io.File

class CropResult : TakeResultBase() {

    var originFile: File? = null

    /**
     * Reading toString before compressBitmap is assigned throws, since it is lateinit.
     */
    lateinit var compressBitmap: Bitmap
    override fun toString(): String {
        return "CropResult(savedFile=$savedFile,\n extra=null,\noriginFile=$originFile, \ncompressBitmap=$compressBitmap)"
    }


}
