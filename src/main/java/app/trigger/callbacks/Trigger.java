package app.trigger.callbacks;

import kotlin.coroutines.CoroutineContext;

public interface Trigger extends CoroutineContext.Element {
    /**
     * DEFAULT_VALUE comes from a method call, so it is not a compile-time constant and is not
     * inlined into callers.
     */
    int DEFAULT_VALUE = initDefaultValue();
    static int initDefaultValue() {return 0;}

    void perform();

    // Singleton key under which this element type is looked up.
    final class TriggerCreator implements CoroutineContext.Key<Trigger> {

        public static final TriggerCreator INSTANCE = new TriggerCreator();
    }
}
