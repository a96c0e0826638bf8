/*
 * Immutable pairing of an integer id with a text label.
 */
package app.core;

public final class LabeledId {
    public final int id;
    public final String label;

    public LabeledId(int id, String label) {
        this.id = id;
        this.label = label;
    }
}
