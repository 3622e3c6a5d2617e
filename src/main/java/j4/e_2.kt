package j4

import java.util.Calendar

/**
 * The date picker as SelectActivity holds it: e.h is the day it shows, f() turns the wheels to it
 * and d() shows them. SelectActivityFactory builds it as a pickerview.PickerDialog.
 */
abstract class e_2 {

    /** h is the date the picker shows. */
    class Options {
        var h: Calendar = Calendar.getInstance()
    }

    val e = Options()

    /** Turns the wheels to the date in e.h. */
    abstract fun f()

    /** Shows the picker. */
    abstract fun d()
}
