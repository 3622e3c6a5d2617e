/*
 * Finishes one image conversion for a dial Element. When the converter reports success, the output
 * file is read, zero-filled up to a multiple of four bytes, and appended to dataList with the
 * matching setSize. The ConvertResultHandler then receives the success flag and the element.
 */
package com.example.test.utils

import com.example.test.ui.model.dial.Element
import com.jieli.bmp_convert.ConvertResult
import com.jieli.bmp_convert.OnConvertListener
import files.FileWriter2
import watchface.ConvertResultHandler
import java.io.File

class ImageConvertListener(val element: Element, val callback: ConvertResultHandler): OnConvertListener {
    override fun onStart(path: String) {

    }

    override fun onStop(success: Boolean, output: String) {

    }

    override fun onStop(result: ConvertResult, outFilePath: String) {
        val data: ByteArray

        if (result.isConvertSuccess) element.also {
            data = FileWriter2.readBytes(File(outFilePath))
            val dataLength = data.size
            // The outer % 4 keeps lengths that already divide by four unpadded. For example, 7
            // bytes gives (4 - 3) % 4 = 1, so 8 bytes are stored.
            val padding = (4 - (dataLength % 4)) % 4
            if (padding > 0) {
                val newLength = dataLength + padding
                // A new Kotlin ByteArray starts zeroed, so the added tail bytes are 0.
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
        // Reached on failure too, with the element unchanged.
        callback.onResult(result.isConvertSuccess, element)
    }
}
