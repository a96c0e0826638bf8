/*
 * Stand-in for the photo-editor SDK's graphics.Recyclable: an object handed back to its pool.
 */
package graphics;

public interface Recyclable {
    void recycle();

    /** The object recycled together with this one (chained by a RenderState), or null. */
    default Recyclable getNext() {
        return RenderState.nextOf(this);
    }

    /** Chains [next] behind this object, so a RenderState that holds this one recycles it too. */
    default void setNext(Recyclable next) {
        RenderState.link(this, next);
    }

    /** Same as setNext: [next] is recycled together with this object. */
    default void track(Recyclable next) {
        setNext(next);
    }

    /** Called when the object goes back to its pool: clears it for the next use. */
    default void onRecycle() {
    }
}
