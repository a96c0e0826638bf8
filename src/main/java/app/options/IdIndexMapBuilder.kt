package app.options

/**
 * Builds a map from the id of each item of an [AspectToggleItem] to its index.
 */
class IdIndexMapBuilder(val owner: AspectToggleItem) : () -> HashMap<String, Int> {
    override fun invoke(): HashMap<String, Int> {
        val hashMap = HashMap<String, Int>(owner.items.size)

        val list: List<AspectItem> = owner.items

        var i = 0
        for (item in list) {
            val id = item.currentId
            // If ids repeat, the later index wins. Ids a, b, a map a to 2.
            hashMap.put(id, i)
            i++
        }
        return hashMap
    }
}
