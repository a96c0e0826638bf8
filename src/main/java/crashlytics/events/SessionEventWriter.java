package crashlytics.events;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import model.Report;

import serialization.ReportSerializer;

import settings.SettingsController;
import settings.SettingsProvider;

import sorting.FileComparator;

/**
 * Utility class for writing session events to files
 */
public final class SessionEventWriter {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Length of "event" plus the ten digits that %010d produces.
     */
    public static final int PREFIX_LENGTH = 15;
    public static final ReportSerializer serializer = new ReportSerializer();
    public static final FileComparator comparator = FileComparator.instance;
    public static final AllEventsFilter allEventsFilter = AllEventsFilter.instance;

    public final AtomicInteger eventCounter = new AtomicInteger(0);
    public final FileStore fileStore;
    public final SettingsProvider settingsProvider;

    public SessionEventWriter(FileStore fileStore, SettingsProvider settingsProvider) {
        this.fileStore = fileStore;
        this.settingsProvider = settingsProvider;

    }

    public static String readFile(File file) throws IOException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try (FileInputStream stream = new FileInputStream(file)) {
            int count;
            while ((count = stream.read(buffer)) > 0) {
                baos.write(buffer, 0, count);
            }
        }
        // Decoding all bytes at once keeps multi-byte UTF-8 characters intact even when they span
        // two buffer reads.
        return new String(baos.toByteArray(), UTF_8);
    }

    public static void writeFile(File file, String text) throws IOException {
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), UTF_8)) {
            writer.write(text);
        }
    }

    /**
     * Delete the specified files.
     * @param files files to delete
     */
    public final void deleteFiles(List<File> files) {
        for (File file : files) {
            file.delete();
        }
    }

    /**
     * Collects the report files of the file store: the first two groups are sorted together,
     * the remaining files are sorted on their own and appended.
     */
    public final List<File> listEventFiles() {
        ArrayList<File> filesToUpload = new ArrayList<>();
        filesToUpload.addAll(fileStore.getUploadFiles());
        filesToUpload.addAll(fileStore.getPendingFiles());

        FileComparator comparator = SessionEventWriter.comparator;
        // Upload and pending files are sorted as one group. The remaining files always follow
        // them, whatever their order under the comparator.
        Collections.sort(filesToUpload, comparator);

        // then append the remaining files, sorted separately
        List<File> notFatalFiles = fileStore.getRemainingFiles();
        Collections.sort(notFatalFiles, comparator);
        filesToUpload.addAll(notFatalFiles);
        return filesToUpload;
    }

    /**
     * List all session IDs found in the sessions directory, newest name first
     */
    public final SortedSet<String> listSessionIds() {
        List<String> filenames = FileStore.toList(fileStore.sessionsDir.list());
        // TreeSet drops duplicate names, and descendingSet reverses their lexicographic order.
        return new TreeSet<>(filenames).descendingSet();
    }

    /**
     * Persist an event. Afterwards the oldest event files of the session without the "_" suffix
     * are deleted until no more than the configured number remain.
     * @param event Event to persist
     * @param sessionId Session identifier
     * @param isFinished if true, the file name gets a "_" suffix and the file is left out of trimming
     */
    public final void persistEvent(Report.Session.Event event, String sessionId, boolean isFinished) {
        int maxEventsToKeep = ((SettingsController) this.settingsProvider).getSettings().limits.maxEvents;
        Objects.requireNonNull(serializer);
        String text = ReportSerializer.encoder.encode(event);

        // getAndIncrement gives each call its own number, even across threads. Numbering starts at
        // 0 for every new writer.
        int highestNumberedFile = eventCounter.getAndIncrement();
        // For example, counter 42 with isFinished true gives "event0000000042_".
        String fileName = "event"
                + String.format(Locale.US, "%010d", highestNumberedFile)
                + (isFinished ? "_" : "");

        try {
            // Save event
            File eventFile = fileStore.getSessionFile(sessionId, fileName);
            // A failed write is only logged. Trimming below still runs.
            writeFile(eventFile, text);
        } catch (IOException e) {
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, e);
        }

        // Trim event files, keeping the newest.
        FileStore fileStore = this.fileStore;
        FinishedEventFilter filter = FinishedEventFilter.instance;
        List<File> finishedEventFiles = FileStore.toList(fileStore.getSessionDir(sessionId).listFiles(filter));
        // Zero padding makes string order match numeric order, so the lowest-numbered files are
        // deleted first.
        Collections.sort(finishedEventFiles, EventNameComparator.instance);
        int numEventsToCapture = finishedEventFiles.size();
        for (File finishedEventFile : finishedEventFiles) {
            // For example, 12 files with a limit of 8 deletes the four lowest-numbered. A limit of
            // 0 or less deletes them all.
            if (numEventsToCapture <= maxEventsToKeep) {
                return;
            }
            FileStore.deleteFile(finishedEventFile);
            numEventsToCapture--;
        }
    }
}
