/*
 * Gathers unrelated static helpers and one stateless object that implements five callback
 * interfaces. Most statics write tagged parcel fields: each field starts with an int holding the
 * caller's field header ORed with a size marker in the upper bits, either the inline payload size
 * or all ones when a separate length int follows. writeHeader and finishHeader must bracket every
 * variable-length write in that order. The remaining helpers handle coroutine continuations and
 * result states, entry-point lookup, supplier memoizing and small lookups.
 */
package app.editor.dispatch;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import app.view.util.ConfigHolder;
import app.view.util.ConfigSource;
import app.view.util.ResultUtils;
import app.view.util.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Reflection;

import functions.BinaryFunction;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import app.sticker.filters.ErrorInfo;
import app.sticker.filters.ErrorReceiver;
import app.sticker.filters.EventConsumer;
import app.sticker.filters.Selector;

import kotlinx.coroutines.CompletedExceptionally;
import state.MenuActions;

import suppliers.FlagProvider;
import suppliers.MemoizingSupplier;
import suppliers.NonSerializableMemoizingSupplier;
import app.function.Supplier;

import text.TextValue;

import results.Results;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import intrinsics.ContinuationLambda;
import intrinsics.RestrictedContinuationLambda;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

import checks.Equality;

import levels.LevelFilter;

import kotlin.reflect.KClass;

import ly.img.android.pesdk.utils.LazyHolder;

import tasks.Task;
import tasks.TaskContinuation;

import review.BinderConverter;
import review.ReviewService;
import review.ReviewServiceProxy;
import review.ReviewServiceStub;

public class ParcelUtils implements EglContextFactory, ConfigSource, TaskContinuation, EventConsumer, BinderConverter {
    public static final ParcelUtils sharedInstance = new ParcelUtils();
    public static final Selector dispatcher = new Selector(2);
    public static final ParcelUtils fallbackInstance = new ParcelUtils();
    public static final byte[] jfifHeader = new byte[]{
            -1, -32, 0, 16, 74, 70, 73, 70, 0, 1, 1, 1, 1, 44, 1, 44, 0, 0
    };
    public static final ParcelUtils defaultInstance = new ParcelUtils();

    /**
     * A null value writes nothing, not even the header, so the field is simply absent; every
     * nullable writer in this class skips the same way.
     */
    public static void writeStringField(Parcel parcel, int fieldHeader, String value) {
        if (value == null) return;
        int startPos = writeHeader(parcel, fieldHeader);
        parcel.writeString(value);
        finishHeader(parcel, startPos);
    }

    public static void writeStringArrayField(Parcel parcel, int fieldHeader, String[] array) {
        if (array == null) return;
        int startPos = writeHeader(parcel, fieldHeader);
        parcel.writeStringArray(array);
        finishHeader(parcel, startPos);
    }

    public static void writeStringListField(Parcel parcel, int fieldHeader, List list) {
        if (list == null) return;
        int startPos = writeHeader(parcel, fieldHeader);
        parcel.writeStringList(list);
        finishHeader(parcel, startPos);
    }

    /**
     * Writes the element count, then for each slot either 0 for null or the item via
     * writeNestedParcelable, so null slots still keep their place in the count.
     */
    public static void writeParcelableArrayField(Parcel parcel, int fieldHeader, Parcelable[] array, int flags) {
        if (array == null) return;
        int startPos = writeHeader(parcel, fieldHeader);
        int count = array.length;
        parcel.writeInt(count);
        for (int i = 0; i < count; i++) {
            Parcelable item = array[i];
            if (item == null) {
                parcel.writeInt(0);
            } else {
                writeNestedParcelable(parcel, item, flags);
            }
        }
        finishHeader(parcel, startPos);
    }

    /**
     * Same layout as the array form, but each element is cast to Parcelable, so a non-Parcelable
     * element throws ClassCastException, and every item is written with flags 0.
     */
    public static void writeParcelableListField(Parcel parcel, int fieldHeader, List list) {
        if (list == null) return;
        int startPos = writeHeader(parcel, fieldHeader);
        int count = list.size();
        parcel.writeInt(count);
        for (int i = 0; i < count; i++) {
            Parcelable item = (Parcelable) list.get(i);
            if (item == null) {
                parcel.writeInt(0);
            } else {
                writeNestedParcelable(parcel, item, 0);
            }
        }
        finishHeader(parcel, startPos);
    }

    /**
     * Setting all upper 16 bits marks that a length int follows, and the zero written next is that
     * length's placeholder. The returned position is where the payload starts, which finishHeader
     * needs; starting at 0, the two ints fill bytes 0-7 and 8 is returned.
     */
    public static int writeHeader(Parcel parcel, int fieldHeader) {
        int length = 0xffff0000 | fieldHeader;
        parcel.writeInt(length);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * The 1 only reserves an int: after the item writes itself, the code seeks back and overwrites
     * it with the byte count the item wrote. For example, starting at 20 with a 12-byte item, the
     * data spans 24-35, 12 is stored at 20, and writing resumes at 36.
     */
    public static void writeNestedParcelable(Parcel parcel, Parcelable item, int flags) {
        int lengthPos = parcel.dataPosition();
        parcel.writeInt(1);
        int startDataPos = parcel.dataPosition();
        item.writeToParcel(parcel, flags);
        int currentPos = parcel.dataPosition();
        parcel.setDataPosition(lengthPos);
        parcel.writeInt(currentPos - startDataPos);
        parcel.setDataPosition(currentPos);
    }

    /**
     * Builds the first continuation for a suspend block with a receiver and applies no
     * interceptor. A BaseContinuationImpl block creates it itself; any other block is wrapped,
     * using the restricted kind when the completion's context is the empty one.
     */
    public static final Continuation createCoroutineUnintercepted(BinaryFunction block, Object receiver, Continuation completion) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        Continuation result;
        if (block instanceof BaseContinuationImpl) {
            result = ((BaseContinuationImpl) block).create(receiver, completion);
        } else {
            CoroutineContext context = completion.getContext();
            result = context == EmptyCoroutineContext.INSTANCE
                    ? new RestrictedContinuationLambda(completion, block, receiver)
                    : new ContinuationLambda(completion, context, block, receiver);
        }
        return result;
    }

    /**
     * Unwraps GeneratedComponentManager holders recursively until it reaches a GeneratedComponent.
     * Class.cast then throws ClassCastException if that component lacks the entry-point type, and
     * any other holder type fails with IllegalStateException.
     */
    public static Object getEntryPoint(Object component, Class entryPoint) {
        if (component instanceof GeneratedComponent) {
            return entryPoint.cast(component);
        }
        if (!(component instanceof GeneratedComponentManager)) {
            throw new IllegalStateException(String.format("Given component holder %s does not implement %s or %s",
                    component.getClass(), GeneratedComponent.class, GeneratedComponentManager.class));
        }
        return getEntryPoint(((GeneratedComponentManager) component).generatedComponent(), entryPoint);
    }

    public static final Continuation intercepted(Continuation continuation) {
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        ContinuationImpl impl;
        if (continuation instanceof ContinuationImpl) {
            impl = (ContinuationImpl) continuation;
        } else {
            impl = null;
        }
        if (impl != null) {
            continuation = impl.intercepted;
            // The intercepted continuation is computed once and cached in impl.intercepted. With
            // no interceptor, or one that returns null, impl itself is cached, so later calls skip
            // the lookup; a null _context throws instead.
            if (continuation == null) {
                CoroutineContext context = impl._context;
                Intrinsics.checkNotNull(context);
                ContinuationInterceptor interceptor = context.get(ContinuationInterceptor.Key);
                if (interceptor == null || (continuation = interceptor.interceptContinuation(impl)) == null) {
                    continuation = impl;
                }
                impl.intercepted = continuation;
            }
        }
        return continuation;
    }

    /**
     * A CompletedExceptionally becomes a failure result holding its cause; any other state is
     * returned as the success value.
     */
    public static final Object recoverResult(Object state) {
        return state instanceof CompletedExceptionally
                ? ResultUtils.createFailure(((CompletedExceptionally) state).cause)
                : state;
    }

    /**
     * Inverse of recoverResult: a failure becomes CompletedExceptionally, and a success is paired
     * with onCancellation in a MenuActions only when a handler is given.
     */
    public static final Object toState(Object result, Function1 onCancellation) {
        Throwable exception = Results.exceptionOrNull(result);
        if (exception == null) {
            if (onCancellation != null) {
                result = new MenuActions(result, onCancellation);
            }
        } else {
            result = new CompletedExceptionally(exception);
        }
        return result;
    }

    /**
     * Fixed-size fields skip writeHeader. 0x40000 puts 4, the byte size of the int written next,
     * in the upper half of the header, so no length placeholder or back-patching is needed; true
     * is written as 1.
     */
    public static void writeBooleanField(Parcel parcel, int fieldHeader, boolean value) {
        parcel.writeInt(fieldHeader | 0x40000);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeBundleField(Parcel parcel, int fieldHeader, Bundle bundle) {
        if (bundle == null) return;
        int startPos = writeHeader(parcel, fieldHeader);
        parcel.writeBundle(bundle);
        finishHeader(parcel, startPos);
    }

    public static void writeByteArrayField(Parcel parcel, int fieldHeader, byte[] bytes) {
        if (bytes == null) return;
        int startPos = writeHeader(parcel, fieldHeader);
        parcel.writeByteArray(bytes);
        finishHeader(parcel, startPos);
    }

    /**
     * Same inline 4-byte layout as writeBooleanField, holding the float's bits.
     */
    public static void writeFloatField(Parcel parcel, int fieldHeader, float value) {
        parcel.writeInt(fieldHeader | 0x40000);
        parcel.writeFloat(value);
    }

    public static void writeBinderField(Parcel parcel, int fieldHeader, IBinder binder) {
        if (binder == null) return;
        int startPos = writeHeader(parcel, fieldHeader);
        parcel.writeStrongBinder(binder);
        finishHeader(parcel, startPos);
    }

    public static void writeIntField(Parcel parcel, int fieldHeader, int value) {
        parcel.writeInt(fieldHeader | 0x40000);
        parcel.writeInt(value);
    }

    public static void writeIntArrayField(Parcel parcel, int fieldHeader, int[] values) {
        if (values == null) return;
        int startPos = writeHeader(parcel, fieldHeader);
        parcel.writeIntArray(values);
        finishHeader(parcel, startPos);
    }

    /**
     * 0x80000 marks 8 bytes, matching the long written next.
     */
    public static void writeLongField(Parcel parcel, int fieldHeader, long value) {
        parcel.writeInt(fieldHeader | 0x80000);
        parcel.writeLong(value);
    }

    /**
     * Like writeLongField, but the Long is unboxed only after the null check, and a null writes
     * nothing.
     */
    public static void writeLongObjectField(Parcel parcel, int fieldHeader, Long value) {
        if (value == null) return;
        parcel.writeInt(fieldHeader | 0x80000);
        parcel.writeLong(value);
    }

    /**
     * The item writes itself directly inside the header bracket, without the extra length int that
     * writeNestedParcelable adds.
     */
    public static void writeParcelableField(Parcel parcel, int fieldHeader, Parcelable item, int flags) {
        if (item == null) return;
        int startPos = writeHeader(parcel, fieldHeader);
        item.writeToParcel(parcel, flags);
        finishHeader(parcel, startPos);
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        // A failed destroy is logged, then turned into a RuntimeException carrying the numeric EGL
        // error.
        if (!egl.eglDestroyContext(display, context)) {
            Log.e("DefaultContextFactory", "display:" + display + " context: " + context);
            throw new RuntimeException("eglDestroyContext" + egl.eglGetError());
        }
        Log.i("DefaultContextFactory", "display:" + display + " context: " + context + " was destroyed as intended.");
    }

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        // EGL_CONTEXT_CLIENT_VERSION = 2, terminated by EGL_NONE
        int[] attributes = {12440, 2, 12344};
        return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attributes);
    }

    @Override
    public void accept(Object sample) {
        // A non-ErrorReceiver sample throws ClassCastException; each receiver gets a fresh
        // ErrorInfo with a fixed code and null details.
        ErrorReceiver event = (ErrorReceiver) sample;
        event.onError(ErrorInfo.create(11, null, null));
    }

    @Override
    public Object asInterface(IBinder iBinder) {
        Object service;
        int marker = ReviewServiceStub.CLASS_MARKER;
        // A null binder yields null. If queryLocalInterface finds a ReviewService under the
        // descriptor string, the service lives in this process and is used directly; otherwise
        // calls go through a ReviewServiceProxy over the binder.
        if (iBinder == null) {
            service = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
            if (queryLocalInterface instanceof ReviewService) {
                service = (ReviewService) queryLocalInterface;
            } else {
                service = new ReviewServiceProxy(iBinder);
            }
        }
        return service;
    }

    @Override
    public Object then(Task task) {
        return null;
    }

    @Override
    public Object get() {
        ConfigHolder configHolder = Schedulers.holder;
        FlagProvider scsConfiguration = FlagProvider.instance;
        // Each call reads the current configuration of FlagProvider.instance afresh.
        return scsConfiguration.current().read();
    }

    /**
     * startPos - 4 is the placeholder that writeHeader reserved, and the payload size is endPos -
     * startPos. For example, startPos 8 and a 20-byte payload give endPos 28, so 20 is written at
     * byte 4 and writing resumes at 28.
     */
    public static void finishHeader(Parcel parcel, int startPos) {
        int endPos = parcel.dataPosition();
        parcel.setDataPosition(startPos - 4);
        parcel.writeInt(endPos - startPos);
        parcel.setDataPosition(endPos);
    }

    public static TextValue wrapString(String text) {
        return new TextValue(text);
    }

    public static boolean arrayContains(Object[] array, Object item) {
        // A null array counts as empty and gives false; otherwise the result is true at the first
        // element, in index order, that Equality.equal matches.
        int size = array != null ? array.length : 0;
        for (int i = 0; i < size; i++) {
            if (Equality.equal(array[i], item)) {
                return i >= 0;
            }
        }
        return false;
    }

    public static Supplier wrapSerializable(Supplier value) {
        // Suppliers that already memoize are returned unchanged, so they are never wrapped twice.
        // Others get the wrapper that matches whether they are Serializable, and a null value gets
        // the non-serializable one.
        if (value instanceof NonSerializableMemoizingSupplier || value instanceof MemoizingSupplier) {
            return value;
        }
        return value instanceof Serializable ?
                new MemoizingSupplier(value) :
                new NonSerializableMemoizingSupplier(value);
    }

    /**
     * Returns the value of the greatest key less than or equal to [key], or `null`
     * if there is no such key.
     */
    public static final Object floorValue(TreeMap treeMap, Object key) {
        Intrinsics.checkNotNullParameter(treeMap, "<this>");
        // With natural ordering, floorEntry throws NullPointerException for a null key.
        Map.Entry entry = treeMap.floorEntry(key);
        return entry == null ? null : entry.getValue();
    }

    public static boolean checkFeature() {
        return LevelFilter.isEnabled(2);
    }

    public static final LazyHolder lazy(Function0 initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        return new LazyHolder<>(initializer);
    }

    public static final Object invokeOrNull(Function0 func) {
        Object hook = null;
        // Only NoClassDefFoundError is caught, and it becomes null, the same result as a function
        // that returns null; any other error or exception propagates.
        try {
            hook = func.invoke();
        } catch (NoClassDefFoundError ignored) {
        }
        return hook;
    }

    public static final void ensureNamed(KClass shortcut) {
        // Throws NoClassDefFoundError when the string form of the Kotlin class for the argument's
        // runtime class is empty, the error that invokeOrNull turns into null.
        if (Reflection.getOrCreateKotlinClass(shortcut.getClass()).toString().length() == 0) {
            throw new NoClassDefFoundError();
        }
    }
}
