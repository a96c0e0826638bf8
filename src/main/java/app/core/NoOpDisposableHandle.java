/*
 * Shared do-nothing handle: cancel has no effect, handleCancel returns false for every cause, and
 * toString reports NonDisposableHandle.
 */
package app.core;

public final class NoOpDisposableHandle implements Cancellable2, StickerOptionCalls {
    
    public static final NoOpDisposableHandle INSTANCE = new NoOpDisposableHandle();
    
    @Override
    public final void cancel() {}
    
    @Override
    public final boolean handleCancel(Throwable cause) {
        return false;
    }
    
    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }
}
