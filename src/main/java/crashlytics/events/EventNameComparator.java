/*
 * Compares file names by their first 15 characters: "event" plus the ten-digit zero-padded
 * counter, so text order equals counter order. A name shorter than 15 characters makes substring
 * throw StringIndexOutOfBoundsException.
 */
package crashlytics.events;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

/**
 * Orders event files by the fixed-length prefix of their names.
 */
public final class EventNameComparator implements Comparator<File> {
    public static final EventNameComparator instance = new EventNameComparator();

    @Override // java.util.Comparator
    public final int compare(File file, File file2) {
        File file3 = file;
        File file4 = file2;
        Charset charset = SessionEventWriter.UTF_8;
        int i = SessionEventWriter.PREFIX_LENGTH;
        return file3.getName().substring(0, i).compareTo(file4.getName().substring(0, i));
    }
}
