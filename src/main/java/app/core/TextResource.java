/*
 * Storage entry held as an in-memory string with no backing file; it reports itself encrypted and
 * never finished.
 */
package app.core;

import java.io.File;

public final class TextResource extends StorageEntry {
    public final String content;

    public TextResource(String name, String content) {
        super(name);
        this.content = content;
    }

    @Override
    public final String getName() {
        return null;
    }

    @Override
    public final long getLength() {
        // Counts UTF-16 chars, not bytes: the text é followed by a has length 2 though it takes 3
        // bytes in UTF-8.
        return content.length();
    }

    @Override
    public final boolean isFinished() {
        return false;
    }

    @Override
    public final String getMimeType() {
        return content;
    }

    @Override
    public final File getFile() {
        return null;
    }

    @Override
    public final boolean isEncrypted() {
        return true;
    }
}
