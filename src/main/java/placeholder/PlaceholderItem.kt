package placeholder

/** A full-width gap in a sticker grid, where an ad may be shown. */
class PlaceholderItem
