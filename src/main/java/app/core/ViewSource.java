/*
 * Exposes a non-null set of Task objects through a single method.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

import app.bootstrap.Task;

import java.util.Set;

public interface ViewSource {

	@NotNull
	Set<Task> getViews();
}
