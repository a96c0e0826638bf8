/*
 * Stand-in for the photo-editor SDK's text-design word list (the words of a text or of one line
 * of a text design): a list of words that counts its characters and joins its words into lines.
 */
package app.layer

class LayerSettings : ArrayList<String> {

    constructor() : super()

    constructor(words: Collection<String>) : super(words)

    /** The characters of all words, spaces not counted. */
    fun charCount(): Int = sumOf { it.length }

    /** The words for a script font (wolesbro): capitalised, the rest of each word lower case. */
    fun forWolesbroFont(): LayerSettings =
        LayerSettings(map { word -> word.lowercase().replaceFirstChar { it.uppercaseChar() } })

    /** The words for the marker font, which has capitals only: upper case. */
    fun forPermanentMarkerFont(): LayerSettings = LayerSettings(map { it.uppercase() })

    /** A copy of these words, to be changed without changing this list. */
    fun copyLines(): LayerSettings = LayerSettings(this)

    /**
     * The words joined into at most [lineCount] lines, in order and separated by single spaces;
     * the words are spread evenly, earlier lines taking the extra word.
     */
    fun takeWords(lineCount: Int): List<String> {
        if (isEmpty() || lineCount <= 0) return emptyList()
        val lines = minOf(lineCount, size)
        val result = ArrayList<String>(lines)
        var start = 0
        for (i in 0 until lines) {
            val count = size / lines + if (i < size % lines) 1 else 0
            result.add(subList(start, start + count).joinToString(" "))
            start += count
        }
        return result
    }
}
