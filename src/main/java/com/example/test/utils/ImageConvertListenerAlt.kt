/*
 * Reacts to a finished BMP conversion for one dial Element. Only the ConvertResult form of onStop
 * acts. On success, it loads the output file, extends it with zero bytes to a four-byte boundary,
 * sets the element's size to that length and adds the bytes to dataList.
 */
package com.example.test.utils

import com.example.test.ui.model.dial.Element
import com.jieli.bmp_convert.ConvertResult
import com.jieli.bmp_convert.OnConvertListener
import files.FileWriter2
import watchface.ConvertResultHandler
import java.io.File

class ImageConvertListenerAlt(val element: Element, val callback: ConvertResultHandler): OnConvertListener {
    override fun onStart(path: String) {

    }

    override fun onStop(success: Boolean, output: String) {

    }

    override fun onStop(result: ConvertResult, outFilePath: String) {
        val data: ByteArray

        if (result.isConvertSuccess) element.also {
            data = FileWriter2.readBytes(File(outFilePath))
            val dataLength = data.size
            // For example, 5 bytes gives (4 - 1) % 4 = 3, padding to 8, and 0 bytes gives 0, so an
            // empty file adds an empty entry of size 0.
            val padding = (4 - (dataLength % 4)) % 4
            if (padding > 0) {
                val newLength = dataLength + padding
                val padded = ByteArray(newLength)
                System.arraycopy(data, 0, padded, 0, dataLength)
                it.setSize(newLength)
                val image = Element.ImageData(padded)
                it.dataList.add(image)
            }
            else {
                it.setSize(data.size)
                val image = Element.ImageData(data)
                it.dataList.add(image)
            }
        }

        // The handler is told the outcome even when nothing was added.
        callback.onResult(result.isConvertSuccess, element)
    }
}
