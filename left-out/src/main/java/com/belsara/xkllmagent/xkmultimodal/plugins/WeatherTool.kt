package com.belsara.xkllmagent.xkmultimodal.plugins

import android.content.Context
import com.belsara.xkllmagent.xkmultimodal.LocationManagerClient

/**
 * Keeps the address of the device's current location, which weather answers are asked for.
 */
object WeatherTool {
    /** Looks up the current location and saves its address once it is resolved. */
    @JvmStatic
    fun getCurrentLocation(context: Context) {
        val client = LocationManagerClient(context)
        val location = client.getCurrentLocation() ?: return
        client.getAddressFromLocationAsync(location, context) { address ->
            LocationManagerClient.saveLocation(context, address)
        }
    }

    /** Saves address as the current location's address. */
    @JvmStatic
    fun saveLocationAddress(context: Context, address: String) {
        LocationManagerClient.saveLocation(context, address)
    }
}
