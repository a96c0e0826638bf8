package options

/** The SDK's option-list item is the tree's BaseOption. */
typealias OptionItem = app.options.BaseOption
