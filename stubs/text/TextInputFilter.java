// Stand-in for the editor SDK's input filter of the text-design field (text.TextInputFilter, not
// served). The text design draws the characters it is given, so the filter keeps the input as typed.
package text;

import android.text.InputFilter;
import android.text.Spanned;

public final class TextInputFilter implements InputFilter {

    public static final TextInputFilter FILTER = new TextInputFilter();

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }
}
