// Stand-in for the editor SDK's text layout helper (text.TextLayout, not served): the paint a text is
// measured with; the text-design panel reads its font metrics for the height of a line.
package text;

import android.graphics.Paint;

public class TextLayout {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint.FontMetrics getFontMetrics() {
        return paint.getFontMetrics();
    }
}
