package app.network.request

import com.example.network.api.FileApi
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import ej.l_2
import network.ApiHolder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.util.HashMap

object FileUploadRequest : ApiHolder<FileApi>() {

    /** Callers reach this object as instance or getInstance(). */
    @JvmField
    val instance: FileUploadRequest = this

    fun getInstance(): FileUploadRequest = this

    override fun createApi(): FileApi {
        return extracted().create(
            FileApi::class.java
        )
    }

    fun uploadFiles(filePaths: ArrayList<*>?): l_2<*> {
        var params : HashMap<String?,RequestBody> = HashMap<String?, RequestBody>()
        // filePaths must be non-null and hold String paths, or the !! and the cast throw.
        for (path in filePaths!!) {
            val file: File = File(path as String?)
            var body = file.asRequestBody("*/*".toMediaTypeOrNull())
            params["file\"; filename=\"" + file.name] = body
        }
        return f6_2.c(api!!.uploadFile(params))
    }
}
