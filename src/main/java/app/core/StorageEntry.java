/*
 * An abstract base for a stored item. It keeps the name passed at construction, and subclasses
 * supply the item's size, backing file, type and status flags.
 */
package app.core;

import java.io.File;

public abstract class StorageEntry {

	public final String name;

	public StorageEntry(String name) {
		this.name = name;
	}

	public abstract String getName();

	public abstract long getLength();

	public abstract File getFile();

	public abstract String getMimeType();

	public abstract boolean isFinished();

	public abstract boolean isEncrypted();
}
