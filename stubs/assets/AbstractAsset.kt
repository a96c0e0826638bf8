/* The photo-editor SDK's abstract asset is the tree's StickerAsset (id, name, type class). */
package assets

typealias AbstractAsset = app.assets.items.StickerAsset
