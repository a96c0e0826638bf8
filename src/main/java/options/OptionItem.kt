package options

/** The SDK's option-list item (an option with an int id) is the tree's QuickOption2. */
typealias OptionItem = app.options.QuickOption2
