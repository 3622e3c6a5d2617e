package app.extras

/** Makes the view model of [modelClass] from the extras of the request. */
class ModelInitializer(@JvmField val modelClass: Class<*>, @JvmField val factory: (ModelExtras) -> Any?)
