/*
 * Takes the result of a BMP conversion for one dial Element and updates the element only on
 * success. It reads the output file, pads it with zeros to a length divisible by four, stores that
 * length through setSize and appends the bytes as ImageData. The other two callbacks are left
 * empty.
 */
package com.example.test.utils

import androidx.camera.core.impl.e_2
import com.example.test.ui.model.dial.Element
import com.jieli.bmp_convert.ConvertResult
import com.jieli.bmp_convert.OnConvertListener
import files.FileWriter2
import java.io.File

class CameraImageConvertListenerAlt(val element: Element, val callback: e_2):
    OnConvertListener {
    override fun onStart(path: String) {

    }

    override fun onStop(success: Boolean, output: String) {

    }

    override fun onStop(result: ConvertResult, outFilePath: String) {
        val data: ByteArray

        if (result.isConvertSuccess) element.also {
            data = FileWriter2.readBytes(File(outFilePath))
            val dataLength = data.size
            // This gives the bytes needed to reach the next multiple of four. For example, 13
            // bytes gives (4 - 1) % 4 = 3, so 16 bytes are stored, and 16 bytes gives 0, with no
            // copy made.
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

        // Called whether or not conversion succeeded, so the handler must check the flag.
        callback.j(result.isConvertSuccess, element)
    }
}
