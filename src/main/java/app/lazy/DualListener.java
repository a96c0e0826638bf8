/*
 * Passes one supplied value to two observers in a fixed order, so a chain of these nodes can stand
 * in for a list of listeners.
 */
package app.lazy;

import supply.Observable.Observer;
import supply.Supplier;

public final class DualListener implements Observer {

    public final Observer first;
    public final Observer second;

    public DualListener(Observer first, Observer second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Supplier value) {
        Observer firstListener = this.first;
        Observer secondListener = this.second;

        // The first observer runs before the second; if it throws, the second is never called.
        firstListener.accept(value);
        secondListener.accept(value);
    }
}
