/*
 * Shows the current panel's title in an action bar, swapping title views with a half-height slide
 * and fade lasting 500 ms. titleViews is a stack whose last element is the visible title;
 * getTitleView pushes either the tab bar or a freshly inflated TextView. onStateHandlerAttached
 * must run before showTitle, since it links the tab bar to a PagedTabStrip found among the parents
 * and prepares the first, invisible title view. The two public methods read the panel title from
 * UiState and use tabs when the tool stack holds at most one entry.
 */
package ly.img.android.pesdk.ui.widgets

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import app.view.StateFrameLayout
import editor.ui.PagedTabStrip
import editor.ui.TitleBarChildRemover
import editor.ui.UiStateGetter
import editor.ui.UiStateMenuGetter
import app.editor.glue.EditorBaseActivity
import license.AppContext
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiState
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.utils.AnimatorEndListener
import styleables.StyleableAttrs
import thug.life.photo.sticker.maker.R
import app.util.list.ViewUtils

open class ImgLyTitleBar(context: Context, attrs: AttributeSet?) : StateFrameLayout(context, attrs, 0) {
    /**
     * Resolved on first access through uiState and menuState.
     */
    private val uiStateLazy: Lazy<UiState> = lazy(UiStateGetter(this)) as Lazy<UiState>
    private val menuStateLazy: Lazy<UiStateMenu> = lazy(UiStateMenuGetter(this)) as Lazy<UiStateMenu>

    private var tabContentHolder: PagedTabStrip? = null
    private val tabBar: ImgLyTabBar?
    private val inflater: LayoutInflater
    val titleViews: java.util.ArrayList<View> = java.util.ArrayList()
    /**
     * The first showTitle call reuses the view prepared in onStateHandlerAttached instead of
     * creating one.
     */
    private var isFirstTitle: Boolean = true
    val titleBox: ViewGroup?
    private val tabContentResId: Int

    private val uiState: UiState
        get() = uiStateLazy.value

    private val menuState: UiStateMenu
        get() = menuStateLazy.value

    init {
        val inflater = EditorBaseActivity.createThemedInflater(context, 0)
        inflater.inflate(R.layout.imgly_widget_actionbar, this)
        this.inflater = inflater

        titleBox = findViewById(R.id.actionBarTitleBox)
        tabBar = findViewById(R.id.tabBar)

        val typedArray = context.theme.obtainStyledAttributes(attrs, StyleableAttrs.IMG_LY_TITLE_BAR, 0, 0)
        // A resource id of 0 means no tab content is configured.
        tabContentResId = typedArray.getResourceId(0, 0)
        typedArray.recycle()
    }

    final override fun onStateHandlerAttached(stateHandler: StateHandler) {
        if (tabContentResId != 0 && tabBar != null) {
            val pagedTabStrip = ViewUtils.findViewInParents(this, tabContentResId)
            val contentHolder = if (pagedTabStrip is PagedTabStrip) pagedTabStrip else null
            // Throws when the referenced view is missing or is not a PagedTabStrip.
            if (contentHolder == null) {
                throw RuntimeException("Only ImgLyTabContentHolder is supported for as tabContent.")
            }
            tabContentHolder = contentHolder
            tabBar.tabContentHolder = contentHolder

            // The tab bar goes to the bottom of the stack.
            titleViews.add(0, tabBar)
        }

        // With tabs configured this pushes the tab bar, otherwise a new empty TextView; either way
        // it starts invisible.
        getTitleView(true).let {
            if (it is TextView) {
                it.text = ""
            }

            it.visibility = View.INVISIBLE
        }
    }

    /**
     * Direction 1 slides the titles downwards, direction 2 slides them upwards.
     */
    private fun animateTitleChange(currentTitle: View, nextTitle: View, direction: Int) {
        val height = height.toFloat()
        val animations = AnimatorSet()

        when (direction) {
            // Downwards: with height 56 the old title moves to 28 and the new one comes from -28
            // to 0.
            1 -> animations.playTogether(
                    ObjectAnimator.ofFloat(currentTitle, "alpha", currentTitle.alpha, 0f),
                    ObjectAnimator.ofFloat(nextTitle, "alpha", 0f, nextTitle.alpha),
                    ObjectAnimator.ofFloat(currentTitle, "translationY", currentTitle.translationY, height / 2.toFloat()),
                    ObjectAnimator.ofFloat(nextTitle, "translationY", (height / -2).toFloat(), 0f)
            )
            2 -> animations.playTogether(
                    ObjectAnimator.ofFloat(currentTitle, "alpha", currentTitle.alpha, 0f),
                    ObjectAnimator.ofFloat(nextTitle, "alpha", 0f, nextTitle.alpha),
                    ObjectAnimator.ofFloat(currentTitle, "translationY", currentTitle.translationY, (height / -2)),
                    ObjectAnimator.ofFloat(nextTitle, "translationY", (height / 2.toFloat()), 0f)
            )
        }
        // Set after the animators captured nextTitle.alpha, so the fade ends at the previous
        // alpha.
        nextTitle.alpha = 0f
        // When the animation ends, TitleBarChildRemover receives this bar and the outgoing title.
        animations.addListener(AnimatorEndListener(TitleBarChildRemover(this, currentTitle)))
        animations.setInterpolator(AccelerateDecelerateInterpolator())
        animations.setDuration(500)
        animations.start()
    }

    private fun showTitle(title: CharSequence?, forward: Boolean, useTabs: Boolean) {
        if (titleBox == null) {
            return
        }

        // Relies on at least one view in titleViews, which onStateHandlerAttached provides.
        val currentTitle = titleViews[titleViews.size - 1]
        val nextTitle: View = if (isFirstTitle) {
            isFirstTitle = false
            currentTitle
        } else {
            getTitleView(useTabs)
        }

        (nextTitle as? TextView)?.text = title
        nextTitle.visibility = VISIBLE

        // Reusing the same view, such as the tab bar twice, changes the title without animating.
        if (currentTitle != nextTitle) {
            // Forward titles slide upwards and backward ones downwards.
            if (forward) {
                animateTitleChange(currentTitle, nextTitle, 2)
            } else {
                animateTitleChange(currentTitle, nextTitle, 1)
            }
        }
    }

    /**
     * Gets a new title view
     */
    private fun getTitleView(useTabs: Boolean): View {
        val pagerStrip = tabContentHolder
        val tabBar = tabBar

        // The tab bar is returned only when tabs are requested and a PagedTabStrip is linked.
        if (useTabs && tabBar != null && pagerStrip != null) {
            titleViews.add(tabBar)

            return tabBar.apply {
                alpha = 1f
            }
        }

        // Without a title box, an untracked TextView is returned that is not attached.
        return (titleBox
                ?: return TextView(context)).let { viewGroup ->
            val newTitle = inflater.inflate(R.layout.imgly_widget_actionbar_title, viewGroup, false) as TextView
            // Index 0 places the new title beneath existing children in drawing order.
            viewGroup.addView(newTitle, 0)
            titleViews.add(newTitle)
            return newTitle
        }
    }

    fun setTitleFromUiState() {
        // Does nothing when no panel is current or it has no title; a nonzero titleRes takes
        // precedence over title.
        val title = uiState.currentPanelId?.let { UiState.findTitle(it) }
        if (title != null) {
            showTitle(
                    if (title.titleRes != 0) AppContext.getAppContext().getString(title.titleRes) else title.title,
                    false, menuState.getToolStack().size <= 1
            )
        }
    }

    fun animateTitleFromUiState() {
        // Same lookup as setTitleFromUiState, but the title slides in upwards.
        uiState.currentPanelId?.let {
            UiState.findTitle(it)
        }?.let {
            showTitle(
                    if (it.titleRes != 0) AppContext.getAppContext().getString(it.titleRes) else it.title,
                    true, menuState.getToolStack().size <= 1
            )
        }
    }
}
