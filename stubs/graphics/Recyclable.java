/*
 * Stand-in for the photo-editor SDK's graphics.Recyclable: an object handed back to its pool.
 */
package graphics;

public interface Recyclable {
    void recycle();
}
