/*
 * Holds one RestHandler and rejects null at construction.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class RestHandlerHolder {
	public final RestHandler restHandler;

	public RestHandlerHolder(RestHandler restHandler) {
		super();
		Intrinsics.checkNotNullParameter(restHandler, "restHandler");
		this.restHandler = restHandler;
	}
}
