/*
 * The abstract base for the random text-design stickers. createLayout normalises the text, splits
 * it into words and picks a line count. It then gives each line one word and hands out the rest at
 * random, merges lines under three characters, and builds one TextLayer per line through
 * overridable hooks. Every random source is kept in pool and exposed as seededElements. Subclasses
 * add their own pickers there. Fonts and assetConfig are resolved lazily through stateHandler,
 * which must be set before the first layout.
 */
package app.obvilix

import android.os.Parcel
import app.assets.items.FontAsset
import app.assets.items.StickerAsset
import app.layer.LayerGroup
import app.layer.LayerSettings
import app.overlay.Overlay
import app.random.ArrayPicker
import app.random.PoolItem
import app.random.RandomGenerator
import app.sticker.render.StickerUtils
import app.tormerex.ObviLixBlock
import graphics.FloatRect
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import weltazo.SingleLineTextLayer
import weltazo.TextLayer
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

abstract class ObviLixLayout : StickerAsset {

    var lineSpacing: Float = 0f
    var fontIdentifiers: List<String> = emptyList()
    /**
     * Resolved on first access and cached, so changing fontIdentifiers afterwards has no effect.
     * The first access needs assetConfig, and so needs stateHandler.
     */
    protected val fonts: Array<FontAsset> by lazy { Array(fontIdentifiers.size) { with(StickerUtils) { assetConfig.requireAsset(FontAsset::class, fontIdentifiers[it]) } as FontAsset } }
    /**
     * Subclass property initialisers add to this set after this class's init block has added the
     * three base sources.
     */
    protected val pool: HashSet<PoolItem> = HashSet()
    val seededElements: Set<PoolItem> get() = pool
    protected val fontSupplier = ArrayPicker { fonts }
    protected val wordCountRandom = RandomGenerator()
    protected val lineRandom = RandomGenerator()
    protected val padding = FloatRect.obtain(0f, 0f)
    /**
     * Throws on first access if stateHandler is still null. After a successful first access the
     * value is cached.
     */
    protected val assetConfig: AssetConfig by lazy {
        val handler = stateHandler ?: throw RuntimeException("You have to call bindStateHandler before you can render the layout")
        handler.k(AssetConfig::class.java)
    }
    var stateHandler: StateHandler? = null

    init {
        pool.add(fontSupplier)
        pool.add(wordCountRandom)
        pool.add(lineRandom)
    }

    constructor(id: String, fontIdentifiers: List<String>) : super(id) {
        this.fontIdentifiers = fontIdentifiers
    }

    /**
     * Reads the font list in the same position that writeToParcel writes it.
     */
    protected constructor(parcel: Parcel) : super(parcel) {
        fontIdentifiers = parcel.createStringArrayList()!!
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeStringList(fontIdentifiers)
    }

    final override val typeClass: Class<out StickerAsset> get() = ObviLixLayout::class.java

    open fun createLayout(text: String): ObviLixBlock {
        val newText = normalizeText(text)
        val fullLine = LayerSettings()
        // Splits on single spaces. Double spaces produce empty tokens, which the filter drops.
        fullLine.addAll(newText.split(" ").filter { it != " " && it != "" })
        // Example: 9 words give ceil(sqrt 9) = 3. Because there are at least 4 words, a random
        // extra from 0..max(1.2, 1).toInt(), that is 0..1, is added. The result is capped by
        // maxLines, which is 9 here. With 3 words the count is min(ceil(1.73), 3) = 2, with no
        // random extra.
        val defaultLineCount = lineCount(fullLine)
        val lineCount = if (fullLine.size >= 4)
            min(
                defaultLineCount +
                        wordCountRandom.nextInRange(0..max(defaultLineCount * 0.4f, 1f).toInt()),
                maxLines(fullLine)
            )
        else
            min(
                defaultLineCount,
                maxLines(fullLine)
            )
        val word = fullLine.size

        // With no words a line count of zero is allowed, and the layout has no lines.
        if (0 == lineCount && word > 0) {
            throw IllegalArgumentException("zero lines by more then zero words")
        }
        // Every line starts with one word. Each remaining word then goes to a line chosen by
        // lineRandom. For example, 9 words on 3 lines hand out 6 extra words.
        val wordPerLine = IntArray(lineCount)
        repeat(lineCount) {
            wordPerLine[it] = 1
        }

        // distribute the remaining words randomly over the lines
        val endCount = lineCount
        if (endCount < word) {
            for (i in endCount until word) {
                val line = lineRandom.nextInt(endCount)
                wordPerLine[line] = wordPerLine[line] + 1
            }
        }

        // fill the lines
        val mutableLines = ArrayList<LayerSettings>()
        var wordPos = 0
        for (wordCount in wordPerLine) {
            // Slices the words in order. Each line takes the next wordCount words.
            val line = LayerSettings(fullLine.subList(wordPos, min(wordPos + wordCount, fullLine.size)))
            mutableLines.add(line)
            wordPos += wordCount
        }


        // merge lines shorter than three characters into a neighbouring line
        var smallLineIndex: Int
        // A line under three characters is merged into the neighbour with fewer characters. A
        // missing neighbour counts as Int.MAX_VALUE, and a tie goes to the next line, where the
        // short line is prepended. With one line left, both neighbours are null, the safe calls
        // skip removeAt, and the size check ends the loop.
        do {
            smallLineIndex = mutableLines.indexOfFirst { it.charCount() < 3 }

            if (smallLineIndex > -1) {

                // find a line to merge the small one
                val prevLine = mutableLines.getOrNull(smallLineIndex - 1)
                val nextLine = mutableLines.getOrNull(smallLineIndex + 1)

                if ((prevLine?.charCount() ?: Int.MAX_VALUE) < (nextLine?.charCount() ?: Int.MAX_VALUE)) {
                    prevLine?.addAll(mutableLines.removeAt(smallLineIndex))
                } else {
                    nextLine?.addAll(0, mutableLines.removeAt(smallLineIndex))
                }
            }
        } while (smallLineIndex > -1 && mutableLines.size > 1)

        val lines = postProcessLines(mutableLines)

        // The padding sides are fractions of a 1000-unit width. With zero padding the text width
        // is 1000.
        val textWidth: Float = 1000f - padding.left * 1000f - padding.right * 1000f
        val layers = buildLines(lines, textWidth)
        return ObviLixBlock(newText, lines, padding, lineSpacing, layers, createOverlay())
    }

    protected open fun postProcessLines(lines: ArrayList<LayerSettings>) = lines

    protected open fun createLine(line: LayerSettings, lineIndex: Int, textWidth: Float, group: LayerGroup): TextLayer =
        SingleLineTextLayer(line, textWidth, group)

    /**
     * Each line gets a fresh LayerGroup whose font comes from fontFor. updateLines runs on each
     * layer before it is added.
     */
    protected open fun buildLines(lines: ArrayList<LayerSettings>, textWidth: Float): MutableList<TextLayer> {
        val count = lines.size
        val layers = ArrayList<TextLayer>(count)

        for (index in 0 until count) {
            val line = lines[index]
            val lineLayer = createLine(line, index, textWidth, LayerGroup(fontFor(index, lines[index])))
            lineLayer.updateLines()
            layers.add(lineLayer)
        }

        return layers
    }

    /**
     * By default each line takes the next font from fontSupplier.
     */
    protected open fun fontFor(index: Int, line: LayerSettings) = fontSupplier.next()

    protected open fun lineCount(line: LayerSettings) = kotlin.math.ceil(sqrt(line.count().toDouble())).toInt()
    protected open fun maxLines(line: LayerSettings): Int = line.count()

    protected open fun createOverlay(): Overlay? = null

    protected open fun normalizeText(text: String): String {
        return text
            .replaceChar('\n')
            .replaceChar('\t')
    }

}
