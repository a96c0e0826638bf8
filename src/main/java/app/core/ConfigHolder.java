/*
 * Anr listener that only holds the SessionHandlers config given to its constructor.
 */
package app.core;

public final class ConfigHolder implements AnrWatchDog.AnrListener {
    public final SessionHandlers config;

    public ConfigHolder(SessionHandlers config) {
        this.config = config;
    }
}
