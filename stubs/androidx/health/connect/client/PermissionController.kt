// Stand-in for androidx.health.connect:connect-client (PermissionController): the permissions
// that the user granted in Health Connect's own permission screen, kept in memory.
package androidx.health.connect.client

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import java.util.Collections

class PermissionController internal constructor() {
    internal val granted: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    suspend fun getGrantedPermissions(): Set<String> = synchronized(granted) { granted.toSet() }

    companion object {
        const val ACTION_REQUEST_PERMISSIONS = "androidx.health.ACTION_REQUEST_PERMISSIONS"
        const val EXTRA_REQUESTED = "androidx.health.EXTRA_REQUESTED_PERMISSIONS"
        const val EXTRA_GRANTED = "androidx.health.EXTRA_GRANTED_PERMISSIONS"

        /**
         * Opens Health Connect's permission screen for the requested set; the permissions that
         * screen hands back in EXTRA_GRANTED are kept as granted. When all are granted already,
         * the result comes at once.
         */
        @JvmStatic
        fun createRequestPermissionResultContract(providerPackageName: String): ActivityResultContract<Set<String>, Set<String>> =
            object : ActivityResultContract<Set<String>, Set<String>>() {
                private val controller get() = HealthConnectClient.instance.permissionController

                override fun createIntent(context: Context, input: Set<String>): Intent =
                    Intent(ACTION_REQUEST_PERMISSIONS).setPackage(providerPackageName)
                        .putExtra(EXTRA_REQUESTED, input.toTypedArray())

                override fun parseResult(resultCode: Int, intent: Intent?): Set<String> {
                    val result = intent?.getStringArrayExtra(EXTRA_GRANTED)?.toSet().orEmpty()
                    controller.granted += result
                    return result
                }

                override fun getSynchronousResult(context: Context, input: Set<String>): SynchronousResult<Set<String>>? =
                    if (controller.granted.containsAll(input)) SynchronousResult(input) else null
            }
    }
}
