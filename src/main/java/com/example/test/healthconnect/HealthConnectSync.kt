package com.example.test.healthconnect

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.core.content.edit
import androidx.health.connect.client.HealthConnectClient
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.example.database.db.BloodOxygenImpl
import com.example.database.db.HrImpl
import com.example.database.db.SleepImpl
import com.example.database.db.StepsImpl
import com.example.database.table.DataBloodOxygen
import com.example.database.table.DataHeartRate
import com.example.database.table.DataSleep
import com.example.database.table.DataStep
import com.example.test.ui.model.chart.chart.BoData
import com.example.test.ui.model.chart.chart.HrData
import com.example.test.ui.model.chart.chart.SleepItemData
import com.example.test.ui.model.chart.chart.StepItemData
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_barcode.w1_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import com.google.gson.Gson
import java.security.MessageDigest
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.absoluteValue
import kotlin.math.min

object HealthConnectSync {
    // Below Android 9 the provider is reported as unavailable.
    fun sdkStatus(): Int {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return HealthConnectClient.SDK_UNAVAILABLE
        // A failing query is reported with the same value as an unsupported device.
        return runCatching {
            HealthConnectClient.getSdkStatus(context, "com.google.android.apps.healthdata")
        }.getOrDefault(HealthConnectClient.SDK_UNAVAILABLE)
    }

    fun isEnabledFor(owner: String?): Boolean =
        owner != null && prefs.getString("enabled_owner", null) == owner

    fun setEnabled(owner: String, enabled: Boolean) {
        // Only the logged-in user may toggle export. Calls for any other owner are ignored.
        if (owner != currentUserId()) return
        l6_2.c(TAG, "set_enabled=$enabled owner=${hashOwner(owner)}")
        // This is written synchronously before any work is enqueued or cancelled.
        prefs.edit(commit = true) {
            if (enabled) putString("enabled_owner", owner) else remove("enabled_owner")
        }
        if (enabled) {
            // KEEP leaves an already scheduled periodic request untouched. WorkManager raises
            // periodic intervals below 15 minutes to its minimum.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                WORK_NAME,
                ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequestBuilder<HealthConnectWorker>(1, TimeUnit.MINUTES).build(),
            )
            scheduleExport()
        } else {
            WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
            WorkManager.getInstance(context).cancelUniqueWork(EXPORT_WORK_NAME)
        }
    }

    fun scheduleExport() {
        if (!isEnabledFor(currentUserId())) return
        // APPEND_OR_REPLACE queues behind a pending export, or replaces the chain if that export
        // failed or was cancelled.
        WorkManager.getInstance(context).enqueueUniqueWork(
            EXPORT_WORK_NAME,
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            OneTimeWorkRequestBuilder<HealthConnectWorker>()
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30L, TimeUnit.SECONDS)
                .build(),
        )
    }

    /**
     * Synchronized on the object, so concurrent callers and the four captures in recoverRecent
     * stage rows one list at a time.
     */
    @Synchronized
    fun stageRecords(list: ArrayList<out Any>, scheduleNow: Boolean = true) {
        val owner = currentUserId() ?: return
        if (!isEnabledFor(owner)) return
        val skipped = mutableMapOf<String, Int>()
        val stagedMacs = sortedSetOf<String>()
        val stagedDates = sortedSetOf<String>()
        var stagedCount = 0
        var duplicateCount = 0
        // Any exception ends the loop early. Rows already stored stay stored, no export is
        // scheduled, and the summary log below still runs.
        val result = runCatching {
        list.forEach { table ->
            val profile = when (table) {
                is DataStep -> Triple(table.userId, table.mac, table.date)
                is DataHeartRate -> Triple(table.userId, table.mac, table.date)
                is DataBloodOxygen -> Triple(table.userId, table.mac, table.date)
                is DataSleep -> Triple(table.userId, table.mac, table.date)
                else -> null
            }
            val (tableOwner, mac, date) = profile ?: return@forEach
            // Enablement and the logged user are rechecked on every row, so disabling or switching
            // user partway through stops staging the remaining rows.
            if (tableOwner != owner || mac.isNullOrBlank() || date.isNullOrBlank() ||
                !isEnabledFor(owner) || currentUserId() != owner
            ) {
                skipped.merge(table.javaClass.simpleName, 1, Int::plus)
                return@forEach
            }
            stagedMacs += mac.take(8).uppercase(Locale.ROOT)
            stagedDates += date
            // The zone seen first for a source day is stored and reused for that day.
            val zoneKey = "zone_" + w1_2.b("$owner|$mac|$date")
            val zoneId = prefs.getString(zoneKey, null) ?: ZoneId.systemDefault().id.also { value ->
                prefs.edit().putString(zoneKey, value).commit()
                l6_2.c(TAG, "zone_fixed date=$date zone=$value")
            }
            val zone = ZoneId.of(zoneId)
            // The MAC is uppercased here, so rows differing only in MAC case share one source key.
            val sourceKey = w1_2.b("$owner|${mac.uppercase(Locale.ROOT)}|${table.javaClass.simpleName}|$date")
            // For sleep, asleepTime is part of the body, so a shifted start changes the
            // fingerprint even if the items do not.
            val sourceBody = when (table) {
                is DataStep -> table.items
                is DataHeartRate -> table.items
                is DataBloodOxygen -> table.items
                is DataSleep -> table.asleepTime.toString() + "|" + table.items
                else -> ""
            }
            val fingerprint = computeFingerprint(table, sourceBody)
            // An unchanged source is skipped. The fingerprint is saved only together with
            // payloads, so a source that yields no payloads is parsed again on every capture.
            if (store.hasSourceFingerprint(sourceKey, fingerprint)) {
                duplicateCount++
                return@forEach
            }
            val payloads = buildPayloads(table, zone, System.currentTimeMillis())
            if (payloads.isNotEmpty()) {
                store.storePayloads(owner, mac, payloads, sourceKey, fingerprint)
                stagedCount += payloads.size
            }
        }
            if (scheduleNow) {
                scheduleExport()
            }
        }
        result.exceptionOrNull()?.let {
            l6_2.c(TAG, "queue_failed ${it.javaClass.simpleName} msg=${it.message?.take(120)}")
        }
        // The type is taken from the last element, so it describes only that element of a mixed
        // list.
        l6_2.c(
            TAG,
            "captured type=${list.lastOrNull()?.javaClass?.simpleName} rows=${list.size} staged=$stagedCount unchanged=$duplicateCount skipped=$skipped mac=$stagedMacs dates=$stagedDates owner=${hashOwner(owner)}",
        )
    }

    fun recoverRecent(owner: String) {
        if (currentUserId() != owner || !isEnabledFor(owner)) return
        val mac = UserSettingsStore.getInstance()?.getBoundDevice()?.macAddress ?: run {
            l6_2.c(TAG, "recover_skip reason=no_current_device owner=${hashOwner(owner)}")
            return
        }
        // The range covers today plus the six days before it, seven days inclusive, in yyyyMMdd
        // form to match the 8-digit check in buildPayloads.
        val end = LocalDate.now()
        val start = end.minusDays(6)
        val formatter = DateTimeFormatter.BASIC_ISO_DATE
        val from = start.format(formatter)
        val to = end.format(formatter)
        // Results are filtered again on owner and on the MAC, ignoring case.
        val steps = StepsImpl.getStepByDate(mac, owner, from, to).filterTo(ArrayList()) {
            it.mac.equals(mac, ignoreCase = true) && it.userId == owner
        }
        val heartRates = HrImpl.getDataByDate(mac, owner, from, to).filterTo(ArrayList()) {
            it.mac.equals(mac, ignoreCase = true) && it.userId == owner
        }
        val bloodOxygen = BloodOxygenImpl.getDataByDate(mac, owner, from, to).orEmpty().filterTo(ArrayList()) {
            it.mac.equals(mac, ignoreCase = true) && it.userId == owner
        }
        val sleeps = SleepImpl.getDataByDate(mac, owner, from, to).filterTo(ArrayList()) {
            it.mac.equals(mac, ignoreCase = true) && it.userId == owner
        }
        l6_2.c(
            TAG,
            "recover range=$from..$to steps=${steps.size} hr=${heartRates.size} bo=${bloodOxygen.size} sleep=${sleeps.size} owner=${hashOwner(owner)}",
        )
        // None of these captures enqueues an export.
        stageRecords(steps, scheduleNow = false)
        stageRecords(heartRates, scheduleNow = false)
        stageRecords(bloodOxygen, scheduleNow = false)
        stageRecords(sleeps, scheduleNow = false)
    }

    private fun buildPayloads(table: Any, zone: ZoneId, now: Long): List<HealthConnectPayload> {
        val dateText = when (table) {
            is DataStep -> table.date
            is DataHeartRate -> table.date
            is DataBloodOxygen -> table.date
            is DataSleep -> table.date
            else -> return emptyList()
        }
        // A date that is not exactly eight digits, fails to parse, is before EARLIEST_DATE or is
        // after today in the row's zone yields nothing.
        val date = dateText
            ?.takeIf { it.matches(Regex("[0-9]{8}")) }
            ?.let { text -> runCatching { LocalDate.parse(text, DateTimeFormatter.BASIC_ISO_DATE) }.getOrNull() }
            ?.takeIf {
                val today = Instant.ofEpochMilli(now).atZone(zone).toLocalDate()
                it >= PayloadValidator.EARLIEST_DATE && it <= today
            } ?: return emptyList()
        val payloads = when (table) {
            is DataStep -> {
                fun parseItems(text: String?): List<StepItemData> =
                    gson.fromJson(text ?: "[]", Array<StepItemData>::class.java)?.toList().orEmpty()

                parseItems(table.items).flatMap { item ->
                    val hour = item.time?.toIntOrNull() ?: return@flatMap emptyList()
                    // Each hour runs from its start to the next hour in the zone, capped at now. A
                    // future hour gets end < start and is dropped.
                    val interval = if (hour in 0..23) {
                        val baseDate = LocalDate.parse(table.date, DateTimeFormatter.BASIC_ISO_DATE)
                        val start = baseDate.atTime(hour, 0).atZone(zone).toInstant().toEpochMilli()
                        val end = min(
                            baseDate.atTime(hour, 0).plusHours(1).atZone(zone).toInstant().toEpochMilli(),
                            now,
                        )
                        (start to end).takeIf { it.first < it.second }
                    } else {
                        null
                    } ?: return@flatMap emptyList()
                    val hourKey = "${table.date}:$hour"
                    buildList {
                        if (item.steps in 0..1_000_000) {
                            add(createPayload(zone, "steps", hourKey, interval.first, interval.second, item.steps.toDouble()))
                        }
                        // Checking absoluteValue <= MAX_VALUE rejects NaN and infinities. Negative
                        // values are also dropped.
                        if (item.distance.absoluteValue <= Float.MAX_VALUE && item.distance >= 0f) {
                            add(createPayload(zone, "distance", hourKey, interval.first, interval.second, item.distance.toDouble()))
                        }
                        if (item.calorie.absoluteValue <= Float.MAX_VALUE && item.calorie >= 0f) {
                            // The value is divided by 1000, so 2500 becomes 2.5.
                            add(createPayload(zone, "calories", hourKey, interval.first, interval.second, item.calorie / 1000.0))
                        }
                    }
                }
            }

            is DataHeartRate -> {
                fun parseItems(text: String?): List<HrData> =
                    gson.fromJson(text ?: "[]", Array<HrData>::class.java)?.toList().orEmpty()

                val valid = parseItems(table.items).filter {
                    // currentTime is in seconds. It is multiplied by 1000 below.
                    it.hr in 1..300 && PayloadValidator.isInKnownTimestampRange(it.currentTime, now)
                }
                // Samples with the same second collapse to the last one in the list.
                valid.associateBy { it.currentTime }.values.map { item ->
                    val time = item.currentTime * 1000L
                    // Heart samples get a 1 ms interval, while oxygen samples use start == end.
                    createPayload(zone, "heart", item.currentTime.toString(), time, time + 1L, item.hr.toDouble())
                }
            }

            is DataBloodOxygen -> {
                fun parseItems(text: String?): List<BoData> =
                    gson.fromJson(text ?: "[]", Array<BoData>::class.java)?.toList().orEmpty()

                val valid = parseItems(table.items).filter {
                    it.bo in 1..100 && PayloadValidator.isInKnownTimestampRange(it.currentTime, now)
                }
                valid.associateBy { it.currentTime }.values.map { item ->
                    val time = item.currentTime * 1000L
                    createPayload(zone, "oxygen", item.currentTime.toString(), time, time, item.bo.toDouble())
                }
            }

            is DataSleep -> {
                // asleepTime is in seconds and must be positive and not after now.
                if (table.asleepTime <= 0 || table.asleepTime > now / 1000L) return emptyList()
                val start = table.asleepTime * 1000L
                if (start <= 0 || start >= now) return emptyList()
                fun parseItems(text: String?): List<SleepItemData> =
                    gson.fromJson(text ?: "[]", Array<SleepItemData>::class.java)?.toList().orEmpty()

                // Stages are laid back to back from start, with durations in minutes: 90 becomes
                // 5,400,000 ms. Non-positive durations are skipped without moving the cursor.
                var cursor = start
                val stages = parseItems(table.items).mapNotNull { item ->
                    if (item.duration <= 0) return@mapNotNull null
                    // An overflowing stage end drops the whole night.
                    val end = runCatching { Math.addExact(cursor, item.duration * 60_000L) }.getOrNull()
                        ?: return emptyList()
                    HealthConnectStage(cursor, end, item.sleepType).also { cursor = end }
                }
                // The whole night is dropped if it has no stages or ends after now.
                if (stages.isEmpty() || cursor > now) return emptyList()
                listOf(createPayload(zone, "sleep", table.date, start, cursor, stages = stages))
            }
            else -> return emptyList()
        }
        return payloads.filter { PayloadValidator.isValidPayload(it, now) }
    }

    /**
     * Offsets are looked up at start and at end separately, so an interval that crosses a DST
     * change records two offsets.
     */
    private fun createPayload(
        zone: ZoneId,
        kind: String,
        keyBase: String,
        start: Long,
        end: Long,
        value: Double = 0.0,
        stages: List<HealthConnectStage> = emptyList(),
    ) = HealthConnectPayload(
        kind,
        keyBase,
        start,
        end,
        zone.rules.getOffset(Instant.ofEpochMilli(start)).totalSeconds,
        zone.rules.getOffset(Instant.ofEpochMilli(end)).totalSeconds,
        value,
        stages,
    )

    /**
     * This gives the kind plus the local date of start at its recorded offset, e.g. "sleep@"
     * followed by that date.
     */
    fun payloadKey(p: HealthConnectPayload): String =
        "${p.kind}@${LocalDate.ofInstant(Instant.ofEpochMilli(p.start), ZoneOffset.ofTotalSeconds(p.startOffset))}"

    // Heart rate and blood oxygen sources are fingerprinted with a version prefix.
    private fun computeFingerprint(table: Any, sourceBody: String?): String {
        // Changing the version prefix changes every heart rate and oxygen fingerprint, so those
        // sources are all staged again.
        val sampleVersion = if (table is DataHeartRate || table is DataBloodOxygen) SAMPLE_SECONDS_VERSION else ""
        return digest(sampleVersion + sourceBody.orEmpty())
    }

    fun digest(value: String): String =
        MessageDigest.getInstance("SHA-256").digest(value.toByteArray()).joinToString("") { "%02x".format(it) }

    /**
     * Logs carry only the first 8 hex characters, never the owner itself.
     */
    fun hashOwner(owner: String) = digest(owner).take(8)

    fun recordSyncTime(owner: String) {
        val hash = digest(owner)
        prefs.edit().putLong("last_$hash", System.currentTimeMillis()).apply()
    }

    fun currentUserId(): String? =
        UserSettingsStore.getInstance()?.getLoggedUser()?.userId?.takeIf { it.isNotBlank() }

    val context get() = u_2.a().applicationContext
    /**
     * Both getters are looked up again on every access.
     */
    val prefs: SharedPreferences get() = context.getSharedPreferences("health_connect", Context.MODE_PRIVATE)
    private val storeLazy = lazy { HealthConnectDatabase(context) }
    val store: HealthConnectDatabase by storeLazy
    private val gson = Gson()
    private const val TAG = "HealthConnect"
    private const val WORK_NAME = "health-connect-periodic"
    private const val EXPORT_WORK_NAME = "health-connect-export"
    private const val SAMPLE_SECONDS_VERSION = "sample-seconds-v2|"
}
