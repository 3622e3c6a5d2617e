package ik

import j2.e0_2
import kotlin.reflect.KClass

/** The type of a Health Connect record, as the screens and the worker pass it around. */
typealias c_2 = KClass<out e0_2>
