// Stand-in for the smart ring itself, a device that is not rebuilt here. It holds a ring's values
// (name, address, clock, battery, firmware, password, stored steps, heart rate and sleep) and
// answers each command frame the app writes with reply frames in the app's own format, built from
// the command and those values. A workout the app starts runs on it: each second on the main
// looper's clock it pushes the workout's figures, and on the stop it stores the workout. Tests
// reach it through Robolectric's Bluetooth shadows (see src/test/java/ring/RingShadowLink.kt): it
// shows up in a scan and answers on the GATT link.
package ring

import android.os.Handler
import android.os.Looper
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import java.io.ByteArrayOutputStream
import java.util.TimeZone
import java.util.UUID

class StandInRing(
    val name: String = "R1 Ring",
    val address: String = "C0:FF:EE:00:00:01",
) {
    /** Ring time, seconds since 2000-01-01 in the ring's local time, as the app's parsers read it. */
    var clock: Long = toRingTime(System.currentTimeMillis() / 1000)
    var batteryPercent = 86
    var firmwareVersion = "1.0.3"
    /**
     * The model it reports with its firmware version, as [length][model][length][version]; none by
     * default, and with none the app looks for no firmware on its server.
     */
    var model = ""
    var password = "0000"
    var bound = false

    /**
     * The function menu it reports, bytes of flags in the layout BleResultHelper.parseRingMenu
     * reads: by default steps, sleep and heart rate, alarm and drink reminders, the password
     * check, notifications, video HID and wear direction. The fourth byte reports the new sport
     * screens (bit 0), temperature monitoring, sleep mode, vibration level, factory reset, power
     * off, video HID and wear direction (bits 1 to 7).
     */
    var functionMenu = byteArrayOf(0x07, 0x18, 0x81.toByte(), 0xC0.toByte())

    /**
     * Stored records; each list is handed over on a read and cleared by a delete, but for the
     * steps of the ring's day, which it goes on counting and hands over whole on each read.
     */
    val steps = ArrayList<StepRecord>()
    val heartRates = ArrayList<HeartRateRecord>()
    val sleep = ArrayList<SleepRecord>()
    val sports = ArrayList<SportRecord>()

    /** Settings the app wrote, by key code, as the data bytes it sent. */
    val settings = HashMap<Int, ByteArray>()

    /** Every command frame received, the acks the app sends back included. */
    val received = ArrayList<ByteArray>()

    private val handedOver = HashSet<BleKey>()

    /**
     * The figures of the workout the app runs, as the test gives them: steps, metres, calories
     * (thousandths of a kcal, as the workout screen reads them) and heart rate.
     */
    var workoutSteps = 0
    var workoutDistance = 0
    var workoutCalorie = 0
    var workoutHr = 0
    /** Seconds the workout has run, held while it is paused. */
    var workoutSeconds = 0
        private set
    /** The sport type the app started, or -1 with no workout running. */
    private var workoutType = -1
    private var workoutPaused = false
    private var workoutStart = 0L
    private var workoutHrTotal = 0L
    private var workoutHrMax = 0
    private var workoutHrMin = 0

    /** Sends a frame of the ring's own; RingShadowLink sets it on connect. */
    var push: ((ByteArray) -> Unit)? = null
    private val ticker by lazy { Handler(Looper.getMainLooper()) }

    /** Each second of a running workout: counts it and pushes the figures (none while paused). */
    private val tick = object : Runnable {
        override fun run() {
            if (!workoutPaused) {
                workoutSeconds++
                workoutHrTotal += workoutHr
                workoutHrMax = maxOf(workoutHrMax, workoutHr)
                workoutHrMin = if (workoutSeconds == 1) workoutHr else minOf(workoutHrMin, workoutHr)
                push?.invoke(reply(BleKey.BLE_KEY_APP_WORKOUT_DATA, BleKeyFlag.READ, int4(workoutSeconds.toLong()) +
                    int4(workoutSteps.toLong()) + int4(workoutDistance.toLong()) + int4(workoutCalorie.toLong()) + byteArrayOf(workoutHr.toByte())))
            }
            ticker.postDelayed(this, 1000)
        }
    }

    /** A step sample: ring time, steps, kcal and km (sent as tenths and ten-thousandths). */
    class StepRecord(val time: Long, val steps: Int, val calorie: Int, val distance: Int)
    class HeartRateRecord(val time: Long, val bpm: Int)
    class SleepRecord(val time: Long, val mode: Int)
    /** A workout the ring recorded itself: start (ring time), seconds, work mode, steps, metres, calories, average, highest and lowest heart rate. */
    class SportRecord @JvmOverloads constructor(val time: Long, val seconds: Int, val mode: Int, val steps: Int, val distance: Int, val calorie: Int,
        val avgHr: Int, val maxHr: Int = avgHr, val minHr: Int = avgHr)

    /** Replies to one written frame; an ack (flag 0x11) or a broken frame gets none. */
    fun answer(frame: ByteArray): List<ByteArray> {
        received.add(frame.copyOf())
        if (frame.size < 9 || frame[0] != MAGIC) return emptyList()
        if (frame[1].toInt() and 0xff == ACK_FLAG) return emptyList()
        val length = ((frame[2].toInt() and 0xff) shl 8) or (frame[3].toInt() and 0xff)
        val body = frame.copyOfRange(6, frame.size)
        if (body.size != length || crc(body) != (((frame[4].toInt() and 0xff) shl 8) or (frame[5].toInt() and 0xff))) {
            return emptyList()
        }
        val code = ((body[0].toInt() and 0xff) shl 8) or (body[1].toInt() and 0xff)
        val key = BleKey.values().firstOrNull { it.code == code } ?: return emptyList()
        val flag = BleKeyFlag.values().firstOrNull { it.code == body[2].toInt() and 0xff } ?: BleKeyFlag.UPDATE
        val data = body.copyOfRange(3, body.size)
        return listOf(reply(key, flag, respond(key, flag, data)))
    }

    private fun respond(key: BleKey, flag: BleKeyFlag, data: ByteArray): ByteArray {
        if (key.isHealthDataKey()) return healthReply(key, flag)
        return when {
            key == BleKey.BLE_KEY_TIME && flag != BleKeyFlag.READ -> {
                if (data.size < 6) return status(1)
                clock = toRingTime(localTime(data))
                status(0)
            }
            key == BleKey.BLE_KEY_TIME -> clockBytes()
            key == BleKey.BLE_KEY_POWER -> byteArrayOf(batteryPercent.toByte())
            key == BleKey.BLE_KEY_FIRMWARE_VERSION -> lengthPrefixed(model) + lengthPrefixed(firmwareVersion)
            key == BleKey.BLE_KEY_RING_BT_NAME && flag == BleKeyFlag.READ -> name.toByteArray()
            key == BleKey.BLE_KEY_FUNCTION_MENU -> functionMenu.copyOf()
            key == BleKey.BLE_KEY_DEVICE_PASSWORD && flag == BleKeyFlag.READ ->
                status(if (String(data) == password) 0 else 1)
            key == BleKey.BLE_KEY_DEVICE_PASSWORD -> {
                password = String(data)
                status(0)
            }
            key == BleKey.BLE_KEY_IDENTITY && flag == BleKeyFlag.CREATE -> {
                bound = true
                status(0)
            }
            key == BleKey.BLE_KEY_IDENTITY && flag == BleKeyFlag.DELETE -> {
                bound = false
                status(0)
            }
            // no workout running until the app starts one: sport type 0, no state
            key == BleKey.BLE_KEY_APP_WORKOUT_CONTROL && flag == BleKeyFlag.READ -> settings[key.code] ?: byteArrayOf(0, 0)
            key == BleKey.BLE_KEY_APP_WORKOUT_CONTROL && data.size >= 2 -> {
                settings[key.code] = data
                workoutControl(data[0].toInt() and 0xff, data[1].toInt())
                status(0)
            }
            flag == BleKeyFlag.READ -> settings[key.code] ?: ByteArray(0)
            flag == BleKeyFlag.DELETE -> {
                settings.remove(key.code)
                status(0)
            }
            else -> {
                settings[key.code] = data
                status(0)
            }
        }
    }

    /**
     * The app's start (1), resume (2), pause (3) and stop (4) of a workout of the given sport type;
     * the stop stores it as a workout record for the app's next read.
     */
    private fun workoutControl(type: Int, state: Int) {
        when (state) {
            1 -> {
                ticker.removeCallbacks(tick)
                workoutType = type
                workoutStart = clock
                workoutSeconds = 0
                workoutHrTotal = 0
                workoutHrMax = 0
                workoutPaused = false
                ticker.postDelayed(tick, 1000)
            }
            2 -> workoutPaused = false
            3 -> workoutPaused = true
            4 -> if (workoutType >= 0) {
                ticker.removeCallbacks(tick)
                // the record keeps tenths of a calorie, the push whole calories
                sports.add(SportRecord(workoutStart, workoutSeconds, workoutType, workoutSteps, workoutDistance, workoutCalorie * 10,
                    if (workoutSeconds > 0) (workoutHrTotal / workoutSeconds).toInt() else 0, workoutHrMax, workoutHrMin))
                handedOver.remove(BleKey.BLE_KEY_WORKOUT3)
                workoutType = -1
            }
        }
    }

    /**
     * A first read hands over the stored records, a later read finds nothing more, and a delete
     * clears them (the day's steps stay); the app's read-and-delete patterns end on the empty
     * answers. The day's activity totals the day's steps.
     */
    private fun healthReply(key: BleKey, flag: BleKeyFlag): ByteArray {
        if (flag == BleKeyFlag.DELETE) {
            handedOver.remove(key)
            when (key) {
                BleKey.BLE_KEY_ACTIVITY -> steps.removeAll { it.time / DAY != clock / DAY }
                BleKey.BLE_KEY_HEART_RATE -> heartRates.clear()
                BleKey.BLE_KEY_SLEEP -> sleep.clear()
                BleKey.BLE_KEY_WORKOUT3 -> sports.clear()
                else -> {}
            }
            return ByteArray(0)
        }
        if (!handedOver.add(key)) return ByteArray(0)
        val out = ByteArrayOutputStream()
        when (key) {
            BleKey.BLE_KEY_ACTIVITY -> steps.forEach { out.write(stepItem(it)) }
            BleKey.BLE_KEY_HEART_RATE -> heartRates.forEach {
                out.write(int4(it.time)); out.write(it.bpm); out.write(0)
            }
            BleKey.BLE_KEY_SLEEP -> sleep.forEach {
                out.write(int4(it.time)); out.write(it.mode); out.write(0); out.write(0)
            }
            // one workout every 128 bytes, in the layout BleResultHelper.parseSportSync reads
            BleKey.BLE_KEY_WORKOUT3 -> sports.forEach {
                val item = ByteArray(128)
                int4(it.time).copyInto(item, 0)
                int4(it.time + it.seconds).copyInto(item, 4)
                byteArrayOf((it.seconds shr 8).toByte(), it.seconds.toByte()).copyInto(item, 8)
                item[15] = it.mode.toByte()
                int4(it.steps.toLong()).copyInto(item, 16)
                int4(it.distance.toLong()).copyInto(item, 20)
                int4(it.calorie.toLong()).copyInto(item, 24)
                item[36] = it.avgHr.toByte()
                item[37] = it.maxHr.toByte()
                item[38] = it.minHr.toByte()
                out.write(item)
            }
            BleKey.BLE_KEY_ACTIVITY_CURRENT_DAY -> {
                val day = steps.filter { it.time / DAY == clock / DAY }
                // with no steps yet, the header holds the day's start and zero totals, and no items follow
                out.write(int4(day.firstOrNull()?.time ?: clock / DAY * DAY))
                out.write(0)
                out.write(int3(day.sumOf { it.steps }))
                out.write(int4(day.sumOf { it.calorie }.toLong() * 10))
                out.write(int4(day.sumOf { it.distance }.toLong() * 10000))
                day.forEach { out.write(stepItem(it)) }
            }
            else -> {}
        }
        return out.toByteArray()
    }

    private fun stepItem(record: StepRecord): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(int4(record.time))
        out.write(0)
        out.write(int3(record.steps))
        out.write(int4(record.calorie.toLong() * 10))
        out.write(int4(record.distance.toLong() * 10000))
        return out.toByteArray()
    }

    private fun clockBytes(): ByteArray {
        val c = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        c.timeInMillis = (clock + EPOCH_2000) * 1000
        return byteArrayOf(
            (c[java.util.Calendar.YEAR] - 2000).toByte(), (c[java.util.Calendar.MONTH] + 1).toByte(),
            c[java.util.Calendar.DAY_OF_MONTH].toByte(), c[java.util.Calendar.HOUR_OF_DAY].toByte(),
            c[java.util.Calendar.MINUTE].toByte(), c[java.util.Calendar.SECOND].toByte()
        )
    }

    /** Reads the app's 6-byte time (year - 2000, month 1-12, day, hour, minute, second) as UTC seconds. */
    private fun localTime(data: ByteArray): Long {
        val c = java.util.Calendar.getInstance()
        c.clear()
        c.set(2000 + data[0], data[1] - 1, data[2].toInt(), data[3].toInt(), data[4].toInt(), data[5].toInt())
        return c.timeInMillis / 1000
    }

    /** Offers the Telink firmware service (see RingShadowLink); the firmware it takes lands in [otaImage]. */
    var telinkOta = false
    /** The Telink write it refuses, counted from 0, or -1 for none. */
    var refuseOtaWrite = -1
    /** Every Telink write received, commands and data packets alike. */
    val otaPackets = ArrayList<ByteArray>()
    val otaImage = ByteArrayOutputStream()
    var otaEnded = false

    /**
     * Takes one Telink write: version (00 FF) and start (01 FF) commands, data packets of index
     * (little-endian), 16 bytes and CRC-16 (0xA001, start 0xFFFF), then end (02 FF). A data packet
     * out of order or with a wrong CRC is refused, and so is the write [refuseOtaWrite] names.
     */
    fun otaWrite(packet: ByteArray): Boolean {
        otaPackets.add(packet.copyOf())
        if (otaPackets.size - 1 == refuseOtaWrite || packet.size < 2) return false
        if (packet[1] == 0xFF.toByte() && (packet.size == 2 || packet[0].toInt() == 2)) {
            otaEnded = packet[0].toInt() == 2
            return true
        }
        var c = 0xFFFF
        for (i in 0 until packet.size - 2) {
            c = c xor (packet[i].toInt() and 0xff)
            repeat(8) { c = if (c and 1 != 0) (c ushr 1) xor 0xA001 else c ushr 1 }
        }
        val index = (packet[0].toInt() and 0xff) or ((packet[1].toInt() and 0xff) shl 8)
        val sent = (packet[packet.size - 2].toInt() and 0xff) or ((packet[packet.size - 1].toInt() and 0xff) shl 8)
        if (sent != c || index * 16 != otaImage.size()) return false
        otaImage.write(packet, 2, packet.size - 4)
        return true
    }

    companion object {
        const val MAGIC = 0xAB.toByte()
        const val ACK_FLAG = 0x11
        /** Unix time of 2000-01-01 00:00 UTC. */
        const val EPOCH_2000 = 946684800L
        /** Seconds in a day; ring time divided by it gives the ring's local day. */
        const val DAY = 86400L

        val SERVICE: UUID = UUID.fromString("0000a00a-0000-1000-8000-00805f9b34fb")
        val NOTIFY: UUID = UUID.fromString("0000a00b-0000-1000-8000-00805f9b34fb")
        val WRITE: UUID = UUID.fromString("0000a00c-0000-1000-8000-00805f9b34fb")
        val CLIENT_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        val TELINK: UUID = UUID.fromString("0000fe00-0000-1000-8000-00805f9b34fb")
        val TELINK_DATA: UUID = UUID.fromString("0000fe01-0000-1000-8000-00805f9b34fb")

        /** A UTC instant as ring time: seconds since 2000-01-01 on the ring's local clock. */
        fun toRingTime(utcSeconds: Long): Long =
            utcSeconds + TimeZone.getDefault().getOffset(utcSeconds * 1000) / 1000 - EPOCH_2000

        /** CRC-16 (reflected 0xA001, start 0) over the frame body. */
        fun crc(body: ByteArray): Int {
            var crc = 0
            for (b in body) {
                crc = crc xor (b.toInt() and 0xff)
                repeat(8) { crc = if (crc and 1 != 0) (crc ushr 1) xor 0xA001 else crc ushr 1 }
            }
            return crc and 0xffff
        }

        /** A reply frame: 0xAB, flag 0x11, body length, CRC, then key, flag and data. */
        fun reply(key: BleKey, flag: BleKeyFlag, data: ByteArray): ByteArray {
            val body = byteArrayOf((key.code shr 8).toByte(), key.code.toByte(), flag.code.toByte()) + data
            val c = crc(body)
            return byteArrayOf(
                MAGIC, ACK_FLAG.toByte(), (body.size shr 8).toByte(), body.size.toByte(),
                (c shr 8).toByte(), c.toByte()
            ) + body
        }

        private fun status(value: Int) = byteArrayOf(value.toByte())
        private fun lengthPrefixed(text: String) = byteArrayOf(text.toByteArray().size.toByte()) + text.toByteArray()
        private fun int4(v: Long) = byteArrayOf((v shr 24).toByte(), (v shr 16).toByte(), (v shr 8).toByte(), v.toByte())
        private fun int3(v: Int) = byteArrayOf((v shr 16).toByte(), (v shr 8).toByte(), v.toByte())
    }
}
