/*
 * Runs the phone side of a packet exchange with a ring device. It frames commands and data chunks
 * with a one-byte sequence number and posts them to RingConnectGatt's write handler. A packet is
 * sent only while the TaskQueue's pending session is the current OtaSessionManager session. Device
 * replies enter through handleResponse, which updates the block and payload limits and the support
 * flags here and on dataReader, then posts event and progress tasks to the main thread.
 * sendDataChunk reads the next span from dataReader. reset, run directly or via fail, clears the
 * flags, the timeouts and the sequence counter. dataReader must be set before sendDataChunk runs
 * or a type 0x02 reply arrives, because both dereference it with !!.
 */
package app.ota

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.t1_2
import app.codec.HexDigits
import app.otatask.OtaEventTask
import app.otatask.ProgressTask
import app.otatask.QueueRunner
import app.otatask.SequenceCounter
import app.sync.ActionRunnable
import app.sync2.OtaSessionManager
import app.transfer.TaskQueue
import com.bluetrum.fota.manager.OtaError
import com.example.blesdk.blering.ExternalWriteTask
import com.example.blesdk.blering.RingConnectGatt
import com.example.test.utils.MultiPurposeHolder
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.min

class OtaTransfer(
    val listener: TaskQueue
) {
    /**
     * Kept apart from timerHandler, so cancelTimeout's blanket removal never drops events already
     * queued here.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val timerHandler = Handler(Looper.getMainLooper())

    var dataReader: t1_2? = null
    var ready = false
    /**
     * Both limits keep these defaults until a type 0x02 reply overwrites them.
     */
    var blockSize = 4096
    var maxPayload = 240
    var transferring = false
    var aborted = false
    /**
     * Stays null until a type 0x03 reply; notifyReady does nothing while it is null.
     */
    var pauseSupported: Boolean? = null
    var resumeSupported: Boolean? = null
    var finished = false
    var resuming = false

    /**
     * Starts at 0 and is post-incremented by sendQuery and sendDataChunk. Only its low eight bits
     * go on the wire, so the value 256 is sent as 0x00.
     */
    val sequence = SequenceCounter().apply { value = 0u }
    val host: TaskQueue = listener

    fun sendPacket(data: ByteArray) {
        if (aborted) return

        // With no pending item, the packet is silently dropped.
        val pending = host.pending ?: return
        val session = pending.session
        val ota = pending.ota

        // Identity check: a packet meant for a session that is no longer current is dropped.
        if (OtaSessionManager.current !== session) return

        val maxLen = RingConnectGatt.payloadSize
        // An oversized packet is logged, aborts the session with code 0x2106, and is never
        // written.
        if (data.size > maxLen) {
            l6_2.b(l6_2.d, arrayOf<Any>("TlOta", "packet_too_large bytes=${data.size} max=$maxLen"))
            OtaSessionManager.abort(session,  0x2106)
            return
        }

        // The write gets its own copy, so later changes to the caller's array cannot alter the
        // queued bytes.
        RingConnectGatt.writeHandler.post(
            ExternalWriteTask(
                session.sessionId,
                data.copyOf(),
                MultiPurposeHolder(
                    session, 0x1b, ota,
                    false
                )
            )
        )
    }

    fun scheduleTimeout() {
        // Fires OtaEventTask with code 2 after 10 000 ms unless cancelTimeout runs first.
        timerHandler.postDelayed(OtaEventTask(this, 2), 10000)
    }

    fun cancelTimeout() {
        // A null token removes every pending callback on timerHandler, not only the latest
        // timeout.
        timerHandler.removeCallbacksAndMessages(null)
    }

    fun notifyReady() {
        // Goes ahead when pause is unsupported, or when it is supported and resume is too. With
        // pause true and resume null or false, nothing is posted.
        if (pauseSupported != null &&
            (pauseSupported == false || resumeSupported == true)) {
            if (dataReader != null) mainHandler.post(QueueRunner(listener, 4))
        }
    }

    fun sendQuery() {
        // A three-byte packet: 0x91, the sequence byte, then 1. The timeout is armed after it is
        // sent.
        val b = ByteBuffer.allocate(3)
        b.put(0x91.toByte())
        b.put(sequence.value++.toByte())
        b.put(1.toByte())
        sendPacket(b.array())
        scheduleTimeout()
    }

    fun fail(error: OtaError) {
        // The failure task runs on the main thread after reset has already cleared the state.
        mainHandler.post(ActionRunnable(19, this, error))
        reset()
    }

    fun handleResponse(type: Byte, payload: ByteArray) {
        // Hex dump of the payload; the result is not used.
        val hex = CharArray(payload.size * 3)
        for (i in payload.indices) {
            val v = payload[i].toInt()
            hex[i * 3] = HexDigits.hexDigits[(v and 0xff) ushr 4]
            hex[i * 3 + 1] = HexDigits.hexDigits[v and 0xf]
            hex[i * 3 + 2] = ' '
        }
        String(hex)
        // Replies of an unlisted type or an unexpected length are ignored.
        when(type.toInt()) {
            0x01 -> {
                if (payload.size == 2) {
                    // A little-endian signed short: bytes [0x32, 0x00] give 50, and [0xFF, 0xFF]
                    // give -1.
                    val progress = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN).short
                    mainHandler.post(ProgressTask(this, progress.toInt(), 1))
                }
            }
            0x02 -> {
                // Eleven bytes split as int, int, short, byte (4+4+2+1). The block size and max
                // payload are copied both here and onto dataReader.
                if (payload.size == 11) {
                    val b = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN)
                    dataReader!!.f = b.int
                    blockSize = b.int
                    dataReader!!.c = blockSize
                    maxPayload = b.short.toInt()
                    dataReader!!.e = maxPayload.toShort()
                    ready = b.get().toInt() == 1
                }
            }
            0x03 -> {
                if (payload.size == 2) {
                    val b = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN).short
                    // Only bit 0 counts: 0x0003 gives true, and 0x0002 gives false.
                    val supported = (b.toInt() and 0x01) != 0
                    pauseSupported = supported
                    mainHandler.post(OtaEventTask(this, supported, 3))
                }
            }
            0x04 -> {
                if (payload.size == 2) {
                    val b = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN).short
                    val supported = (b.toInt() and 0x01) != 0
                    resumeSupported = supported
                    mainHandler.post(OtaEventTask(this, supported, 4))
                }
            }
            0x06 -> {
                if (payload.size == 1) {
                    // Any byte other than 0 or 1 is ignored.
                    if (payload[0].toInt() == 1) {
                        mainHandler.post(OtaEventTask(this, true, 1))
                        return
                    }
                    if (payload[0].toInt() == 0) {
                        mainHandler.post(OtaEventTask(this, false, 1))
                        return
                    }
                }
            }
        }
    }

    /**
     * Locks on this instance; the other methods here take no lock.
     */
    @Synchronized
    fun reset() {
        ready = false
        transferring = false
        aborted = false
        finished = false
        cancelTimeout()
        sequence.value = 0u

        // Setting c to -1 makes sendDataChunk send the whole remainder, uncapped.
        dataReader?.let {
            try {
                it.f = 0
                it.d = 0
                it.e = 20
                it.c = -1
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /** Sends the block under way again from its start, as the device asks after a pause. */
    fun restart() {
        val reader = dataReader ?: return
        // Moves f back to d, which sendDataChunk set to the start of the last capped chunk.
        reader.f = reader.d
        sendDataChunk()
    }

    /** The device took the whole image: the transfer ends and sends nothing more. */
    fun complete() {
        transferring = false
        finished = true
    }

    /** The device's info list has been read: the listener hears if the transfer is ready. */
    fun onInfoParsed() {
        notifyReady()
    }

    fun sendDataChunk() {
        val reader = dataReader!!
        val startOffset = reader.f
        // With a=10000, f=4096 and c=4096, the size is min(5904, 4096) = 4096. With c=-1, it is
        // 5904.
        val chunkSize = if (reader.c == -1) {
            reader.a - reader.f
        } else {
            min(reader.a - reader.f, reader.c)
        }
        // d records the chunk start only when chunks are capped. Otherwise restart rewinds to
        // whatever d already holds.
        if (reader.c != -1) {
            reader.d = reader.f
        }

        // A 10-byte little-endian header: 0xA0, the sequence byte, the start offset as an int,
        // then the chunk size as an int.
        val header = ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN).apply {
            put(0xa0.toByte())
            put(sequence.value++.toByte())
            putInt(startOffset)
            putInt(chunkSize)
        }.array()

        try {
            // The bytes from reader.b follow the header in one packet. An IOException from that
            // call fails the transfer with DATA_READER_ERROR, and the fail path resets this
            // object.
            val payload = reader.b(header.size)
            val packet = ByteArray(header.size + payload.size).also {
                System.arraycopy(header, 0, it, 0, header.size)
                System.arraycopy(payload, 0, it, header.size, payload.size)
            }

            sendPacket(packet)
        } catch (e: IOException) {
            e.printStackTrace()
            fail(OtaError.DATA_READER_ERROR)
        }
        // This is posted even after a failure, using f as it stands after the read. It is an
        // integer percentage: f=4096 and a=10000 give 40.
        mainHandler.post(ProgressTask(this, reader.f * 100 / reader.a, 0))
    }
}
