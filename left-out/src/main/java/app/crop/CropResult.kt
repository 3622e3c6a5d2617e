package app.crop

import android.graphics.Bitmap
import java.io.File

class CropResult : TakeResultBase() {

    var originFile: File? = null

    /**
     * Reading toString before cropBitmap is assigned throws, since it is lateinit.
     */
    lateinit var cropBitmap: Bitmap
    override fun toString(): String {
        return "CropResult(savedFile=$savedFile,\n extra=null,\noriginFile=$originFile, \ncompressBitmap=$cropBitmap)"
    }


}
