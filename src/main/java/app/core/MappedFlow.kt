/*
 * Turns a flow of state holders into a flow of their non-null states by wrapping each downstream
 * collector and collecting upstream.
 */
package app.core

class MappedFlow(
    private val upstream: Flow<PreferenceStateHolder>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) =
        upstream.collect(NotNullMapCollector(collector))

    // Passes on only the non-null states.
    class NotNullMapCollector(
        private val collector: FlowCollector<String>
    ) : FlowCollector<PreferenceStateHolder> {

        override suspend fun emit(value: PreferenceStateHolder) {
            // Read into a local so the null check can smart-cast it.
            val state: String? = value.state
            if (state == null) return

            collector.emit(state)
        }

    }

}
