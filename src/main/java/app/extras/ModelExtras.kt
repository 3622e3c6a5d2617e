package app.extras

/** Values handed to a view model factory along with the class it is to make. */
class ModelExtras(@JvmField val values: Map<String, Any?> = emptyMap())
