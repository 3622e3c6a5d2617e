// Stand-in for the watch-protocol device (the watch the app reaches through app.ble3.BleGattManager
// on service fee7), a device that is not rebuilt here. It holds the settings the app writes, by
// command id, as the data bytes, and answers each frame in the app's own format, mirrored from
// app.ble2.CommandHandler: 0x7E, version, command, flags (bit 3: one packet of several), body
// length, serial number (2 bytes), XOR of the body, then the body; a packet of several puts the
// packet count and its 1-based index (2 bytes each) before its body. Every command frame gets a
// 0xFE reply (the frame's serial, its command, status 0); a read also gets a frame of its own
// command carrying the held bytes (for an unset setting, its empty value). Frames in the other
// format the app writes on this link (CommandQueue's: 0xAB, flag, length, CRC-16, data) are
// kept, and not answered: the app has nothing that reads replies in that format. It keeps the
// steps, sleep, heart rate and workouts it measured and hands them over when the app syncs
// (commands 0xA0 to 0xA3 and 0xA8), in the layouts that app.ble2.BleResultHelper's sync parsers
// read. Tests reach it through Robolectric's Bluetooth shadows (src/test/java/watch/WatchShadowLink.kt).
package watch

import java.io.ByteArrayOutputStream
import java.util.TimeZone

class StandInWatch(
    val name: String = "W1 Watch",
    val address: String = "C0:FF:EE:00:00:02",
) {
    /** Settings the app wrote, by command id (0-255), as the data bytes it sent. */
    val settings = HashMap<Int, ByteArray>()

    /**
     * The write command whose setting each read command hands back, as the app pairs them
     * (app.device.link.DeviceHandler's table: read, device push, write): switches 5/35, sedentary
     * 6/37, drink 7/38, reminder mode 8/39, alarms 9/40, bright screen 10/41, screen time 11/42,
     * heart rate monitor 12/43, no-disturb 13/44, women's health 20/52. A read of any other
     * command hands back what was written under its own id.
     */
    val readsOf = hashMapOf(5 to 35, 6 to 37, 7 to 38, 8 to 39, 9 to 40, 10 to 41, 11 to 42, 12 to 43, 13 to 44, 20 to 52)

    /**
     * What a read of a setting that nothing has written hands back, by read command: a watch with
     * no alarms answers a count of 0 (alarms 9), and one bound to no one answers status 0, type 0
     * and no user id (bind info 2). A read of another unset command gets the 0xFE reply alone.
     */
    val emptyValues = hashMapOf(2 to byteArrayOf(0, 0), 9 to byteArrayOf(0))

    /** Every frame written to the watch, the app's acks (command 0xFF) included. */
    val received = ArrayList<ByteArray>()

    /** The data of each frame in CommandQueue's format (key bytes first), in order. */
    val queueWrites = ArrayList<ByteArray>()

    /** Steps counted, one record per count (its time in seconds since 1970 and what it adds). */
    val steps = ArrayList<StepRecord>()

    /** Sleep stages in the order they follow; a stage that starts where the last ended goes on its night. */
    val sleep = ArrayList<SleepStage>()

    /** Heart rates measured. */
    val heartRates = ArrayList<HeartRateRecord>()

    /** Workouts recorded on the watch. */
    val sports = ArrayList<SportRecord>()

    /** A count of [steps], [calorie] kcal and [distance] metres. */
    class StepRecord(val time: Long, val steps: Int, val calorie: Int, val distance: Int)

    /** A workout: its start, sport type, seconds, metres, steps and kcal. */
    class SportRecord(val time: Long, val type: Int, val seconds: Int, val distance: Int, val steps: Int, val calorie: Int)

    /** A stretch of [minutes] (at most 255) of one kind: 0 awake, 1 light, 2 deep, 3 rapid eye movement. */
    class SleepStage(val start: Long, val minutes: Int, val type: Int)

    class HeartRateRecord(val time: Long, val hr: Int)

    /** The watch's side of file transfers (StandInWatchFiles.kt): the files it received. */
    val files = StandInWatchFiles()

    private var serial = 1
    private val parts = HashMap<Int, ByteArrayOutputStream>()

    /** The reply frames to one written frame. */
    fun answer(frame: ByteArray): List<ByteArray> {
        received.add(frame.copyOf())
        if (frame.size >= 6 && frame[0] == 0xAB.toByte()) {
            queueWrites.add(frame.copyOfRange(6, frame.size))
            return emptyList()
        }
        if (frame.size < 8 || frame[0] != MAGIC) return emptyList()
        val command = frame[2].toInt() and 0xff
        if (command == ACK) return emptyList()
        val several = frame[3].toInt() and 8 != 0 && frame.size >= 12
        val start = if (several) 12 else 8
        val length = frame[4].toInt() and 0xff
        if (frame.size < start + length) return emptyList()
        val body = frame.copyOfRange(start, start + length)
        val frameSerial = ((frame[5].toInt() and 0xff) shl 8) or (frame[6].toInt() and 0xff)
        if (body.isNotEmpty() && xor(body) != frame[7]) return listOf(ackFrame(frameSerial, command, 2))
        if (several) {
            val total = ((frame[8].toInt() and 0xff) shl 8) or (frame[9].toInt() and 0xff)
            val index = ((frame[10].toInt() and 0xff) shl 8) or (frame[11].toInt() and 0xff)
            val joined = parts.getOrPut(command) { ByteArrayOutputStream() }
            joined.write(body)
            if (index < total) return listOf(ackFrame(frameSerial, command, 0))
            parts.remove(command)
            return respond(command, frameSerial, joined.toByteArray())
        }
        return respond(command, frameSerial, body)
    }

    private fun respond(command: Int, frameSerial: Int, body: ByteArray): List<ByteArray> {
        val replies = arrayListOf(ackFrame(frameSerial, command, 0))
        files.answer(command, body)?.let { (reply, data) -> return replies + frames(reply, data) }
        if (body.isNotEmpty()) {
            settings[command] = body
            // The no-disturb screen writes its switch as command 0x0F, sub-key 5, with the
            // switch, start and end; the watch keeps it as its no-disturb setting, in command
            // 44's layout (switch, all day, start hour and minute, end hour and minute).
            if (command == 0x0F && body.size >= 6 && body[0].toInt() == 5) {
                settings[44] = byteArrayOf(body[1], 0) + body.copyOfRange(2, 6)
            }
            return replies
        }
        val held = syncData(command) ?: settings[readsOf[command] ?: command] ?: emptyValues[command] ?: return replies
        replies.addAll(frames(command, held))
        return replies
    }

    /**
     * What the watch hands over to a sync command: 0xA0 the summary (a 2-byte record count, then
     * flags: bit 0 steps, 1 sleep, 2 heart rate; byte 3 the sport flag), 0xA1 a record per day
     * (day start, 3-byte steps, calorie and distance, 2-byte hour count) with an 8-byte entry per
     * hour (hour, 2-byte steps, 3-byte calorie, 2-byte distance), calories in cal and distances
     * in metres, as the app's readers take them (they divide both by 1000), 0xA2 a record per
     * night (its waking time, 2-byte minutes, falling asleep and waking times, 2-byte stage
     * count) with the stages' minutes and kinds, 0xA3 a record per day (day start, 2-byte count)
     * with each measurement's time and rate, 0xA8 a record per workout (start, type, 4-byte seconds,
     * 2-byte metres, 3-byte steps and calories in cal, as the readers take them) with four empty lists (2-byte counts of 0: metric and
     * imperial paces, step frequencies, heart rates). Times are the watch's clock, which runs on
     * local time.
     */
    private fun syncData(command: Int): ByteArray? {
        val out = ByteArrayOutputStream()
        when (command) {
            0xA0 -> {
                out.write(number(steps.size + sleep.size + heartRates.size + sports.size, 2))
                out.write((if (steps.isEmpty()) 0 else 1) or (if (sleep.isEmpty()) 0 else 2) or (if (heartRates.isEmpty()) 0 else 4))
                out.write(if (sports.isEmpty()) 0 else 1)
            }
            0xA1 -> for ((day, records) in steps.groupBy { local(it.time) / DAY }.toSortedMap()) {
                val hours = records.groupBy { (local(it.time) % DAY / 3600).toInt() }.toSortedMap()
                out.write(number(day * DAY, 4) + number(records.sumOf { it.steps }, 3) +
                    number(records.sumOf { it.calorie } * 1000, 3) + number(records.sumOf { it.distance }, 3) + number(hours.size, 2))
                for ((hour, counts) in hours) {
                    out.write(byteArrayOf(hour.toByte()) + number(counts.sumOf { it.steps }, 2) +
                        number(counts.sumOf { it.calorie } * 1000, 3) + number(counts.sumOf { it.distance }, 2))
                }
            }
            0xA2 -> {
                val nights = ArrayList<ArrayList<SleepStage>>()
                for (stage in sleep) {
                    val last = nights.lastOrNull()?.last()
                    if (last == null || last.start + last.minutes * 60L != stage.start) nights.add(ArrayList())
                    nights.last().add(stage)
                }
                for (night in nights) {
                    val minutes = night.sumOf { it.minutes }
                    val asleep = local(night[0].start)
                    out.write(number(asleep + minutes * 60L, 4) + number(minutes, 2) + number(asleep, 4) +
                        number(asleep + minutes * 60L, 4) + number(night.size, 2))
                    for (stage in night) out.write(byteArrayOf(stage.minutes.toByte(), stage.type.toByte()))
                }
            }
            0xA3 -> for ((day, records) in heartRates.groupBy { local(it.time) / DAY }.toSortedMap()) {
                out.write(number(day * DAY, 4) + number(records.size, 2))
                for (record in records) out.write(number(local(record.time), 4) + byteArrayOf(record.hr.toByte()))
            }
            0xA8 -> for (sport in sports) {
                out.write(number(local(sport.time), 4) + byteArrayOf(sport.type.toByte()) + number(sport.seconds, 4) +
                    number(sport.distance, 2) + number(sport.steps, 3) + number(sport.calorie * 1000, 3) + ByteArray(8))
            }
            else -> return null
        }
        return out.toByteArray()
    }

    /** The 0xFE reply: the answered frame's serial, its command and a status (0 taken, 2 bad checksum). */
    private fun ackFrame(frameSerial: Int, command: Int, status: Int): ByteArray =
        frames(0xFE, byteArrayOf((frameSerial shr 8).toByte(), frameSerial.toByte(), command.toByte(), status.toByte()))[0]

    /** One frame, or packets of at most [PACKET] body bytes when the data is longer. */
    fun frames(command: Int, data: ByteArray): List<ByteArray> {
        val chunks = if (data.size <= PACKET) listOf(data) else data.toList().chunked(PACKET).map { it.toByteArray() }
        return chunks.mapIndexed { i, chunk ->
            val header = byteArrayOf(
                MAGIC, 1, command.toByte(), (if (chunks.size > 1) 8 else 0).toByte(), chunk.size.toByte(),
                (serial shr 8).toByte(), serial.toByte(), if (chunk.isEmpty()) 0 else xor(chunk)
            )
            serial = if (serial >= 65535) 1 else serial + 1
            val count = if (chunks.size > 1) byteArrayOf(
                (chunks.size shr 8).toByte(), chunks.size.toByte(), ((i + 1) shr 8).toByte(), (i + 1).toByte()
            ) else ByteArray(0)
            header + count + chunk
        }
    }

    companion object {
        const val MAGIC = 0x7E.toByte()
        /** The command id of the app's acknowledgements. */
        const val ACK = 0xFF
        /** The largest body of one packet the watch sends. */
        const val PACKET = 200

        private const val DAY = 86400L

        /**
         * The watch's clock for a time: local time, with the zone offset that the app takes off
         * again when it reads it (the raw offset, and an hour where the zone keeps summer time).
         */
        private fun local(time: Long): Long {
            val zone = TimeZone.getDefault()
            return time + (zone.rawOffset + if (zone.useDaylightTime()) 3600000 else 0) / 1000
        }

        /** [value] as [size] bytes, high byte first. */
        private fun number(value: Number, size: Int): ByteArray {
            val v = value.toLong()
            return ByteArray(size) { (v shr (8 * (size - 1 - it))).toByte() }
        }

        private fun xor(body: ByteArray): Byte {
            var x = 0
            for (b in body) x = x xor b.toInt()
            return x.toByte()
        }
    }
}
