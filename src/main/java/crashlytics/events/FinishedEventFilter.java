package crashlytics.events;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;

/**
 * Accepts event files whose names do not end with the "_" suffix.
 */
public final class FinishedEventFilter implements FilenameFilter {
    public static final FinishedEventFilter instance = new FinishedEventFilter();

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String filename) {
        Charset charset = SessionEventWriter.UTF_8;
        // Names ending in "_" are rejected, so events persisted with isFinished true never reach
        // the trim loop.
        return filename.startsWith("event") && !filename.endsWith("_");
    }
}
