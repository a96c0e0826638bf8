/*
 * Builds a StaticLayout from a TextView's current text, paint, alignment, text direction, line
 * spacing, line limit and ellipsizing at a given width. Alignment is read from the view by
 * reflection and falls back to gravity; the layout is built with StaticLayout.Builder on API 23
 * and later and with the older constructor before that.
 */
package app.core;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import app.assets.values.ReflectUtils;

public final class TextViewLayoutKt {
    public static final StaticLayout buildStaticLayout(TextView textView, int width) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        
        // Apply transformation method if any
        String text;
        TransformationMethod transformationMethod = textView.getTransformationMethod();
        CharSequence transformed = (transformationMethod != null) ? transformationMethod.getTransformation(textView.getText(), textView) : null;
        // Using the transformed text makes the layout measure what the view shows, such as dots
        // from a password transformation; toString drops any spans.
        text = transformed != null ? transformed.toString() : textView.getText().toString();
        
        TextPaint textPaint = textView.getPaint();
        
        // Read the alignment reflectively from TextView
        Layout.Alignment alignment;
        try {
            alignment = (Layout.Alignment) ReflectUtils.readField(TextView.class, textView, Layout.Alignment.class);
        } catch (Exception e) {
            // Any reflection failure falls through to the gravity-based alignment below.
            alignment = null;
        }
        
        // Fallback to gravity-based alignment
        if (alignment == null) {
            int gravity = textView.getGravity();
            // Only the horizontal bits of gravity are matched, so vertical bits such as
            // CENTER_VERTICAL do not change the alignment.
            alignment = switch (gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
                // e.g. START is 0x800003 and equals LEFT|START, so start gravity aligns normal;
                // CENTER (0x11) masks to 0x01 and matches CENTER_HORIZONTAL; unmatched values such
                // as 0 default to normal.
                case Gravity.LEFT, Gravity.LEFT | Gravity.START -> Layout.Alignment.ALIGN_NORMAL;
                case Gravity.RIGHT, Gravity.RIGHT | Gravity.END -> Layout.Alignment.ALIGN_OPPOSITE;
                case Gravity.CENTER_HORIZONTAL, Gravity.CENTER -> Layout.Alignment.ALIGN_CENTER;
                default -> Layout.Alignment.ALIGN_NORMAL;
            };
        }
        
        // Determine layout direction (RTL)
        boolean isRtl = textView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        
        // Determine text direction (LTR, RTL, etc.)
        TextDirectionHeuristic textDirHeuristic = switch (textView.getTextDirection()) {
            // TEXT_DIRECTION_FIRST_STRONG has no case and, like INHERIT, resolves by layout
            // direction, e.g. an RTL view gets FIRSTSTRONG_RTL.
            case View.TEXT_DIRECTION_LTR -> TextDirectionHeuristics.LTR;
            case View.TEXT_DIRECTION_RTL -> TextDirectionHeuristics.RTL;
            case View.TEXT_DIRECTION_ANY_RTL -> TextDirectionHeuristics.ANYRTL_LTR;
            case View.TEXT_DIRECTION_LOCALE -> TextDirectionHeuristics.LOCALE;
            case View.TEXT_DIRECTION_FIRST_STRONG_LTR -> TextDirectionHeuristics.FIRSTSTRONG_LTR;
            case View.TEXT_DIRECTION_FIRST_STRONG_RTL -> TextDirectionHeuristics.FIRSTSTRONG_RTL;
            case View.TEXT_DIRECTION_INHERIT -> isRtl ? TextDirectionHeuristics.FIRSTSTRONG_RTL : TextDirectionHeuristics.FIRSTSTRONG_LTR;
            default -> isRtl ? TextDirectionHeuristics.FIRSTSTRONG_RTL : TextDirectionHeuristics.FIRSTSTRONG_LTR;
        };
        
        // Get layout parameters
        float lineSpacingMult = textView.getLineSpacingMultiplier();
        float lineSpacingAdd = textView.getLineSpacingExtra();
        int maxLines = textView.getMaxLines();
        TextUtils.TruncateAt ellipsize = textView.getEllipsize();
        // The pre-23 constructor path below uses width as the ellipsized width and applies neither
        // maxLines nor the text direction.
        TextDirectionHeuristic finalTextDirHeuristic = textDirHeuristic;
        
        // Build StaticLayout based on API level
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // API 23+: Use StaticLayout.Builder
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width)
                    .setAlignment(alignment)
                    .setLineSpacing(lineSpacingAdd, lineSpacingMult)
                    .setIncludePad(false)
                    .setMaxLines(maxLines)
                    .setEllipsize(ellipsize)
                    .setTextDirection(TextDirectionHeuristics.LTR);
            // The switch result replaces the LTR default whenever it is non-null.
            if (finalTextDirHeuristic != null) {
                builder.setTextDirection(finalTextDirHeuristic);
            }
            return builder.build();
        }
        
        // Before API 23: Use deprecated StaticLayout constructor
        return new StaticLayout(text, 0, text.length(), 
                textPaint, width, alignment, 
                lineSpacingMult, lineSpacingAdd, 
                false, ellipsize, width);
    }
}
