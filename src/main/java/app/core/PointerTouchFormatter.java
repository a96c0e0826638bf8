/*
 * Single-instance function object that turns a PointerTouch into the text PointerTouch(id = ..., x
 * = ..., y = ...).
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import app.util.reflect.FunctionBase;
import kotlin.jvm.functions.Function1;
import text.StringFormat;

public final class PointerTouchFormatter extends FunctionBase  implements Function1 {
	public static final PointerTouchFormatter INSTANCE = new PointerTouchFormatter();

	public Object invoke(Object obj) {
		PointerTouch touch = (PointerTouch) obj;
		// A null argument throws here, before any formatting.
		Intrinsics.checkNotNullParameter(touch, "$this$toFormattedListString");
		return StringFormat.format(new Object[]{ touch.id, touch.x, touch.y}, 3, "PointerTouch(id = %s, x = %s, y = %s)", "format(this, *args)");
	}

	public PointerTouchFormatter() {
		super(1);
	}
}
