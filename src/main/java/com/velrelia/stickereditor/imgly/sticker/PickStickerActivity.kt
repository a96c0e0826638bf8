package com.velrelia.stickereditor.imgly.sticker

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.sticker.StickerAdapter2
import app.sticker.StickerFragment
import app.sticker.category.StickerCategory
import com.velrelia.stickereditor.ads.AdsReloader
import sticker.category.CategoryType
import thug.life.photo.sticker.maker.R

/**
 * The sticker category menu (extra "stickers_type": 1 sticker categories, 2 emoji categories). A
 * category opens StickerActivity on its tab, which hands its pick straight back to this screen's
 * caller; the exit entry closes the menu.
 */
class PickStickerActivity : StickerScreenBase(), StickerAdapter2.Listener {

    lateinit var adsReloader: AdsReloader

    init {
        addOnContextAvailableListener(PickStickerInjectCallback(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_sticker)
        lifecycle.addObserver(adsReloader)
        findViewById<RecyclerView>(R.id.rvCategories).adapter =
            StickerAdapter2(intent.getIntExtra(STICKERS_TYPE, 1), this)
    }

    override fun onTypeSelected(type: CategoryType) = open(TYPE_CATEGORIES[type])

    override fun onCategorySelected(category: StickerCategory) = open(STICKER_CATEGORIES[category])

    private fun open(category: String?) {
        if (category != null) {
            startActivity(Intent(this, StickerActivity::class.java)
                .putExtra(StickerFragment.CATEGORY, category)
                .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT))
        }
        finish()
    }

    companion object {
        const val STICKERS_TYPE = "stickers_type"

        /** Category id of each menu entry (the entry's icon is a sticker of that category). */
        val STICKER_CATEGORIES = mapOf(
            StickerCategory.GLASSES to "600", StickerCategory.SMOKES to "601",
            StickerCategory.MONEY to "602", StickerCategory.REACTIONS to "603",
            StickerCategory.MLG to "604", StickerCategory.EXTRA to "605",
            StickerCategory.TEXT to "606", StickerCategory.HATS to "607",
            StickerCategory.BANDANNAS to "611", StickerCategory.CHAINS to "612",
            StickerCategory.EMOJI to "613"
        )
        val TYPE_CATEGORIES = mapOf(
            CategoryType.ANIMAL to "608", CategoryType.PLACE to "609",
            CategoryType.LIFESTYLE to "610", CategoryType.SMILEYS to "613",
            CategoryType.FOOD to "614", CategoryType.FLAG to "615", CategoryType.SYMBOL to "616"
        )
    }
}
