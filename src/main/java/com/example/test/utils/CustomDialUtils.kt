/*
 * Builds binary watch-dial files from digit, separator and weekday glyph images.
 * buildDialFromAssets parses an asset that holds several fonts. For every font it tints each glyph
 * and saves it as a PNG, and for the font whose type byte equals dialSize it also records element
 * positions and starts convertImages. convertImages passes each PNG through BmpConvert one at a
 * time, chaining through the converter callback, then loads the converted files, padded to 4-byte
 * multiples, into the elements in mSmallDataMap and hands the map to mSmallListener. writeDialFile
 * takes such elements and writes a 4-byte file header, 20-byte element headers, a table of
 * little-endian image sizes, and then the image data in header order. The object's fields carry
 * state between these steps, so buildDialFromAssets must have assigned them before convertImages
 * reads them.
 */
package com.example.test.utils

import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Log
import androidx.camera.core.impl.e_2
import com.example.test.ui.device.activity.CustomJLDialActivity
import com.example.test.ui.model.dial.Element
import com.example.test.ui.model.dial.Element.ImageData
import com.jieli.bmp_convert.BmpConvert
import com.jieli.bmp_convert.ConvertParam
import java.io.File
import java.io.FileOutputStream
import java.io.FilterInputStream
import java.io.IOException

object CustomDialUtils {
    /**
     * Tint applied to every glyph decoded in buildDialFromAssets before it is saved as PNG.
     * parseColor gives opaque white by default, and a new value affects only images built after
     * the change.
     */
    var backgroundColor = Color.parseColor("#ffffff")

    /**
     * Elements of the selected font, keyed 9, 10, 23, 8, 7, 24 and 13. buildDialFromAssets assigns
     * the map and convertImages fills it with converted image data; reading it before assignment
     * throws.
     */
    lateinit var mSmallDataMap: HashMap<Int, Element>
    /**
     * Callback stored by buildDialFromAssets; convertImages calls its i method with mSmallDataMap
     * once loading ends.
     */
    lateinit var mSmallListener: e_2
    /**
     * One converter instance is reused for every conversion in convertImages.
     */
    val converter = BmpConvert()
    /**
     * Holds (tinted PNG input, converted output) path pairs for the current font in a fixed order:
     * 0-9 hour digits, 10 time separator, 11-20 date digits, 21 date separator, 22-28 weekdays.
     * convertImages reads the outputs by these indices, so the order must not change and the list
     * must stay untouched until conversion ends.
     */
    val pathPairs=ArrayList<Pair<String, String>>()

    /**
     * Writes the dial file at filePath and reports through statusListener: the path with true on
     * success, or an empty path with false on IOException. Offsets are chained in header order, so
     * each element's offset depends on the one before it; when an optional key is absent from
     * dataMap, the next element keeps whatever offset it already held. Other exceptions, such as a
     * null dataList reached by !!, are not caught and skip the callback.
     */
    fun writeDialFile(
        baseHourElement: Element,
        baseDateElement: Element,
        dataMap: HashMap<Int, Element>,
        filePath: String,
        statusListener: StatusCallback
    ) {
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(filePath)

            // intToBytes is big-endian, so 0x33 gives [0x00, 0x33]; writing index 1 then index 0
            // stores it low byte first as 33 00, followed by the fixed bytes 09 02.
            val signBytes = intToBytes(0x33, 2)
            fos.write(byteArrayOf(signBytes[1], signBytes[0], 0x09, 0x02))

            // Gathers one size per image in the same order as the headers; it is written as the
            // size table after all headers. 0x33 is only the initial capacity, not a length.
            val sizeList = ArrayList<Int>(0x33)
            // The first element's data starts at the fixed offset 0x184, and every later offset is
            // derived from the element before it.
            baseHourElement.offset = 0x184
            sizeList.add(baseHourElement.size)
            writeElementHeader(fos, baseHourElement)
            // The two base elements span imageCount * size. For example, imageCount 1 and size
            // 1004 starting at 0x184 (388) place the date element at 1392.
            baseDateElement.offset = baseHourElement.offset + (baseHourElement.imageCount * baseHourElement.size)
            sizeList.add(baseDateElement.size)
            writeElementHeader(fos, baseDateElement)

            // Key 9 is optional. When present it follows the base date element and gets index
            // 0x02, alpha on and compression 2, and each of its images adds its own entry to the
            // size table.
            val baseHourNumElement = dataMap[9]
            if (baseHourNumElement != null) {
                baseHourNumElement.offset =
                    baseDateElement.offset + (baseDateElement.imageCount * baseDateElement.size)
                baseHourNumElement.index = 0x02
                baseHourNumElement.hasAlpha = 1
                baseHourNumElement.compression = 0x02
                for (i in 0 until baseHourNumElement.imageCount) {
                    var fii: ImageData = baseHourNumElement.dataList!![i]
                    sizeList.add(fii.size)
                }
                writeElementHeader(fos, baseHourNumElement)
            }

            // This and each following optional element chains from the one before with offset +
            // size, where size is the total of all padded images as set in convertImages; for
            // example, offset 1392 and size 10040 give 11432.
            val baseDateNumElement = dataMap[10]
            if (baseDateNumElement != null) {
                if (baseHourNumElement != null) {
                    baseDateNumElement.offset =
                        baseHourNumElement.offset + baseHourNumElement.size
                }
                baseDateNumElement.index = 0x0c
                baseDateNumElement.hasAlpha = 1
                baseDateNumElement.compression = 0x02
                for (i in 0 until baseDateNumElement.imageCount) {
                    var fii: ImageData = baseDateNumElement.dataList!![i]
                    sizeList.add(fii.size)
                }
                writeElementHeader(fos, baseDateNumElement)
            }

            val dimDateNumElement = dataMap[13]
            if (dimDateNumElement != null) {
                if (baseDateNumElement != null) {
                    dimDateNumElement.offset =
                        baseDateNumElement.offset + baseDateNumElement.size
                }
                dimDateNumElement.index = 0x16
                dimDateNumElement.hasAlpha = 1
                dimDateNumElement.compression = 0x02
                for (i in 0 until dimDateNumElement.imageCount) {
                    var fii: ImageData = dimDateNumElement.dataList!![i]
                    sizeList.add(fii.size)
                }
                writeElementHeader(fos, dimDateNumElement)
            }

            val dimHourNumElement = dataMap[8]
            if (dimHourNumElement != null) {
                if (dimDateNumElement != null) {
                    dimHourNumElement.offset =
                        dimDateNumElement.offset + dimDateNumElement.size
                }
                dimHourNumElement.index = 0x1d
                dimHourNumElement.hasAlpha = 1
                dimHourNumElement.compression = 0x02
                for (i in 0 until dimHourNumElement.imageCount) {
                    var fii: ImageData = dimHourNumElement.dataList!![i]
                    sizeList.add(fii.size)
                }
                writeElementHeader(fos, dimHourNumElement)
            }

            // Key 24 adds imageCount sizes here but writes only its first image below. Elements
            // that buildDialFromAssets stores under this key carry imageCount 1, so the table and
            // the data agree.
            val dimYearNumElement = dataMap[24]
            if (dimYearNumElement != null) {
                if (dimHourNumElement != null) {
                    dimYearNumElement.offset =
                        dimHourNumElement.offset + dimHourNumElement.size
                }
                dimYearNumElement.index = 0x27
                dimYearNumElement.hasAlpha = 1
                dimYearNumElement.compression = 0x02
                for (i in 0 until dimYearNumElement.imageCount) {
                    var fii: ImageData = dimYearNumElement.dataList!![i]
                    sizeList.add(fii.size)
                }
                writeElementHeader(fos, dimYearNumElement)
            }

            val baseYearNumElement = dataMap[7]
            if (baseYearNumElement != null) {
                if (dimYearNumElement != null) {
                    baseYearNumElement.offset =
                        dimYearNumElement.offset + dimYearNumElement.size
                }
                baseYearNumElement.index = 0x28
                baseYearNumElement.hasAlpha = 1
                baseYearNumElement.compression = 0x02
                for (i in 0 until baseYearNumElement.imageCount) {
                    var fii: ImageData = baseYearNumElement.dataList!![i]
                    sizeList.add(fii.size)
                }
                writeElementHeader(fos, baseYearNumElement)
            }

            // Key 23 follows the same one-image rule as key 24 when it writes its data.
            val baseDayNumElement = dataMap[23]
            if (baseDayNumElement != null) {
                if (baseYearNumElement != null) {
                    baseDayNumElement.offset =
                        baseYearNumElement.offset + baseYearNumElement.size
                }
                baseDayNumElement.index = 0x32
                baseDayNumElement.hasAlpha = 1
                baseDayNumElement.compression = 0x02
                for (i in 0 until baseDayNumElement.imageCount) {
                    var fii: ImageData = baseDayNumElement.dataList!![i]
                    sizeList.add(fii.size)
                }
                writeElementHeader(fos, baseDayNumElement)
            }
            // The size table sits after every element header and before any image data, with one
            // 4-byte little-endian entry per image.
            writeSizeTable(fos, sizeList)

            // Base elements write only their first image, matching the single size entry each one
            // added above.
            fos.write(baseHourElement.dataList!![0].data)
            fos.write(baseDateElement.dataList!![0].data)

            // Image data follows the header order exactly. The offsets computed above assume this
            // order, so changing either sequence alone breaks the file layout.
            if (baseHourNumElement != null) {
                for (i in 0 until baseHourNumElement.imageCount) {
                    fos.write(baseHourNumElement.dataList!![i].data)
                }
            }

            if (baseDateNumElement != null) {
                for (i in 0 until baseDateNumElement.imageCount) {
                    fos.write(baseDateNumElement.dataList!![i].data)
                }
            }

            if (dimDateNumElement != null) {
                for (i in 0 until dimDateNumElement.imageCount) {
                    fos.write(dimDateNumElement.dataList!![i].data)
                }
            }

            if (dimHourNumElement != null) {
                for (i in 0 until dimHourNumElement.imageCount) {
                    fos.write(dimHourNumElement.dataList!![i].data)
                }
            }

            if (dimYearNumElement != null) {
                fos.write(dimYearNumElement.dataList!![0].data)
            }

            if (baseYearNumElement != null) {
                for (i in 0 until baseYearNumElement.imageCount) {
                    fos.write(baseYearNumElement.dataList!![i].data)
                }
            }

            if (baseDayNumElement != null) {
                fos.write(baseDayNumElement.dataList!![0].data)
            }

            // Closing here ensures the success callback sees a complete file; the second close in
            // finally does nothing on an already closed FileOutputStream.
            fos.close()
            Log.i(TAG, "自定义表盘生成完成，$filePath")
            statusListener.onStatusChanged(filePath, true)
        } catch (e: IOException) {
            e.printStackTrace()
            Log.i(TAG, "自定义表盘生成失败，${e.message}")
            // Failure reports an empty path, so listeners should rely on the flag rather than the
            // path.
            statusListener.onStatusChanged("", false)
        } finally {
            // Runs on both paths, so the stream is closed whether or not the write succeeded.
            fos?.close()
        }
    }

    /**
     * Reads the asset font by font, tinting and saving every glyph as PNG under filesDir/dial, and
     * stops at the first font whose type byte equals dialSize. dialTag picks which position-table
     * entry supplies x and y. All multi-byte numbers are read little-endian. If no font matches,
     * the stream is closed and listener is neither stored nor called.
     */
    fun buildDialFromAssets(activity: CustomJLDialActivity,assets:String, dialTag:Int,dialSize:Int,listener: e_2){
        // Overrides read(ByteArray) to loop until the buffer is full or the stream ends, because a
        // single read may return fewer bytes. At end of stream it returns the count read so far
        // (0, not -1), while single-byte read() still returns -1.
        val ins = object : FilterInputStream(activity.assets.open(assets)) {
            override fun read(b: ByteArray): Int {
                var n = 0
                while (n < b.size) {
                    val r = super.read(b, n, b.size - n)
                    if (r < 0) break
                    n += r
                }
                return n
            }
        }
        val shortBuf = ByteArray(2)
        val intBuf = ByteArray(4)
        // The first byte gives the number of fonts in the asset.
        val read = ins.read()
        val dialDir = File("${activity.filesDir}/dial")
        if(!dialDir.exists()){
            // mkdir creates only the last directory level; getFilesDir creates filesDir itself.
            dialDir.mkdir()
        }
        for (fontIndex in 0 until read) {
            // This font type byte is compared with dialSize at the end of the iteration.
            val s = ins.read()
            val baseHourOuterE = Element()
            val baseHourInnerE = Element()
            // The hour digits feed two elements, types 9 and 10, which share font, width, height
            // and images but get separate positions.
            baseHourOuterE.type = 9
            baseHourInnerE.type = 10
            baseHourOuterE.fontType = s
            baseHourInnerE.fontType = s
            // Every glyph block starts with its width and then its height, two bytes each.
            ins.read(shortBuf)
            baseHourOuterE.width = readUint16(shortBuf)
            baseHourInnerE.width = readUint16(shortBuf)
            ins.read(shortBuf)
            baseHourOuterE.height = readUint16(shortBuf)
            baseHourInnerE.height = readUint16(shortBuf)
            baseHourOuterE.dataList = ArrayList()
            baseHourInnerE.dataList = ArrayList()
            baseHourOuterE.imageCount = 10
            baseHourInnerE.imageCount = 10
            // Cleared per font so the list holds only the 29 paths of the font being read; files
            // from earlier fonts are overwritten under the same names.
            pathPairs.clear()
            for (j in 0..9) {
                val outPath = dialDir.absolutePath + "/base_hour_out_$j.res"
                val inPath = dialDir.absolutePath + "/base_hour_in_$j.png"
                pathPairs.add(Pair(inPath, outPath))
                // Each image is a 4-byte length followed by that many bytes of encoded image data.
                ins.read(intBuf)
                val len = intBuf.readUint32().toInt()
                val data = ByteArray(len)
                ins.read(data)
                // rawData keeps digit 0 for the outer element and digit 7 for the inner one.
                if (j == 0) {
                    baseHourOuterE.rawData = data
                } else if (j == 7) {
                    baseHourInnerE.rawData = data
                }
                // When BitmapFactory cannot decode an image, no PNG is written for it, but its
                // path pair is still queued for conversion.
                val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                if (null != bitmap) {
                    saveToPng(tintBitmap(backgroundColor, bitmap), inPath)
                    bitmap.recycle()
                }
            }
            // The pair is added before the separator data is read, which keeps it at index 10,
            // right after the ten hour digits.
            val middleOutPath = dialDir.absolutePath + "/base_timeSeparator_out.res"
            val middleInPath = dialDir.absolutePath + "/base_timeSeparator_in.png"
            pathPairs.add(Pair(middleInPath, middleOutPath))

            // The time separator uses the same width, height, length and data layout as a single
            // digit, with type 22 and one image.
            val bsE = Element()
            bsE.type = 22
            bsE.fontType = s
            ins.read(shortBuf)
            bsE.width = readUint16(shortBuf)
            ins.read(shortBuf)
            bsE.height = readUint16(shortBuf)
            ins.read(intBuf)
            val len2 = intBuf.readUint32().toInt()
            bsE.dataList = ArrayList()
            bsE.imageCount = 1
            val data2 = ByteArray(len2)
            ins.read(data2)
            bsE.rawData = data2

            val bitmapM = BitmapFactory.decodeByteArray(data2, 0, data2.size)
            if (null != bitmapM) {
                saveToPng(tintBitmap(backgroundColor, bitmapM), middleInPath)
                bitmapM.recycle()
            }

            val baseDateOuterE = Element()
            val baseDateInnerE = Element()
            baseDateOuterE.type = 8
            baseDateInnerE.type = 7
            baseDateOuterE.fontType = s
            baseDateInnerE.fontType = s
            ins.read(shortBuf)
            baseDateOuterE.width = readUint16(shortBuf)
            baseDateInnerE.width = readUint16(shortBuf)
            ins.read(shortBuf)
            baseDateOuterE.height = readUint16(shortBuf)
            baseDateInnerE.height = readUint16(shortBuf)
            baseDateOuterE.dataList = ArrayList()
            baseDateInnerE.dataList = ArrayList()
            baseDateOuterE.imageCount = 10
            baseDateInnerE.imageCount = 10
            for (j in 0..9) {
                val outPath = dialDir.absolutePath + "/base_day_out_$j.res"
                val inPath = dialDir.absolutePath + "/base_day_in_$j.png"
                pathPairs.add(Pair(inPath, outPath))
                ins.read(intBuf)
                val len = intBuf.readUint32().toInt()
                val data = ByteArray(len)
                ins.read(data)
                // Date digits keep digit 0 on the inner (type 7) element and digit 7 on the outer
                // (type 8), the reverse of the hour pair.
                if (j == 0) {
                    baseDateInnerE.rawData = data
                } else if (j == 7) {
                    baseDateOuterE.rawData = data
                }
                val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                if (null != bitmap) {
                    saveToPng(tintBitmap(backgroundColor, bitmap), inPath)
                    bitmap.recycle()
                }
            }
            // Index 21, right after the date digits at 11-20.
            val middleOutPath2 = dialDir.absolutePath + "/base_dateSeparator_out.res"
            val middleInPath2 = dialDir.absolutePath + "/base_dateSeparator_in.png"
            pathPairs.add(Pair(middleInPath2, middleOutPath2))

            val bsED = Element()
            bsED.type = 22
            bsED.fontType = s
            ins.read(shortBuf)
            bsED.width = readUint16(shortBuf)
            ins.read(shortBuf)
            bsED.height = readUint16(shortBuf)
            ins.read(intBuf)
            val len22 = intBuf.readUint32().toInt()
            bsED.dataList = ArrayList()
            bsED.imageCount = 1
            val data22 = ByteArray(len22)
            ins.read(data22)
            bsED.rawData = data22

            val bitmapM2 = BitmapFactory.decodeByteArray(data22, 0, data22.size)
            if (null != bitmapM2) {
                saveToPng(tintBitmap(backgroundColor, bitmapM2), middleInPath2)
                bitmapM2.recycle()
            }

            // Seven weekday images follow, at indices 22-28 in pathPairs.
            val baseWeekE = Element()
            baseWeekE.type = 13
            baseWeekE.fontType = s
            ins.read(shortBuf)
            baseWeekE.width = readUint16(shortBuf)
            ins.read(shortBuf)
            baseWeekE.height = readUint16(shortBuf)
            baseWeekE.dataList = ArrayList()
            baseWeekE.imageCount = 7
            for (j in 0..6) {
                val outPath = dialDir.absolutePath + "/base_week_out_$j.res"
                val inPath = dialDir.absolutePath + "/base_week_in_$j.png"
                pathPairs.add(Pair(inPath, outPath))
                ins.read(intBuf)
                val len = intBuf.readUint32().toInt()
                val data = ByteArray(len)
                ins.read(data)
                if (j == 0) {
                    baseWeekE.rawData = data
                }
                val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                if (null != bitmap) {
                    saveToPng(tintBitmap(backgroundColor, bitmap), inPath)
                    bitmap.recycle()
                }
            }

            // Position table: one tag byte followed by 7 (x, y) pairs per entry
            val dimOffsetNum = ins.read()
            // One skipped entry is 7 pairs of two 2-byte values, which makes 28 bytes.
            val tagSmallArray = ByteArray(4 * 7)
            // Every entry is consumed, matching or not, so the stream stays aligned for the next
            // font. If several entries carry dialTag, the last one's positions win.
            for (j in 0 until dimOffsetNum) {
                val tag = ins.read()
                if (tag == dialTag) {
                    ins.read(shortBuf)
                    baseHourOuterE.x = readUint16(shortBuf)
                    ins.read(shortBuf)
                    baseHourOuterE.y = readUint16(shortBuf)
                    ins.read(shortBuf)
                    bsE.x = readUint16(shortBuf)
                    ins.read(shortBuf)
                    bsE.y = readUint16(shortBuf)
                    ins.read(shortBuf)
                    baseHourInnerE.x = readUint16(shortBuf)
                    ins.read(shortBuf)
                    baseHourInnerE.y = readUint16(shortBuf)
                    ins.read(shortBuf)
                    baseDateOuterE.x = readUint16(shortBuf)
                    ins.read(shortBuf)
                    baseDateOuterE.y = readUint16(shortBuf)
                    ins.read(shortBuf)
                    bsED.x = readUint16(shortBuf)
                    ins.read(shortBuf)
                    bsED.y = readUint16(shortBuf)
                    ins.read(shortBuf)
                    baseDateInnerE.x = readUint16(shortBuf)
                    ins.read(shortBuf)
                    baseDateInnerE.y = readUint16(shortBuf)
                    ins.read(shortBuf)
                    baseWeekE.x = readUint16(shortBuf)
                    ins.read(shortBuf)
                    baseWeekE.y = readUint16(shortBuf)
                } else {
                    ins.read(tagSmallArray)
                }
            }

            // Only the matching font is kept; earlier fonts were still read in full to move the
            // stream forward.
            if (s == dialSize) {
                ins.close()
                // The keys match those that writeDialFile looks up. bsE and bsED go under 23 and
                // 24 even though their type field is 22.
                mSmallDataMap = HashMap()
                (mSmallDataMap)[9] = baseHourOuterE
                (mSmallDataMap)[10] = baseHourInnerE
                (mSmallDataMap)[23] = bsE
                (mSmallDataMap)[8] = baseDateOuterE
                (mSmallDataMap)[7] = baseDateInnerE
                (mSmallDataMap)[24] = bsED
                (mSmallDataMap)[13] = baseWeekE
                // The listener must be stored before conversion starts, because convertImages
                // calls it at the end.
                mSmallListener = listener
                // Starts the conversion chain at index 0; results arrive through mSmallListener,
                // not as a return value.
                convertImages(0, pathPairs)
                return
            }
        }
        // Reached only when no font type matched dialSize.
        ins.close()
    }

    /**
     * Converts list[index] and recurses to index + 1 from the converter's callback, so the pairs
     * are handled one after another. The callback's result code is ignored, so a failed conversion
     * still moves on. Once index passes the end, it loads the outputs by the fixed pathPairs
     * indices into mSmallDataMap and passes the map to mSmallListener. The list needs at least 29
     * entries, and each output file must exist, or the list access or readBytes throws.
     */
    fun convertImages(index: Int, list: ArrayList<Pair<String, String>>) {
        if (index >= list.size) {
            // An index of 0x3E7 that is also past the end skips loading and hands over the map
            // unchanged. The normal chain over 29 entries stops at 29, so only a direct call takes
            // this branch.
            if (index == 0x3E7) {
                mSmallListener.i(mSmallDataMap)
                return
            }

            // Converted images are padded with zeros to a multiple of 4 bytes
            val baseHourOuterE = mSmallDataMap[9]
            // The outer and inner hour elements receive the same ImageData objects and the same
            // total size.
            val baseHourInnerE = mSmallDataMap[10]
            var baseHourSize = 0
            for (i in 0 .. 9) {
                val entry = list[i]
                val data = File(entry.second).readBytes()
                // For example, 1001 bytes gives 1001 % 4 = 1, so len = 1001 + 3 = 1004, and the
                // last three bytes stay zero.
                if (data.size % 4 > 0) {
                    val len = data.size + (4 - data.size % 4)
                    val rData = ByteArray(len)
                    data.copyInto(rData, 0, 0, data.size)
                    // The total uses the padded length, which is what writeDialFile writes and
                    // uses to chain offsets.
                    baseHourSize += len
                    val imgData = ImageData(rData, len)
                    baseHourOuterE?.dataList?.add(imgData)
                    baseHourInnerE?.dataList?.add(imgData)
                } else {
                    baseHourSize += data.size
                    val imgData = ImageData(data, data.size)
                    baseHourOuterE?.dataList?.add(imgData)
                    baseHourInnerE?.dataList?.add(imgData)
                }
            }
            baseHourOuterE?.size = baseHourSize
            baseHourInnerE?.size = baseHourSize

            val bsE = mSmallDataMap[23]
            val timeSeparatorEntry = list[10]
            val data = File(timeSeparatorEntry.second).readBytes()
            // lenTS holds the padded length, and the branch below computes it again for the copy.
            val lenTS = if (data.size % 4 > 0) {
                data.size + (4 - data.size % 4)
            } else {
                data.size
            }
            if (data.size % 4 > 0) {
                val len = data.size + (4 - data.size % 4)
                val rData = ByteArray(len)
                data.copyInto(rData, 0, 0, data.size)
                val imgData = ImageData(rData, len)
                bsE?.dataList?.add(imgData)
            } else {
                val imgData = ImageData(data, data.size)
                bsE?.dataList?.add(imgData)
            }
            // !! throws here if key 23 is absent from the map.
            bsE!!.size = lenTS

            val baseDateOuterE = mSmallDataMap[8]
            val baseDateInnerE = mSmallDataMap[7]
            var baseDateSize=0
            // Date digits come from indices 11-20.
            for (i in 11 .. 20) {
                val entry = list[i]
                val data = File(entry.second).readBytes()
                if (data.size % 4 > 0) {
                    val len = data.size + (4 - data.size % 4)
                    val rData = ByteArray(len)
                    data.copyInto(rData, 0, 0, data.size)
                    baseDateSize += len
                    val imgData = ImageData(rData, len)
                    baseDateOuterE?.dataList?.add(imgData)
                    baseDateInnerE?.dataList?.add(imgData)
                } else {
                    baseDateSize += data.size
                    val imgData = ImageData(data, data.size)
                    baseDateOuterE?.dataList?.add(imgData)
                    baseDateInnerE?.dataList?.add(imgData)
                }
            }
            baseDateOuterE?.size = baseDateSize
            baseDateInnerE?.size = baseDateSize

            val bsED = mSmallDataMap[24]
            val dateSeparatorEntry = list[21]
            val dateSeparatorData = File(dateSeparatorEntry.second).readBytes()
            val lenDS = if (dateSeparatorData.size % 4 > 0) {
                dateSeparatorData.size + (4 - dateSeparatorData.size % 4)
            } else {
                dateSeparatorData.size
            }
            if (dateSeparatorData.size % 4 > 0) {
                val len = dateSeparatorData.size + (4 - dateSeparatorData.size % 4)
                val rData = ByteArray(len)
                dateSeparatorData.copyInto(rData, 0, 0, dateSeparatorData.size)
                val imgData = ImageData(rData, len)
                bsED?.dataList?.add(imgData)
            } else {
                val imgData = ImageData(dateSeparatorData, dateSeparatorData.size)
                bsED?.dataList?.add(imgData)
            }
            // !! throws here if key 24 is absent.
            bsED!!.size = lenDS

            val baseWeekE = mSmallDataMap[13]
            var baseWeekSize=0
            // Weekdays come from indices 22-28, and their padded total becomes the week element's
            // size.
            for (i in 22 .. 28) {
                val entry = list[i]
                val data = File(entry.second).readBytes()
                if (data.size % 4 > 0) {
                    val len = data.size + (4 - data.size % 4)
                    val rData = ByteArray(len)
                    data.copyInto(rData, 0, 0, data.size)
                    baseWeekSize += len
                    val imgData = ImageData(rData, len)
                    baseWeekE?.dataList?.add(imgData)
                } else {
                    baseWeekSize += data.size
                    val imgData = ImageData(data, data.size)
                    baseWeekE?.dataList?.add(imgData)
                }
            }
            baseWeekE?.size = baseWeekSize

            // Called after every element is filled. dataList entries are appended, so loading the
            // same elements twice would duplicate their images.
            mSmallListener.i(mSmallDataMap)
            return
        }
        // it.first is the tinted PNG input, and it.second is the output file read back once index
        // passes the end.
        val it=list[index]
        val param = ConvertParam().setFormat(0)
        converter.bitmapConvert(
            4,
            it.first,
            it.second,
            param
        ) { code, width, height, path ->
            convertImages(index + 1, list)
        }
    }
    /**
     * Reads the first four bytes as an unsigned little-endian value in a Long, so values up to
     * 0xFFFFFFFF stay positive; for example, [0xEC, 0x03, 0x00, 0x00] gives 1004. Callers apply
     * toInt to use it as an array length.
     */
    fun ByteArray.readUint32(): Long {
        return ((((this[3].toLong().and(0xFF)).shl(24)
                .or((this[2].toLong().and(0xFF)).shl(16)))
                .or((this[1].toLong().and(0xFF)).shl(8)))
                .or((this[0].toLong().and(0xFF))))
    }

    /**
     * Reads two bytes, low byte first, and masks with 0xFF to avoid sign extension; for example,
     * [0x34, 0x12] gives 0x1234 = 4660.
     */
    fun readUint16(array: ByteArray): Int {
        return (array[1].toInt().and(0xFF).shl(8)) or (array[0].toInt().and(0xFF))
    }

    /** Four bytes, low byte first, as readUint16 reads two. */
    fun readUint32(array: ByteArray): Int {
        // The result is an Int, so values with the top bit set come out negative, unlike the Long
        // extension above.
        return (array[3].toInt().and(0xFF).shl(24)) or (array[2].toInt().and(0xFF).shl(16)) or
            (array[1].toInt().and(0xFF).shl(8)) or (array[0].toInt().and(0xFF))
    }

    /**
     * Produces big-endian bytes: result[0] holds the highest kept byte, and bytes above byteLen
     * are dropped. For example, (0x184, 4) gives [0x00, 0x00, 0x01, 0x84] and (0x12345, 2) gives
     * [0x23, 0x45]. Writers reverse the indices to store the value little-endian.
     */
    fun intToBytes(value: Int, byteLen: Int): ByteArray {
        val result = ByteArray(byteLen)
        for (i in byteLen - 1 downTo 0) {
            result[byteLen - 1 - i] = ((value shr (i * 8)) and 0xff).toByte()
        }
        return result
    }

    // Writes the 20-byte element header, multi-byte fields little-endian
    fun writeElementHeader(stream: FileOutputStream, element: Element) {
        val offsetBytes = intToBytes(element.offset, 4)
        val indexBytes = intToBytes(element.index, 2)
        val widthBytes = intToBytes(element.width, 2)
        val heightBytes = intToBytes(element.height, 2)
        val xBytes = intToBytes(element.x, 2)
        val yBytes = intToBytes(element.y, 2)
        // hasAlpha goes in bit 7 and type in the low bits; for example, hasAlpha 1 with type 9
        // gives 0x89. A type above 0x7F would overlap the alpha bit.
        val alphaAndType = ((element.hasAlpha shl 7) or element.type).toByte()
        // compression sits above the blackTransparent bit; for example, compression 2 with
        // blackTransparent 0 gives 0x04.
        val compressionAndTransparent = ((element.compression shl 1) or element.blackTransparent).toByte()
        // Field order: offset (4 bytes); index, width, height, x and y (2 bytes each); then
        // imageCount, the flags byte, anchor, the compression byte, a zero byte and leftOffset.
        stream.write(
            byteArrayOf(
                offsetBytes[3], offsetBytes[2], offsetBytes[1], offsetBytes[0], indexBytes[1], indexBytes[0],
                widthBytes[1], widthBytes[0], heightBytes[1], heightBytes[0], xBytes[1], xBytes[0],
                yBytes[1], yBytes[0], element.imageCount,
                alphaAndType, element.anchor, compressionAndTransparent, 0x00,
                element.leftOffset
            )
        )
    }

    /**
     * Each size becomes four bytes, low byte first (1004 becomes EC 03 00 00), and the whole table
     * is written in one call.
     */
    fun writeSizeTable(stream: FileOutputStream, list: ArrayList<Int>) {
        var index = 0
        val byteArray = ByteArray(list.size * 0x4)
        for (i in list) {
            val array = intToBytes(i, 0x4)
            byteArray[index++] = array[3]
            byteArray[index++] = array[2]
            byteArray[index++] = array[1]
            byteArray[index++] = array[0]
        }
        stream.write(byteArray)
    }
    private const val TAG = "CustomDialUtils"

    /** A copy of the image painted in color wherever the image is not transparent. */
    private fun tintBitmap(color: Int, source: android.graphics.Bitmap): android.graphics.Bitmap {
        // ARGB_8888 keeps an alpha channel for the filter to use. The source bitmap is left for
        // the caller to recycle.
        val tinted = android.graphics.Bitmap.createBitmap(source.width, source.height, android.graphics.Bitmap.Config.ARGB_8888)
        val paint = android.graphics.Paint()
        // SRC_IN keeps the source's alpha and replaces its colours with color, so the result is a
        // solid-coloured copy of the glyph's shape.
        paint.colorFilter = android.graphics.PorterDuffColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN)
        android.graphics.Canvas(tinted).drawBitmap(source, 0f, 0f, paint)
        return tinted
    }

    /** Writes the image to path as a PNG. */
    private fun saveToPng(bitmap: android.graphics.Bitmap, path: String) {
        // PNG is lossless, so compress ignores the quality value 100; use closes the stream even
        // if compress throws.
        FileOutputStream(path).use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }
}
