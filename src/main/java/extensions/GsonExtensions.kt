package extensions

import com.google.android.gms.internal.mlkit_vision_common.j6_2
import java.lang.reflect.Type

/** The value as JSON through the app's Gson. */
fun Any?.toJson(): String = j6_2.c(this)

/** The JSON text read as the given type. */
fun <T> String.fromJson(type: Type): T = j6_2.a<T>(this, type)
