/*
 * Runnable whose kind selects the action. Kind 0 calls handle on a Limiter.Listener, and any other
 * kind passes the target to Dispatcher.dispatch. The target must match its kind, or the cast
 * throws.
 */
package app.core;

import app.editor.dispatch.Dispatcher;

public final class DispatchTask2 implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Limiter.Listener callback = (Limiter.Listener) target;
                dh.l_2.l(callback, "this$0");
                callback.handle();
                return;
            default:
                Dispatcher.dispatch((Dispatcher) target);
                return;
        }
    }

    public DispatchTask2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
