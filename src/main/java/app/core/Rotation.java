/*
 * Four quarter-turn rotations, each carrying its angle in degrees.
 */
package app.core;

public enum Rotation {
    DEGREES_0(0),
    DEGREES_90(90),
    DEGREES_180(180),
    DEGREES_270(270);

    public final int degrees;

    Rotation(int degrees) {
        this.degrees = degrees;
    }
}
