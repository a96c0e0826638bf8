/*
 * Supplies a TextLayout for lazy() that ellipsizes and does not wrap words.
 */
package editor.text

import app.text.layout.TextLayout

object TextLayoutFactory : Function0<TextLayout> {
    
    override fun invoke() = TextLayout().apply {
        wrapWords = false
        ellipsize = true
    }
}
