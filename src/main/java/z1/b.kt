package z1

import androidx.health.connect.client.HealthConnectClient
import j2.e0_2
import kotlin.reflect.KClass

/** The app's handle on Health Connect for deleting records. */
class b(private val client: HealthConnectClient) {
    /** Deletes the records of the type that carry one of the given ids or client record ids. */
    suspend fun a(type: KClass<out e0_2>, recordIds: List<String>, clientRecordIds: List<String>) =
        client.deleteRecords(type, recordIds, clientRecordIds)
}
