package app.sticker2

/**
 * Load state of one sticker cell: nothing loaded yet, loading, shown, or failed.
 */
enum class ViewState {
    Empty, Loading, Content, Error
}
