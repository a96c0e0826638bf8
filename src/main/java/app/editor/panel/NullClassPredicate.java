/*
 * Predicate that is true only for null input; a non-null input that is not a Class throws
 * ClassCastException at the cast.
 */
package app.editor.panel;

import java.util.function.Predicate;

public final class NullClassPredicate implements Predicate {

	public static final NullClassPredicate INSTANCE = new NullClassPredicate();

	@Override
	public boolean test(Object o) {
		return (Class) o == null;
	}
}
