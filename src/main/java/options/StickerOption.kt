package options

/** The SDK's sticker option (by id: add, colour, flip, contrast ...) is the tree's IconOption. */
typealias StickerOption = app.options.IconOption
