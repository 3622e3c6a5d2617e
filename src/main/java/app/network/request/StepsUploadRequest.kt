/*
 * Sends a list of step records to DataApi as a single JSON body. The list becomes a string through
 * j6_2.c and is wrapped with the application/json UTF-8 media type. The uploadSteps call is then
 * returned through f6_2.b, where the other request objects here use f6_2.c.
 */
package app.network.request

import com.example.network.api.DataApi
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import ej.l_2
import network.ApiHolder
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

object StepsUploadRequest : ApiHolder<DataApi>() {
    /** Callers reach this object as instance or getInstance(). */
    @JvmField
    val instance: StepsUploadRequest = this

    fun getInstance(): StepsUploadRequest = this

    override fun createApi(): DataApi {
        return extracted().create(
            DataApi::class.java
        )
    }

    fun uploadSteps2(stepInfors: List<*>?): l_2<*> {
        var jsonMediaType: MediaType? =
            "application/json; charset=utf-8".toMediaTypeOrNull()

        var body =
            j6_2.c(stepInfors).toRequestBody(jsonMediaType)
        // api comes from createApi(), so DataApi's uploadSteps must take a RequestBody.
        return f6_2.b(api.uploadSteps(body))
    }
}
