package provider

/** Holds one value handed to the providers that need it (the application context). */
class ValueHolder(@JvmField val value: Any?)
