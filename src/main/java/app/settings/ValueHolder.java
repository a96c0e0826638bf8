/*
 * Generic contract for setting and reading a single value of type T.
 */
package app.settings;

public interface ValueHolder<T> {

    void setValue(T value);

    T getValue();
}
