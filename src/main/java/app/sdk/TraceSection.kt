package app.sdk

import android.os.Trace

/** Opens and closes named sections in the platform trace; each begin is closed by one end. */
object TraceSection {
    @JvmStatic
    fun begin(sectionName: String) {
        Trace.beginSection(sectionName)
    }

    @JvmStatic
    fun end() {
        Trace.endSection()
    }
}
