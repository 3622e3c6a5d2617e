// Stand-in for androidx.health.connect:connect-client's AggregateMetric: only its AggregationType,
// which one app signature names.
package androidx.health.connect.client.aggregate

class AggregateMetric<T : Any> private constructor() {
    enum class AggregationType { DURATION, AVERAGE, MINIMUM, MAXIMUM, TOTAL, COUNT }
}
