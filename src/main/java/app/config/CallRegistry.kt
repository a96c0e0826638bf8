/*
 * Exposes an init call plus string-keyed call maps for main-thread, worker-thread and synchrony
 * use, each call taking a host, data and a flag.
 */
package app.config

interface CallRegistry {
    fun getInitCall(): Call
    fun getMainThreadCalls(): Map<String?, Call?>?
    fun getWorkerThreadCalls(): Map<String?, Call?>?
    fun getSynchronyCalls(): Map<String?, Call?>?
    interface Call {
        operator fun invoke(
            host: StateHost?, data: Any?,
            fromMatrixCall: Boolean
        )
    }
}
