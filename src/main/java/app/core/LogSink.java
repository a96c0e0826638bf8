/*
 * Marker interface with no members. InternalLogHandler stores DeviceInfo.INSTANCE as one.
 */
package app.core;

abstract public interface LogSink {
}
