/*
 * A PlatformSupport override that attaches exception to cause as a suppressed exception.
 */
package errors

import platform.PlatformSupport

open class SuppressedExceptionHandler : PlatformSupport() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) = cause.addSuppressed(exception)
}
