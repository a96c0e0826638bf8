/*
 * Collects internal log records in memory and writes them as JSON text to a storage file. A
 * completion callback triggers that write when work finishes or fails. The constructor hands a
 * configuration flow and an observer to ViewUtils.launchCoroutine, and getRecord supplies the
 * injected dispatcher's coroutine context. writeInternalLogs checks whether the file exists. If it
 * does not, it starts a new document with a session header; if it does, it appends records to the
 * open logs array. It writes only when storage reports space and otherwise clears storage.
 * deleteAll clears storage directly.
 */
package app.core;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import app.tracing.TraceFlags;
import app.util.EnumUnboxing;
import app.util.ListUtils;
import app.util.Strings;
import app.util.TextBuilder;
import app.view.util.ViewUtils;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public final class InternalLogHandler implements SessionRecordProvider, LoggerProvider {

    /**
     * Typed as SessionExtra but cast to InternalLogStorage wherever the file, the space check or
     * clear() is needed, so the injected object must be an InternalLogStorage or those casts fail.
     */
    public final SessionExtra storageHandler;
    public final LogSink sink;
    public final RecordingHook screenInfo;
    public final LogWriter logWriter;
    public final JobManager jobManager;
    public final GeneratedId dispatcher;
    /**
     * Pending InternalLogRecord entries. writeInternalLogs iterates a copy-on-write snapshot, so
     * records added during a write are not part of that pass.
     */
    public final CopyOnWriteArrayList internalLogs = new CopyOnWriteArrayList();

    public InternalLogHandler(SessionExtra sessionExtra, JobManager jobManager, ConfigurationHandler configurationHandler, GeneratedId generatedId) {
        DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
        ScreenMetrics screenMetrics = ScreenMetrics.INSTANCE;
        NoOpMetrics noOpMetrics = NoOpMetrics.INSTANCE;
        Intrinsics.checkNotNullParameter(sessionExtra, "internalLogStorageHandler");
        Intrinsics.checkNotNullParameter(jobManager, "jobManager");
        Intrinsics.checkNotNullParameter(configurationHandler, "configurationHandler");
        Intrinsics.checkNotNullParameter(generatedId, "dispatcher");
        this.storageHandler = sessionExtra;
        // The sink, screen info and writer are not injected. They are set to the DeviceInfo,
        // ScreenMetrics and NoOpMetrics singletons, and in this class they are read only to build
        // a SessionHeader.
        this.sink = deviceInfo;
        this.screenInfo = screenMetrics;
        this.logWriter = noOpMetrics;
        this.jobManager = jobManager;
        this.dispatcher = generatedId;
        // Casts configurationHandler to ConfigurationImpl to reach its collector, so any other
        // implementation throws ClassCastException here.
        MappedFlow mappedFlow = new MappedFlow(((ConfigurationImpl) configurationHandler).collector);
        InternalLogConfigObserver configObserver = new InternalLogConfigObserver(this, configurationHandler, null);
        // Passes a LaunchBlock that pairs the mapped configuration flow with an
        // InternalLogConfigObserver, and passes this handler as well.
        ViewUtils.launchCoroutine(new LaunchBlock(mappedFlow, configObserver), this);
    }

    /**
     * writeCause must be a code known to LogMessages.causeText: 1 for log limit exceeded, 2 for
     * application closed, 3 for application crashed. When debug logging is enabled, any other
     * value throws while the message is being built.
     */
    public final void writeInternalLogs(int writeCause) {
        try {
            final SessionHeader sessionHeader;
            // The enabled check is mapped through the switch table. Only case 1 logs; every other
            // result skips logging.
            switch (Logger.WhenMappings.$EnumSwitchMapping$0[EnumUnboxing.ordinal(Logger.INSTANCE.isEnabled(8388608, true, LogLevel.DEBUG))]) {
                case 1:
                    Logger.INSTANCE.log(8388608, LogLevel.DEBUG, "InternalLogHandler", Intrinsics.stringPlus("writeInternalLogs() called with: writeCause = ", LogMessages.causeText(writeCause)) + ", [logAspect: " + TraceFlags.toFlagString(8388608) + ']');
                    break;
                default:
                    break;
            }
            // File existence picks the layout. A missing file gets a fresh document with a session
            // header; an existing file has records appended to it.
            boolean exists = FileUtil.exists(((InternalLogStorage) this.storageHandler).getFile());
            if (!exists) {
                sessionHeader = new SessionHeader(this.sink, this.logWriter, this.screenInfo);
            } else {
                sessionHeader = null;
            }
            // With no records the method returns before touching storage. The header built above
            // is discarded and no file is created on this path.
            if (this.internalLogs.isEmpty()) {
                switch (Logger.WhenMappings.$EnumSwitchMapping$0[EnumUnboxing.ordinal(Logger.INSTANCE.isEnabled(8388608, true, LogLevel.INFO))]) {
                    case 1:
                        Logger.INSTANCE.log(8388608, LogLevel.INFO, "InternalLogHandler", Strings.concat(8388608, TextBuilder.of("writeInternalLogs() called with empty internalLogs list -> skipping", ", [logAspect: "), ']'));
                        return;
                    default:
                        return;
                }
            } else {
                final SessionExtra sessionExtra = this.storageHandler;
                final CopyOnWriteArrayList copyOnWriteArrayList = this.internalLogs;
                Intrinsics.checkNotNullParameter(copyOnWriteArrayList, "internalLogs");
                StringBuilder builder = new StringBuilder();
                // New document: writes {"tags":<header JSON>, "logs":[ and leaves both the array
                // and the object open. That is what lets a later call, which begins with a comma,
                // continue the same array.
                if (sessionHeader != null) {
                    builder.append("{");
                    builder.append("\"tags\":");
                    JSONObject header = new JSONObject().put("platform", sessionHeader.platform).put("sdkVersion", sessionHeader.sdkVersion).put("sdkBuildId", sessionHeader.sdkBuildId).put("sdkBuildType", sessionHeader.sdkBuildType).put("sdkFramework", sessionHeader.sdkFramework).put("sdkFrameworkVersion", sessionHeader.sdkFrameworkVersion).put("sdkFrameworkPluginVersion", sessionHeader.sdkFrameworkPluginVersion).put("device", sessionHeader.device).put("osVersion", sessionHeader.osVersion).put("os", sessionHeader.os).put("userAgent", sessionHeader.userAgent).put("userid", sessionHeader.userId).put("timezone", sessionHeader.timezone).put("bundleId", sessionHeader.bundleId).put("appVersionCode", sessionHeader.appVersionCode).put("appVersionName", sessionHeader.appVersionName).put("isEmulator", sessionHeader.isEmulator).put("isRooted", sessionHeader.isRooted).put("language", sessionHeader.language).put("screenDensity", Float.valueOf(sessionHeader.screenDensity)).put("screenResolution", sessionHeader.screenResolution).put("totalMemory", sessionHeader.totalMemory).put("totalHeapMemory", sessionHeader.totalHeapMemory);
                    Intrinsics.checkNotNullExpressionValue(header, "JSONObject()\n           …Memory\", totalHeapMemory)");
                    builder.append(header.toString());
                    builder.append(", ");
                    builder.append("\"logs\":");
                    builder.append("[");
                } else {
                    // Existing file: a leading ", " joins this batch onto the records already in
                    // the open array.
                    builder.append(", ");
                }
                int index = 0;
                for (Object next : copyOnWriteArrayList) {
                    int nextIndex = index + 1;
                    // index turns negative only after int overflow. throwIndexOverflow is called
                    // then, with throw null as a backstop that raises NullPointerException.
                    if (index < 0) {
                        ListUtils.throwIndexOverflow();
                        throw null;
                    }
                    InternalLogRecord internalLogRecord = (InternalLogRecord) next;
                    String str = "tags";
                    // Each record becomes an object with severity, message, timestamp, an optional
                    // context and tags. context is added only when the record's context is
                    // non-null.
                    JSONObject recordJson = new JSONObject().put("severity", internalLogRecord.severity.name()).put("message", internalLogRecord.message).put("timestamp", internalLogRecord.timestamp);
                    JSONObject jSONObject = internalLogRecord.context;
                    if (jSONObject != null) {
                        recordJson.put("context", jSONObject);
                    }
                    // The record's own tag map is put after id, key and aspect. Because
                    // JSONObject.put overwrites, a map entry named id, key or aspect replaces the
                    // value set here.
                    JSONObject tagsJson = new JSONObject().put("id", internalLogRecord.id).put("key", internalLogRecord.key).put("aspect", TraceFlags.toFlagString(internalLogRecord.aspect));
                    Map<String, String> map = internalLogRecord.tags;
                    if (map != null) {
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            tagsJson.put(entry.getKey(), entry.getValue());
                        }
                    }
                    JSONObject withTags = recordJson.put(str, tagsJson);
                    Intrinsics.checkNotNullExpressionValue(withTags, "json.put(\"tags\", tags)");
                    builder.append(withTags);
                    // Adds a separator after every record except the last. For example, three
                    // records give r0, r1, r2 with no trailing comma.
                    if (index != ListUtils.lastIndex(copyOnWriteArrayList)) {
                        builder.append(", ");
                    }
                    index = nextIndex;
                }
                final String content = builder.toString();
                Intrinsics.checkNotNullExpressionValue(content, "StringBuilder().apply(builderAction).toString()");
                // append is true exactly when the file already existed. The header layout
                // therefore starts a new file, and the comma layout extends the existing one.
                boolean append = exists;
                InternalLogStorage storage = (InternalLogStorage) sessionExtra;
                // Writes only when storage reports room. In the verbose log, case 1 includes the
                // formatted file path and case 2 logs a short message.
                if (storage.hasSpace()) {
                    switch (Logger.WhenMappings.$EnumSwitchMapping$0[EnumUnboxing.ordinal(Logger.INSTANCE.isEnabled(8388608, true, LogLevel.VERBOSE))]) {
                        case 1:
                            Logger.INSTANCE.log(8388608, LogLevel.VERBOSE, "InternalLogStorageHandler", Intrinsics.stringPlus("writeInternalLogs(): file = ", DebugFormatKt.formatFile(storage.getFile())) + ", [logAspect: " + TraceFlags.toFlagString(8388608) + ']');
                            break;
                        case 2:
                            Logger.INSTANCE.log(8388608, LogLevel.VERBOSE, "InternalLogStorageHandler", "writeInternalLogs() called");
                            break;
                        default:
                            break;
                    }
                    FileUtil.writeString(storage.getFile(), content, append);
                    return;
                }
                switch (Logger.WhenMappings.$EnumSwitchMapping$0[EnumUnboxing.ordinal(Logger.INSTANCE.isEnabled(8388608, false, LogLevel.WARN))]) {
                    case 1:
                        Logger.INSTANCE.log(8388608, LogLevel.WARN, "InternalLogStorageHandler", Strings.concat(8388608, TextBuilder.of("writeInternalLogs() not enough space to write internal logs!", ", [logAspect: "), ']'));
                        break;
                    default:
                        break;
                }
                // Out of space: this batch is not written and storage is cleared, dropping what
                // the file already held.
                storage.clear();
            }
        } catch (Throwable thrown) {
            // Rethrows any Throwable unchanged, including org.json's checked JSONException,
            // without declaring it.
            throw rethrow(thrown);
        }
    }

    public final void deleteAll() {
        // Same switch pattern as above: only case 1 logs, then storage is cleared regardless of
        // the logging result.
        switch (Logger.WhenMappings.$EnumSwitchMapping$0[EnumUnboxing.ordinal(Logger.INSTANCE.isEnabled(8388608, false, LogLevel.DEBUG))]) {
            case 1:
                Logger.INSTANCE.log(8388608, LogLevel.DEBUG, "InternalLogHandler", Strings.concat(8388608, TextBuilder.of("deleteAll() called", ", [logAspect: "), ']'));
                break;
            default:
                break;
        }
        ((InternalLogStorage) this.storageHandler).clear();
    }

    @Override
    public final String getName() {
        // getCanonicalName can return null for some classes, and the fallback keeps the result
        // non-null.
        String canonicalName = InternalLogHandler.class.getCanonicalName();
        return canonicalName == null ? "" : canonicalName;
    }

    @Override
    public final CompletionCallback createCompletionCallback() {
        // Flushes pending records when notified. Completion writes with cause 2 and an error with
        // cause 3; the error's Throwable is only null-checked, never written.
        return new CompletionCallback() {
            @Override
            public final void onComplete() {
                InternalLogHandler.this.writeInternalLogs(2);
            }

            @Override
            public final void onError(Throwable cause) {
                Intrinsics.checkNotNullParameter(cause, "cause");
                InternalLogHandler.this.writeInternalLogs(3);
            }
        };
    }

    @Override
    public final CoroutineContext getRecord() {
        // The context comes from the injected GeneratedId.
        return this.dispatcher.getContext();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
