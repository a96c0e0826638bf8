package items

/** A list item that holds something to release when its list goes away. */
interface DisposableItem {
    fun dispose()
}
