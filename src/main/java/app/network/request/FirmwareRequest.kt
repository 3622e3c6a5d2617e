package app.network.request

import com.example.network.api.DeviceApi
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import ej.l_2
import network.ApiHolder

/**
 * Each request object builds its DeviceApi from the shared instance returned by extracted().
 */
object FirmwareRequest : ApiHolder<DeviceApi>() {

    /** Callers reach this object as instance or getInstance(). */
    @JvmField
    val instance: FirmwareRequest = this

    fun getInstance(): FirmwareRequest = this

    override fun createApi(): DeviceApi {
        return extracted().create(
            DeviceApi::class.java
        )
    }

    fun fetchFirmwareInfo(productId:String?, version:String?, upgradeType:String?): l_2<*> {
        // The third argument is always 1; callers cannot choose it.
        return f6_2.c(api.getFirmwareInfo(productId, version, 1, upgradeType))
    }

    // The device calls that callers make on this object; they schedule the result themselves.
    fun getDialList(deviceId: String?) = api.getDialList(deviceId)

    fun getModelInfo(model: String?) = api.getModelInfo(model)

    fun getLocationInfo(lon: String?, lat: String?) = api.getLocationInfo(lon, lat)
}
