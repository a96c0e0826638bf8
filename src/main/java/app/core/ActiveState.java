/*
 * Shared data marker value whose text form is always Active.
 */
package app.core;

public final class ActiveState implements DataMarker {
    public static final ActiveState INSTANCE = new ActiveState();

    @Override
    public final String toString() {
        return "Active";
    }
}
