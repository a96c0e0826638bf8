/*
 * Static helpers for java.io.File that log their failures instead of throwing them: an existence
 * check, a bottom-up recursive delete, text writes, a JSON write, a text read, path building with
 * optional directory creation, child name listing and a free-space query. Every log call follows
 * one pattern: Logger resolves a mode for aspect 32768 and a level, and a line is written only
 * when that mode maps to branch 1. SEPARATOR is fixed once in the static block and is what
 * buildFile joins parts with. writeJson goes through writeString, so it shares that method's
 * logging and error handling.
 */
package app.core;

import android.os.StatFs;

import kotlin.jvm.internal.Intrinsics;
import app.tracing.TraceFlags;
import app.view.util.View_and_UI_and_UX_and_GuiKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import enums.ArrayFactory;
import kotlin.io.FileTreeWalk;
import json.JsonConvertible;
import stdlib.Result;
import text.StringsJvmKt;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FileUtil {
    /**
     * Platform name separator, copied from File.separator when the class loads; buildFile uses it
     * both to join parts and to find the parent directory.
     */
    public static final String SEPARATOR;

    /**
     * Returns File.exists(), but any Exception raised during the check, such as a
     * SecurityException, is logged at WARN and reported as false, so a caller cannot tell a path
     * it may not inspect from a missing one.
     */
    public static final boolean existsSL(File $this$existsSL) {
        Intrinsics.l($this$existsSL, "<this>");
        boolean result;
        try {
            result = $this$existsSL.exists();
            LogLevel level = LogLevel.VERBOSE;
            int mode = Logger.INSTANCE.resolveMode(32768L, true, level);
            // Only a mode that maps to branch 1 emits the line; every other mode falls to default
            // and logs nothing. The same switch guards each log call below.
            switch (Logger.WhenMappings.$EnumSwitchMapping$0[ArrayFactory.ordinal(mode)]) {
                case 1:
                    Logger.INSTANCE.log(32768L, level, "FileUtil", "File.existsSL() check if file exists: file = " + DebugFormatKt.describeFile($this$existsSL) + ", exists = " + result + ", [logAspect: " + TraceFlags.toFlagString(32768L) + "]");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogLevel level = LogLevel.WARN;
            int mode = Logger.INSTANCE.resolveMode(32768L, true, level);
            switch (Logger.WhenMappings.$EnumSwitchMapping$0[ArrayFactory.ordinal(mode)]) {
                case 1:
                    Logger.INSTANCE.log(32768L, level, "FileUtil", Intrinsics.q("File.existsSL() failed: exception = ", DebugFormatKt.describeThrowable(e)) + ", [logAspect: " + TraceFlags.toFlagString(32768L) + "]");
                    break;
                default:
                    break;
            }
            // The failure path answers false rather than rethrowing.
            result = false;
        }
        return result;
    }

    /**
     * Does nothing when the file is absent. Otherwise it deletes every entry the walk yields; a
     * failed delete does not stop the loop, and only an exception thrown by the walk or a delete
     * ends it early, logged at DEBUG and not rethrown.
     */
    public static final void deleteRecursivelySL(File $this$deleteRecursivelySL) {
        Intrinsics.l($this$deleteRecursivelySL, "<this>");
        if ($this$deleteRecursivelySL.exists()) {
            try {
                // Bottom-up walk: children are deleted before the directory that holds them
                FileTreeWalk walk = new FileTreeWalk($this$deleteRecursivelySL, 2);
                Iterator<?> iterator = walk.new FileTreeWalkIterator();
                boolean success = true;
                while (iterator.hasNext()) {
                    File child = (File) iterator.next();
                    // delete() is evaluated before success, so each entry is still attempted after
                    // an earlier one failed; an entry that is already gone counts as deleted, and
                    // once success turns false it stays false.
                    success = (child.delete() || !child.exists()) && success;
                }
            } catch (Exception e) {
                LogLevel level = LogLevel.DEBUG;
                int mode = Logger.INSTANCE.resolveMode(32768L, true, level);
                switch (Logger.WhenMappings.$EnumSwitchMapping$0[ArrayFactory.ordinal(mode)]) {
                    case 1:
                        Logger.INSTANCE.log(32768L, level, "FileUtil", "File.deleteRecursivelySL() failed: file = " + DebugFormatKt.describeFile($this$deleteRecursivelySL) + ", exception = " + DebugFormatKt.describeThrowable(e) + ", [logAspect: " + TraceFlags.toFlagString(32768L) + ']');
                        break;
                    default:
                        break;
                }
            }
        }
    }

    static {
        String separator = File.separator;
        Intrinsics.k(separator, "separator");
        SEPARATOR = separator;
    }

    /**
     * Makes sure the file exists with createNewFile, then appends when add is true or replaces the
     * whole content when false. createNewFile does not create parent directories, so a missing
     * parent raises IOException, which is logged at WARN and swallowed; other exception types are
     * not caught.
     */
    public static final void writeString(File $this$writeString, String content, boolean add) {
        Intrinsics.l($this$writeString, "<this>");
        LogLevel debugLevel = LogLevel.DEBUG;
        switch (Logger.WhenMappings.$EnumSwitchMapping$0[ArrayFactory.ordinal(Logger.INSTANCE.resolveMode(32768L, true, debugLevel))]) {
            case 1:
                Logger.INSTANCE.log(32768L, debugLevel, "FileUtil", "File.writeString() writing: file = " + DebugFormatKt.describeFile($this$writeString) + ", append = " + add + ", [logAspect: " + TraceFlags.toFlagString(32768L) + ']');
                break;
            default:
                break;
        }
        LogLevel verboseLevel = LogLevel.VERBOSE;
        // The full content goes out only at VERBOSE, apart from the DEBUG line that names the file
        // and append flag, so large payloads are not printed with ordinary debug output.
        switch (Logger.WhenMappings.$EnumSwitchMapping$0[ArrayFactory.ordinal(Logger.INSTANCE.resolveMode(32768L, true, verboseLevel))]) {
            case 1:
                Logger.INSTANCE.log(32768L, verboseLevel, "FileUtil", "File.writeString(): content = \n" + content + ", [logAspect: " + TraceFlags.toFlagString(32768L) + ']');
                break;
            default:
                break;
        }
        try {
            // createNewFile returns false without error when the file already exists, so running
            // it before every write does not disturb existing content.
            $this$writeString.createNewFile();
            if (add) {
                View_and_UI_and_UX_and_GuiKt.appendText($this$writeString, content);
            } else {
                View_and_UI_and_UX_and_GuiKt.writeText($this$writeString, content);
            }
        } catch (IOException e) {
            LogLevel level = LogLevel.WARN;
            int mode = Logger.INSTANCE.resolveMode(32768L, true, level);
            switch (Logger.WhenMappings.$EnumSwitchMapping$0[ArrayFactory.ordinal(mode)]) {
                case 1:
                    Logger.INSTANCE.log(32768L, level, "FileUtil", "File.writeString() write failed: file = " + DebugFormatKt.describeFile($this$writeString) + ", exception = " + DebugFormatKt.describeThrowable(e) + ", [logAspect: " + TraceFlags.toFlagString(32768L) + ']');
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Serialises obj through the text of its toJson() and always overwrites, never appends; a null
     * obj fails with NullPointerException before anything is written.
     */
    public static void writeJson(File $this$writeJson, JsonConvertible obj) {
        String jsonStr = obj.toJson().toString();
        Intrinsics.k(jsonStr, "obj.toJson().toString()");
        writeString($this$writeJson, jsonStr, false);
    }

    /**
     * Returns the whole file text, or null when the file does not exist or reading throws; a read
     * error is logged at WARN, and in both cases the VERBOSE line prints null as the content.
     */
    public static final String readTextSL(File $this$readTextSL) {
        Intrinsics.l($this$readTextSL, "<this>");
        LogLevel debugLevel = LogLevel.DEBUG;
        switch (Logger.WhenMappings.$EnumSwitchMapping$0[ArrayFactory.ordinal(Logger.INSTANCE.resolveMode(32768L, true, debugLevel))]) {
            case 1:
                Logger.INSTANCE.log(32768L, debugLevel, "FileUtil", Intrinsics.q("File.readTextSL() called with: file = ", DebugFormatKt.describeFile($this$readTextSL)) + ", [logAspect: " + TraceFlags.toFlagString(32768L) + "]");
                break;
            default:
                break;
        }
        String fileContent = null;
        if ($this$readTextSL.exists()) {
            try {
                fileContent = View_and_UI_and_UX_and_GuiKt.readText($this$readTextSL);
            } catch (Exception e) {
                LogLevel level = LogLevel.WARN;
                int mode = Logger.INSTANCE.resolveMode(32768L, true, level);
                switch (Logger.WhenMappings.$EnumSwitchMapping$0[ArrayFactory.ordinal(mode)]) {
                    case 1:
                        Logger.INSTANCE.log(32768L, level, "FileUtil", Intrinsics.q("File.readTextSL() failed: exception = ", DebugFormatKt.describeThrowable(e)) + ", [logAspect: " + TraceFlags.toFlagString(32768L) + "]");
                        break;
                    default:
                        break;
                }
            }
        }
        LogLevel verboseLevel = LogLevel.VERBOSE;
        switch (Logger.WhenMappings.$EnumSwitchMapping$0[ArrayFactory.ordinal(Logger.INSTANCE.resolveMode(32768L, true, verboseLevel))]) {
            case 1:
                Logger.INSTANCE.log(32768L, verboseLevel, "FileUtil", "File.read(): content = \n" + fileContent + ", [logAspect: " + TraceFlags.toFlagString(32768L) + ']');
                break;
            default:
                break;
        }
        return fileContent;
    }

    /**
     * Joins the receiver and each part with SEPARATOR, adding a trailing SEPARATOR when
     * isDirectory is set. With base /data and parts a and b.txt the string is /data/a/b.txt, or
     * /data/a/b.txt/ for a directory. When createDirectories is set it runs mkdirs on the
     * directory part; the File is returned whether or not that succeeded.
     */
    public static final File buildFile(File $this$buildFile, boolean isDirectory, boolean createDirectories, String... pathParts) {
        Intrinsics.l($this$buildFile, "<this>");
        Intrinsics.l(pathParts, "pathParts");
        StringBuilder builder = new StringBuilder();
        builder.append($this$buildFile);
        int length = pathParts.length;
        int i = 0;
        while (i < length) {
            String str = pathParts[i];
            i++;
            StringBuilder $this$buildFile_u24lambda_u2d0 = builder;
            $this$buildFile_u24lambda_u2d0.append(SEPARATOR);
            $this$buildFile_u24lambda_u2d0.append(str);
        }
        if (isDirectory) {
            builder.append(SEPARATOR);
        }
        String sb = builder.toString();
        Intrinsics.k(sb, "StringBuilder().apply(builderAction).toString()");
        File file = new File(sb);
        if (createDirectories) {
            Object mkdirsResult;
            try {
                String path = file.getPath();
                Intrinsics.k(path, "path");
                String separator = SEPARATOR;
                // A path ending in a separator is a directory itself; otherwise its parent directory is created
                File directory;
                if (StringsJvmKt.endsWith(path, separator, false)) {
                    directory = file;
                } else {
                    String parentPath = file.getPath();
                    Intrinsics.k(parentPath, "path");
                    // For /data/a/b.txt the last separator is at index 7, so the parent is /data/a
                    // and /data/a/ is created. With no separator at all the whole path is kept and
                    // a separator appended.
                    int lastSeparator = StringsKt.lastIndexOf(parentPath, separator, 6);
                    if (lastSeparator != -1) {
                        parentPath = parentPath.substring(0, lastSeparator);
                        Intrinsics.k(parentPath, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    }
                    String directoryPath = Intrinsics.q(parentPath, separator);
                    directory = new File(directoryPath);
                }
                // mkdirs returning false, for example because the directory already exists, is not
                // a failure here; only a thrown exception turns mkdirsResult into a failure value.
                mkdirsResult = directory.mkdirs();
            } catch (Throwable e) {
                mkdirsResult = View_and_UI_and_UX_and_GuiKt.createFailure(e);
            }
            // exceptionOrNull yields a Throwable only for the failure value built by
            // createFailure; a Boolean result gives null, and nothing is logged.
            Throwable failure = Result.exceptionOrNull(mkdirsResult);
            if (failure != null) {
                LogLevel level = LogLevel.WARN;
                int mode = Logger.INSTANCE.resolveMode(32768L, true, level);
                switch (Logger.WhenMappings.$EnumSwitchMapping$0[ArrayFactory.ordinal(mode)]) {
                    case 1:
                        Logger.INSTANCE.log(32768L, level, "FileUtil", "File.mkdirsSafe() failed: path = " + file.getPath() + ", throwable = " + DebugFormatKt.describeThrowable(failure) + ", [logAspect: " + TraceFlags.toFlagString(32768L) + ']');
                        break;
                    default:
                        break;
                }
            }
        }
        return file;
    }

    /**
     * Returns the bare names of the direct children. listFiles() gives null when the receiver is
     * not a directory or an I/O error occurs, which becomes an empty list; the order is whatever
     * listFiles returns.
     */
    public static List listFileNames(File $this$listFileNames) {
        File[] files = $this$listFileNames.listFiles();
        Iterable iterable;
        if (files == null) {
            iterable = null;
        } else {
            ArrayList list = new ArrayList<>();
            int length = files.length;
            int i = 0;
            while (i < length) {
                File element = files[i];
                i++;
                list.add(element);
            }
            iterable = list;
        }
        if (iterable == null) {
            iterable = EmptyList.INSTANCE;
        }
        // Sized up front from the element count, so the list never has to grow while names are
        // added.
        ArrayList outputs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable));
        for (File child : (Iterable<File>) iterable) {
            outputs.add(child.getName());
        }
        return outputs;
    }

    /**
     * Free space in bytes on the file system holding file: block size times available blocks, for
     * example 4096 × 250000 = 1024000000 bytes. Each boxed long getter falls back to its int
     * counterpart when it yields null. Nothing here catches errors from StatFs.
     */
    public static final long getFreeMemory(File file) {
        StatFs statFs = new StatFs(file.getPath());
        Long availableBlocksLong = statFs.getAvailableBlocksLong();
        long availableBlocks = availableBlocksLong == null ? statFs.getAvailableBlocks() : availableBlocksLong.longValue();
        Long blockSizeLong = statFs.getBlockSizeLong();
        // The product is computed in long arithmetic, so it does not wrap for volumes larger than
        // 2 GB.
        long freeMemory = (blockSizeLong == null ? statFs.getBlockSize() : blockSizeLong.longValue()) * availableBlocks;
        LogLevel level = LogLevel.INFO;
        int mode = Logger.INSTANCE.resolveMode(32768L, true, level);
        switch (Logger.WhenMappings.$EnumSwitchMapping$0[ArrayFactory.ordinal(mode)]) {
            case 1:
                Logger.INSTANCE.log(32768L, level, "FileUtil", Intrinsics.q("File.getFreeMemory() memory obtained: freeMemory = ", DebugFormatKt.formatBytes(freeMemory, true)) + ", [logAspect: " + TraceFlags.toFlagString(32768L) + "]");
                break;
            default:
                break;
        }
        return freeMemory;
    }
}
