/*
 * Sticker groups; the category adapter lists all but EMOJI in this order.
 */
package app.sticker.category

enum class StickerCategory {
    EXIT,
    HATS,
    SMOKES,
    GLASSES,
    MLG,
    TEXT,
    BANDANNAS,
    CHAINS,
    MONEY,
    REACTIONS,
    EXTRA,
    EMOJI
}
