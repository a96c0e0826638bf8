package b4

/**
 * Where a picked sticker goes on the photo: centre x and y relative to the image (0..1), its scale
 * and its rotation in degrees.
 */
class StickerPlacement(val x: Double, val y: Double, val scale: Double, val rotation: Double)
