/*
 * Matches any name beginning with "event", including names ending in the "_" marker, so both kinds
 * of event file pass.
 */
package crashlytics.events;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;

/**
 * Accepts every event file.
 */
public final class AllEventsFilter implements FilenameFilter {
    public static final AllEventsFilter instance = new AllEventsFilter();

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String filename) {
        Charset charset = SessionEventWriter.UTF_8;
        return filename.startsWith("event");
    }
}
