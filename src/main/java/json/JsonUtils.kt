package json

import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.h6_2
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import reactive.Observable
import java.lang.reflect.Type

/** JSON over the app's Gson (j6_2), and the thread switch and zone offset the sync code asks for. */
object JsonUtils {
    @JvmStatic
    fun toJson(value: Any?): String = j6_2.c(value)

    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T = j6_2.a<T>(json, type)

    @JvmStatic
    fun <T> fromJsonList(json: String?, type: Type): List<T>? = j6_2.a<List<T>>(json, type)

    @JvmStatic
    fun <T> fromJsonArray(json: String?, type: Type): List<T> = j6_2.a<List<T>>(json, type) ?: emptyList()

    @JvmStatic
    fun <T> parseList(json: String?, type: Type): List<T> = fromJsonArray(json, type)

    /** The source in the background, delivering on the main thread. */
    @JvmStatic
    fun <T> applySchedulers(source: Observable<T>): Observable<T> = f6_2.a(source)

    /** The local zone's offset from UTC now, in milliseconds. */
    @JvmStatic
    fun getTimeZoneOffset(): Long = h6_2.d()
}
