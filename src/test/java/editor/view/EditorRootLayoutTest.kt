/*
 * Inflates the photo editor's root layout under Robolectric and checks its children: one stage
 * view, one tool container and one progress view, which link to the editor state held by the
 * context they were inflated with. The first test also attaches and detaches a tool panel and
 * toggles the progress view by hand. The second test shows the confirm dialog in a bare layout and
 * answers it by tapping its background.
 */
package editor.view

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.widgets.EditorRootView
import ly.img.android.pesdk.ui.widgets.ToolContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import thug.life.photo.sticker.maker.R

@RunWith(RobolectricTestRunner::class)
class EditorRootLayoutTest {

    /** The editor's context: the views find the editor's state handler through it. */
    class EditorTestContext(base: Context) : ContextThemeWrapper(base, R.style.Theme_Imgly) {
        val stateHandler = StateHandler(this)
    }

    @Test
    fun rootLayoutInflatesWithStageAndPanelContainerAndThePanelAttachesAndDetaches() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val editorContext = EditorTestContext(activity)
        // Inflated with no parent and then set as the activity's content, which attaches the views
        // so they can register with the state.
        val root = LayoutInflater.from(editorContext).inflate(R.layout.imgly_activity_photo_editor, null)
        activity.setContentView(root)
        // Runs the stage's first render request (no GL here: the frame reaches no context).
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()

        assertTrue(root is EditorRootView)
        val group = root as ViewGroup
        // single() fails if the root holds no stage view or more than one.
        val stage = (0 until group.childCount).map { group.getChildAt(it) }.filterIsInstance<StageView>().single()
        val container = (0 until group.childCount).map { group.getChildAt(it) }.filterIsInstance<ToolContainer>().single()
        // The attached stage registers itself as the preview of the show state.
        assertSame(stage, editorContext.stateHandler.k(EditorShowState::class.java).previewView)

        val menu = editorContext.stateHandler.k(UiStateMenu::class.java)
        // Attaching the same menu twice must not add the panel's view a second time, which the
        // child count of 1 below checks.
        container.attachItems(menu)
        container.attachItems(menu)
        val panel = menu.A()
        assertTrue(panel.isAttached)
        assertEquals(1, container.childCount)
        assertSame(panel.view, container.getChildAt(0))

        // Detaching removes the panel's view from the container, leaving it empty.
        panel.detach(true)
        assertFalse(panel.isAttached)
        assertEquals(0, container.childCount)

        // The progress popup shows while the source loads and hides when it is done.
        val progressView = (0 until group.childCount).map { group.getChildAt(it) }
            .filterIsInstance<ly.img.android.pesdk.ui.widgets.ProgressView>().single()
        val progress = editorContext.stateHandler.k(ly.img.android.pesdk.backend.model.state.ProgressState::class.java)
        progress.notifyLoadingStart()
        // updateVisibility is called by hand after each change, so the check does not depend on a
        // listener firing.
        progressView.updateVisibility(progress)
        assertEquals(android.view.View.VISIBLE, progressView.visibility)
        // No progress value was reported, so the expected text is the unknown-progress string.
        assertEquals(activity.getString(R.string.pesdk_editor_text_loadProgressUnknown), progressView.textView.text.toString())
        progress.notifyLoadingFinish()
        progressView.updateVisibility(progress)
        assertEquals(android.view.View.GONE, progressView.visibility)
    }

    @Test
    fun confirmDialogReportsTheAnswerOnceAndLeavesTheScreen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A bare FrameLayout as content gives the dialog a parent whose children can be counted.
        val root = android.widget.FrameLayout(activity).also { activity.setContentView(it) }
        val answers = mutableListOf<Boolean>()
        val dialog = editor.ui.ConfirmDialog(activity).setResultListener { answers.add(it) }
        dialog.showConfirm(root, "Leave?", "Changes are lost", "Yes", "No")
        // showConfirm adds the dialog itself under the root with this id.
        assertSame(dialog, root.findViewById(R.id.confirmCancelDialogId))

        // Tapping the background counts as a no: the listener gets false exactly once and the
        // dialog removes itself.
        dialog.findViewById<android.view.View>(R.id.notificationBackground).performClick()
        assertEquals(listOf(false), answers)
        assertEquals(0, root.childCount)
    }
}
