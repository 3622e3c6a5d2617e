package model

/** The log events of one upload. */
class LogBatch(@JvmField val logRequests: List<Any?>)
