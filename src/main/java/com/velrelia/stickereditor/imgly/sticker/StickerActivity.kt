package com.velrelia.stickereditor.imgly.sticker

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.data.DrawableAsset
import app.data.UnlockedSticker
import app.sticker.StickerFragment
import app.sticker.StickerPagerAdapter
import app.sticker.StickerSelectHandler
import app.sticker2.GoogleAdManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import thug.life.photo.sticker.maker.R

/**
 * The sticker picker: one pager tab a category (600..616), each a grid of that category's
 * stickers. A pick ends the screen with the extras is_remote, resource_id and category
 * (StickerSelectHandler); extra "category" chooses the tab it opens on.
 */
class StickerActivity : StickerScreenBase() {

    lateinit var adManager: GoogleAdManager

    init {
        addOnContextAvailableListener(StickerInjectCallback(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each grid, also one the pager restores after a configuration change, picks through a
        // handler of its own category.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is StickerFragment) {
                fragment.stickerListener = StickerSelectHandler(this, fragment.requireArguments().getString(StickerFragment.CATEGORY)!!)
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sticker)

        val fragments = CATEGORIES.map { category ->
            StickerFragment().apply { arguments = bundleOf(StickerFragment.CATEGORY to category) }
        }
        val pager = findViewById<ViewPager2>(R.id.stickerPager)
        pager.adapter = StickerPagerAdapter(fragments, supportFragmentManager, lifecycle)
        TabLayoutMediator(findViewById<TabLayout>(R.id.stickerTabs), pager) { tab, position ->
            tab.setText(CATEGORY_LABELS[position])
        }.attach()
        pager.setCurrentItem(CATEGORIES.indexOf(intent.getStringExtra(StickerFragment.CATEGORY)).coerceAtLeast(0), false)
    }

    /**
     * The reward of a watched ad: the sticker's rows are unlocked and the unlock is recorded, so
     * that it outlives a sticker database copied again from its asset. then runs on the main
     * thread once both are written.
     */
    fun unlockSticker(sticker: DrawableAsset, then: () -> Unit) {
        sticker.locked = 0
        val databases = EntryPointAccessors.fromApplication(applicationContext, StickerUnlockEntryPoint::class.java)
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                databases.unlockedStickerDatabase.unlockedStickerDao().insert(UnlockedSticker(sticker.stickerId))
                databases.drawableAssetDatabase.drawableAssetDao().unlock(sticker.stickerId)
            }
            then()
        }
    }

    companion object {
        /** The category ids, in tab order. */
        val CATEGORIES = (600..616).map { it.toString() }

        /** The tab titles, by category id. */
        val CATEGORY_LABELS = intArrayOf(
            R.string.category_glasses, R.string.category_smoke, R.string.category_money,
            R.string.category_reactions, R.string.category_mlg, R.string.category_extra,
            R.string.category_text, R.string.category_hats, R.string.category_animal,
            R.string.category_places, R.string.category_lifestyle, R.string.category_bandannas,
            R.string.category_chains, R.string.label_emoji, R.string.category_food,
            R.string.category_flag, R.string.category_symbol
        )
    }
}
