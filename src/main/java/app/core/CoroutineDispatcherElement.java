/*
 * A coroutine context element registered under one shared static key, so every instance occupies
 * the same key slot in a context.
 */
package app.core;

import app.coroutines.AbstractContextElement;
import kotlin.coroutines.CoroutineContext;

public final class CoroutineDispatcherElement extends AbstractContextElement {

	public static final Key key;

	static {
		key = new Key();
	}

	public CoroutineDispatcherElement() {
		super(key);
	}

	public final static class Key implements CoroutineContext.Key<CoroutineDispatcherElement> {
	}
}
