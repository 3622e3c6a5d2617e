package healthcommand

import com.example.blesdk.bean.function.HealthMonitorBean
import com.example.blesdk.blering.HealthMonitorType
import com.google.android.gms.internal.mlkit_vision_barcode.n1_2

/** One health monitor's setting as sent to the ring: kind 9 is blood oxygen, 11 blood sugar. */
class HealthMonitorCommand(@JvmField val kind: Int, @JvmField val bean: HealthMonitorBean) {
    val type: HealthMonitorType
        get() = when (kind) {
            9 -> HealthMonitorType.BLOOD_OXYGEN
            11 -> HealthMonitorType.BLOOD_SUGAR
            else -> HealthMonitorType.HEART_RATE
        }

    fun payload(): ByteArray = n1_2.a(bean)
}
