/*
 * Stand-in for the photo-editor SDK's graphics.Poolable: an object that comes from a pool and knows
 * the object that took it.
 */
package graphics;

public interface Poolable {
    Poolable getOwner();

    void setOwner(Poolable owner);

    void onPoolRelease();
}
