package services

/** Whether the platform's API services can be used on this device; one shared instance. */
class ApiAvailability private constructor() {
    companion object {
        @JvmStatic
        val instance: ApiAvailability = ApiAvailability()
    }
}
