/* The photo-editor SDK's crop aspect item is its crop aspect option (stand-in option.AspectOption). */
package app.options

typealias AspectItem = option.AspectOption
