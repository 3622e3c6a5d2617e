/*
 * Adapts a6_2.c to a one-argument function: the argument is cast to a List, so null or a non-list
 * throws, and is passed on with the stored low and high bounds.
 */
package app.presenter2

import com.google.android.gms.internal.mlkit_vision_common.a6_2

class TempRangeFunction(
    private val lowBound: Float,
    private val highBound: Float,
    private val classId: Int
) : Function1<Any?, Any?> {

  override fun invoke(p0: Any?): Any? {
    val list = p0 as List<Any?>
    return when (classId) {
      0 -> {
        a6_2.c(list, lowBound, highBound)
      }

      else -> {
        a6_2.c(list, lowBound, highBound)
      }
    }
  }

}
