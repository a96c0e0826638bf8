/*
 * Collects unrelated static helpers and several small interface implementations in one class. The
 * static parts resume a coroutine continuation with Unit, set a View's frame and visibility bits
 * through reflection, and decode two-, three- and four-byte UTF-8 sequences into chars. Others
 * validate a packed 32-bit header followed by a CRC-8 byte, choose a native ABI code from the
 * app's lib directory or from build properties, and look up a request manager for a Context or
 * Fragment. The View helpers cache their reflection lookups in static fields that every instance
 * shares, and each lookup is tried at most once. ABI detection reports through an EventLogger,
 * with logAbiDiagnostics building its detail string, while each instance method does one small job
 * for an interface the class implements.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import dagger.internal.InstanceFactory;
import app.imageload.FrameWaiter;
import app.imageload.RequestManagerLookup;
import app.imaging.ThreadChecks;
import app.markers.NamedMarker;
import app.measurement.FeatureFlags;
import kotlin.Unit;
import app.sticker.filters.ByteReader;
import app.sticker.filters.EventLogger;
import app.sticker.filters.JsonParserFunction;
import app.sticker.filters.JsonPayload;
import app.sticker.filters.ModeDispatcher;
import app.sticker.filters.ModeListener;
import app.sticker.filters.ModeSource;
import app.sticker.filters.PatternFileFilter;
import app.sticker.filters.PlatformInfo;
import app.sticker.filters.Releasable;
import app.sticker.filters.ResourceReleaser;
import app.sticker.filters.SampleHolder;
import app.sticker.filters.StreamMetadata;
import app.sticker.filters.StringFormatter;
import app.sticker2.GlideRequestManager;
import app.supply.Provider;
import app.tasks.ResultContinuation;
import app.tasks.TaskResult;
import app.view.util.ConfigHolder;
import app.view.util.ConfigSource;
import app.view.util.ResultUtils;
import app.view.util.Schedulers;
import kotlin.jvm.functions.Function1;

import com.google.android.gms.internal.ads.zzgrq;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AppHelpers implements ConfigSource, ResultContinuation, InstanceFactory, JsonParserFunction, ResourceReleaser, Provider {
    public static final NamedMarker undefinedMarker = new NamedMarker("UNDEFINED", 2);
    public static final NamedMarker reusableClaimedMarker = new NamedMarker("REUSABLE_CLAIMED", 2);
    public static final AppHelpers baseInstance = new AppHelpers();

    /**
     * Resumes the continuation with Unit. A plain Continuation is resumed directly. A PlainValue
     * first gets a state built from Unit and the cancellation handler, and is then dispatched
     * through its dispatcher with resumeMode 1, queued on the current event loop, or run in place
     * on that loop.
     */
    public static final void onResultWrapper(Continuation continuation, Function1 cancellationHandler) {
        Unit result = Unit.INSTANCE;
        if (continuation instanceof PlainValue) {
            PlainValue mdContinuation = (PlainValue) continuation;
            Object state = androidx.lifecycle.l0_2.c(result, cancellationHandler);
            CoroutineDispatcher dispatcher = mdContinuation.dispatcher;
            mdContinuation.getContext();
            Objects.requireNonNull(dispatcher);
            // Unconfined dispatchers resume on the current event loop instead of dispatching
            if (!(dispatcher instanceof UnconfinedDispatcher)) {
                // State and mode are set before dispatch because the continuation itself is the
                // task handed to dispatch.
                mdContinuation.state = state;
                mdContinuation.resumeMode = 1;
                mdContinuation.dispatcher.dispatch(mdContinuation.getContext(), mdContinuation);
            } else {
                boolean finished = DebugFlags.enabled;
                CurrentLogHolder logHolder = CurrentLogHolder.instance;
                EventLoop ctx = CurrentLogHolder.current();
                // If an unconfined loop is already active on this thread, the continuation is
                // queued on it with the same state and mode instead of being run here.
                if (ctx.isUnconfinedLoopActive()) {
                    mdContinuation.state = state;
                    mdContinuation.resumeMode = 1;
                    ctx.dispatchUnconfined(mdContinuation);
                } else {
                    // From here this call holds the loop: the use count is raised once and lowered
                    // once, on the normal path or in the catch.
                    ctx.incrementUseCount(true);
                    try {
                        Job job = mdContinuation.getContext().get(Job.KEY);
                        boolean cancelled = false;
                        // A Job that is no longer active turns the resume into a failure carrying
                        // its CancellationException. A CompletedWithCancellation state first has
                        // its onCancellation callback invoked with that exception.
                        if (job != null && !job.isActive()) {
                            CancellationException exception = job.getCancellationException();
                            if (state instanceof CompletedWithCancellation) {
                                Function1 onCancellation = ((CompletedWithCancellation) state).onCancellation;
                                onCancellation.invoke(exception);
                            }
                            mdContinuation.resumeWith(ResultUtils.createFailure(exception));
                            cancelled = true;
                        }
                        if (!cancelled) {
                            CoroutineContext context = mdContinuation.getContext();
                            // The delegate runs with the continuation's thread context installed,
                            // and the previous context is restored even if resumeWith throws.
                            Object oldState = ThreadContextUtils.updateThreadContext(context, mdContinuation.threadState);
                            try {
                                mdContinuation.delegate.resumeWith(result);
                            } finally {
                                ThreadContextUtils.restoreThreadContext(context, oldState);
                            }
                        }
                        // Keeps processing unconfined events until processUnconfinedEvent returns
                        // false.
                        do {
                        } while (ctx.processUnconfinedEvent());
                    } catch (Throwable error) {
                        // Any throwable from the resume or the event loop goes to
                        // handleFatalException. The finally still lowers the use count, and the
                        // return skips the second decrement below.
                        try {
                            mdContinuation.handleFatalException(error, null);
                        } finally {
                            ctx.decrementUseCount(true);
                        }
                        return;
                    }
                    ctx.decrementUseCount(true);
                }
            }
        } else {
            continuation.resumeWith(result);
            return;
        }
    }

    /**
     * Reflection caches: the Method or Field stays null when lookup failed, and the boolean
     * records that lookup was tried so it is not repeated.
     */
    public static Method setFrameMethod = null;
    public static boolean setFrameLookedUp = false;
    public static Field viewFlagsField = null;
    public static boolean viewFlagsLookedUp = false;

    // Calls the hidden View#setFrame through reflection, looked up once
    public void setViewFrame(View view, int left, int top, int right, int bottom) {
        // After the first call the lookup is never retried, even if it failed, and later calls
        // then do nothing.
        if (!setFrameLookedUp) {
            try {
                setFrameMethod = View.class.getDeclaredMethod(
                    "setFrame",
                    new Class[]{int.class, int.class, int.class, int.class}
                );
                setFrameMethod.setAccessible(true);
            } catch (NoSuchMethodException whack) {
                Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", whack);
            }
            setFrameLookedUp = true;
        }
        Method method = setFrameMethod;
        if (method != null) {
            try {
                // The four ints are boxed to match setFrame(int, int, int, int). Access failures
                // are swallowed, while an exception thrown by setFrame itself is rethrown
                // unchecked with its original cause.
                method.invoke(view, left, top, right, bottom);
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException whackmore) {
                throw new RuntimeException(whackmore.getCause());
            }
        }
    }

    // Replaces the visibility bits of View#mViewFlags through reflection
    public void setViewFlagsMasked(View view, int visibility) {
        if (!viewFlagsLookedUp) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException ignore) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            viewFlagsLookedUp = true;
        }
        Field f = viewFlagsField;
        if (f != null) {
            try {
                int current = f.getInt(view);
                // -13 is ~12, so bits 2 and 3 are cleared before the new value is ORed in. For
                // example, current 28 with visibility 8 gives (28 & ~12) | 8 = 16 | 8 = 24. A
                // visibility with bits outside 12 would set those bits too.
                int value = (current & -13) | visibility;
                viewFlagsField.setInt(view, value);
            } catch (IllegalAccessException ignore) {
            }
        }
    }

    @Override
    public Object onSettingsResult(TaskResult task) {
        // Only a failed task is logged; the result is null for success and failure alike.
        if (!task.isSuccessful()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.getException());
        }
        return null;
    }

    @Override
    public Object getDefaultSettings() {
        ConfigHolder holder = Schedulers.defaultHolder;
        // Reads from the feature-flag supplier on each call; nothing is cached here.
        return FeatureFlags.flagSupplier.get().read();
    }

    /**
     * The argument must be a Releasable; anything else fails with ClassCastException.
     */
    @Override
    public void releaseResource(Object val) {
        ((Releasable) val).release();
    }

    @Override
    public Object wrapJson(JSONObject data) {
        return new JsonPayload(data);
    }

    /**
     * Returns a new empty ArrayDeque on every call, so callers never share a queue.
     */
    @Override
    public Object createQueue() {
        return new ArrayDeque();
    }

    /**
     * AppHelpers declares no instance fields, so these extra instances differ only by identity.
     */
    public static final ModeSource zeroSource = new ModeSource(0);
    public static final AppHelpers defaultInstance = new AppHelpers();
    public static final ModeDispatcher dispatchSource = new ModeDispatcher(2);
    public static final AppHelpers secondInstance = new AppHelpers();
    public static final ModeListener idleSource = new ModeListener(3);
    public static final AppHelpers thirdInstance = new AppHelpers();

    /**
     * Returns true for any byte from -64 to 127, that is, anything outside the 0x80–0xBF trailing
     * range. The decoders below treat true on a trailing byte as malformed input.
     */
    public static boolean isContinuationByte(byte b) {
        return (int)b > -65;
    }

    public static void decodeUtf8TwoBytes(
        byte b1,
        byte b2,
        char[] chars,
        int index
    )
    throws zzgrq {
        // Lead bytes below -62, that is 0x80 through 0xC1, are rejected. Example: 0xC3 0xA9 gives
        // (3 << 6) | 41 = 233, U+00E9.
        if ((int)b1 < -62 || isContinuationByte(b2)) {
            throw zzgrq.d();
        }
        char value = (char)((b1 & 31) << 6 | b2 & 63);
        chars[index] = value;
    }

    public static void decodeUtf8ThreeBytes(
        byte b1,
        byte b2,
        byte b3,
        char[] chars,
        int index
    )
    throws zzgrq {
        if (!isContinuationByte(b2)) {
            // Rejects overlong encodings and UTF-16 surrogates
            if (b1 == (byte)-32 && b2 < -96) {
                throw zzgrq.d();
            }
            if (b1 == (byte)-19 && b2 >= -96) {
                throw zzgrq.d();
            }
            if (!isContinuationByte(b3)) {
                // Example: 0xE2 0x82 0xAC gives (2 << 12) | (2 << 6) | 44 = 8364, U+20AC.
                char value = (char)(
                    (b1 & 15) << 12 |
                    (b2 & 63) << 6 |
                    (b3 & 63)
                );
                chars[index] = value;
                return;
            }
        }
        // Reached whenever b2 or b3 is not a trailing byte.
        throw zzgrq.d();
    }

    public static void decodeUtf8FourBytes(
        byte b1,
        byte b2,
        byte b3,
        byte b4,
        char[] chars,
        int index
    )
    throws zzgrq {
        // The middle test adds 112 to b2 and shifts b1 into the top bits, so the sum's top two
        // bits are zero only for accepted pairs. With lead 0xF0, b2 must be at least 0x90 (0xF0
        // 0x8F gives -1 >> 30 = -1). With lead 0xF4, b2 must be below 0x90 (0xF4 0x90 gives
        // 0x40000000 >> 30 = 1).
        if (isContinuationByte(b2) || ((int)(b2 + 112 + (b1 << 28)) >> 30) != 0 || isContinuationByte(b3) || isContinuationByte(b4)) {
            throw zzgrq.d();
        } else {
            int cp = b1 & 7;
            cp = (cp << 18) | ((b2 & 63) << 12) | ((b3 & 63) << 6) | ((b4 & 63));
            // Splits the code point into a surrogate pair
            char unit = (char)((cp >>> 10) + 55232);
            // Example: 0xF0 0x9F 0x98 0x80 gives cp 0x1F600, then (0x1F600 >>> 10) + 55232 =
            // 0xD83D and (0x1F600 & 1023) + 56320 = 0xDE00. The caller must leave room for two
            // chars from index.
            chars[index] = unit;
            unit = (char)((cp & 1023) + 56320);
            chars[index + 1] = unit;
        }
    }

    /**
     * Maps a 4-bit code to a block size. Codes 2–5 give 576, 1152, 2304 and 4608, and codes 8–15
     * give 256 up to 32768. Codes 6 and 7 read one or two more bytes from data, advancing it, and
     * add 1. Code 0 and any other code give -1.
     */
    public static int getBlockSize(ByteReader data, int id) {
        switch (id) {
            case 1:
                return 192;
            case 2:
            case 3:
            case 4:
            case 5:
                return 576 << (id - 2);
            case 6:
                int value = data.readUnsignedByte();
                return value + 1;
            case 7:
                value = data.readUnsignedShort();
                return value + 1;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                return 256 << (id - 8);
        }
        return -1;
    }

    /**
     * Checks whether data, at its current position, holds a header consistent with elf, and writes
     * the decoded sample number into what. Every failed check returns false, data is left advanced
     * past whatever was read, and sampleNumber may already be set when a later check fails.
     */
    public static boolean matchesElfHeader(
        ByteReader data,
        StreamMetadata elf,
        int calculated,
        SampleHolder what
    ) {
        int pos = data.position;
        long value = data.readUnsignedInt();
        long value2 = value >>> 16;
        // The upper 16 bits must equal calculated, and the low 16 hold the fields split out below.
        // For example, a low half of 0xC918 gives blockId 12, classVal 9, nsType 1, nsField 4 and
        // a clear bit 0.
        if (value2 != calculated) {
            return false;
        }
        // Bit 16 of value decides below whether the coded number is used as it stands or
        // multiplied by maxBlockSize.
        boolean word2Bit = (value2 & 1L) == 1L;
        int blockId = (int)((value >> 12) & 15L);
        int classVal = (int)((value >> 8) & 15L);
        int nsType = (int)((value >> 4) & 15L);
        int nsField = (int)((value >> 1) & 7L);
        // nsType up to 7 must equal channels - 1, values 8 to 10 pass only for two channels, and
        // higher values fail. nsField must be 0 or equal bitsPerSample, and bit 0 must be clear.
        if (nsType <= 7 ? nsType == (elf.channels - 1) : (nsType <= 10 && elf.channels == 2)) {
            if (((nsField == 0 || nsField == elf.bitsPerSample))) {
                if (((value & 1L) != 1L)) {
                    boolean prot = true;
                    long value3 = 0;
                    try {
                        // A NumberFormatException from the variable-length read rejects the header
                        // instead of propagating.
                        value3 = data.readUtf8EncodedLong();
                    } catch (NumberFormatException ignore) {
                        prot = false;
                    }
                    if (prot) {
                        if (word2Bit != true) {
                            value3 *= (long)elf.maxBlockSize;
                        }
                        what.sampleNumber = value3;
                        // Must run after the coded number is read, since codes 6 and 7 consume the
                        // bytes that follow it.
                        int blockSize = AppHelpers.getBlockSize(data, blockId);
                        if (blockSize != -1 && blockSize <= elf.maxBlockSize) {
                            int keyId = elf.sampleRate;
                            int vdsVal;
                            // classVal 0 skips the rate check, and 1–11 are compared to
                            // sampleRateKey. Codes 12, 13 and 14 are compared to sampleRate: 12
                            // reads a byte counted in thousands, 13 a short taken as is, and 14 a
                            // short counted in tens. Code 15 fails. For example, 12 with byte 44
                            // requires sampleRate 44000.
                            if (classVal != 0) {
                                if (classVal <= 11) {
                                    if (classVal != elf.sampleRateKey) {
                                        return false;
                                    }
                                } else if (classVal == 12) {
                                    int val = data.readUnsignedByte();
                                    vdsVal = val * 1000;
                                    if (vdsVal != keyId) {
                                        return false;
                                    }
                                } else {
                                    if (classVal > 14) {
                                        return false;
                                    }
                                    vdsVal = data.readUnsignedShort();
                                    if (classVal == 14) {
                                        vdsVal *= 10;
                                    }
                                    if (vdsVal != keyId) {
                                        return false;
                                    }
                                }
                            }
                            prot = true;
                            vdsVal = data.readUnsignedByte();
                            // end is the index of the checksum byte just read, so the CRC covers
                            // every byte from the saved start position up to, but not including,
                            // that byte.
                            int end = data.position - 1;
                            byte[] bytes = data.bytes;
                            int crc = StringFormatter.sdkInt;
                            int procCrc = 0;
                            // CRC-8 over the header bytes before the checksum byte
                            while (pos < end) {
                                procCrc = StringFormatter.crc8Table[procCrc ^ (bytes[pos] & 255)];
                                pos += 1;
                            }
                            if (vdsVal == procCrc) {
                                return prot;
                            }
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Both trace helpers do nothing below API 18, where Trace is unavailable. Each beginTrace is
     * meant to be matched by an endTrace on the same thread.
     */
    public static void beginTrace(String sectionName) {
        if (PlatformInfo.sdkInt >= 18) {
            Trace.beginSection(sectionName);
        }
    }

    public static void endTrace() {
        if (PlatformInfo.sdkInt >= 18) {
            Trace.endSection();
        }
    }

    /**
     * Returns an ABI code: 3 for ARM7, 5 for X86, 6 for ARM64, 7 for X86_64, or 1 when
     * unsupported, matching the names logged under event 5018 at the end. The app's lib directory
     * is inspected first, and 1000 marks that it held no .so file, which triggers the fallback to
     * device properties.
     */
    public static final int detectNativeAbi(Context context, EventLogger logger) {
        int libAbi;
        File libDir = new File(new File(context.getApplicationInfo().dataDir), "lib");
        if (!libDir.exists()) {
            logger.logEvent(5017, "No lib/");
            libAbi = 1000;
        } else {
            // Flag 2 is Pattern.CASE_INSENSITIVE, so names ending in .SO also match.
            Pattern regex = Pattern.compile(".*\\.so$", 2);
            File[] libs = libDir.listFiles(new PatternFileFilter(regex));
            if (libs == null || libs.length == 0) {
                logger.logEvent(5017, "No .so");
                libAbi = 1000;
            } else {
                libAbi = 1;
                // Only the first listed library is read. If the single read returns fewer than 20
                // bytes, libAbi keeps the value 1.
                try (FileInputStream is = new FileInputStream(libs[0])) {
                    byte[] buffer = new byte[20];
                    if (is.read(buffer) == 20) {
                        byte[] two = new byte[]{0, 0};
                        // Byte 5 equal to 2 is not decoded: the header is logged and the result
                        // stays 1.
                        if (buffer[5] == 2) {
                            logAbiDiagnostics(buffer, null, logger);
                        } else {
                            // e_machine field of the ELF header, little-endian
                            two[0] = buffer[19];
                            two[1] = buffer[18];
                            // Bytes 18 and 19 are swapped into the big-endian buffer. For example,
                            // 0xB7 at 18 and 0x00 at 19 give 183, which maps to 6 (ARM64).
                            short elfType = ByteBuffer.wrap(two).getShort();
                            if (elfType == 3) {
                                libAbi = 5;
                            } else if (elfType == 40) {
                                libAbi = 3;
                            } else if (elfType == 62) {
                                libAbi = 7;
                            } else if (elfType == 183) {
                                libAbi = 6;
                            } else {
                                logAbiDiagnostics(buffer, null, logger);
                            }
                        }
                    }
                } catch (IOException e) {
                    // A failure while reading or closing the file is logged with its message and
                    // reported as unsupported.
                    logAbiDiagnostics(null, e.toString(), logger);
                    libAbi = 1;
                }
            }
        }
        if (libAbi == 1000) {
            // os.arch is used as is only when it is i686 or armv71. Any other value is replaced by
            // the first SUPPORTED_ABIS entry, read by reflection, or by CPU_ABI and then CPU_ABI2
            // when that array is null, empty or unreadable.
            HashSet<String> valid = new HashSet(Arrays.asList("i686", "armv71"));
            String abi = System.getProperty("os.arch");
            if (TextUtils.isEmpty(abi) || !valid.contains(abi)) {
                try {
                    String[] supported = (String[]) Build.class.getField("SUPPORTED_ABIS").get(null);
                    if (supported == null || supported.length <= 0) {
                        abi = Build.CPU_ABI;
                        if (abi == null) {
                            abi = Build.CPU_ABI2;
                        }
                    } else {
                        abi = supported[0];
                    }
                } catch (NoSuchFieldException e) {
                    // A reflection failure is logged under 2024 before the same CPU_ABI fallback.
                    logger.logError(2024, 0L, e);
                    abi = Build.CPU_ABI;
                    if (abi == null) {
                        abi = Build.CPU_ABI2;
                    }
                } catch (IllegalAccessException e) {
                    logger.logError(2024, 0L, e);
                    abi = Build.CPU_ABI;
                    if (abi == null) {
                        abi = Build.CPU_ABI2;
                    }
                }
            }
            // Matching ignores case. An empty result or any unlisted string is logged and yields
            // 1.
            if (TextUtils.isEmpty(abi)) {
                logAbiDiagnostics(null, "Empty dev arch", logger);
                libAbi = 1;
            } else if (abi.equalsIgnoreCase("i686") || abi.equalsIgnoreCase("x86")) {
                libAbi = 5;
            } else if (abi.equalsIgnoreCase("x86_64")) {
                libAbi = 7;
            } else if (abi.equalsIgnoreCase("arm64-v8a")) {
                libAbi = 6;
            } else if (abi.equalsIgnoreCase("armeabi-v7a") || abi.equalsIgnoreCase("armv71")) {
                libAbi = 3;
            } else {
                logAbiDiagnostics(null, abi, logger);
                libAbi = 1;
            }
        }
        // Converts the code to the name reported under event 5018. Every path above leaves libAbi
        // at 1, 3, 5, 6 or 7.
        String name = "null";
        if (libAbi != 1) {
            if (libAbi != 3) {
                if (libAbi != 5) {
                    if (libAbi != 6) {
                        if (libAbi == 7) {
                            name = "X86_64";
                        }
                    } else {
                        name = "ARM64";
                    }
                } else {
                    name = "X86";
                }
            } else {
                name = "ARM7";
            }
        } else {
            name = "UNSUPPORTED";
        }
        logger.logEvent(5018, name);
        return libAbi;
    }

    /**
     * Builds one string of key:value; pairs and logs it under event 4007. The pairs are os.arch,
     * supported_abis when readable, CPU_ABI and CPU_ABI2, then ELF with the header bytes and dbg
     * with reason when those are non-null.
     */
    public static final void logAbiDiagnostics(
        byte[] header,
        String reason,
        EventLogger logger
    ) {
        StringBuilder sb = new StringBuilder();
        sb.append("os.arch");
        sb.append(':');
        String arch = System.getProperty("os.arch");
        sb.append(arch);
        sb.append(';');
        try {
            // A reflection failure here only omits the supported_abis pair.
            String[] supported = (String[]) Build.class.getField("SUPPORTED_ABIS").get(null);
            if (supported != null) {
                sb.append("supported_abis");
                sb.append(':');
                sb.append(Arrays.toString(supported));
                sb.append(';');
            }
        } catch (NoSuchFieldException ignored) {
        } catch (IllegalAccessException ignore) {
        }
        sb.append("CPU_ABI");
        sb.append(':');
        sb.append(Build.CPU_ABI);
        sb.append(';');
        sb.append("CPU_ABI2");
        sb.append(':');
        sb.append(Build.CPU_ABI2);
        sb.append(';');
        if (header != null) {
            sb.append("ELF");
            sb.append(':');
            sb.append(Arrays.toString(header));
            sb.append(';');
        }
        if (reason != null) {
            sb.append("dbg");
            sb.append(':');
            sb.append(reason);
            sb.append(';');
        }
        logger.logEvent(4007, sb.toString());
    }

    /**
     * Casts whatever forContext returns to GlideRequestManager; any other type fails with
     * ClassCastException.
     */
    public static GlideRequestManager getRequestManager(Context ctx) {
        RequestManagerLookup glide = com.bumptech.glide.c_2.c(ctx);
        GlideRequestManager rm = (GlideRequestManager) glide.forContext(ctx);
        return rm;
    }

    public static GlideRequestManager getRequestManagerForFragment(Fragment frag) {
        RequestManagerLookup glide = com.bumptech.glide.c_2.c(frag.i());
        Objects.requireNonNull(glide);
        // frag.i() must be non-null, or the call fails with this message.
        Objects.requireNonNull(
            frag.i(),
            "You cannot start a load on a fragment before it is attached or after it is destroyed"
        );
        GlideRequestManager rm;
        // When ThreadChecks.isBackgroundThread() is true, the manager comes from the application
        // context of frag.i(). Otherwise the frame waiter is registered when frag.g() is non-null,
        // and forFragment supplies the manager.
        if (ThreadChecks.isBackgroundThread()) {
            rm = (GlideRequestManager) glide.forContext(frag.i().getApplicationContext());
        } else {
            if (frag.g() != null) {
                FrameWaiter waiter = glide.frameWaiter;
                frag.g();
                waiter.register();
            }
            rm = (GlideRequestManager) glide.forFragment(
                frag.i(),
                frag.h(),
                frag,
                frag.z()
            );
        }
        return rm;
    }
}
