/*
 * Name and value pair; only value is null-checked, so name may be null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public class NamedValue {

	public final String name;
	public final String value;

	public NamedValue(String name, String value) {
		super();
		Intrinsics.checkNotNullParameter(value, "value");
		this.name = name;
		this.value = value;
	}
}
