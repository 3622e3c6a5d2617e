package config

/** Switches of the app build. */
object AppFlags {
    /**
     * Step charts may read the raw step records of a device whose menu lacks static activity data.
     */
    @JvmField
    var rawStepsEnabled = true
}
