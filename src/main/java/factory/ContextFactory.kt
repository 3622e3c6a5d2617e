package factory

import android.content.Context
import clock.SystemTimeSource
import timing.ClockSource

/** The context a transport backend is created with: the app context and its two clocks. */
class ContextFactory(
    @JvmField val applicationContext: Context,
    @JvmField val wallClock: SystemTimeSource,
    @JvmField val monotonicClock: ClockSource,
)
