package com.velrelia.stickereditor.imgly

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.TextView
import app.adjust.OptionMode
import app.options.AbstractOption
import app.options.QuickOption2
import app.options.StickerCategory
import app.options.StickerDescriptor
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import androidx.recyclerview.widget.RecyclerView
import thug.life.photo.sticker.maker.R
import editor.view.EditorViewBase
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.layer.ObviLixLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.ui.panels.ColorOptionStickerTintToolPanel
import ly.img.android.pesdk.ui.panels.ColorOptionTextForegroundToolPanel
import ly.img.android.pesdk.ui.panels.ObviLixOptionToolPanel
import ly.img.android.pesdk.ui.panels.ObviLixToolPanel
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel
import ly.img.android.pesdk.ui.panels.StickerToolPanel
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel
import ly.img.android.pesdk.ui.panels.TextToolPanel
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The sticker options, text, text design and colour pipette tools behind the licence gate: each panel
 * is opened directly on the editor's photo and used as its taps would.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ToolsStickerTextTest {
    @Test
    fun aStickerIsFlippedBroughtToFrontFadedTintedAndDeleted() {
        val editor = openEditor()
        val sticker = pickSticker(editor, "glasses1", "603")
        pickSticker(editor, "glasses2", "603")
        val layers = editor.stateHandler.getSettings(LayerListSettings::class.java)
        val panel = openStickerOptions(editor, sticker)

        tap(panel.view, 3)
        tap(panel.view, 6)
        tap(panel.view, 13)
        panel.onValueChanged(panel.seekBar, 0.4f)
        assertEquals(listOf(true, sticker, 0.4f), listOf(sticker.x0(), layers.layers.last(), sticker.opacityValue))

        tap(panel.view, 1)
        (editor.menuState.A() as ColorOptionStickerTintToolPanel).selectColor(Color.RED)
        accept(editor)
        ShadowLooper.idleMainLooper()
        assertEquals(Color.RED, sticker.r0())
        assertEquals(panel, editor.menuState.A())

        tap(panel.view, 7)
        assertEquals(false, layers.layers.contains(sticker))
    }

    @Test
    fun cancelInTheStickerToolTakesTheAddedStickerBack() {
        val editor = openEditor()
        val layers = editor.stateHandler.getSettings(LayerListSettings::class.java)
        val before = layers.layers.toList()
        openPanel(editor, "imgly_tool_sticker_selection", StickerToolPanel::class.java)
        pickSticker(editor, "glasses1", "603")
        cancel(editor)
        ShadowLooper.idleMainLooper()
        assertEquals(before, layers.layers)
    }

    /** A sticker tapped in the list goes with its options' cancel, and the list is on top again. */
    @Test
    fun aStickerTappedInTheListGoesWithItsOptionsCancel() {
        val editor = openEditor()
        val layers = editor.stateHandler.getSettings(LayerListSettings::class.java)
        val before = layers.layers.toList()
        editor.menuState.setToolPanel("imgly_tool_sticker_options", StickerOptionToolPanel::class.java)
        val panel = openPanel(editor, "imgly_tool_sticker_selection", StickerToolPanel::class.java)
        val emoticons = editor.stateHandler.getSettings(UiConfigSticker::class.java).stickerListsValue.filterIsInstance<StickerCategory>().first { it.identifier == "imgly_sticker_category_emoticons" }
        tapInTheList(editor, emoticons, emoticons.items.first { it.identifier == "imgly_sticker_emoticons_sad" })
        assertEquals(listOf(before.size + 1, StickerOptionToolPanel::class.java), listOf(layers.layers.size, editor.menuState.A().javaClass))
        editor.leave(::cancel)
        assertEquals(listOf(before, panel), listOf(layers.layers, editor.menuState.A()))
    }

    /** The sticker list opened by the options' Replace keeps its own steps: the options' cancel takes back a sticker added and accepted there, the list's cancel one added there; accepted, the main menu undoes and redoes it. */
    @Test
    fun aStickerAddedByReplaceGoesWithTheOptionsCancel() {
        val editor = openEditor()
        val layers = editor.stateHandler.getSettings(LayerListSettings::class.java)
        val sticker = pickSticker(editor, "glasses1", "603")
        var options = openStickerOptions(editor, sticker)
        val before = layers.layers.toList()
        fun replace() {
            replaceWithAShape(editor, options)
            assertEquals(before.size + 1, layers.layers.size)
        }
        replace()
        editor.leave(::accept) // the list
        editor.leave(::cancel)
        assertEquals(before, layers.layers)

        options = openStickerOptions(editor, sticker)
        replace()
        editor.leave(::cancel) // the list
        assertEquals(listOf(before, options), listOf(layers.layers, editor.menuState.A()))
        replace()
        repeat(2) { editor.leave(::accept) }
        val after = layers.layers.toList()
        val menu = list(editor.menuState.A().view, R.id.quickOptionList)
        menu.onItemClicked(menu.itemAt(0)) // undo
        assertEquals(before, layers.layers)
        menu.onItemClicked(menu.itemAt(1)) // redo
        assertEquals(after, layers.layers)
    }

    @Test
    fun cancelAfterASecondTintKeepsTheFirstInTheExport() {
        val editor = openEditor()
        val options = openStickerOptions(editor, pickSticker(editor, "glasses1", "603"))
        fun tint(colour: Int) {
            tap(options.view, 1)
            val panel = editor.menuState.A() as ColorOptionStickerTintToolPanel
            tapItem(find(panel.view, HorizontalListView::class.java)!!, panel.colorListAdapter.colourItem(colour))
        }
        tint(0xFF6686FF.toInt()) // blue
        accept(editor)
        tint(0xFFE75050.toInt()) // red
        cancel(editor)
        accept(editor)
        ShadowLooper.idleMainLooper()
        val centre = saveAndDecode(editor).getPixel(32, 24)
        assertTrue("#%08x".format(centre), Color.blue(centre) > 2 * Color.red(centre)) // the blue tint, not the red
    }

    /** A tint accepted in its panel goes with the options' cancel; accepted with them it is one step of the main menu's undo and redo, and a list opened by Replace after it keeps it when cancelled. */
    @Test
    fun anAcceptedTintGoesWithTheOptionsCancel() {
        val editor = openEditor()
        val sticker = pickSticker(editor, "glasses1", "603")
        val untinted = sticker.r0()
        var options = openStickerOptions(editor, sticker)
        val blue = 0xFF6686FF.toInt()
        fun tint() {
            tap(options.view, 1)
            val panel = editor.menuState.A() as ColorOptionStickerTintToolPanel
            tapItem(find(panel.view, HorizontalListView::class.java)!!, panel.colorListAdapter.colourItem(blue))
            editor.leave(::accept)
        }
        tint()
        editor.leave(::cancel) // the options
        assertEquals(untinted, sticker.r0())

        options = openStickerOptions(editor, sticker)
        tint()
        replaceWithAShape(editor, options)
        editor.leave(::cancel) // the list
        assertEquals(blue, sticker.r0())
        editor.leave(::accept)
        val menu = list(editor.menuState.A().view, R.id.quickOptionList)
        menu.onItemClicked(menu.itemAt(0)) // undo
        assertEquals(untinted, sticker.r0())
        menu.onItemClicked(menu.itemAt(1)) // redo
        assertEquals(blue, sticker.r0())
        menu.onItemClicked(menu.itemAt(0))
        ShadowLooper.idleMainLooper()
        val centre = saveAndDecode(editor).getPixel(32, 24)
        assertTrue("#%08x".format(centre), Color.red(centre) > Color.blue(centre)) // the sticker's own colours, not the blue tint
    }

    /** The tint panel on top is the only panel shown and touched; cancelled, the sticker options under it show and take taps again. */
    @Test
    fun aFingerOnTheOpacityItemUnderTheTintPanelOpensNoSlider() {
        val editor = openEditor()
        val options = openStickerOptions(editor, pickSticker(editor, "glasses1", "603"))
        val list = options.view.findViewById<RecyclerView>(R.id.optionList)
        val opacity = list.findViewHolderForAdapterPosition(options.listAdapter.items().indexOfFirst { (it as QuickOption2).type == 13 })!!.itemView
        val at = IntArray(2).also { opacity.getLocationInWindow(it) }
        fun tapOpacity() = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            editor.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at[0] + opacity.width / 2f, at[1] + opacity.height / 2f, 0))
            ShadowLooper.idleMainLooper()
        }
        tap(options.view, 1)
        tapOpacity()
        assertEquals(listOf(false, OptionMode.NONE), listOf(options.view.isShown, options.optionMode))
        cancel(editor)
        ShadowLooper.idleMainLooper()
        tapOpacity()
        assertEquals(listOf(true, OptionMode.OPACITY), listOf(options.view.isShown, options.optionMode))
    }

    /** The contrast slider doubles what it gives above zero (its range is -1..1, the layer's -1..2) and shows it halved. */
    @Test
    fun theContrastSliderDoublesPositiveValuesOnly() {
        val editor = openEditor()
        val sticker = pickSticker(editor, "glasses1", "603")
        val panel = openStickerOptions(editor, sticker)
        panel.setOptionMode(OptionMode.CONTRAST)
        panel.onValueChanged(panel.seekBar, 0.5f)
        val raised = sticker.n0()
        panel.onValueChanged(panel.seekBar, -0.5f)
        assertEquals(listOf(1f, -0.5f), listOf(raised, sticker.n0()))
    }

    /** The photo fills the 320 px wide stage 5 times enlarged, 19 px from its top: its pixel (10, 20) lies at (52, 121). */
    @Test
    fun thePipetteTintsAStickerWithTheColourUnderItsPointInThePhoto() {
        val photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE); setPixel(10, 20, Color.GREEN) }
        val editor = openEditor(photo)
        val sticker = pickSticker(editor, "glasses1", "603")
        idleUntil { editor.stateHandler.getStateModel(LoadState::class.java).sourceSize.width > 0 }
        tap(openStickerOptions(editor, sticker).view, 1)
        val tint = editor.menuState.A() as ColorOptionStickerTintToolPanel
        tapLabelled(tint.view, editor.getString(R.string.pipette))

        val stage = find(editor.window.decorView, EditorViewBase::class.java)!!
        stage.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 52.5f, 121.5f, 0))
        stage.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 52.5f, 121.5f, 0))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(Color.GREEN, sticker.r0())
    }

    @Test
    fun aTextIsAddedInTheFirstFontAndColouredThenEdited() {
        val editor = openTextEditor()
        val menu = editor.menuState
        addText(editor, " Hello ")
        val layers = editor.stateHandler.getSettings(LayerListSettings::class.java)
        val text = layers.layers.last() as TextLayerSettings
        assertEquals(listOf<Any?>("Hello", "imgly_font_aleo_bold", Color.WHITE, text), text.stickerConfig.let { listOf(it.text, it.fontId, it.fillColor, layers.selectedLayer) })

        val options = menu.A() as TextOptionToolPanel
        tap(options.view, 3)
        val colours = (menu.A() as ColorOptionTextForegroundToolPanel).colorListAdapter
        colours.onItemClicked(colours.colourItem(Color.RED))
        accept(editor)
        tap(options.view, 1)
        (menu.A() as TextToolPanel).textInputField.setText("Bye")
        accept(editor)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<Any?>("Bye", Color.RED, text), listOf(text.stickerConfig.text, text.stickerConfig.fillColor, layers.layers.last()))
    }

    /** A design and then a text coloured in its options are one step each of the main menu's undo and redo; a colour accepted in the text options goes with their cancel, the text stays. */
    @Test
    fun aDesignAndThenATextAreOneStepEachOfTheMainMenusUndo() {
        val editor = openTextEditor()
        val menu = editor.menuState
        val layers = editor.stateHandler.getSettings(LayerListSettings::class.java)
        fun addText(word: String, colour: Int): TextLayerSettings {
            addText(editor, word)
            tap(menu.A().view, 3)
            val colours = (menu.A() as ColorOptionTextForegroundToolPanel).colorListAdapter
            colours.onItemClicked(colours.colourItem(colour))
            editor.leave(::accept)
            return layers.layers.last() as TextLayerSettings
        }
        val photo = layers.layers.toList()
        val design = addDesign(editor)
        editor.leave(::accept)
        val text = addText("VELA", Color.BLUE)
        editor.leave(::accept) // the text options
        val quick = list(menu.A().view, R.id.quickOptionList)
        val steps = listOf(0, 0, 1, 1).map { undoOrRedo ->
            quick.onItemClicked(quick.itemAt(undoOrRedo))
            ShadowLooper.idleMainLooper()
            listOf(layers.layers.toList(), text.stickerConfig.fillColor)
        }
        assertEquals(listOf(photo + design, photo, photo + design, photo + design + text).map { listOf(it, Color.BLUE) }, steps)

        val second = addText("MAR", Color.RED)
        editor.leave(::cancel) // the text options
        assertEquals(listOf(photo + design + text + second, Color.BLUE), listOf(layers.layers, second.stickerConfig.fillColor)) // a new text's colour is the last chosen
        quick.onItemClicked(quick.itemAt(0))
        assertEquals(photo + design + text, layers.layers)
    }

    /** A text aligned and a design inverted in their options, then edited over them (Edit, a double tap) and cancelled, keep what the options changed; accepted, the new text keeps it too. */
    @Test
    fun aCancelledEditOverTheOptionsKeepsWhatTheOptionsChanged() {
        val editor = openTextEditor()
        val menu = editor.menuState
        addText(editor, "LINEA LARGA\nX")
        val text = editor.stateHandler.getSettings(LayerListSettings::class.java).layers.last() as TextLayerSettings
        repeat(2) { tap(menu.A().view, 5) }
        val texts = listOf("MAL" to ::cancel, "BIEN" to ::accept).map { (word, button) ->
            tap(menu.A().view, 1)
            (menu.A() as TextToolPanel).textInputField.setText(word)
            editor.leave(button)
            listOf(text.stickerConfig.text, text.stickerConfig.alignment)
        }
        assertEquals(listOf(listOf("LINEA LARGA\nX", Paint.Align.RIGHT), listOf("BIEN", Paint.Align.RIGHT)), texts)
        editor.leave(::accept)

        val design = addDesign(editor)
        val quick = list(menu.A().view, R.id.quickOptionList)
        quick.onItemClicked(quick.itemAt(0)) // Invert
        val designs = listOf("mal" to ::cancel, "buena" to ::accept).map { (word, button) ->
            doubleTapTheDesign(editor)
            (menu.A() as ObviLixToolPanel).textInputField.setText(word)
            editor.leave(button)
            listOf(design.text, design.isObviLixInverted)
        }
        assertEquals(listOf(listOf("gran fiesta", true), listOf("buena", true)), designs)
    }

    /** A text aligned in its options, then a kept sticker tapped on the stage and its options cancelled: the text options are on top again and the alignment stays. */
    @Test
    fun aTappedLayersCancelledOptionsKeepWhatThePanelBelowChanged() {
        val editor = openTextEditor()
        idleUntil { editor.stateHandler.getStateModel(LoadState::class.java).sourceSize.width > 0 }
        openStickerOptions(editor, pickSticker(editor, "glasses1", "603"))
        editor.leave(::accept)
        addText(editor, "X")
        val options = editor.menuState.A()
        val text = editor.stateHandler.getSettings(LayerListSettings::class.java).layers.last() as TextLayerSettings
        val stage = find(editor.window.decorView, EditorViewBase::class.java)!!
        touch(stage, 160f, 139f, -100f) // the text, off the sticker
        Thread.sleep(100) // the text options record the move 30 ms after the finger is lifted
        ShadowLooper.idleMainLooper()
        repeat(2) { tap(options.view, 5) }
        touch(stage, 200f, 139f) // the sticker
        assertEquals(StickerOptionToolPanel::class.java, editor.menuState.A().javaClass)
        editor.leave(::cancel)
        assertEquals(listOf(options, Paint.Align.RIGHT), listOf(editor.menuState.A(), text.stickerConfig.alignment))
        editor.leave(::accept)
        assertEquals(Paint.Align.RIGHT, text.stickerConfig.alignment)
    }

    /** A new text deleted in its options leaves the main menu's undo and redo as they were before it, as the first thing added and after another; an older design deleted in its options is one step. */
    @Test
    fun aNewTextDeletedInItsOptionsLeavesNoStepBehind() {
        val editor = openTextEditor()
        val menu = editor.menuState
        val layers = editor.stateHandler.getSettings(LayerListSettings::class.java)
        val quick = list(menu.A().view, R.id.quickOptionList)
        fun undoOrRedo(id: Int): List<Any> {
            quick.onItemClicked(quick.itemAt(id))
            ShadowLooper.idleMainLooper()
            return layers.layers.toList()
        }
        val photo = layers.layers.toList()
        addText(editor, "BORRAR")
        tap(menu.A().view, 9)
        editor.leave(::accept)
        val first = listOf(1, 0).map(::undoOrRedo)
        addText(editor, "QUIETO")
        editor.leave(::accept)
        val kept = layers.layers.toList()
        addText(editor, "NUEVO")
        tap(menu.A().view, 9)
        editor.leave(::accept)
        assertEquals(listOf(photo, photo, kept, photo, kept), first + listOf(1, 0, 1).map(::undoOrRedo))

        addDesign(editor)
        editor.leave(::accept)
        val design = layers.layers.toList()
        doubleTapTheDesign(editor)
        editor.leave(::accept) // the design tool, over the design's options
        val options = list(menu.A().view, R.id.quickOptionList)
        options.onItemClicked(options.itemAt(2)) // Delete
        editor.leave(::accept)
        assertEquals(listOf(kept, design, kept), listOf(layers.layers.toList()) + listOf(0, 1).map(::undoOrRedo))
    }

    @Test
    fun aTextDesignIsAddedWithItsTextAndColourThenGivenAnotherDesignInverted() {
        val editor = openEditor()
        editor.menuState.setToolPanel("imgly_tool_text_design_options", ObviLixOptionToolPanel::class.java)
        val panel = openPanel(editor, "imgly_tool_text_design", ObviLixToolPanel::class.java) as ObviLixToolPanel
        panel.textInputField.setText("  party time  ")
        val colours = panel.textColorAdapter
        colours.onItemClicked(colours.colourItem(Color.RED))
        accept(editor)
        ShadowLooper.idleMainLooper()

        val design = editor.stateHandler.getSettings(LayerListSettings::class.java).layers.last() as ObviLixLayerSettings
        assertEquals(listOf<Any>("party time", Color.RED, "imgly_text_design_blocks"), listOf(design.text, design.color, design.stickerConfig.assetId))

        val designs = (editor.menuState.A() as ObviLixOptionToolPanel).optionListAdapter
        designs.onItemClicked((0 until designs.itemCount).map { designs.getItemAt(it) as AbstractOption }.first { it.getIdentifier() == "imgly_text_design_rotated" })
        val quick = editor.menuState.A().view.findViewById<RecyclerView>(R.id.quickOptionList)
        tapItem(quick, list(quick, R.id.quickOptionList).itemAt(0))
        ShadowLooper.idleMainLooper()
        val invert = quick.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.image).drawable as BitmapDrawable
        assertEquals(listOf<Any>("imgly_text_design_rotated", true, Color.WHITE), listOf(design.stickerConfig.assetId, design.isObviLixInverted, invert.bitmap.getPixel(0, 0)))
    }

    /** A one-word Blocks design, tapped again in the design list until its word is cut out of a banderole: the banderole's margin stays below the word. */
    @Test
    fun aWordCutOutOfABlocksBanderoleKeepsTheBanderolesMarginBelowIt() {
        val editor = openEditor(Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(100, 150, 200)) })
        idleUntil { editor.stateHandler.getStateModel(LoadState::class.java).sourceSize.width > 0 }
        editor.menuState.setToolPanel("imgly_tool_text_design_options", ObviLixOptionToolPanel::class.java)
        val tool = openPanel(editor, "imgly_tool_text_design", ObviLixToolPanel::class.java) as ObviLixToolPanel
        tool.textInputField.setText("FIESTA")
        tool.textColorAdapter.run { onItemClicked(colourItem(Color.RED)) }
        accept(editor)
        ShadowLooper.idleMainLooper()
        val stage = find(editor.window.decorView, EditorViewBase::class.java)!!
        val designs = editor.menuState.A().view.findViewById<RecyclerView>(R.id.optionList)
        val blocks = list(designs, R.id.optionList).items().first { (it as AbstractOption).getIdentifier() == "imgly_text_design_blocks" }
        val red = { colour: Int -> Color.red(colour) > 200 && Color.blue(colour) < 60 }
        val drawn = generateSequence(shot(stage)) { tapItem(designs, blocks); ShadowLooper.idleMainLooper(); shot(stage) }.take(30)
            .first { drawn -> boundsWhere(drawn, red).let { box -> (box.left + 2..box.right - 2).all { red(drawn.getPixel(it, box.top + 2)) } } } // a solid red margin above the word
        val banderole = boundsWhere(drawn, red)
        val word = boundsWhere(Bitmap.createBitmap(drawn, banderole.left + 4, banderole.top, banderole.width() - 8, banderole.height())) { Color.blue(it) > 100 } // the photo through the letters
        assertTrue("the word runs to the banderole's bottom: $word in $banderole", word.bottom < banderole.height() - 4)
    }

    /** Two taps on the stage where a design added by [addDesign] stands, the second finger moved [moved] px. */
    private fun doubleTapTheDesign(editor: ImglyEditorActivity, moved: Float = 0f) {
        val stage = find(editor.window.decorView, EditorViewBase::class.java)!!
        listOf(0f, moved).forEach { move ->
            stage.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160f, 139f, 0))
            if (move != 0f) stage.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 160f + move, 139f, 0))
            stage.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 160f + move, 139f, 0))
            Thread.sleep(100)
        }
        ShadowLooper.idleMainLooper()
    }

    /** Taps Replace in the sticker options, then the first shape in the list, and accepts the shape's options over the list. */
    private fun replaceWithAShape(editor: ImglyEditorActivity, options: StickerOptionToolPanel) {
        tap(options.view, 14)
        val shapes = editor.stateHandler.getSettings(UiConfigSticker::class.java).stickerListsValue[2] as StickerCategory
        tapInTheList(editor, shapes, shapes.items[0])
        editor.leave(::accept)
    }

    /** Taps [category] in the sticker list on top, then [sticker] in it; the sticker's options open over the list. */
    private fun tapInTheList(editor: ImglyEditorActivity, category: StickerCategory, sticker: StickerDescriptor) {
        val list = find(editor.menuState.A().view, RecyclerView::class.java)!!
        tapItem(list, category)
        tapItem(list, sticker)
        ShadowLooper.idleMainLooper()
    }

    /** Taps the accept or cancel button of the panel on top, then runs what it posts. */
    private fun Activity.leave(button: (Activity) -> Boolean) { button(this); ShadowLooper.idleMainLooper() }

    /** The editor with the text options and the text colour panel registered. */
    private fun openTextEditor() = openEditor().apply {
        menuState.setToolPanel("imgly_tool_text_options", TextOptionToolPanel::class.java)
        menuState.setToolPanel("imgly_tool_text_foreground_color", ColorOptionTextForegroundToolPanel::class.java)
    }

    /** Types [word] in the text tool and accepts it; the new text's options are then open. */
    private fun addText(editor: ImglyEditorActivity, word: String) {
        (openPanel(editor, "imgly_tool_text", TextToolPanel::class.java) as TextToolPanel).textInputField.setText(word)
        editor.leave(::accept)
    }

    /** Adds a text design "gran fiesta" through the design tool; its options are then open. */
    private fun addDesign(editor: ImglyEditorActivity): ObviLixLayerSettings {
        editor.menuState.setToolPanel("imgly_tool_text_design_options", ObviLixOptionToolPanel::class.java)
        (openPanel(editor, "imgly_tool_text_design", ObviLixToolPanel::class.java) as ObviLixToolPanel).textInputField.setText("gran fiesta")
        accept(editor)
        ShadowLooper.idleMainLooper()
        return editor.stateHandler.getSettings(LayerListSettings::class.java).layers.last() as ObviLixLayerSettings
    }

    @Test
    fun theDesignListNamesEachDesignAndTheAddOptionAddsAnotherDesign() {
        val editor = openEditor()
        val first = addDesign(editor)
        val options = editor.menuState.A().view
        val designs = options.findViewById<RecyclerView>(R.id.optionList)
        assertEquals("Blocks", designs.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.label).text.toString())

        val quick = options.findViewById<RecyclerView>(R.id.quickOptionList)
        tapLabelled(quick, editor.getString(R.string.pesdk_text_button_add))
        val tool = editor.menuState.A() as ObviLixToolPanel
        assertEquals("", tool.textInputField.text.toString())
        tool.textInputField.setText("otra")
        accept(editor)
        ShadowLooper.idleMainLooper()
        val layers = editor.stateHandler.getSettings(LayerListSettings::class.java).layers.filterIsInstance<ObviLixLayerSettings>()
        assertEquals(listOf(first, "gran fiesta", "otra"), listOf(layers.first(), first.text, layers.last().text))
    }

    /** A double tap (the second finger moving a pixel) on the selected design opens its tool once; its accept keeps the new text. */
    @Test
    fun aDoubleTapOnADesignOpensItsToolOnce() {
        val editor = openEditor()
        val design = addDesign(editor)
        val before = editor.menuState.C().map { it.b }
        doubleTapTheDesign(editor, 1f)
        val tool = editor.menuState.A() as ObviLixToolPanel
        assertEquals(listOf(before.size + 1, "gran fiesta"), listOf(editor.menuState.C().size, tool.textInputField.text.toString()))
        tool.textInputField.setText("gran fiestas")
        accept(editor)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(before, "gran fiestas"), listOf(editor.menuState.C().map { it.b }, design.text))
    }
}
