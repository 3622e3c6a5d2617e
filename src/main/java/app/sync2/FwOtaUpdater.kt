/*
 * Runs a firmware upgrade over a BLE characteristic as a sequence driven by device replies. setup
 * loads the file and sends the init command. After that, handleResponse matches each reply on its
 * first byte and decides the next write. The init reply sets the object size, chunk size and
 * chunks per batch; splitChunks then cuts batches while summing a 16-bit checksum that each write
 * reply must match. All state sits in one shared object, so setup must run before handleResponse.
 */
package app.sync2

import android.bluetooth.BluetoothGattCharacteristic
import app.ble3.BleGattManager
import app.device.presenter.DownloadProgressListener
import com.example.blesdk.blering.ota.PXIOtaService.PXI_CMD_FW
import com.google.android.gms.internal.mlkit_vision_common.l6_2

object FwOtaUpdater {

    private var chunkSize = 0

    private var fileSize = 0
    private var objectIndex = 0
    /**
     * Bytes of the file cut so far. This is also where the next chunk starts, and it drives
     * progress and the end-of-file check.
     */
    private var objectOffset = 0
    /**
     * Bytes cut into the current object. It is reset when an object is created and compared with
     * maxObjectSize.
     */
    private var objectWritten = 0
    private var totalObjects = 0
    private var prnThreshold = 0
    /**
     * Running 16-bit sum of every byte cut since setup or the init reply.
     */
    private var checksum = 0
    private var maxObjectSize = 0
    private var mtuSize = 0


    private lateinit var fileCallBack: DownloadProgressListener
    private var firmwareData: ByteArray = byteArrayOf()
    private var objectChunks = arrayListOf<ByteArray>()

    /**
     * Starts an upgrade with the firmware file at path: its bytes are loaded, the counters start
     * from zero and the init command goes out; callback hears the progress, a checksum error
     * and the end.
     */
    fun setup(path: String, callback: DownloadProgressListener) {
        fileCallBack = callback
        // The whole file is read into memory. A missing file throws here, before any command is
        // sent.
        firmwareData = java.io.File(path).readBytes()
        fileSize = firmwareData.size
        objectOffset = 0
        objectWritten = 0
        checksum = 0
        writeCharacteristic(byteArrayOf(PXI_CMD_FW.CMD_FW_OTA_INIT_NEW.code.toByte()))
    }

    private fun createObject(index: Int) {
        println("index: " + index + " max_object_size: " + maxObjectSize)
        val data = byteArrayOf()
        writeCharacteristic(data)
    }

    fun handleResponse(receiveData: ByteArray) {

        if (receiveData[0].toInt() == PXI_CMD_FW.EVT_COMMAND_COMPLETE.code) {

            if (receiveData[2].toInt() == PXI_CMD_FW.CMD_FW_OTA_INIT_NEW.code) {
                println("#OP code Error ==> " + receiveData[2])
                println("run new ota flow")
                println("executer run new ota flow")
                // Init reply fields are little-endian at byte offsets 5, 7, 9 (four bytes), 13 and
                // 15. A reply shorter than 17 bytes makes copyOfRange throw.
                val protocolVersion = readUint16(receiveData.copyOfRange(5, 7))
                val protocolRevision = readUint16(receiveData.copyOfRange(7, 9))
                val maxObjectSize1 = readUint32(receiveData.copyOfRange(9, 13))
                maxObjectSize = maxObjectSize1
                this.mtuSize = readUint16(receiveData.copyOfRange(13, 15))
                this.checksum = 0
                this.prnThreshold = readUint16(receiveData.copyOfRange(15, 17))
                l6_2.b(
                    l6_2.d, "", "initOTAparameter mtu_size [${mtuSize}] " +
                            "max_object_size [${maxObjectSize}] " +
                            "prn_threshold " + prnThreshold
                )
                objectOffset = 0
                createObject(0)
                return
            }


        } else if (receiveData[0].toInt() == PXI_CMD_FW.CMD_FW_OBJECT_CREATE.code) {
            println("#cmd fw object create 开始块文件")
            objectWritten = 0
            // splitChunks must return at least one chunk, which needs prnThreshold above zero and
            // bytes left, or objectChunks[0] throws. Only that first chunk is written here.
            objectChunks = splitChunks()
            objectIndex = 0
            writeCharacteristic(objectChunks[0])

        } else if (receiveData[0].toInt() == PXI_CMD_FW.CMD_FW_WRITE.code) {
            val readChecksum = readUint16(
                receiveData.copyOfRange(1, 3)
            )
            // On a matching checksum there are three outcomes: the file is fully cut; the object
            // has reached maxObjectSize and a new one is requested; or the next batch of the same
            // object is cut.
            if (readChecksum == checksum) {
                if (objectOffset >= fileSize) {
                    println("升级文件传输完成")
                    val data = byteArrayOf()
                    writeCharacteristic(data)
                } else {
                    if (objectWritten >= maxObjectSize) {
                        println("4096块文件传输完成")
                        createObject(objectOffset)
                    } else {
                        objectChunks = splitChunks()
                        objectIndex = 0
                        writeCharacteristic(objectChunks[0])
                    }
                }
                // Progress counts bytes cut, including a batch cut just above. For example, 2048
                // of 8192 gives 0.25, while an empty file gives 0.0/0, which is NaN.
                val progress = objectOffset * 1.0 / fileSize
                fileCallBack.onProgress(progress.toFloat())
            } else {
                // A mismatch only reports status 13 and writes nothing, so nothing here moves the
                // transfer on.
                fileCallBack.onStatus(13)
                println("")
            }
        } else if (receiveData[0].toInt() == PXI_CMD_FW.CMD_FW_UPGRADE.code) {
            println("#cmd fw upgrade OTA结束")
            val data = byteArrayOf(
                PXI_CMD_FW.CMD_FW_MCU_RESET.code.toByte(), 0x00
            )
            println("FW Reset")
            writeCharacteristic(data)
            // onFinish runs right after the reset write is handed over; the reset reply is only
            // logged.
            fileCallBack.onFinish()
        } else if (receiveData[0].toInt() == PXI_CMD_FW.CMD_FW_MCU_RESET.code) {
            println("#cmd CMD_FW_MCU_RESET")
        } else if (receiveData[0].toInt() == PXI_CMD_FW.CMD_FW_EXECUTE.code) {
            println("#cmd fw execute")
        }
    }

    /**
     * Cuts up to prnThreshold chunks of the current object from the firmware
     * and adds their bytes to the running 16-bit checksum.
     */
    private fun splitChunks(): ArrayList<ByteArray> {
        val chunkList = arrayListOf<ByteArray>()
        for (i in 0..<prnThreshold) {
            this.chunkSize = mtuSize
            // The chunk is mtuSize, cut to the bytes left in the file, or else to the room left in
            // the object. With 4096 and 244, after 16 chunks (3904 bytes) the 17th is 192, and
            // later iterations get 0 and add nothing.
            val leftBytes = fileSize - objectOffset
            if (leftBytes < mtuSize) {
                this.chunkSize = leftBytes
            } else {
                val leftBytes2 = maxObjectSize - objectWritten
                if (leftBytes2 < mtuSize) {
                    this.chunkSize = leftBytes2
                }
            }
            if (chunkSize > 0) {
                val chunkData = firmwareData.copyOfRange(
                    objectOffset, objectOffset + chunkSize
                )
                // 计算校验和
                for (j in 0..<chunkSize) {
                    // Bytes count unsigned and the sum wraps at 16 bits, so 0xFF plus 0x02 gives
                    // 0x0101.
                    checksum += (chunkData[j].toInt() and 0xFF)
                    checksum = checksum and 0xFFFF
                }
                chunkList.add(chunkData)
                objectOffset += chunkSize
                objectWritten += chunkSize
            }
        }
        return chunkList
    }

    private fun readUint16(data: ByteArray): Int {
        return ((data[0].toInt() and 0xFF) or ((data[1].toInt() and 0xFF) shl 8))
    }

    private fun readUint32(data: ByteArray): Int {
        // A top byte of 0x80 or more yields a negative Int.
        return (data[0].toInt() and 0xFF) or
                ((data[1].toInt() and 0xFF) shl 8) or
                ((data[2].toInt() and 0xFF) shl 16) or
                ((data[3].toInt() and 0xFF) shl 24)
    }

    private fun writeCharacteristic(value: ByteArray) {
        // The value is written only with a characteristic, a GATT connection and write or
        // write-without-response support. Otherwise it is logged and dropped, and nothing here
        // retries.
        val bleGattManager = app.ble3.BleGattManager.getInstance()
        val characteristic = bleGattManager.pxiCharacteristic
        if (characteristic == null) {
            l6_2.b(l6_2.d, "ConnectBleService", "写入特征值为空")
        } else {
            characteristic.value = value
            val finalCharacteristic = bleGattManager.pxiCharacteristic
            val gatt = bleGattManager.gatt
            if (gatt != null) {
                if (finalCharacteristic != null) {
                    if (finalCharacteristic.properties and BluetoothGattCharacteristic.PROPERTY_WRITE != 0 || finalCharacteristic.properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE != 0) {
                        gatt.writeCharacteristic(finalCharacteristic)
                    } else {
                        l6_2.b(
                            l6_2.d,
                            "ConnectBleService",
                            "Writing characteristic 不支持写功能",
                            ""
                        )
                    }
                } else {
                    l6_2.b(l6_2.d, "ConnectBleService", "写characteristic is  null ", "")
                }
            } else {
                l6_2.b(l6_2.d, "ConnectBleService", "写characteristic is  null ", "")
            }
        }
    }
}
