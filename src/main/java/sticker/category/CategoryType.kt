/*
 * Names the sticker categories, EXIT included, that the category rows map to.
 */
package sticker.category

enum class CategoryType {
    EXIT, SMILEYS, LIFESTYLE, FOOD, PLACE, SYMBOL, ANIMAL, FLAG
}
