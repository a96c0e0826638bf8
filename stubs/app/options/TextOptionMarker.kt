/*
 * Stand-in for the photo-editor SDK's marker of the text tool's value options (fill colour, stroke
 * colour, alignment): the text option panel keeps these to show the current text layer's values.
 */
package app.options

interface TextOptionMarker
