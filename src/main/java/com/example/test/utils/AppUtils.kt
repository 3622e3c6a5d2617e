package com.example.test.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.FileProvider
import com.example.test.R
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The app's shared helpers: the settings store and the device's feature menu, EventBus
 * registration, the click debounce, and date, unit and text helpers.
 */
class AppUtils {

    companion object {
        /**
         * Asks the ring to start, pause, resume or end a workout (control), for the sport with the
         * device's code sportType; the ring frames its own workout state the same way, type first.
         */
        @JvmStatic
        fun sendWorkoutControl(sportType: Byte, control: Byte) {
            app.ble.RingBleDataManager.send(
                com.example.blesdk.blering.BleKey.BLE_KEY_APP_WORKOUT_CONTROL,
                com.example.blesdk.blering.BleKeyFlag.UPDATE,
                byteArrayOf(sportType, control),
                com.example.blesdk.blering.SendDataType.SET_ACK
            )
        }

        /**
         * Draws a custom dial: its background (the picture at backgroundUrl, else backgroundResId),
         * then each part's image at its x and y, tinted with the model's colour. Null when the
         * background cannot be read; a part whose image cannot be decoded is left out.
         */
        @JvmStatic
        fun createDialBitmap(context: Context, model: com.example.test.ui.model.dial.PlacementSelectModel): android.graphics.Bitmap? {
            val url = model.backgroundUrl
            val background = (if (!url.isNullOrEmpty()) android.graphics.BitmapFactory.decodeFile(url)
                else android.graphics.BitmapFactory.decodeResource(context.resources, model.backgroundResId)) ?: return null
            val dial = background.copy(android.graphics.Bitmap.Config.ARGB_8888, true)
            val canvas = android.graphics.Canvas(dial)
            val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
            if (!model.color.isNullOrEmpty()) {
                paint.colorFilter = android.graphics.PorterDuffColorFilter(android.graphics.Color.parseColor(model.color), android.graphics.PorterDuff.Mode.SRC_IN)
            }
            val parts = listOf(
                Triple(model.hourData, model.hourX, model.hourY), Triple(model.timeSeparatorData, model.timeSeparatorX, model.timeSeparatorY),
                Triple(model.minuteData, model.minuteX, model.minuteY), Triple(model.monthData, model.monthX, model.monthY),
                Triple(model.dateSeparatorData, model.dateSeparatorX, model.dateSeparatorY), Triple(model.dayData, model.dayX, model.dayY),
                Triple(model.weekData, model.weekX, model.weekY))
            for ((data, x, y) in parts) {
                val part = data?.let { android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size) } ?: continue
                canvas.drawBitmap(part, x.toFloat(), y.toFloat(), paint)
                part.recycle()
            }
            if (dial !== background) background.recycle()
            return dial
        }

        /** The bitmap scaled to width by height, filtered. */
        @JvmStatic
        fun scaleBitmap(bitmap: android.graphics.Bitmap, width: Int, height: Int): android.graphics.Bitmap =
            android.graphics.Bitmap.createScaledBitmap(bitmap, width, height, true)

        @JvmField
        var instance: AppUtils? = null

        /** When the last click that passed the debounce happened. */
        @JvmField
        var lastClickTime = 0L

        /** When a debounced list click may pass again. */
        @JvmField
        var lastSyncTime = 0L

        private const val METERS_PER_MILE = 1609.344f

        /** The settings store, opened on first use over the default MMKV. */
        /**
         * The language the ring is told to show: 0 for Chinese, 1 for any other system language
         * (English). The code gives no fuller table; the two sync paths (index and alt) share it.
         */
        @JvmStatic
        fun getLanguage(): Int = if (java.util.Locale.getDefault().language == "zh") 0 else 1

        /**
         * The sport types that track with GPS and show the map. The code gives no list of its own;
         * these are the types whose screens show a distance (SportNewDetailJLActivity).
         */
        @JvmStatic
        fun getDefaultRepeatDays(): List<Int> =
            listOf(7, 8, 9, 50, 10, 89, 96, 97, 98, 63, 86, 100, 101, 12, 20, 17, 51, 53, 61, 102, 13, 19)

        @JvmStatic
        fun getLanguageIndex(): Int = getLanguage()

        @JvmStatic
        fun getLanguageIndexAlt(): Int = getLanguage()

        @JvmStatic
        fun getSharedInstance(): UserSettingsStore? {
            var store = UserSettingsStore.instance
            if (store == null) {
                synchronized(UserSettingsStore::class.java) {
                    store = UserSettingsStore.instance ?: UserSettingsStore().also { UserSettingsStore.instance = it }
                }
            }
            if (store!!.store == null) {
                store!!.store = MMKV.defaultMMKV()
            }
            return store
        }

        @JvmStatic
        fun getInstance(): UserSettingsStore? = getSharedInstance()

        @JvmStatic
        fun getSettingsStore(): UserSettingsStore? = getSharedInstance()

        @JvmStatic
        fun getUserSettings(): UserSettingsStore? = getSharedInstance()

        @JvmStatic
        fun getSettingsProvider(): UserSettingsStore? = getSharedInstance()

        /** The feature menu of the bound device. */
        @JvmStatic
        fun getAppConfig(): SupportMenuChecker =
            (SupportMenuChecker.lazyInstance as Lazy<*>).value as SupportMenuChecker

        @JvmStatic
        fun getSupportMenuChecker(): SupportMenuChecker = getAppConfig()

        @JvmStatic
        fun getDeviceFunction(): SupportMenuChecker = getAppConfig()

        @JvmStatic
        fun registerEventBus(subscriber: Any) {
            if (!EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().register(subscriber)
            }
        }

        @JvmStatic
        fun unregisterEventBus(subscriber: Any) {
            if (EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber)
            }
        }

        /** True for a click within 1200 ms of the last one that passed. */
        @JvmStatic
        fun isDoubleClick(): Boolean {
            val now = System.currentTimeMillis()
            if (now - lastClickTime < 1200L) {
                return true
            }
            lastClickTime = now
            return false
        }

        @JvmStatic
        fun formatDateWithPattern(millis: Long, pattern: String): String? =
            SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

        /**
         * The row of this time's hour on the 12-hour wheel, whose rows run "1" to "12": 1:xx and
         * 13:xx give 0, 0:xx and 12:xx give 11.
         */
        @JvmStatic
        fun getDisplayHour(context: Context, hour: Int, min: Int): Int = (hour + 11) % 12

        @JvmStatic
        fun formatDateSlash(date: Date): String? = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(date)

        @JvmStatic
        fun formatDateSlash(millis: Long): String? = formatDateSlash(Date(millis))

        /** The image file helper that saves screenshots for sharing. */
        @JvmStatic
        fun getImageFileUtils(): ImageFileUtils = ImageFileUtils

        /** The first day of the date's week, as Calendar counts weeks, at the date's time of day. */
        @JvmStatic
        fun getWeekStartDate(date: Date): Date = Calendar.getInstance().apply {
            time = date
            set(Calendar.DAY_OF_WEEK, getActualMinimum(Calendar.DAY_OF_WEEK))
        }.time

        /** The last day of the date's week, at the date's time of day. */
        @JvmStatic
        fun getEndOfWeek(date: Date): Date = Calendar.getInstance().apply {
            time = date
            set(Calendar.DAY_OF_WEEK, getActualMaximum(Calendar.DAY_OF_WEEK))
        }.time

        /** "V1.2.3" or "1.2.3" as [1, 2, 3]; null when a segment is not a number. */
        @JvmStatic
        fun parseVersionParts(version: String?): List<Int>? {
            val text = version?.trim()?.removePrefix("V")?.removePrefix("v")
            if (text.isNullOrEmpty()) return null
            return text.split('.').map { it.toIntOrNull() ?: return null }
        }

        /** "HH:mm" of the time. */
        @JvmStatic
        fun formatTime(millis: Long): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(millis))

        /** The text read with the pattern, or null when it does not match. */
        @JvmStatic
        fun parseDate(text: String?, pattern: String): Date? {
            if (text == null) return null
            return try {
                SimpleDateFormat(pattern, Locale.getDefault()).parse(text)
            } catch (e: ParseException) {
                null
            }
        }

        /** The first moment of the date's month. */
        @JvmStatic
        fun getMonthStartDate(date: Date): Date {
            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.time
        }

        @JvmStatic
        fun getStartOfMonth(date: Date): Date = getMonthStartDate(date)

        /** The last day of the date's month, at its last second. */
        @JvmStatic
        fun getEndOfMonth(date: Date): Date {
            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            calendar.set(Calendar.SECOND, 59)
            calendar.set(Calendar.MILLISECOND, 999)
            return calendar.time
        }

        /** The days of the date's month. */
        @JvmStatic
        fun getMaxDayOfMonth(date: Date): Int {
            val calendar = Calendar.getInstance()
            calendar.time = date
            return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        }

        /** The months of the date's year; for the current year, the months up to this one. */
        @JvmStatic
        fun getMonthIndex(date: Date): Int {
            val calendar = Calendar.getInstance()
            calendar.time = date
            val now = Calendar.getInstance()
            if (calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                return now.get(Calendar.MONTH) + 1
            }
            return 12
        }

        @JvmStatic
        fun getMonthIndex(calendar: Calendar): Int = getMonthIndex(calendar.time)

        /** Metres in miles. */
        @JvmStatic
        fun kmToMiles(meters: Float): Float = meters / METERS_PER_MILE

        /** The device sport type's icon, the mipmap jlrunning_<type>; 0 when there is none. */
        @JvmStatic
        fun getWorkoutIconRes(context: Context, sportType: Int): Int =
            context.resources.getIdentifier("jlrunning_$sportType", "mipmap", context.packageName)

        @JvmStatic
        fun toMiles(meters: Float): Float = kmToMiles(meters)

        @JvmStatic
        fun metersToMiles(meters: Float): Float = kmToMiles(meters)

        /**
         * A black-on-white QR code of the text at the given size, or null when it cannot be encoded.
         * Error correction level H lets a logo drawn over the centre hide modules.
         */
        @JvmStatic
        fun createQrCode(width: Int, height: Int, content: String): android.graphics.Bitmap? = try {
            val matrix = com.google.zxing.qrcode.QRCodeWriter()
                .encode(content, com.google.zxing.BarcodeFormat.QR_CODE, width, height,
                    mapOf(com.google.zxing.EncodeHintType.ERROR_CORRECTION to com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.H))
            val pixels = IntArray(width * height) {
                if (matrix.get(it % width, it / width)) android.graphics.Color.BLACK else android.graphics.Color.WHITE
            }
            android.graphics.Bitmap.createBitmap(pixels, width, height, android.graphics.Bitmap.Config.ARGB_8888)
        } catch (e: com.google.zxing.WriterException) {
            null
        }

        @JvmStatic
        fun celsiusToFahrenheit(celsius: Float): Float = celsius * 9f / 5f + 32f

        /** The temperature with one decimal, in Fahrenheit when asked, without its unit sign. */
        @JvmStatic
        fun formatTemperature(celsius: Float, fahrenheit: Boolean): String =
            String.format(Locale.ENGLISH, "%.1f", if (fahrenheit) celsiusToFahrenheit(celsius) else celsius)

        /** True when the text holds more than blanks and is not the text "null". */
        @JvmStatic
        fun isValidString(text: String?): Boolean = !text.isNullOrBlank() && text != "null"

        @JvmStatic
        fun isValidText(text: String?): Boolean = isValidString(text)

        /** The 12-hour wheel row ("1".."12") of a 24-hour time: 13:05 gives 0, 0:00 and 12:00 give 11. */
        @JvmStatic
        fun getHour12(context: Context, hour: Int, minute: Int): Int = (if (hour % 12 == 0) 12 else hour % 12) - 1

        /** The language of the context's configuration, as "zh-cn" or "en-us". */
        @JvmStatic
        fun getContextLanguageTag(context: Context?): String {
            val locale = context?.resources?.configuration?.locales?.get(0) ?: Locale.getDefault()
            return (locale.language + "-" + locale.country).lowercase(Locale.ROOT)
        }

        @JvmStatic
        fun getSystemLanguageTag(): String {
            val locale = Locale.getDefault()
            return (locale.language + "-" + locale.country).lowercase(Locale.ROOT)
        }

        /** The text in the colour, not underlined, running the action when tapped. */
        @JvmStatic
        fun createClickableText(context: Context, color: Int, text: String, action: () -> Unit): CharSequence {
            val span = SpannableString(text)
            span.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    action()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = color
                    ds.isUnderlineText = false
                }
            }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return span
        }

        /** Opens this app's page in the system settings. */
        @JvmStatic
        fun jumpToSettings(context: Context) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", context.packageName, null)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * The days a repeat flag array turns on (flag 0 Sunday to flag 6 Saturday), joined with
         * commas; "Every day" when all seven are on.
         */
        @JvmStatic
        fun getRepeatText(context: Context, repeatModel: IntArray?): String {
            val days = intArrayOf(
                R.string.str_sunday, R.string.str_monday, R.string.str_tuesday, R.string.str_wednesday,
                R.string.str_thursday, R.string.str_friday, R.string.str_saturday,
            )
            val on = days.indices.filter { repeatModel != null && it < repeatModel.size && repeatModel[it] == 1 }
            if (on.size == days.size) return context.getString(R.string.str_every_day)
            return on.joinToString(",") { context.getString(days[it]) }
        }

        /** A week chart's x label: 0 Sunday to 6 Saturday, as the week starts; blank outside. */
        @JvmStatic
        fun getWeekdayName(context: Context, value: Float): String {
            val days = intArrayOf(
                R.string.str_sunday, R.string.str_monday, R.string.str_tuesday, R.string.str_wednesday,
                R.string.str_thursday, R.string.str_friday, R.string.str_saturday,
            )
            val i = value.toInt()
            return if (i in days.indices) context.getString(days[i]) else ""
        }

        /** The band of a stress value: 1-29 normal, 30-59 low, 60-79 medium, 80 and above high. */
        @JvmStatic
        fun getPressRangeName(context: Context, stress: Int): String = when {
            stress <= 0 -> ""
            stress < 30 -> context.getString(R.string.str_normal_press_range)
            stress < 60 -> context.getString(R.string.str_slow_press)
            stress < 80 -> context.getString(R.string.str_middle_press)
            else -> context.getString(R.string.str_height_press)
        }

        /** The installed version of the app; its name stays null when the package manager has none. */
        @JvmStatic
        fun getAppVersionInfo(context: Context?): AppVersionInfo {
            val info = AppVersionInfo()
            if (context != null) {
                info.versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            }
            return info
        }

        /**
         * Opens the system share sheet for an image file, handed over through the app's
         * FileProvider ("<package>.provider"). An empty path or a missing file shares nothing.
         */
        @JvmStatic
        fun shareImage(context: Context?, path: String?) {
            if (context == null || path.isNullOrEmpty() || !File(path).exists()) return
            val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", File(path))
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val chooser = Intent.createChooser(intent, null)
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(chooser)
        }

        /**
         * Decodes a recording (the ring's records are saved as Ogg Opus) to 16-bit PCM and writes it
         * as a WAV file named after it, in the cache folder [dir] ("" for the cache folder itself).
         * The WAV's path, or null when the file cannot be read or decoded.
         */
        @JvmStatic
        fun convertAudioToWav(context: Context, path: String, dir: String): String? {
            val extractor = android.media.MediaExtractor()
            var codec: android.media.MediaCodec? = null
            return try {
                extractor.setDataSource(path)
                val track = (0 until extractor.trackCount).firstOrNull {
                    extractor.getTrackFormat(it).getString(android.media.MediaFormat.KEY_MIME)?.startsWith("audio/") == true
                } ?: return null
                extractor.selectTrack(track)
                val format = extractor.getTrackFormat(track)
                val decoder = android.media.MediaCodec.createDecoderByType(format.getString(android.media.MediaFormat.KEY_MIME)!!)
                codec = decoder
                decoder.configure(format, null, null, 0)
                decoder.start()
                val pcm = java.io.ByteArrayOutputStream()
                val info = android.media.MediaCodec.BufferInfo()
                var inputDone = false
                while (true) {
                    if (!inputDone) {
                        val inIndex = decoder.dequeueInputBuffer(10_000)
                        if (inIndex >= 0) {
                            val size = extractor.readSampleData(decoder.getInputBuffer(inIndex)!!, 0)
                            if (size < 0) {
                                decoder.queueInputBuffer(inIndex, 0, 0, 0, android.media.MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                                inputDone = true
                            } else {
                                decoder.queueInputBuffer(inIndex, 0, size, extractor.sampleTime, 0)
                                extractor.advance()
                            }
                        }
                    }
                    val outIndex = decoder.dequeueOutputBuffer(info, 10_000)
                    if (outIndex >= 0) {
                        val chunk = ByteArray(info.size)
                        decoder.getOutputBuffer(outIndex)!!.apply { position(info.offset) }.get(chunk)
                        pcm.write(chunk)
                        decoder.releaseOutputBuffer(outIndex, false)
                        if (info.flags and android.media.MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
                    }
                }
                val rate = decoder.outputFormat.getInteger(android.media.MediaFormat.KEY_SAMPLE_RATE)
                val channels = decoder.outputFormat.getInteger(android.media.MediaFormat.KEY_CHANNEL_COUNT)
                val data = pcm.toByteArray()
                // The 44-byte RIFF header of a PCM WAV, little-endian, 16 bits a sample.
                val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                    .put("RIFF".toByteArray()).putInt(36 + data.size).put("WAVE".toByteArray())
                    .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(channels.toShort())
                    .putInt(rate).putInt(rate * channels * 2).putShort((channels * 2).toShort()).putShort(16)
                    .put("data".toByteArray()).putInt(data.size)
                val folder = File(context.cacheDir, dir).apply { mkdirs() }
                val wav = File(folder, File(path).nameWithoutExtension + ".wav")
                wav.writeBytes(header.array() + data)
                wav.absolutePath
            } catch (e: Exception) {
                null
            } finally {
                codec?.release()
                extractor.release()
            }
        }
    }
}
