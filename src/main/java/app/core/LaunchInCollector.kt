package app.core

class LaunchInCollector(
    private val upstream: Flow<Any>
) {

    // Collects the upstream flow, discarding every value.
    suspend fun invoke(scope: LoggerProvider) {
        // Suspends until upstream completes, and any exception from upstream propagates to the
        // caller.
        upstream.collect(NoopConsumer.instance)
    }

}
