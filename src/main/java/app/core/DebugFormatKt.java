/*
 * Turns platform objects, app data holders and throwables into short strings for debug output and
 * logging. Most helpers wrap a single String.format call, and a few build on others:
 * selectorToString uses viewFrameToString, identificationToString uses propertiesToString, and
 * throwableToString uses stackTraceToString. formatBytes scales a byte count into binary or
 * decimal units. iteratorToString and listToString$default render sequences with an optional
 * per-element transform. The only state is the constant tables in WhenMappings.
 */
package app.core;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;
import app.property.PropertyBuilder;
import kotlin.jvm.functions.Function1;
import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import tools.ArrayFactory;

public final class DebugFormatKt {

    /**
     * Two constant int tables filled once when the class loads. mapping0 gets 2, 1, 3, 4 in its
     * first four slots. mapping1 sets only its first two slots, so any later slots keep Java's
     * default of zero. ArrayFactory.values supplies the array sizes.
     */
    public static final class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;
        public static final int[] $EnumSwitchMapping$1;

        static {
            int[] mapping0 = new int[ArrayFactory.values(4).length];
            mapping0[0] = 2;
            mapping0[1] = 1;
            mapping0[2] = 3;
            mapping0[3] = 4;
            $EnumSwitchMapping$0 = mapping0;
            int[] mapping1 = new int[ArrayFactory.values(3).length];
            mapping1[0] = 1;
            mapping1[1] = 2;
            $EnumSwitchMapping$1 = mapping1;
        }
    }

    // si selects decimal units (kB, MB, ...), otherwise binary units (KiB, MiB, ...)
    public static final String formatBytes(long bytes, boolean si) {
        double unit = si ? 1000.0d : 1024.0d;
        double value = bytes;
        // Counts below one unit, including zero and negative counts, print as a plain integer; for
        // example 999 with si gives 999 B.
        if (value < unit) {
            return bytes + " B";
        }
        // The whole part of the base-unit logarithm picks the prefix. For 1536 bytes in binary,
        // log(1536)/log(1024) is about 1.06, which truncates to 1.
        double exponent = Math.log(value) / Math.log(unit);
        // The prefix index is the exponent minus one, so exponent 1 selects K or k. Six letters
        // cover every positive long, since 1000^6 and 1024^6 stay below Long.MAX_VALUE and the
        // seventh powers exceed it.
        String str = String.valueOf((si ? "kMGTPE" : "KMGTPE").charAt(((int) exponent) - 1));
        if (!si) {
            str = str + "i";
        }
        // The value is divided by unit to the exponent and printed with one decimal. Locale.ROOT
        // fixes the separator as a dot. The 1536 example becomes 1536 / 1024 = 1.5, giving 1.5
        // KiB.
        String format = String.format(Locale.ROOT, "%.1f %sB", Arrays.copyOf(new Object[]{Double.valueOf(value / Math.pow(unit, (int) exponent)), str}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(locale, format, *args)");
        return format;
    }

    public static final String activityToString(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        // Formats in the default locale with the runtime class's simple name; a null title prints
        // as null.
        String format = String.format("Activity(class = %s, title = %s)", Arrays.copyOf(new Object[]{activity.getClass().getSimpleName(), activity.getTitle()}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
        return format;
    }

    public static final String rectToString(Rect rect) {
        Intrinsics.checkNotNullParameter(rect, "<this>");
        String format = String.format("Rect(left = %s, top = %s, right = %s, bottom = %s)", Arrays.copyOf(new Object[]{Integer.valueOf(rect.left), Integer.valueOf(rect.top), Integer.valueOf(rect.right), Integer.valueOf(rect.bottom)}, 4));
        Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
        return format;
    }

    public static final String fragmentToString(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        // getClass gives the runtime subclass's simple name, followed by the int held in field O.
        String format = String.format("Fragment(class = %s, id = %s)", Arrays.copyOf(new Object[]{fragment.getClass().getSimpleName(), Integer.valueOf(fragment.O)}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
        return format;
    }

    /**
     * Only the simple class name of the manager is printed, none of its contents.
     */
    public static final String fragmentManagerToString(androidx.fragment.app.d0_2 fragmentManager) {
        Intrinsics.checkNotNullParameter(fragmentManager, "<this>");
        String format = String.format("FragmentManager(class = %s)", Arrays.copyOf(new Object[]{fragmentManager.getClass().getSimpleName()}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
        return format;
    }

    public static final String sizeToString(ViewSize viewSize) {
        // Width and height are separated by a space only, e.g. Size(width = 10 height = 20).
        String format = String.format("Size(width = %d height = %d)", Arrays.copyOf(new Object[]{Integer.valueOf(viewSize.width), Integer.valueOf(viewSize.height)}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
        return format;
    }

    public static final String gestureLocationToString(TouchPoint touchPoint) {
        Intrinsics.checkNotNullParameter(touchPoint, "<this>");
        // %.2f rounds each coordinate to two decimals in the default locale, so an x of 3.14159
        // prints as 3.14.
        String format = String.format("GestureLocation(x = %.2f, y = %.2f)", Arrays.copyOf(new Object[]{Float.valueOf(touchPoint.x), Float.valueOf(touchPoint.y)}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
        return format;
    }

    // brief gives only id and index, otherwise the full JSON form
    public static final String recordToString(Recording recording, boolean brief) {
        // The brief form prints id and index with %s, so null values appear as null. The full form
        // serializes the whole record through toJson.
        if (brief) {
            String format = String.format("Record(id = %s, index = %s)", Arrays.copyOf(new Object[]{recording.id, recording.index}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
            return format;
        }
        String jSONObject = recording.toJson().toString();
        Intrinsics.checkNotNullExpressionValue(jSONObject, "{\n        toJson().toString()\n    }");
        return jSONObject;
    }

    public static final String identificationToString(UserData userData) {
        String str;
        Object[] objArr = new Object[2];
        objArr[0] = userData.userId;
        PropertyBuilder propertyBuilder = userData.userProperties;
        // Without properties, the second slot stays null and prints as properties = null;
        // propertiesToString is not called.
        if (propertyBuilder == null) {
            str = null;
        } else {
            str = propertiesToString(propertyBuilder);
        }
        objArr[1] = str;
        String format = String.format("Identification(userId = %s, properties = %s)", Arrays.copyOf(objArr, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
        return format;
    }

    public static final String recordJobDataToString(UploadRecordData uploadRecordData) {
        Intrinsics.checkNotNullParameter(uploadRecordData, "<this>");
        String format = String.format("RecordJobData(sessionId = %s. recordIndex = %s, mobileData = %s, visitorId = %s, writerHost = %s, group = %s)", Arrays.copyOf(new Object[]{uploadRecordData.sessionId, uploadRecordData.recordIndex, uploadRecordData.mobileData, uploadRecordData.visitorId, uploadRecordData.writerHost, uploadRecordData.group}, 6));
        Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
        return format;
    }

    public static final String sessionJobDataToString(SessionJobData sessionJobData) {
        Intrinsics.checkNotNullParameter(sessionJobData, "<this>");
        String format = String.format("SessionJobData(sessionId = %s, mobileData = %s, visitorId = %s, writerHost = %s, group = %s)", Arrays.copyOf(new Object[]{sessionJobData.sessionId, sessionJobData.mobileData, sessionJobData.visitorId, sessionJobData.writerHost, sessionJobData.group}, 5));
        Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
        return format;
    }

    public static final String selectorToString(ClickSelector clickSelector) {
        // The frame goes through viewFrameToString, which rejects a null viewFrame, so a selector
        // without a frame throws instead of printing.
        String format = String.format("Selector(type = %s, id = %s, view = %s, viewFrame = %s)", Arrays.copyOf(new Object[]{clickSelector.type, clickSelector.id, clickSelector.view, viewFrameToString(clickSelector.viewFrame)}, 4));
        Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
        return format;
    }

    public static final String viewFrameToString(ViewRect viewRect) {
        Intrinsics.checkNotNullParameter(viewRect, "<this>");
        // %d needs integral values. Any other type makes String.format throw
        // IllegalFormatConversionException, and a null value prints as null.
        String format = String.format("ViewFrame(x = %d, y = %d, width = %d, height = %d)", Arrays.copyOf(new Object[]{viewRect.x, viewRect.y, viewRect.width, viewRect.height}, 4));
        Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
        return format;
    }

    public static final String setupConfigurationToString(SetupConfiguration setupConfiguration) {
        String format = String.format("SetupConfiguration(writerHost = %s, storeGroup = %s)", Arrays.copyOf(new Object[]{setupConfiguration.writerHost, setupConfiguration.storeGroup}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
        return format;
    }

    public static final String recordDataToString(RecordData recordData) {
        Intrinsics.checkNotNullParameter(recordData, "<this>");
        String format = String.format("RecordData(sessionId = %s, recordIndex = %s, visitorId = %s)", Arrays.copyOf(new Object[]{recordData.sessionId, recordData.recordIndex, recordData.visitorId}, 3));
        Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
        return format;
    }

    public static final String recordRenderingDataToString(RenderingData renderingData) {
        Intrinsics.checkNotNullParameter(renderingData, "<this>");
        String format = String.format("RecordRenderingData(sessionId = %s, recordIndex = %s, visitorId = %s)", Arrays.copyOf(new Object[]{renderingData.sessionId, renderingData.recordIndex, renderingData.visitorId}, 3));
        Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
        return format;
    }

    public static final String propertiesToString(PropertyBuilder propertyBuilder) {
        StringBuilder sb = new StringBuilder();
        sb.append("Properties(type = ");
        // The type is named through CameraStrings.eventTypeName, and the rules object is appended
        // with its own toString.
        sb.append(CameraStrings.eventTypeName(propertyBuilder.type));
        sb.append(", internalMap = ");
        sb.append(propertyBuilder.rules);
        sb.append(")");
        return sb.toString();
    }

    public static final String fileToString(File file) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        String format = String.format("File(path = %s)", Arrays.copyOf(new Object[]{file.getPath()}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
        return format;
    }

    public static final String stackTraceToString(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "<this>");
        // Android's Log.getStackTraceString supplies the multi-line trace text.
        String stackTraceString = Log.getStackTraceString(throwable);
        Intrinsics.checkNotNullExpressionValue(stackTraceString, "getStackTraceString(this)");
        return stackTraceString;
    }

    public static final String threadStackTraceToString(Thread thread) {
        // index counts the frames written and drives the separator check, while position walks the
        // array. Both advance once per frame, so they stay equal.
        int index = 0;
        StackTraceElement[] stackTrace = thread.getStackTrace();
        Intrinsics.checkNotNullExpressionValue(stackTrace, "stackTrace");
        int length = stackTrace.length;
        int position = 0;
        // Starts empty, so a thread with no frames yields an empty string. Frames A and B give A,
        // a newline, then B.
        String result = "";
        while (position < length) {
            StackTraceElement stackTraceElement = stackTrace[position];
            position++;
            int nextIndex = index + 1;
            StringBuilder sb = new StringBuilder();
            sb.append(result);
            sb.append(stackTraceElement);
            StackTraceElement[] stackTrace2 = stackTrace;
            Intrinsics.checkNotNullExpressionValue(stackTrace2, "stackTrace");
            // Adds a newline after every frame except the last. The last frame is judged against
            // the length of the trace captured above.
            sb.append(index < stackTrace2.length + (-1) ? "\n" : "");
            result = sb.toString();
            index = nextIndex;
        }
        return result;
    }

    public static final String throwableToString(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "<this>");
        String simpleName = throwable.getClass().getSimpleName();
        String message = throwable.getMessage();
        // A null message is shown as no message, so all three fields are filled.
        if (message == null) {
            message = "no message";
        }
        // The trace part spans several lines, so the result is not a single line.
        String format = String.format("Throwable(class = %s, message = %s, trace = %s)", Arrays.copyOf(new Object[]{simpleName, message, stackTraceToString(throwable)}, 3));
        Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
        return format;
    }

    // multiline puts every element on its own line
    public static final <T> String iteratorToString(Iterator<? extends T> it, boolean multiline, Function1<? super T, String> transform) {
        Intrinsics.checkNotNullParameter(it, "<this>");
        // An empty or already exhausted iterator returns <empty>, not a pair of brackets.
        if (!it.hasNext()) {
            return "<empty>";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(multiline ? "[\n" : "[");
        while (it.hasNext()) {
            T next = it.next();
            Object item;
            // With a transform, each element is passed to it. A missing transform, or one that
            // returns null, falls back to the element itself, which append prints through toString
            // or as null.
            if (transform == null) {
                item = null;
            } else {
                item = (String) transform.invoke(next);
            }
            if (item == null) {
                item = next;
            }
            sb.append(item);
            // The separator goes only between elements, checked by peeking with hasNext. For
            // elements 1 and 2 the single-line form is [1, 2]; the multiline form puts 1, and 2 on
            // their own lines between the brackets.
            if (it.hasNext()) {
                sb.append(multiline ? ",\n" : ", ");
            }
        }
        sb.append(multiline ? "\n]" : "]");
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder().apply(builderAction).toString()");
        return sb2;
    }

    public static String listToString$default(List list, Function1 function1, int mask) {
        // Bit 2 of mask marks an omitted transform, so the argument is reset to null even if one
        // was passed. The output is always single-line.
        if ((mask & 2) != 0) {
            function1 = null;
        }
        Intrinsics.checkNotNullParameter(list, "<this>");
        return iteratorToString(list.iterator(), false, function1);
    }
}
