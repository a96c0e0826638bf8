/*
 * Contract for reading a millisecond clock and setting a latitude/longitude position.
 */
package app.core;

public interface TimingSource {
    long nowMillis();

    void setPosition(double lat, double lng);
}
