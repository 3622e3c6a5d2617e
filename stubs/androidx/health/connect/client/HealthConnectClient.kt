// Stand-in for androidx.health.connect:connect-client (HealthConnectClient). Health Connect is a
// platform service on the phone; this stand-in keeps in memory, per process, the records written
// to it and answers reads and deletes from them.
package androidx.health.connect.client

import android.content.Context
import j2.e0_2
import kotlin.reflect.KClass

class HealthConnectClient private constructor() {
    val permissionController = PermissionController()

    private val records = ArrayList<e0_2>()

    /**
     * A record whose client record id is already stored replaces the stored one when its version
     * is not lower; otherwise it is ignored. Returns the ids of the records given.
     */
    suspend fun insertRecords(records: List<e0_2>): List<String> = synchronized(this.records) {
        records.map { record ->
            checkWrite(record::class)
            val id = record.metadata.clientRecordId
            val index = this.records.indexOfFirst { it.metadata.clientRecordId == id }
            if (index < 0) {
                this.records += record
            } else if (this.records[index].metadata.clientRecordVersion <= record.metadata.clientRecordVersion) {
                this.records[index] = record
            }
            id
        }
    }

    suspend fun deleteRecords(recordType: KClass<out e0_2>, recordIdsList: List<String>, clientRecordIdsList: List<String>) {
        checkWrite(recordType)
        synchronized(records) {
            records.removeAll {
                recordType.isInstance(it) && (it.metadata.clientRecordId in recordIdsList ||
                    it.metadata.clientRecordId in clientRecordIdsList)
            }
        }
    }

    fun <T : e0_2> readRecords(recordType: KClass<T>): List<T> = synchronized(records) {
        records.filter { recordType.isInstance(it) }.map { recordType.java.cast(it) }
    }

    private fun checkWrite(type: KClass<out e0_2>) {
        val permission = com.google.android.gms.internal.mlkit_vision_barcode.hc_2.a(type)
        if (permission !in permissionController.granted) throw SecurityException("$permission not granted")
    }

    companion object {
        const val ACTION_HEALTH_CONNECT_SETTINGS = "androidx.health.ACTION_HEALTH_CONNECT_SETTINGS"
        const val SDK_UNAVAILABLE = 1
        const val SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED = 2
        const val SDK_AVAILABLE = 3

        internal val instance = HealthConnectClient()

        /** The stand-in is the provider itself, so it is always available. */
        @JvmStatic
        fun getSdkStatus(context: Context, providerPackageName: String): Int = SDK_AVAILABLE

        @JvmStatic
        fun getOrCreate(context: Context): HealthConnectClient = instance
    }
}
